/*
 * Lets the user pick car services across four pager tabs, shows the chosen car and the totals, and
 * passes the order on to ConfirmOrderActivity. init builds four ServiceFragment pages typed 0 to
 * 3, fetches the service catalog and gives each page the group whose Code matches its tab, and it
 * loads the user's cars. Each page and TimeDialog are handed this activity, and the public
 * setServiceNum, setPriceText and setTimeText let code holding it update badges, totals and the
 * booked time. Ordering now runs a fee-rate check. Booking runs a time-slot fetch and TimeDialog.
 * Both paths end in ConfirmOrderActivity with the selection from getInfo, the car and a service
 * time.
 */
package com.mivotix.mengyangche.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.MFragmentAdapter;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.base.Base;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.ProductChangeBean;
import com.mivotix.mengyangche.bean.ServiceBean;
import com.mivotix.mengyangche.bean.ServiceTimeBean;
import com.mivotix.mengyangche.bean.StringBean;
import com.mivotix.mengyangche.bean.UserCarBean;
import com.mivotix.mengyangche.bean.info.ServiceInfo;
import com.mivotix.mengyangche.dialog.ComDialog;
import com.mivotix.mengyangche.dialog.MsgDialog;
import com.mivotix.mengyangche.dialog.TimeDialog;
import com.mivotix.mengyangche.fragment.ServiceFragment;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;
import com.mivotix.mengyangche.weight.ViewPagerForScrollView;
import com.mivotix.mengyangche.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择服务
 */

