/*
 * Bottom-anchored dialog that lists the coupons from couponsBean, lets the user tick at most one
 * that the order price qualifies for, and reports the ticked index through MsgClickListener when
 * the confirm button is tapped. setData must be called before the dialog is shown, because init
 * reads couponsBean.Result while building the list; setServicePrice should be too, or orderPrice
 * stays 0 and only coupons whose MinMoney is 0 or less qualify. init styles the window,
 * pre-selects a coupon and wires the adapter, then onResume slides the panel up from below. A tap
 * on vOut or the back key slides it back down, and the dialog is dismissed when that slide ends.
 */
package com.mivotix.mengyangche.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.bean.CouponsBean;
import com.mivotix.mengyangche.interfaces.RvOnItemClickListener;
import com.mivotix.mengyangche.weight.RecycleViewDivider;

public class QuanDialog  extends DialogFragment implements View.OnClickListener{
    public View mView;
    /**
     * Order amount compared with each coupon's MinMoney; a coupon qualifies only when orderPrice
     * is at least its MinMoney.
     */
    private double orderPrice;
    public LinearLayout llRoot;
    public TextView tv_address;
    public RecyclerView rv_province,rv_city,rv_district;
    public View vOut;
    /**
     * Measured height of llRoot, stored in onResume; it is both the off-screen starting offset and
     * the target offset of the closing slide.
     */
    public int height;
    /**
     * True only while the closing slide runs, from its start until its end; the key listener uses
     * it to swallow keys during that time.
     */
    public boolean isAnimatorRun;
    MsgClickListener msgClickListener;//传递数据的监听接口
    private CouponsBean couponsBean;
    private int positonProvince;


    private RvCommonAdapter<CouponsBean.ResultBean> rvProvinceAdapter;

