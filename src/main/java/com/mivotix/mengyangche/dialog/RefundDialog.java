/*
 * Bottom-anchored dialog that shows eight fixed reasons for cancelling an order and hands the
 * tapped reason to an OrderCancelActivity. onCreateView first builds the window and the adapter
 * over listProvince in init, then fills that list with getProvince before returning the view.
 * Tapping a reason calls the activity's setReason and closes the dialog at once. The panel slides
 * up from below in onResume, and a tap on vOut or the back key slides it down and dismisses it
 * when the slide ends.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.OrderCancelActivity;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.interfaces.RvOnItemClickListener;
import com.mivotix.mengyangche.weight.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RefundDialog  extends DialogFragment implements View.OnClickListener{
    /**
     * Set through setActivity; it has to be set before a reason is tapped, since the item click
     * calls setReason on it.
     */
    private OrderCancelActivity activity;
    public View mView;
    public LinearLayout llRoot;
    public TextView tv_address;
    public RecyclerView rv_province,rv_city,rv_district;
    public View vOut;
    public int height;
    public boolean isAnimatorRun;

    private RvCommonAdapter<String> rvProvinceAdapter;
    private List<String> listProvince=new ArrayList<>();
    private int positonProvince;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init(inflater);
        // Runs after init has built the adapter over listProvince, before the view is returned and
        // first laid out.
        getProvince(0);
        return mView;
    }

    /**
     * Appends the eight reason strings to listProvince in their fixed order; parentId is not read.
     */
    private void getProvince(int parentId) {
        String[] provinceArr={"上门服务不及时","临时有事，暂不需要服务","车型填写错误","地址定位不准确（填写错误）","忘记使用优惠券","工程师联系我取消","服务项目选错了/选漏了/选多了","其他原因"};
        List<String > listPro= Arrays.asList(provinceArr);
        listProvince.addAll(listPro);
    }

    public void init(LayoutInflater inflater) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mView = inflater.inflate(R.layout.dialog_refund, null);
        llRoot = ((LinearLayout) mView.findViewById(R.id.ll_root));
        vOut = mView.findViewById(R.id.v_out);
        tv_address = (TextView) mView.findViewById(R.id.tv_address);
        rv_province = (RecyclerView) mView.findViewById(R.id.rv_province);
        rv_city = (RecyclerView) mView.findViewById(R.id.rv_city);
        rv_district = (RecyclerView) mView.findViewById(R.id.rv_district);

        // Each row shows one reason string in the tv_car_name view of the item_car layout.
        rvProvinceAdapter = new RvCommonAdapter<String>(getContext(), R.layout.item_car, listProvince) {
            @Override
            public void convert(RvViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_car_name, item);
            }
        };
        rvProvinceAdapter.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the reason from the adapter's data at the tapped position, passes it to
                // the activity, and closes without the slide-down animation.
                activity.setReason(rvProvinceAdapter.getData().get(position));
                dismiss();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_province.setLayoutManager(linearLayoutManager);
        rv_province.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.grey_e7)));
        rv_province.setAdapter(rvProvinceAdapter);
        // vOut closes the dialog through onClick; rows are handled by the item listener above.
        vOut.setOnClickListener(this);

        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measureSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llRoot.measure(measureSpec, measureSpec2);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back slides the panel from its current offset down to height when no closing
                // slide runs; while one runs, keys are consumed by returning isAnimatorRun.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !isAnimatorRun) {
                    startAnimation((int) llRoot.getTranslationY(), height);
                    return true;
                }
                return isAnimatorRun;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted so getHeight is read after layout; the panel is moved its full height down and,
        // 10 ms later, slides back to 0.
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                height = llRoot.getHeight();
                llRoot.setTranslationY(height);
                llRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation(llRoot.getHeight(), 0);
                    }
                }, 10);
            }
        });
    }

    public void startAnimation(int start, int end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(llRoot, "translationY", start, end);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        // Only a slide starting at offset 0, from fully shown, gets the listener that sets
        // isAnimatorRun and dismisses the dialog when the slide ends.
        if (start == 0) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimatorRun = true;

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimatorRun = false;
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
                // Slides from 0 to height, for example 0 to 500 over 300 ms for a 500-pixel panel,
                // after which the listener dismisses the dialog.
                startAnimation(0, height);
                break;
        }
    }

    /**
     * Must be called before the dialog is shown so that a tapped reason has somewhere to go.
     */
    public void setActivity(OrderCancelActivity activity) {
        this.activity=activity;
    }
}
