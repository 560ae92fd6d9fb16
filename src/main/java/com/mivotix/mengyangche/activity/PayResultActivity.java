/*
 * Shows the outcome of a payment from the caller's resultStatus and PayMoney extras. It then loads
 * a results page, with the device's last known coordinates in its query, into a WebView that takes
 * no touches. init fills the result views and calls getLngAndLat, which reads a GPS or network
 * fix, asks for permission, or opens the system location settings. onRequestPermissionsResult and
 * onActivityResult call getLngAndLat again once the missing condition is met. The home and order
 * buttons restart MainActivity; the order button also sets MainActivity.showOrder and passes a
 * type extra. onDestroy stops location updates and tears down the WebView.
 */
package com.mivotix.mengyangche.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

//订单详情支付结果Activity
public class PayResultActivity extends BaseActivity {

    /**
     * onActivityResult acts only on this code.
     */
    private static final int PRIVATE_CODE = 1315;//打开手机定位服务返回码
    //定位权限
    static final String[] LOCATIONGPS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission
            .ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.title_r)
    TextView titleR;
    @BindView(R.id.iv_title_r)
    ImageView ivTitleR;
    @BindView(R.id.iv_pay_result)
    ImageView ivPayResult;
    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_order_detail)
    TextView tvOrderDetail;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.aty_top_line)
    View atyTopLine;
    @BindView(R.id.aty_top)
    RelativeLayout atyTop;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * The string "0" means success; any other value, including null when the extra is missing, is
     * shown as failure.
     */
    private String resultStatus;
    /**
     * 0 when the caller sends no amount.
     */
    private double PayMoney;
    /**
     * Both coordinates stay 0 until a last known fix is read, and keep the last values read after
     * that.
     */
    private double longitude;   //经度
    private double latitude;    //维度

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    //查看手机位置权限
    private final static int BAIDU_READ_PHONE_STATE = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // 将状态栏字体、图标颜色设置为黑色（默认为白色）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = this.getWindow().getDecorView();
            // The light flag gives dark icons on the white bar set above; LAYOUT_STABLE keeps the
            // content layout steady when system bars change.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View
                    .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_pay_result);
        // Must follow setContentView so the fields used by init exist.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        LogUtils.d("PayResultActivity ... ", "订单详情");
        titleRecent.setText("订单详情");
        Intent intent = getIntent();
        // Read once here; setPayResult and the order button both use resultStatus.
        resultStatus = intent.getStringExtra("resultStatus");
        PayMoney = intent.getDoubleExtra("PayMoney", 0);
        setPayResult();
    }

    //设置支付情况显示
    private void setPayResult() {
        // TextUtils.equals accepts null, so a missing status counts as failure.
        boolean success = TextUtils.equals(resultStatus, "0");//0 支付成功
        ivPayResult.setImageResource(success ? R.drawable.zfcg_1 : R.drawable
                .zfsb_dingdan);
        tvPayResult.setText(success ? "支付成功" : "支付失败");
        tvPayResult.setTextColor(success ? getResources().getColor(R.color
                .text_pay_success) : getResources().getColor(R.color.text_pay_fail));
        String money = BaseTools.doubleToString(PayMoney);
        // The amount shown is the same either way; only the prefix changes with the result.
        tvMoney.setText(success ? "已支付￥" + money : "待支付￥" + money);
        // Success shows both buttons; failure shows only order detail, leaving tvHome as the
        // layout sets it.
        if (success) {
            tvHome.setVisibility(View.VISIBLE);
            tvOrderDetail.setVisibility(View.VISIBLE);
        } else {
            tvOrderDetail.setVisibility(View.VISIBLE);
        }
        //webView
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on for the page, and wide viewport with overview mode
        // fits the page width to the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new MyWebViewClient(PayResultActivity.this));
        // Returning true consumes every touch, so the user can't scroll, tap or zoom the page.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                //拦截所有触摸事件
                return true;
            }
        });
        // Called last because it may load the URL at once, which needs the WebView set up above.
        getLngAndLat(this);
    }

    /**
     * All callbacks are empty, so updates change no field here. It is passed to
     * requestLocationUpdates and later to removeUpdates in onDestroy.
     */
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location arg0) {

        }
    };

    /**
     * Location is read only when GPS is enabled. Otherwise the system location settings screen is
     * opened, and onActivityResult reads it on return if GPS was turned on there.
     */
    private void getLngAndLat(Context context) {
        LocationManager locationManager = (LocationManager) this.getSystemService
                (Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {//判断GPS是否正常启动
            // Only fine location is checked, but all three LOCATIONGPS permissions are requested
            // together.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission
                        .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                    ActivityCompat.requestPermissions(PayResultActivity.this,
                            LOCATIONGPS, BAIDU_READ_PHONE_STATE);
                    // Without the permission the location can't be read yet;
                    // onRequestPermissionsResult reads it once the user grants it.
                    return;
                }
            }
            LocationManager locMag = (LocationManager) context.getSystemService
                    (Context
                            .LOCATION_SERVICE);
            if (locMag.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                //从GPS获取经纬度
                Location bestLocation = locMag.getLastKnownLocation(LocationManager
                        .GPS_PROVIDER);
                // getLastKnownLocation gives null when GPS has no cached fix; the network provider
                // is tried next.
                if (bestLocation != null) {
                    latitude = bestLocation.getLatitude();//维度
                    longitude = bestLocation.getLongitude();//经度
                    // The query carries the user id, a fixed from value and both coordinates
                    // turned into text by concatenation; for example, latitude 31.25 becomes
                    // "31.25". appendQueryParameter encodes each value.
                    Uri uri = Uri.parse("https://admin.app.example/H5/PayedShow?");
                    Uri.Builder builder = uri.buildUpon();
                    builder.appendQueryParameter("clientid", TokenManager.getInstance()
                            .getUserId());
                    builder.appendQueryParameter("from", "mengyangche");
                    builder.appendQueryParameter("lat", latitude + "");
                    builder.appendQueryParameter("lng", longitude + "");
                    String url = builder.toString();
                    LogUtils.e("url 1:" + url);
                    webView.loadUrl(url);
                } else {
                    getLngAndLatWithNetwork();
                }

            } else {  //从网络获取经纬度
                //打开Wifi也可以定位
                locMag.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0,
                        locationListener);
                // Updates are asked for every 1000 ms with no minimum distance, but the value is
                // read at once from the last cached network fix, so null leaves the page unloaded.
                Location bestLocation = locMag.getLastKnownLocation(LocationManager
                        .NETWORK_PROVIDER);
                if (bestLocation != null) {
                    latitude = bestLocation.getLatitude();//维度
                    longitude = bestLocation.getLongitude();//经度
                    Uri uri = Uri.parse("https://admin.app.example/H5/PayedShow?");
                    Uri.Builder builder = uri.buildUpon();
                    builder.appendQueryParameter("clientid", TokenManager.getInstance()
                            .getUserId());
                    builder.appendQueryParameter("from", "mengyangche");
                    builder.appendQueryParameter("lat", latitude + "");
                    builder.appendQueryParameter("lng", longitude + "");
                    String url = builder.toString();
                    LogUtils.e("url 3:" + url);
                    webView.loadUrl(url);
                }
            }
            // Logs even when no fix was read, showing 0 or the previous coordinates.
            LogUtils.e("--------longitude------------", longitude + "==========" +
                    "" +
                    latitude);
        } else {
            //返回开启GPS导航设置界面
            ToastUtil.show("系统检测到未开启定位服务");
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings
                    .ACTION_LOCATION_SOURCE_SETTINGS);
            // The user's return arrives in onActivityResult under PRIVATE_CODE.
            startActivityForResult(intent, PRIVATE_CODE);
        }
    }

    /**
     * 使用网络定位
     */
    public void getLngAndLatWithNetwork() {
        //从网络获取经纬度
        LocationManager locMag = (LocationManager) this.getSystemService
                (Context
                        .LOCATION_SERVICE);
        // In this class it runs only from getLngAndLat when GPS has no cached fix, after that
        // method's permission check. Updates go to the empty locationListener, and the page loads
        // only if a cached network fix exists right now.
        locMag.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0,
                locationListener);
        Location bestLocation = locMag.getLastKnownLocation(LocationManager
                .NETWORK_PROVIDER);
        if (bestLocation != null) {
            latitude = bestLocation.getLatitude();//维度
            longitude = bestLocation.getLongitude();//经度
            Uri uri = Uri.parse("https://admin.app.example/H5/PayedShow?");
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("clientid", TokenManager.getInstance()
                    .getUserId());
            builder.appendQueryParameter("from", "mengyangche");
            builder.appendQueryParameter("lat", latitude + "");
            builder.appendQueryParameter("lng", longitude + "");
            String url = builder.toString();
            LogUtils.e("url 2:" + url);
            webView.loadUrl(url);
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_home, R.id.tv_order_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_home:
                // CLEAR_TASK takes effect only with NEW_TASK; together they drop this task's
                // activities and start MainActivity as the root of a new task.
                intent = new Intent(PayResultActivity.this, MainActivity.class);
                //清空当前任务栈并在新任务中打开首页
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent
                        .FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_order_detail:
                // The static flag is set before MainActivity starts. type is 1 after success and 0
                // otherwise, using the same resultStatus test as setPayResult.
                MainActivity.showOrder = true;
                intent = new Intent(PayResultActivity.this, MainActivity.class);
                if (TextUtils.equals(resultStatus, "0")) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 0);
                }
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Only shouldOverrideUrlLoading changes behavior; the other overrides just call through to
     * WebViewClient.
     */
    class MyWebViewClient extends WebViewClient {
        private Activity activity;

        public MyWebViewClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e(url);
            //在当前的webview中跳转到新的url
            view.loadUrl(url);
            // Loading in the same view and returning true keeps every followed link inside this
            // WebView rather than passing it to another app.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError
                error) {
            //默认的处理方式：证书有误时取消加载
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    private void getPay() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Another request code, or a refusal, does nothing, so the page stays unloaded.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location is read once the permission that getLngAndLat checks is granted.
        if (requestCode == BAIDU_READ_PHONE_STATE && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLngAndLat(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the location settings: the location is read if GPS is now on.
        if (requestCode == PRIVATE_CODE && ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // If the user comes back with GPS still off, nothing runs, so the settings screen does
            // not reopen in a loop.
            getLngAndLat(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the network updates that getLngAndLat may have asked for.
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        // webView is nulled below, so this check stops a second teardown from touching a destroyed
        // view.
        if (webView != null) {
            webView.removeAllViews();
            try {
                // Any Throwable from destroy is ignored so that webView is still nulled afterward.
                webView.destroy();
            } catch (Throwable ex) {

            }
            webView = null;
        }
    }
}