public class ChoiceServiceActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.iv_title_r)
    ImageView ivTitleR;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;

    @BindView(R.id.tv_discount_num)
    TextView tvDiscountNum;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.tv_yuyue)
    TextView tvYuyue;

    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_car_type2)
    TextView tvCarType2;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.iv_car_icon)
    ImageView ivCarIcon;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_no_car)
    TextView mTvNoCar;

    @BindView(R.id.tab)
    LinearLayout tab;
    @BindView(R.id.indicator)
    View indicator;
    @BindView(R.id.layout_tab)
    LinearLayout layoutTab;

    @BindView(R.id.ll_service_1)
    LinearLayout llService1;
    @BindView(R.id.ll_service_2)
    LinearLayout llService2;
    @BindView(R.id.ll_service_3)
    LinearLayout llService3;
    @BindView(R.id.ll_service_4)
    LinearLayout llService4;
    @BindView(R.id.vp)
    ViewPagerForScrollView vp;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.tv_service_num_1)
    TextView tvServiceNum1;
    @BindView(R.id.tv_service_num_2)
    TextView tvServiceNum2;
    @BindView(R.id.tv_service_num_3)
    TextView tvServiceNum3;
    @BindView(R.id.tv_service_num_4)
    TextView tvServiceNum4;

    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;


    /**
     * Counts shown by setPriceText in the order_item_num text. Nothing in this class assigns them,
     * so whoever changes them must call setPriceText afterwards.
     */
    public int serviceNum;
    public int goodNum;

    /**
     * Total shown by setPriceText through BaseTools.doubleToString. It starts at 0.0 and, like the
     * counts, is only set outside this class.
     */
    public double price;

    private int type;
    /**
     * One page per service group. The index in fragments, the type passed to setType, the tab row
     * and catalog codes 001 to 004 all line up in the same order.
     */
    private ServiceFragment serviceFragment1;
    private ServiceFragment serviceFragment2;
    private ServiceFragment serviceFragment3;
    private ServiceFragment serviceFragment4;

    private MFragmentAdapter adapter;
    private List<Fragment> fragments;

    /**
     * Loading dialog shown around each request and cancelled in both callbacks.
     */
    private ComDialog comDialog = null;
    /**
     * Last catalog reply. getData routes its Result items into resultBean1 to resultBean4.
     */
    private ServiceBean mServiceBean;

    /**
     * Catalog group for each code 001 to 004. A code missing from the reply leaves its bean as it
     * was, null on first load, and that value is what the page is handed.
     */
    private ServiceBean.ResultBean resultBean1;
    private ServiceBean.ResultBean resultBean2;
    private ServiceBean.ResultBean resultBean3;
    private ServiceBean.ResultBean resultBean4;
    //车辆信息
    private UserCarBean.ResultEntity carInfo;

    /**
     * Rate from the fee-rate request. A value of 1 orders directly; any other value asks the user
     * first and is passed on as timeRate.
     */
    private Double timeRate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // init makes and feeds the four pages anew, so the system's saved copies are not restored.
        super.onCreate(null);
        // A white bar plus the light-status-bar flag gives dark icons. The flag is set only above
        // API level M.
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 设置状态栏图标为深色
        }

        // bind must follow setContentView so the views exist, and init must follow bind because it
        // uses them.
        setContentView(R.layout.activity_choice_service);
        ButterKnife.bind(this);
        init();
    }

    /**
     * NewApi is suppressed for View.setOnScrollChangeListener, which needs API 23.
     */
    @SuppressLint("NewApi")
    private void init() {
        titleRecent.setText("选择服务");
        // Discount badge text, formatted with a fixed "1".
        tvDiscountNum.setText(String.format(getResources().getString(R.string.order_discount_num), "1"));
        // type tracks the tab last chosen through init, a tab click or a swipe. onActivityResult
        // uses it to pick the fragment for request 107.
        type = getIntent().getIntExtra("type", 0);
        adapter = new MFragmentAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        // Each page gets the pager, its tab index as type and this activity.
        serviceFragment1 = new ServiceFragment(vp);
        serviceFragment1.setType(0);
        serviceFragment1.setActivity(this);
        serviceFragment2 = new ServiceFragment(vp);
        serviceFragment2.setType(1);
        serviceFragment2.setActivity(this);
        serviceFragment3 = new ServiceFragment(vp);
        serviceFragment3.setType(2);
        serviceFragment3.setActivity(this);
        serviceFragment4 = new ServiceFragment(vp);
        serviceFragment4.setType(3);
        serviceFragment4.setActivity(this);
        fragments.add(serviceFragment1);
        fragments.add(serviceFragment2);
        fragments.add(serviceFragment3);
        fragments.add(serviceFragment4);
        adapter.setList(fragments);
        vp.setAdapter(adapter);
        vp.resetHeight(0);
        // With four pages, a limit of 3 keeps every page alive, so getInfo can read selections on
        // tabs the user is not viewing.
        vp.setOffscreenPageLimit(3);
        // Opens on the tab given by the intent extra "type", or 0 when it is absent.
        vp.setCurrentItem(type);
        // Swipes update type and the indicator. A tab click that changes page also lands here, so
        // updateIndicator can run twice for one click.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                type = position;
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        comDialog = new ComDialog(this);

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });

        new RvCommonAdapter<Base>(this, R.layout.item_service_discount) {
            @Override
            public void convert(RvViewHolder holder, Base base, int position) {
            }
        };
        // Called directly because the listener was added after setCurrentItem and did not report
        // the first page.
        updateIndicator(type);

        // Fetches the catalog. The pages get their groups only when it answers.
        getData(0);
        // Shows 0 services and 0 goods until setPriceText runs.
        tvDetail.setText(String.format(getResources().getString(R.string.order_item_num), 0, 0));
        // init asks for the default car. On first start, onResume asks again, also with true while
        // carInfo is still null.
        getUserCar(true);
    }

    /**
     * Loads all cars for the current user id and picks the one to show. With useDefault, the last
     * car whose IsDefault is true wins, because the loop does not stop at the first match.
     * Otherwise carInfo is replaced by the fresh record with the same Id, so edits made elsewhere
     * show up. If no Id matches, the current car is kept. An error, a non-200 Code or an empty
     * list changes no view.
     */
    private void getUserCar(final boolean useDefault) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("clientid", TokenManager.getInstance().getUserId());

        OkHttpClientManager.getInstance().postByMap2(Config.USER_ALL_CAR, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                LogUtils.d(" TAG", "请求成功" + s);
                UserCarBean bean = new Gson().fromJson(s, UserCarBean.class);
                // Only a 200 reply with at least one car swaps the no-car prompt for the car
                // panel.
                if (bean.Code == 200 && bean.Result.size() != 0) {
                    mTvNoCar.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                    if (useDefault) {
                        for (UserCarBean.ResultEntity r : bean.Result) {
                            if (r.IsDefault) {
                                carInfo = r;
                            }
                        }
                    } else {
                        for (UserCarBean.ResultEntity r : bean.Result) {
                            if (carInfo.Id == r.Id) {
                                carInfo = r;
                            }
                        }
                    }

                    // No car flagged IsDefault and none chosen yet: the car stays to be picked.
                    if (carInfo == null) return;
                    updateCar(carInfo);

                }
            }
        });
    }

    private void updateCar(UserCarBean.ResultEntity entity) {

        // Header reads group-series(color). For example, group A, series B and color C give
        // "A-B(C)".
        tvCarType.setText(entity.AutoGroupName + "-" + entity.AutoCarsName + "(" + entity.Color + ")");
        tvCarType2.setText(entity.AutoCarConfigName);
        tvCarNum.setText(entity.LicensePlate);
        // Applies FitCenter, then 8-pixel rounded corners. Skipping the memory cache makes a
        // changed icon at the same URL load again.
        RequestOptions options = new RequestOptions().transforms(new FitCenter(), new RoundedCorners(8)).skipMemoryCache(true);
        Glide.with(this).load(entity.Icon).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(ivCarIcon);
    }

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    public void setPriceText() {
        tvPrice.setText("￥" + BaseTools.doubleToString(price));
        tvDetail.setText(String.format(getResources().getString(R.string.order_item_num), serviceNum, goodNum));
    }

    @SuppressLint("StringFormatMatches")
    public void setServiceNum(int index, int num) {

        switch (index) {
            case 0:
                tvServiceNum1.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
                tvServiceNum1.setText(String.format(getResources().getString(R.string.service_num), num));
                break;
            case 1:
                tvServiceNum2.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
                tvServiceNum2.setText(String.format(getResources().getString(R.string.service_num), num));
                break;
            case 2:
                tvServiceNum3.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
                tvServiceNum3.setText(String.format(getResources().getString(R.string.service_num), num));
                break;
            case 3:
                tvServiceNum4.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
                tvServiceNum4.setText(String.format(getResources().getString(R.string.service_num), num));
                break;
        }
    }

    /**
     * Fetches the service catalog while the loading dialog shows. On Code 200, each group is
     * routed to a tab by its Code, and its Name becomes that tab's title; codes other than 001 to
     * 004 are dropped. All four pages are then handed their group, even a null one. A non-200 Code
     * shows Message and feeds no page.
     */
    private void getData(final int index) {
        comDialog.showTimerDialog();
        OkHttpClientManager.getInstance().getAsyn(Config.GETSERVICE, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e("onError : " + e.toString());
                comDialog.cancel();
            }

            @Override
            public void onResponse(final String result) {
                LogUtils.e("onError onResponse: " + result);
                comDialog.cancel();
                mServiceBean = new Gson().fromJson(result, ServiceBean.class);
                if (mServiceBean.Code != 200) {
                    showToast(mServiceBean.Message);
                    return;
                }
                for (ServiceBean.ResultBean item : mServiceBean.Result) {
                    switch (item.Code) {
                        case "001":
                            resultBean1 = item;
                            tvTitle1.setText(item.Name);
                            break;
                        case "002":
                            resultBean2 = item;
                            tvTitle2.setText(item.Name);
                            break;
                        case "003":
                            resultBean3 = item;
                            tvTitle3.setText(item.Name);
                            break;
                        case "004":
                            resultBean4 = item;
                            tvTitle4.setText(item.Name);
                            break;
                    }
                }
                serviceFragment1.setData(resultBean1);
                serviceFragment2.setData(resultBean2);
                serviceFragment3.setData(resultBean3);
                serviceFragment4.setData(resultBean4);

            }
        });
    }

    /**
     * Disables the selected tab so tapping it again does nothing, then slides the indicator under
     * it.
     */
    private void updateIndicator(final int selectedPosition) {
        llService1.setEnabled(selectedPosition != 0);
        llService2.setEnabled(selectedPosition != 1);
        llService3.setEnabled(selectedPosition != 2);
        llService4.setEnabled(selectedPosition != 3);

        // Posted so it runs after layout. Before layout, the tabs' getWidth and getX are 0, as
        // they are during init.
        tab.post(new Runnable() {
            @Override
            public void run() {
                switch (selectedPosition) {
                    case 0:
                        buildIndicatorAnimatorTowards(llService1).start();
                        break;
                    case 1:
                        buildIndicatorAnimatorTowards(llService2).start();
                        break;
                    case 2:
                        buildIndicatorAnimatorTowards(llService3).start();
                        break;
                    case 3:
                        buildIndicatorAnimatorTowards(llService4).start();
                        break;
                }
            }
        });
    }

    /**
     * Builds a move that centres the 50-pixel indicator under desTab: newX = x + (measuredWidth -
     * 50) / 2, using integer division. For example, a tab at x 300 that is 201 wide gives 300 + 75
     * = 375. The width animator runs alongside it with the same interpolator.
     */
    private AnimatorSet buildIndicatorAnimatorTowards(LinearLayout desTab) {

        int newWidth = desTab.getWidth();
        float newX = desTab.getX() + (desTab.getMeasuredWidth() - 50) / 2;
        // Starts from the indicator's current X, so a move begun mid-animation continues from
        // where the indicator is.
        ObjectAnimator positionAnimator = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), newX);
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        ValueAnimator widthAnimator = ValueAnimator.ofInt(params.width, newWidth);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // 指示器宽度固定为 50
                params.width = 50;
                indicator.setLayoutParams(params);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(positionAnimator, widthAnimator);
        return animatorSet;
    }

    @OnClick({R.id.btn_back, R.id.ll_content, R.id.ll_service_1, R.id.ll_service_2, R.id.ll_service_3, R.id.ll_service_4, R.id.tv_yuyue, R.id.tv_now, R.id.tv_no_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_content:
                // An empty access token means not logged in. WXEntryActivity is then opened with
                // inType 1 and flag "me", and the car list is not shown.
                if (TokenManager.getInstance().getAccessToken().isEmpty()) {
                    intent = new Intent();
                    intent.setClass(this, WXEntryActivity.class);//登陆
                    intent.putExtra("inType", 1);
                    intent.putExtra("flag", "me");
                    startActivity(intent);
                    return;
                }
                intent = new Intent();
                intent.setClass(this, CarListActivity.class);
                intent.putExtra("getCar", 1);
                // The chosen car comes back through onActivityResult under request 105.
                startActivityForResult(intent, 105);
                break;
            case R.id.ll_service_1:
                type = 0;
                vp.setCurrentItem(type);
                updateIndicator(type);
                // Tab rows also resize the pager to the chosen page; the swipe listener here does
                // not.
                vp.resetHeight(type);
                break;
            case R.id.ll_service_2:
                type = 1;
                vp.setCurrentItem(type);
                updateIndicator(type);
                vp.resetHeight(type);
                break;
            case R.id.ll_service_3:
                type = 2;
                vp.setCurrentItem(type);
                updateIndicator(type);
                vp.resetHeight(type);
                break;
            case R.id.ll_service_4:
                type = 3;
                vp.setCurrentItem(type);
                updateIndicator(type);
                vp.resetHeight(type);
                break;
            case R.id.tv_no_car:
                if (TokenManager.getInstance().getAccessToken().isEmpty()) {
                    intent = new Intent();
                    intent.setClass(this, WXEntryActivity.class);//登陆
                    intent.putExtra("inType", 1);
                    intent.putExtra("flag", "me");
                    startActivity(intent);
                    return;
                }
                intent = new Intent();
                intent.setClass(this, CarListActivity.class);
                intent.putExtra("getCar", 1);
                startActivityForResult(intent, 105);
                break;
            case R.id.tv_now://判断是否有服务
                // Disabled against repeat taps while ordering. Each early return and both
                // getFeeRate callbacks enable it again.
                tvNow.setEnabled(false);
                ServiceInfo orderInfo = getInfo();
                // getInfo holds only tabs whose page has a selection, so an empty list means
                // nothing is chosen.
                if(orderInfo.result.size()==0){
                    ToastUtil.show("请选择您需要的服务");
                    tvNow.setEnabled(true);
                    return;
                }
                if(carInfo == null){
                    ToastUtil.show("请选择您需要服务的车辆");
                    tvNow.setEnabled(true);
                    return;
                }

                // A selection on tabs 2 to 4 needs the car's frame number. A selection only on
                // serviceFragment1 skips this check.
                if (serviceFragment2.getData() != null
                        || serviceFragment3.getData() != null
                        || serviceFragment4.getData() != null) {
                    if (carInfo.CarFrameNumber == null || carInfo.CarFrameNumber.length() == 0) {
                        // setFrame only offers the scanner and does not continue the order, so the
                        // user taps again after scanning.
                        setFrame();
                        tvNow.setEnabled(true);
                        return;
                    }
                }
                getFeeRate(orderInfo);
                break;
            case R.id.tv_yuyue:
                // Same guard as tv_now. The button stays disabled only for the checks, because the
                // dialog below does not depend on it, so it is enabled again once they pass.
                tvYuyue.setEnabled(false);
                ServiceInfo orderInfo2 = getInfo();
                if(orderInfo2.result.size()==0){
                    ToastUtil.show("请选择您需要的服务");
                    tvYuyue.setEnabled(true);
                    return;
                }
                if(carInfo == null){
                    ToastUtil.show("请选择您需要服务的车辆");
                    tvYuyue.setEnabled(true);
                    return;
                }
                if (serviceFragment2.getData() != null
                        || serviceFragment3.getData() != null
                        || serviceFragment4.getData() != null) {
                    if (carInfo.CarFrameNumber == null || carInfo.CarFrameNumber.length() == 0) {
                        setFrame();
                        tvYuyue.setEnabled(true);
                        return;
                    }
                }
                tvYuyue.setEnabled(true);
                // Explains booking. tv_right fetches time slots; the other two buttons just close
                // the dialog.
                final MsgDialog msgDialog = new MsgDialog();
                msgDialog.setCancelable(true);
                msgDialog.show(getSupportFragmentManager(), mContext.getClass().getName());
                msgDialog.setMsg("", getResources().getString(R.string.txt_service_yu), "我知道了", "预约服务");
                msgDialog.setMsgClickListener(new MsgDialog.MsgClickListener() {
                    @Override
                    public void onClickCallBack(View view) {
                        switch (view.getId()) {
                            case R.id.tv_left:
                                msgDialog.dismiss();
                                break;
                            case R.id.tv_right:
                                getTimePrice();
                                msgDialog.dismiss();

                                break;
                            case R.id.iv_close:
                                msgDialog.dismiss();
                                break;
                        }
                    }
                });

                break;
        }
    }

    /**
     * Asks for a frame number. On tv_right, it opens ScanCarActivity with the car Id as a string.
     * That screen is started without a result, so carInfo is refreshed only when onResume reloads
     * the cars with useDefault false.
     */
    private void setFrame() {
        final MsgDialog msgDialog = new MsgDialog();
        msgDialog.setCancelable(true);
        msgDialog.show(getSupportFragmentManager(), mContext.getClass().getName());
        msgDialog.setMsg("补充车架号信息", "该项目专车专用，为避免产品与车型不匹配，请扫描车架号", "取消", "去扫车架号");
        msgDialog.setMsgClickListener(new MsgDialog.MsgClickListener() {
            @Override
            public void onClickCallBack(View view) {
                switch (view.getId()) {
                    case R.id.tv_left:
                        msgDialog.dismiss();
                        break;
                    case R.id.tv_right:
                        intent = new Intent(ChoiceServiceActivity.this, ScanCarActivity.class);
                        intent.putExtra("carid", carInfo.Id + "");
                        startActivity(intent);
                        msgDialog.dismiss();
                        break;
                    case R.id.iv_close:
                        msgDialog.dismiss();
                        break;
                }
            }
        });

    }

    /**
     * Fetches the current fee rate before ordering now. A rate of exactly 1, such as Result "1" or
     * "1.0", goes straight to ConfirmOrderActivity without timeRate. Any other value shows the
     * rate and lets the user either order anyway with timeRate attached or book a slot. orderInfo
     * is the selection taken when the button was tapped.
     */
    private void getFeeRate(final ServiceInfo orderInfo) {

        if (comDialog != null) {
            comDialog.showTimerDialog();
        }
        // Captured once here, so both paths below use the time of the tap, not the time of the
        // reply.
        final int secondTimestampTwo = BaseTools.getSecondTimestampTwo(new Date());
        LogUtils.e("当前时间： " + secondTimestampTwo);
        OkHttpClientManager.getInstance().getAsyn(Config.GET_NOWRETE, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (comDialog != null) {
                    comDialog.cancel();
                }
                tvNow.setEnabled(true);
            }

            @Override
            public void onResponse(String s) {
                if (comDialog != null) {
                    comDialog.cancel();
                }
                StringBean bean = new Gson().fromJson(s, StringBean.class);
                // A non-200 Code ends with no message.
                if (bean.Code == 200) {
                    //费率为1时无服务费率，直接下单
                    timeRate = Double.valueOf(bean.Result);
                    // timeRate is unboxed, and 1 widens to 1.0 for the compare.
                    if ((timeRate == 1)) {
                        Intent intent = new Intent(ChoiceServiceActivity.this, ConfirmOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderInfo", orderInfo);
                        bundle.putSerializable("carInfo", carInfo);
                        // Service time is 1800 past the captured value. For example, 1000000
                        // becomes 1001800.
                        int serviceTime = secondTimestampTwo + 1800;
                        LogUtils.e("secondTimestampTwo :" + secondTimestampTwo);
                        LogUtils.e("secondTimestampTwo :" + serviceTime);
                        bundle.putSerializable("serviceTime", serviceTime);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {

                        final MsgDialog msgDialog = new MsgDialog();
                        msgDialog.setCancelable(true);
                        msgDialog.show(getSupportFragmentManager(), mContext.getClass().getName());
                        // The rate text is formatted with the raw Result string, not the parsed
                        // number.
                        msgDialog.setMsg("费率提醒", String.format(getResources().getString(R.string.txt_service_time_rate), bean.Result), "继续下单", "预约服务");
                        msgDialog.setMsgClickListener(new MsgDialog.MsgClickListener() {
                            @Override
                            public void onClickCallBack(View view) {
                                switch (view.getId()) {
                                    case R.id.tv_left:
                                        //继续下单
                                        Intent intent = new Intent(ChoiceServiceActivity.this, ConfirmOrderActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("orderInfo", orderInfo);
                                        bundle.putSerializable("carInfo", carInfo);
                                        bundle.putSerializable("timeRate", timeRate);
                                        int serviceTime = secondTimestampTwo + 1800;
                                        LogUtils.e("secondTimestampTwo :" + secondTimestampTwo);
                                        LogUtils.e("secondTimestampTwo :" + serviceTime);
                                        bundle.putSerializable("serviceTime", serviceTime);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        msgDialog.dismiss();
                                        break;
                                    case R.id.tv_right:
                                        getTimePrice();
                                        msgDialog.dismiss();

                                        break;
                                    case R.id.iv_close:
                                        msgDialog.dismiss();
                                        break;
                                }
                            }
                        });

                    }
                }
                // Runs for every reply. onError re-enables the button separately.
                tvNow.setEnabled(true);
            }
        });

    }

    /**
     * Fetches bookable times and opens TimeDialog with them. The query ends in 0, or in 1 when any
     * chosen child has isGood 2. For example, one service with children of isGood 1 and 2 gives 1.
     * A non-200 Code shows Message instead.
     */
    private void getTimePrice() {

        if (comDialog != null) {
            comDialog.showTimerDialog();
        }
        int tempType = 0;
        for (ServiceInfo.ResultBean r : getInfo().result) {
            for (ServiceInfo.ResultBean.ChildrenBean child : r.Children) {
                // 任一项 isGood 为 2 时使用类型 1
                if (child.isGood == 2) {
                    tempType = 1;
                }
            }

        }
        OkHttpClientManager.getInstance().getAsyn(Config.SERIVCE_TIME + tempType, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (comDialog != null) {
                    comDialog.cancel();
                }
            }

            @Override
            public void onResponse(String s) {
                if (comDialog != null) {
                    comDialog.cancel();
                }
                ServiceTimeBean bean = new Gson().fromJson(s, ServiceTimeBean.class);
                if (bean.Code != 200) {
                    ToastUtil.show(bean.Message);
                } else {
                    TimeDialog timeDialog = new TimeDialog();
                    timeDialog.setData(bean);
                    // TimeDialog gets this activity, which is how it can reach setTimeText.
                    timeDialog.setActivity(ChoiceServiceActivity.this);
                    timeDialog.show(getSupportFragmentManager(), TimeDialog.class.getName());
                }
                comDialog.cancel();
            }
        });


    }

    /**
     * Opens ConfirmOrderActivity for a booked slot. The selection is read again through getInfo at
     * this moment. serviceTime, its text form serviceTimeStr (sent as serviceTimeDate) and the
     * rate are passed as given.
     */
    public void setTimeText(String serviceTimeStr, int serviceTime, double mTimeRate) {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderInfo", getInfo());
        bundle.putSerializable("carInfo", carInfo);
        LogUtils.e("secondTimestampTwo :" + serviceTime);
        bundle.putSerializable("timeRate", mTimeRate);
        bundle.putSerializable("serviceTime", serviceTime);
        bundle.putSerializable("serviceTimeDate", serviceTimeStr);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Gathers each page's selection in tab order, skipping pages whose getData is null. With no
     * selection the list is empty, never null.
     */
    private ServiceInfo getInfo() {
        ServiceInfo info = new ServiceInfo();
        List<ServiceInfo.ResultBean> results = new ArrayList<>();

        if (serviceFragment1.getData() != null) {
            results.add(serviceFragment1.getData());
        }
        if (serviceFragment2.getData() != null) {
            results.add(serviceFragment2.getData());
        }
        if (serviceFragment3.getData() != null) {
            results.add(serviceFragment3.getData());
        }
        if (serviceFragment4.getData() != null) {
            results.add(serviceFragment4.getData());
        }

        info.result = results;
        return info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 107) {
            if (data == null) return;
            // Request 107 brings a replacement product under "good".
            ProductChangeBean.ResultBean changeBean = (ProductChangeBean.ResultBean) data.getSerializableExtra("good");
            LogUtils.e(" 获取到返回数据 ：");
            LogUtils.e(" 获取到返回数据 ：" + changeBean.Name);
            // The changed product goes to the fragment chosen by type, which init, the tab
            // clicks and swipes set.
            switch (type) {
                case 0:
                    serviceFragment1.setChangeData(changeBean);
                    break;
                case 1:
                    serviceFragment2.setChangeData(changeBean);
                    break;
                case 2:
                    serviceFragment3.setChangeData(changeBean);
                    break;
                case 3:
                    serviceFragment4.setChangeData(changeBean);
                    break;
            }
        }
        if (requestCode == 105) {
            if (data == null) return;
            // Request 105 returns the car picked in CarListActivity under "carInfo", which
            // replaces the current one.
            carInfo = (UserCarBean.ResultEntity) data.getSerializableExtra("carInfo");
            updateCar(carInfo);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (carInfo==null){
            getUserCar(true);
        }else {
            getUserCar(false);
        }

    }



}
