/*
 * Shows an engineer's profile for the order passed in the intent. init sets up a WebView that
 * ignores touches, then posts the engineer and client ids to the server. A reply with Code 200 is
 * parsed with Gson into engineerInfoBean, and updateUI fills in the name, photo, level, four
 * reward amounts, three statistics and a tag cloud before loading the engineer's H5 page. Taps
 * then reuse that bean: reward opens a PayDialog with the chosen amount, tv_online opens
 * ChatActivity, and tv_tel places a phone call after a CALL_PHONE permission check.
 */
package com.mivotix.mengyangche.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.EngineerInfoBean;
import com.mivotix.mengyangche.bean.OrderData;
import com.mivotix.mengyangche.dialog.PayDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class EngineerInfoActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.title_recent)
    TextView mTitleRecent;
    @BindView(R.id.tv_rate)
    TextView mTvRate;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_times)
    TextView mTvTimes;
    @BindView(R.id.layout_searchHot)
    TagFlowLayout mLayoutSearchHot;
    @BindView(R.id.iv_engineer_icon)
    ImageView mIvEngineerIcon;
    @BindView(R.id.tv_engineer_name)
    TextView mTvEngineerName;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.tv_engineer_id)
    TextView mTvEngineerId;
    @BindView(R.id.tv_reward1)
    TextView mTvReward1;
    @BindView(R.id.tv_reward2)
    TextView mTvReward2;
    @BindView(R.id.tv_reward3)
    TextView mTvReward3;
    @BindView(R.id.tv_reward4)
    TextView mTvReward4;
    @BindView(R.id.tv_online)
    TextView mTvOnline;

    /**
     * Set in init before the request is sent, so the tag adapter can inflate tag views once the
     * response arrives.
     */
    LayoutInflater mInflater;
    /**
     * Stays null until a reply is parsed and is replaced on each response. onClick checks it
     * before using Result.
     */
    private EngineerInfoBean engineerInfoBean;
    private OrderData orderData;
    @BindView(R.id.tv_reward_money1)
    TextView tvRewardMoney1;
    @BindView(R.id.tv_reward_money2)
    TextView tvRewardMoney2;
    @BindView(R.id.tv_reward_money3)
    TextView tvRewardMoney3;
    @BindView(R.id.tv_reward_money4)
    TextView tvRewardMoney4;

    /**
     * Request code passed with the CALL_PHONE permission request in dial.
     */
    final int REQUEST_CODE_ASK_CALL_PHONE = 1;

    /**
     * setContentView must come before ButterKnife.bind, and bind before init, because init uses
     * the bound views at once.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // The check is strictly greater than M, so the light status bar flag is set only on API 24
        // and up. It makes the status bar icons dark so they stay visible on the white bar set
        // above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        setContentView(R.layout.activity_engineer_info);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mTitleRecent.setText("工程师信息");
        // The "OrderListData" extra is required. getEngineerInfo and updateUI dereference
        // orderData without a null check.
        orderData = (OrderData) getIntent().getSerializableExtra("OrderListData");
        mInflater = LayoutInflater.from(this);
        // JavaScript and DOM storage are enabled for the H5 page. Wide viewport with overview mode
        // scales the page to the screen width.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new MyWebViewClient(this));
        // Returning true consumes every touch, so the page cannot be scrolled or tapped and serves
        // only as a display.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Runs last, after every view and the inflater are ready, because the response callback
        // writes to them.
        getEngineerInfo();
    }

    private void getEngineerInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("engineerid", orderData.EngineerUserId);
        map.put("clientid", TokenManager.getInstance().getUserId());
        // onError is empty, so a failed request leaves the layout's defaults on screen and
        // engineerInfoBean null.
        OkHttpClientManager.getInstance().postByMap2(Config.ENGINEER_INFO, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                engineerInfoBean = new Gson().fromJson(response, EngineerInfoBean.class);
                // Any other Code skips updateUI, but the parsed bean is still kept in
                // engineerInfoBean.
                if (engineerInfoBean.Code == 200) {
                    updateUI();
                }
            }
        });
    }

    /**
     * Expects RewardItemContract to have at least four entries and EngineerCommentItemStastics at
     * least three. A shorter list throws IndexOutOfBoundsException partway through and leaves the
     * later views unset.
     */
    private void updateUI() {
        mTvEngineerName.setText(engineerInfoBean.Result.NickName);
        // FitCenter runs before RoundedCorners, so the 8 px corners are cut on the scaled image
        // rather than on the source.
        RequestOptions options = new RequestOptions()
                .transforms(new FitCenter(), new RoundedCorners(8));
        // The photo comes from the order passed in, not from the response.
        Glide.with(this)
                .load(orderData.EngineerPhoto) //图片地址
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mIvEngineerIcon);
        // mTvTel is only ever made visible here and never hidden, so when calls are not allowed it
        // keeps the visibility it already has.
        if (engineerInfoBean.Result.AllowCallPhone) {
            mTvTel.setVisibility(View.VISIBLE);
        }
        mTvEngineerId.setText(String.format(getResources().getString(R.string.str_engineer_level), engineerInfoBean.Result.QualificationLevel));
        // Indices 0 to 3 match tv_reward1 to tv_reward4 in onClick, which format the same Money
        // values, so the amount shown by each button is the amount passed to reward.
        tvRewardMoney1.setText(BaseTools.doubleToString(engineerInfoBean.Result.RewardItemContract.get(0).Money));
        tvRewardMoney2.setText(BaseTools.doubleToString(engineerInfoBean.Result.RewardItemContract.get(1).Money));
        tvRewardMoney3.setText(BaseTools.doubleToString(engineerInfoBean.Result.RewardItemContract.get(2).Money));
        tvRewardMoney4.setText(BaseTools.doubleToString(engineerInfoBean.Result.RewardItemContract.get(3).Money));
        // The first three statistics fill rate, time and times in that order, so the list's order
        // alone decides which value lands where.
        mTvRate.setText(BaseTools.doubleToString(engineerInfoBean.Result.EngineerCommentItemStastics.get(0).StasticsValue));
        mTvTime.setText(BaseTools.doubleToString(engineerInfoBean.Result.EngineerCommentItemStastics.get(1).StasticsValue));
        mTvTimes.setText(BaseTools.doubleToString(engineerInfoBean.Result.EngineerCommentItemStastics.get(2).StasticsValue));

        mLayoutSearchHot.setAdapter(new TagAdapter<EngineerInfoBean.ResultBean.EngineerCommentTagStasticsBean>(engineerInfoBean.Result.EngineerCommentTagStastics) {
            @Override
            public View getView(FlowLayout parent, int position, EngineerInfoBean.ResultBean.EngineerCommentTagStasticsBean engineerCommentTagStasticsBean) {
                // Inflated with the flow layout as parent but not attached, so the item gets that
                // parent's layout params and TagFlowLayout adds it itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_engineer_tag,
                        mLayoutSearchHot, false);
                // Each tag shows its text, a space and its count: Tag "Polite" with Count 3 shows
                // "Polite 3".
                tv.setText(engineerCommentTagStasticsBean.Tag + " " + engineerCommentTagStasticsBean.Count);
                return tv;
            }
        });

        // The H5 page loads last, after the native fields are filled.
        mWebView.loadUrl(engineerInfoBean.Result.EngineerUserH5Path);
    }

    /**
     * engineerInfoBean stays null until a response arrives, and has no Result unless its Code is
     * 200. The reward and online taps need the profile, so they do nothing until it has loaded.
     */
    @OnClick({R.id.btn_back, R.id.tv_reward1, R.id.tv_reward2, R.id.tv_reward3, R.id.tv_reward4, R.id.tv_tel,
            R.id.tv_online})
    public void onClick(View view) {
        // tv_tel passes the guard because it dials orderData's number, which does not depend on
        // the response.
        if ((engineerInfoBean == null || engineerInfoBean.Result == null)
                && view.getId() != R.id.btn_back && view.getId() != R.id.tv_tel) return;
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_reward1:
                reward(BaseTools.doubleToString(engineerInfoBean.Result.RewardItemContract.get(0).Money));
                break;
            case R.id.tv_reward2:
                reward(BaseTools.doubleToString(engineerInfoBean.Result.RewardItemContract.get(1).Money));
                break;
            case R.id.tv_reward3:
                reward(BaseTools.doubleToString(engineerInfoBean.Result.RewardItemContract.get(2).Money));
                break;
            case R.id.tv_reward4:
                reward(BaseTools.doubleToString(engineerInfoBean.Result.RewardItemContract.get(3).Money));
                break;
            case R.id.tv_tel:
                dial(orderData.EngineerPhone);
                break;
            case R.id.tv_online:
                // intent is not declared in this class or method, so this assigns an inherited
                // field rather than a local.
                intent = new Intent(this, ChatActivity.class);
                intent.putExtra("mTargetId", engineerInfoBean.Result.EngineerId);
                intent.putExtra("title", engineerInfoBean.Result.NickName);
                intent.putExtra("conv_title", "");
                startActivity(intent);
                break;
        }
    }

    /**
     * money is the doubleToString text, not a number, so PayDialog receives the amount exactly as
     * it is displayed.
     */
    private void reward(String money) {
        PayDialog payDialog = new PayDialog();
        payDialog.setData3(orderData.EngineerUserId, money);
        payDialog.setActivity(this);
        payDialog.setFinish(false);
        payDialog.setBuyType(4);
        payDialog.show(getSupportFragmentManager(), PayDialog.class.getName());
    }

    /**
     * From API 23 on, CALL_PHONE is a runtime permission. If it is not granted, the method asks
     * for it and returns, so that tap places no call. With one permission in the array, the loop
     * calls callPhone at most once.
     */
    private void dial(String mobile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.CALL_PHONE};
            //验证是否许可权限
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_ASK_CALL_PHONE);
                    return;
                } else {
                    callPhone(mobile);
                }
            }
        } else {
            callPhone(mobile);
        }
    }

    /**
     * ACTION_CALL dials straight away with no confirmation screen, which is why dial checks
     * CALL_PHONE first. For mobile "123" the URI is tel:123.
     */
    private void callPhone(String mobile) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    class MyWebViewClient extends WebViewClient {
        private Activity activity;
        public MyWebViewClient(Activity hostActivity){
            activity = hostActivity;
        }

        /**
         * Logs each URL and loads it in the same view. Returning true tells the WebView the load
         * was handled here, so links stay inside this screen instead of opening in an external
         * browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e(url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view,url,favicon);
        }

        //证书错误时取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
