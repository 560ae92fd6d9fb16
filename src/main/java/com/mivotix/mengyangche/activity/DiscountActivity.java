/*
 * Shows the coupons for one service and lets a logged-in user claim them. onCreate reads the
 * title, service id and mode from the intent, then getData fetches the list from one of two
 * endpoints chosen by `type`. The JSON result refills the adapter and toggles the empty-state
 * layout. In each row, a tap on an unclaimed coupon either opens the WeChat login screen when
 * there is no access token, or calls getCoupon. A successful claim calls getData again so the row
 * redraws with its new status.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.CouponsBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;
import com.mivotix.mengyangche.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_card)
    LinearLayout llNoCard;
    private String serviceId;
    /**
     * Read from the "type" extra, defaulting to 0 when absent; getData treats every value other
     * than 0 the same as 1.
     */
    private int type;//0 领取的时候type传0；1使用的时候type传1
    /**
     * Handed to the adapter as its data; getData refreshes it through the adapter's clear and
     * addAllData instead of reassigning this field.
     */
    private List<CouponsBean.ResultBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(DiscountActivity.this, R.color.white);
        // The check is strictly greater than M, so dark status bar icons are requested only from
        // API 24 on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 设置状态栏中 字体的颜色为 黑色。
        }

        setContentView(R.layout.activity_discount);
        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // init uses titleRecent and recyclerView, so it must come after.
        ButterKnife.bind(this);
        init();
    }

    private RvCommonAdapter<CouponsBean.ResultBean> rvCommonAdapter;

    private void init() {
        String title = getIntent().getStringExtra("title");
        titleRecent.setText(title);
        // Appended directly to the list URL in getData, so a missing extra would append the text
        // "null".
        serviceId = getIntent().getStringExtra("serviceId");
        type = getIntent().getIntExtra("type", 0);

        rvCommonAdapter = new RvCommonAdapter<CouponsBean.ResultBean>(this, R.layout.item_discount, mList) {

            @Override
            public void convert(RvViewHolder holder, final CouponsBean.ResultBean item, int pos) {
                ImageView ivGet = holder.getView(R.id.iv_get);
                TextView tvStatus = holder.getView(R.id.tv_status);

                holder.setText(R.id.tv_price, "" + BaseTools.doubleToString(item.CouponAmount));
                holder.setText(R.id.tv_coupon_type, item.Name);
                holder.setText(R.id.tv_min_money, String.format(getResources().getString(R.string.txt_min_money), "" + item.MinMoney));
                holder.setText(R.id.tv_coupon_time, "有效期" + item.ShowTimesStr);
                tvStatus.setText(item.Status == 1 ? "已领取" : "立即领取");
                ivGet.setVisibility(item.Status == 1 ? View.VISIBLE : View.GONE);
                // A new listener replaces the old one on every bind, so a recycled row always acts
                // on the coupon it currently shows.
                tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only Status 0 reacts to a tap; a claimed coupon, or any other status
                        // value, ignores it.
                        if (item.Status == 0) {
                            // An empty access token is treated as logged out, and the user is sent
                            // to the login screen instead of claiming.
                            if (TokenManager.getInstance().getAccessToken().isEmpty()){
                                intent = new Intent();
                                intent.setClass(DiscountActivity.this,WXEntryActivity.class);
                                intent.putExtra("inType",1);
                                intent.putExtra("flag","me");
                                startActivity(intent);
                            }else {
                                getCoupon(item.Id);
                            }
                        }
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(rvCommonAdapter);

        getData();
    }

    /**
     * Posts the user id and coupon id as form fields. Code 200 reloads the whole list so the
     * claimed row switches to "已领取"; any other code shows the server's Message. A failed request
     * is only logged and the list stays as it was.
     */
    private void getCoupon(String couponId) {
        Map<String, String> params = new HashMap<>();
        params.put("ClientId", TokenManager.getInstance().getUserId());
        params.put("CouponId", couponId);
        OkHttpClientManager.getInstance().postByMap2(Config.GET_COUPON, params, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e(" 优惠券 onError" + e.toString());
            }

            @Override
            public void onResponse(String json) {
                BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
                if (baseBean.Code == 200) {
                    ToastUtil.show("领取成功");
                    getData();
                } else {
                    ToastUtil.show(baseBean.Message);
                }
            }
        });
    }

    private void getData() {
        String path;
        // Both endpoints take serviceId appended to the path, e.g. MCOUPONS_LIST followed by the
        // id for type 0.
        if (type == 0) {//0 领取的时候type传0；
            path = Config.MCOUPONS_LIST + serviceId;
        } else {//1使用的时候type传1
            path = Config.USER_MCOUPONS_LIST + serviceId;
        }

        OkHttpClientManager.getInstance().getAsyn(path, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String json) {
                CouponsBean couponsBean = new Gson().fromJson(json, CouponsBean.class);
                if (couponsBean.Code == 200) {
                    // Clearing first makes a reload replace the rows instead of appending, so
                    // after a claim the same coupons are not listed twice.
                    rvCommonAdapter.clear();
                    rvCommonAdapter.addAllData(couponsBean.Result);

                    // The empty-state layout is updated only on a 200 response; any other code
                    // leaves the previous visibility.
                    if (couponsBean.Result.size()>0){
                        llNoCard.setVisibility(View.GONE);
                    }else {
                        llNoCard.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