    /**
     * Index into couponsBean.Result of the coupon the user last ticked. init sets it to the first
     * coupon that the order price reaches, or -1 when there is none.
     */
    private int positionSel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework without setData: there is nothing to show, so it closes.
        if (couponsBean == null) dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init(inflater);
        return mView;
    }


    public void setMsgClickListener(MsgClickListener msgClickListener) {
        this.msgClickListener = msgClickListener;
    }

    public void setData(CouponsBean couponsBean){
        this.couponsBean=couponsBean;
    }

    public void setServicePrice(double price){
        this.orderPrice=price;
    }

    /**
     * Called from onCreateView, so it runs before the framework sets the dialog's content view,
     * which is why requestWindowFeature can still be called here.
     */
    public void init(LayoutInflater inflater) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Inflated without a parent, so the layout params on the root of dialog_coupon are not
        // applied; the window size is set in onStart instead.
        mView = inflater.inflate(R.layout.dialog_coupon, null);
        llRoot = mView.findViewById(R.id.ll_root);
        vOut = mView.findViewById(R.id.v_out);
        tv_address = mView.findViewById(R.id.tv_address);
        rv_province = mView.findViewById(R.id.rv_province);
        rv_city = mView.findViewById(R.id.rv_city);
        TextView tv_ok=mView.findViewById(R.id.tv_ok);
        rv_district = mView.findViewById(R.id.rv_district);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // positionSel is -1 when no coupon qualifies or none is ticked; in that case, or
                // with no listener set, the button just closes the dialog. On the callback path
                // the dialog stays open and closing is left to the listener.
                if (msgClickListener!=null && positionSel>=0){
                    msgClickListener.onClickCallBack(v,positionSel);
                } else {
                    dismiss();
                }
            }
        });

        // Resets every coupon's isCheck flag and pre-checks only the first one that the order
        // price reaches, so at most one item starts selected whatever state the bean arrived with.
        positionSel=-1;
        for (int i = 0; i < couponsBean.Result.size(); i++) {
            // Example with orderPrice 100 and MinMoney values 200, 50, 80: item 0 gets false, item
            // 1 gets true and sets positionSel to 1, item 2 gets false because positionSel is no
            // longer negative.
            couponsBean.Result.get(i).isCheck=positionSel<0 && orderPrice>=couponsBean.Result.get(i).MinMoney;
            if (couponsBean.Result.get(i).isCheck){
                positionSel=i;
           }
        }

        // The adapter is built over couponsBean.Result itself, so isCheck changes made on those
        // items show up on the next rebind.
        rvProvinceAdapter = new RvCommonAdapter<CouponsBean.ResultBean>(getContext(), R.layout.item_coupon_choice, couponsBean.Result) {
            @Override
            public void convert(RvViewHolder holder, CouponsBean.ResultBean item, int position) {
                TextView tv_coupon_name=holder.getView(R.id.tv_coupon_name);
                TextView tv_coupon_detail=holder.getView(R.id.tv_coupon_detail);
                TextView tv_coupon_price=holder.getView(R.id.tv_coupon_price);

                tv_coupon_name.setText(item.Name);
                tv_coupon_detail.setText("满"+item.MinMoney+"减"+item.CouponAmount);
                tv_coupon_price.setText("￥"+item.CouponAmount);

                ImageView iv_check=holder.getView(R.id.iv_check);

                // Rows the order price cannot reach are greyed and have their check mark disabled;
                // isCheck is also cleared here, so an ineligible row never draws as ticked.
                if (orderPrice<item.MinMoney){
                    tv_coupon_name.setTextColor(getContext().getResources().getColor(R.color.black_99));
                    tv_coupon_detail.setTextColor(getContext().getResources().getColor(R.color.black_99));
                    tv_coupon_price.setTextColor(getContext().getResources().getColor(R.color.black_99));
                    // A disabled view does not deliver clicks to its OnClickListener, so the
                    // handler below only runs for eligible rows.
                    iv_check.setEnabled(false);
                    item.isCheck=false;
                }else {
                    tv_coupon_name.setTextColor(getContext().getResources().getColor(R.color.text_22));
                    tv_coupon_detail.setTextColor(getContext().getResources().getColor(R.color.text_22));
                    tv_coupon_price.setTextColor(getContext().getResources().getColor(R.color.text_22));
                    iv_check.setEnabled(true);
                }

                // The icon comes only from isCheck, so the ticked state must be changed through
                // the items' flags and a rebind, not by setting the image directly.
                if (item.isCheck){
                    iv_check.setImageResource(R.drawable.xuanxiang_fill);
                }else {
                    iv_check.setImageResource(R.drawable.xuanxiang);
                }

                iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every flag before setting the tapped one, so only a single coupon
                        // is ever ticked after a tap; positionSel is updated with it so the
                        // confirm button sends the same index.
                        for (int i = 0; i < couponsBean.Result.size(); i++) {
                            couponsBean.Result.get(i).isCheck=false;
                        }
                        positionSel=position;
                        couponsBean.Result.get(position).isCheck=true;
                        // Full rebind, because the row that was ticked before may be anywhere in
                        // the list and also needs its icon redrawn.
                        rvProvinceAdapter.notifyDataSetChanged();
                    }
                });


            }
        };
        rvProvinceAdapter.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_province.setLayoutManager(linearLayoutManager);
        rv_province.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.grey_e7)));
        rv_province.setAdapter(rvProvinceAdapter);
        vOut.setOnClickListener(this);

        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measureSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measures llRoot at its natural content size with no limits from a parent.
        llRoot.measure(measureSpec, measureSpec2);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is handled only on ACTION_DOWN and only when no closing slide runs; it
                // slides the panel from its current offset down to height instead of letting the
                // dialog close at once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !isAnimatorRun) {
                    startAnimation((int) llRoot.getTranslationY(), height);
                    return true;
                }
                // Returning isAnimatorRun consumes every other key while the closing slide runs
                // and lets them through otherwise.
                return isAnimatorRun;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set after super.onStart, which is where DialogFragment shows its dialog, so the window
        // spans the full width and wraps the panel's height.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted so it runs after layout, when getHeight returns the real size rather than 0.
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                height = llRoot.getHeight();
                // Moves the panel below its resting place by its own height so it starts hidden;
                // for height 600 it starts at offset 600.
                llRoot.setTranslationY(height);
                llRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Slides from the full height to 0, for example 600 to 0 over 300 ms, so
                        // the panel rises into view.
                        startAnimation(llRoot.getHeight(), 0);
                    }
                }, 10);
            }
        });
    }

    /**
     * Animates llRoot's translationY linearly from start to end over 300 ms.
     */
    public void startAnimation(int start, int end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(llRoot, "translationY", start, end);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        // Only a slide that begins at offset 0, from fully shown, gets the listener that tracks
        // isAnimatorRun and dismisses at the end; the opening slide ends at 0 and gets none.
        if (start == 0) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimatorRun = true;

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimatorRun = false;
                    // Dismissing here, after the slide ends, keeps the panel visible while it
                    // moves down.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        animator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_out:
                // Tapping vOut closes the dialog by sliding from 0 to height; dismissal follows
                // from the listener in startAnimation.
                startAnimation(0, height);
                break;
        }
    }

    /**
     * Receives the confirm button's view and the ticked coupon's index into couponsBean.Result.
     */
    public interface MsgClickListener {
        void onClickCallBack(View v,int position);
    }
}
