/*
 * Shows a bottom-anchored panel for picking a service day and then a time slot, and hands the
 * choice back to one of two calling activities. Before the dialog is shown, the caller must pass
 * the data through setData and register a target with setActivity or setActivity2; the slot click
 * uses the first target when it is set, otherwise the second. Picking a day in the left list
 * refills the shared slot list and re-marks the checked day. Picking a slot reports the combined
 * label, the slot's Time and its Rate, then closes. The panel slides up on resume and slides down
 * before closing on outside taps and the back key, with isAnimatorRun guarding keys during the
 * slide-out.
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
import com.mivotix.mengyangche.activity.ChangeOrderActivity;
import com.mivotix.mengyangche.activity.ChoiceServiceActivity;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.bean.ServiceTimeBean;
import com.mivotix.mengyangche.interfaces.RvOnItemClickListener;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.weight.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class TimeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Panel height in pixels, read after layout in onResume; it is the off-screen translationY
     * where the slide-in starts and the slide-out ends.
     */
    public int height;
    /**
     * Halves of the label sent to the activity: dayText is the selected day's Time followed
     * directly by its Week, with no separator, and slotText is the chosen slot's Show.
     */
    private String dayText, slotText;
    private ChoiceServiceActivity activity;
    private ChangeOrderActivity activity2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework without setData: there is nothing to show, so it closes.
        if (serviceTimeBean == null) dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init(inflater);
        return mView;
    }

    /**
     * True only while a slide-out that ends in dismissal is running; while it is set, the key
     * listener swallows every key, so a second slide-out cannot start.
     */
    public boolean isAnimatorRun;
    public View mView, vOut;
    public LinearLayout llRoot;
    public RecyclerView rv_province, rv_city, rv_district;
    public TextView tv_address;
    private RvCommonAdapter<ServiceTimeBean.ResultBean> rvProvinceAdapter;
    private RvCommonAdapter<ServiceTimeBean.ResultBean.DatasBean> rvCityAdapter;
    /**
     * Backing list of the slot adapter; it is cleared and refilled in place on each day click, so
     * the same adapter instance keeps pointing at it.
     */
    private List<ServiceTimeBean.ResultBean.DatasBean> mlist = new ArrayList<>();
    /**
     * Set only through setData and kept by reference, so the isCheck flags written on its Result
     * entries change the caller's object too.
     */
    private ServiceTimeBean serviceTimeBean;

    /**
     * Builds the content view and wires both lists. serviceTimeBean must already be set and its
     * Result must hold at least one day, because day 0 is read by index to seed the label and the
     * slot list.
     */
    public void init(LayoutInflater inflater) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mView = inflater.inflate(R.layout.dialog_time, null);
        llRoot = mView.findViewById(R.id.ll_root);
        vOut = mView.findViewById(R.id.v_out);
        tv_address = mView.findViewById(R.id.tv_address);

        mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rv_province = mView.findViewById(R.id.rv_province);
        rv_city = mView.findViewById(R.id.rv_city);
        rv_district = mView.findViewById(R.id.rv_district);


        // The left list binds each day's Time and Week; a checked day gets a white background and
        // the others get bg_f2.
        rvProvinceAdapter = new RvCommonAdapter<ServiceTimeBean.ResultBean>(getContext(), R.layout.item_service_time, serviceTimeBean.Result) {
            @Override
            public void convert(RvViewHolder holder, ServiceTimeBean.ResultBean bean, final int position) {
                holder.setText(R.id.tv_date, bean.Time + "");
                holder.setText(R.id.tv_week, bean.Week);
                LinearLayout view = holder.getView(R.id.ll_bg);
                if (bean.isCheck) {
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                } else
                    view.setBackgroundColor(getResources().getColor(R.color.bg_f2));
                // Forces the first row ever bound to white once, so a row (normally day 0 on the
                // first layout) looks selected before any click; after that the flag is false and
                // only isCheck decides.
                if (first) {
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                    first = false;
                }


            }
        };
        // Seeds the label with day 0, so a slot picked without touching the day list still gets a
        // day prefix.
        dayText = rvProvinceAdapter.getData().get(0).Time + rvProvinceAdapter.getData().get(0).Week;
        // Runs only after init has returned, by which time rvCityAdapter has been assigned further
        // down, so the reference to it here resolves.
        rvProvinceAdapter.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dayText = rvProvinceAdapter.getData().get(position).Time + rvProvinceAdapter.getData().get(position).Week;
                LogUtils.d("onItemClick", " time : " + dayText);
                mlist.clear();
                mlist.addAll(rvProvinceAdapter.getData().get(position).Datas);
                rvCityAdapter.notifyDataSetChanged();

                // Clears every isCheck and then sets only the tapped one, so exactly one day is
                // marked when the list redraws.
                for (ServiceTimeBean.ResultBean bean : serviceTimeBean.Result) {
                    bean.isCheck = false;
                }
                serviceTimeBean.Result.get(position).isCheck = true;
                rvProvinceAdapter.notifyDataSetChanged();
            }
        });
        // The slot list starts with day 0's Datas, matching the seeded dayText.
        mlist.addAll(rvProvinceAdapter.getData().get(0).Datas);
        rvCityAdapter = new RvCommonAdapter<ServiceTimeBean.ResultBean.DatasBean>(getContext(), R.layout.item_service_time2, mlist) {
            @Override
            public void convert(RvViewHolder holder, ServiceTimeBean.ResultBean.DatasBean bean, int position) {
                holder.setText(R.id.tv_time, bean.Show + "");
                holder.setText(R.id.tv_rate, bean.Rate + "倍服务费");
            }
        };

        rvCityAdapter.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: with dayText D and a slot whose Show is S, the activity receives D, two
                // spaces and S, plus that slot's Time and Rate. This path calls dismiss directly,
                // without the slide-out.
                slotText = rvCityAdapter.getData().get(position).Show;
                if (activity != null) {
                    activity.setTimeText(dayText + "  " + slotText, rvCityAdapter.getData().get(position).Time, rvCityAdapter.getData().get(position).Rate);

                } else {
                    activity2.setTimeText(dayText + "  " + slotText, rvCityAdapter.getData().get(position).Time, rvCityAdapter.getData().get(position).Rate);
                }
                dismiss();
            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_province.setLayoutManager(manager);
        rv_province.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.grey_e7)));
        rv_province.setAdapter(rvProvinceAdapter);


        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_city.setLayoutManager(manager1);
        rv_city.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.grey_e7)));
        rv_city.setAdapter(rvCityAdapter);
        vOut.setOnClickListener(this);


        // Measures the root with unconstrained specs in both dimensions. The result is not read
        // here; height is taken from getHeight after layout in onResume.
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int weight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llRoot.measure(height, weight);

        // Back on key-down slides the panel from its current offset to height and consumes the
        // key. The dismissing listener is attached only when that offset is 0, that is, after the
        // slide-in has finished.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !isAnimatorRun) {
                    startAnimation((int) llRoot.getTranslationY(), TimeDialog.this.height);
                    return true;
                } else if (isAnimatorRun)
                    return true;
                return false;
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        // Forces full width and content height on every start, so the panel spans the bottom of
        // the screen.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting waits until llRoot has been laid out, so getHeight reflects its size. The panel
        // is then parked one height below its place and, after 10 ms, slid up to 0; this repeats
        // on every resume.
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

    /**
     * Animates translationY linearly over 300 ms. Only animations starting at 0, meaning
     * slide-outs from the resting position, get a listener, which sets isAnimatorRun for their
     * duration and dismisses at the end; slide-ins carry no listener.
     */
    public void startAnimation(int startHeight, int endHeight) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(llRoot, "translationY", startHeight, endHeight);

        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());

        if (startHeight == 0) {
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
                // A tap outside the panel always animates from 0 to height, so it closes through
                // the listener in startAnimation.
                startAnimation(0, height);
                break;

        }


    }

    public void setActivity(ChoiceServiceActivity activity) {
        this.activity = activity;
    }

    public void setActivity2(ChangeOrderActivity activity) {
        this.activity2 = activity;
    }

    /**
     * Must be called before the dialog is created; onCreate closes a dialog that has no data.
     */
    public void setData(ServiceTimeBean data) {
        serviceTimeBean = data;

    }

    public boolean first = true;
}
