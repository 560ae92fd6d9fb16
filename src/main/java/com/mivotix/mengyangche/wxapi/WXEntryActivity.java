/*
 * Runs the sign-in screen and also receives WeChat SDK callbacks. Phone and password login posts
 * the credentials, stores the returned user through TokenManager, signs in to JMessage and closes.
 * The WeChat button sends an authorization request to the WeChat app and closes. WeChat then
 * relaunches this activity, and onCreate or onNewIntent hands the intent to handleIntent, which
 * calls onResp. onResp passes the authorization code to WXLogin, which either saves the user or
 * opens phone binding. Location is read into the latitude/longitude fields on startup and sent by
 * login(Map) in the profile-based login chain (getWXLoginResult, getWxUserInfo, requestLogin,
 * login, requestToken, loginSuccess).
 */
package com.mivotix.mengyangche.wxapi;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mivotix.mengyangche.MyApplication;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.BaseWebViewActivity;
import com.mivotix.mengyangche.activity.BindTelActivity;
import com.mivotix.mengyangche.activity.MainActivity;
import com.mivotix.mengyangche.activity.RegisterActivity;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.LoginBean;
import com.mivotix.mengyangche.bean.ResWxTokenModel;
import com.mivotix.mengyangche.bean.ResWxUserInfoModel;
import com.mivotix.mengyangche.bean.Token;
import com.mivotix.mengyangche.bean.UserInfoTset;
import com.mivotix.mengyangche.bean.WxLoginBean;
import com.mivotix.mengyangche.dialog.ComDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenApi;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implementing IWXAPIEventHandler lets mWxApi.handleIntent deliver WeChat requests and responses
 * to onReq and onResp here.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * The same value registers the app with the SDK in onCreate and is sent as the appid parameter
     * when getWXLoginResult exchanges a code for a token.
     */
    public static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Request code for the system location-settings screen; onActivityResult calls getLngAndLat
     * again only when that screen returns RESULT_OK.
     */
    private static final int PRIVATE_CODE = 0x0523;    //开启GPS权限
    /**
     * Requested together by getLngAndLat under BAIDU_READ_PHONE_STATE. onRequestPermissionsResult
     * looks only at the first grant result, which belongs to the coarse-location entry.
     */
    static final String[] LOCATIONGPS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    private IWXAPI mWxApi;
    private long mExitTime;
    private int inType;

    /**
     * Used by getPermissions. onRequestPermissionsResult has no case for this code, so its result
     * only reaches super.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求

    /**
     * On RESULT_OK for this request code, onActivityResult closes this screen.
     */
    int REQUEST_CODE_LOGIN_PHONE = 1;
    /**
     * Created in onCreate and shown by requestLogin. It is cancelled in both callbacks of
     * login(Map) and again in onDestroy if it is still showing.
     */
    private ComDialog comDialog;
    @BindView(R.id.iv_delete_phone)
    ImageView ivDeletePhone;
    @BindView(R.id.iv_delete_pwd)
    ImageView ivDeletePwd;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_wechat_login)
    TextView tvWechatLogin;
    @BindView(R.id.textView_to_protocol)
    TextView textViewToProtocol;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        //状态栏使用深色字体
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        LogUtils.e("显示 创建");
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView so the annotated views exist before onViewClicked
        // or login touch them.
        ButterKnife.bind(WXEntryActivity.this);
        comDialog = new ComDialog(WXEntryActivity.this);

        // Falls back to 0 when the launching intent has no "inType" extra.
        inType = getIntent().getIntExtra("inType", 0);
        getPermissions();
        // May return early after asking for permission; the coordinates are then read again from
        // onRequestPermissionsResult once the user grants access.
        getLngAndLat(this);

        // The API object must be created and registered before handleIntent, because the intent
        // that starts this activity can be a WeChat callback that must reach onResp.
        mWxApi = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID);
        mWxApi.registerApp(WEIXIN_APP_ID);
        mWxApi.handleIntent(getIntent(), this);

        initBDMap();
    }


    /**
     * Fills latitude and longitude. If the GPS provider is off, it shows a toast and opens
     * location settings, and the work resumes from onActivityResult. On M and later without
     * fine-location permission, it requests the LOCATIONGPS set and returns. Otherwise it takes
     * the last known GPS fix, or calls getLngAndLatWithNetwork when none is cached. When nothing
     * is found, both fields keep their earlier values, which start at 0.0.
     */
    private void getLngAndLat(Context context) {
        boolean isGpsProvider = ((LocationManager) getSystemService(LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(isGpsProvider) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this ,LOCATIONGPS ,BAIDU_READ_PHONE_STATE);
                    // read once granted, in onRequestPermissionsResult
                    return;
                }
            }
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            // 判断GPS是否正常启动
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // getLastKnownLocation returns null when the provider has no cached fix, which is
                // why the null case falls back to the network path.
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                } else {
                    // 从网络获取经纬度
                    getLngAndLatWithNetwork();
                }
            } else {
                // 监视地理位置变化
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            }
            LogUtils.e("--------longitude------------", longitude + "==========" + latitude);
        }else{
            ToastUtil.show("系统检测到未开启定位服务");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, PRIVATE_CODE);
        }
    }






    /**
     * 检测用户设备中是否安装微信应用
     */
    private boolean isWeChatAppNotInstalled(Context ctx) {
        // Returns true only when WeChat looks absent. It first trusts the SDK: installed and a
        // supported API level above 0 means present. Failing that, it scans every installed
        // package for the WeChat package name, ignoring case. It returns false on the first match
        // and true if the list holds none.
        if (mWxApi.isWXAppInstalled() && mWxApi.getWXAppSupportAPI() > 0) {
            return false;
        }
        PackageManager pm = ctx.getPackageManager();
        List<PackageInfo> pk = pm.getInstalledPackages(0);
        Log.i("==========", pk.toString());
        if (pk != null) {
            for (int i = 0; i < pk.size(); i++) {
                String pn = pk.get(i).packageName;
                Log.i("juyouai=============" + i, pn);
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Written only by getLngAndLat. login(Map) formats them to six decimals, so a missing fix is
     * sent as "0.000000".
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Passed to requestLocationUpdates in getLngAndLat. Its callbacks leave the fields untouched,
     * so coordinates come only from last-known reads.
     */
    LocationListener locationListener = new LocationListener() {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {
        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {
        }

        // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {
        }
    };



    /**
     * Two request codes matter here. A successful return for REQUEST_CODE_LOGIN_PHONE closes the
     * screen. A successful return from location settings (PRIVATE_CODE) retries the location read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN_PHONE && resultCode == RESULT_OK) {
            finish();
        } else if(requestCode == PRIVATE_CODE && resultCode == RESULT_OK){
            getLngAndLat(this);
        }
        LogUtils.e("------------requestCode------------", requestCode + "====" + resultCode);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("显示");

    }

    /**
     * ButterKnife routes every listed view id here.
     */
    @OnClick({R.id.iv_delete_phone, R.id.iv_delete_pwd, R.id.tv_back, R.id.tv_register, R.id.tv_login, R.id.tv_forget, R.id.tv_wechat_login,R.id.textView_to_protocol})
    public void onViewClicked(View view) {
            switch (view.getId()) {
            case R.id.iv_delete_phone:{
                etPhone.setText("");
                break;
            }
            case R.id.iv_delete_pwd:{
                etPwd.setText("");
                break;
            }

            case R.id.tv_back:
                finish();
                break;
            case R.id.textView_to_protocol:
                Intent agreementIntent = new Intent();
                agreementIntent.setClass(WXEntryActivity.this, BaseWebViewActivity.class);
                agreementIntent.putExtra("flag", "talkingData");
                agreementIntent.putExtra("talkingPageName", "用户协议");
                agreementIntent.putExtra("whichUrl", "http://admin.app.example/h5pages/clientpingtaishiyongxieyi.html");
                startActivity(agreementIntent);
                break;
            case R.id.tv_register:
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("register", true);
                startActivity(intent);
                break;
            case R.id.tv_login:{
                // The button is disabled before validation to block repeated taps. Each early
                // return below re-enables it, and login() re-enables it in both of its callbacks.
                tvLogin.setEnabled(false);
                // The phone number is trimmed, so a blank-only entry is rejected, but the password
                // is not trimmed, so a single space passes this check.
                if (etPhone.getText().toString() == null ||
                        etPhone.getText().toString().trim().length() == 0) {
                    ToastUtil.show("请输入手机号");
                    tvLogin.setEnabled(true);
                    return;
                }
                if (etPwd.getText().toString() == null ||
                        etPwd.getText().toString().length() == 0) {
                    ToastUtil.show("请输入密码");
                    tvLogin.setEnabled(true);
                    return;
                }
                login();
            }
                break;
            case R.id.tv_forget: {
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("register", false);
                startActivity(intent);
            }
                break;
            case R.id.tv_wechat_login:
                Log.i("juyouai", "====1111111111111=========");
                // Exits when BaseTools.isFastClick() returns true, so a repeated tap does not send
                // a second authorization request.
                if (BaseTools.isFastClick())
                    return;
                Log.i("juyouai", "====33333333333=========");
                if (isWeChatAppNotInstalled(this)) {
                    showToast("您还未安装微信客户端");
                    return;
                }
                Log.i("juyouai", "====444444444444444=========");
                loginToWechat();
                break;
        }
    }

    /**
     * 登录到微信
     */
    private void loginToWechat() {

        // 发送授权信息
        SendAuth.Req req = new SendAuth.Req();

        // snsapi_userinfo asks for profile access, and state is echoed back unchanged in the
        // response.
        req.scope = "snsapi_userinfo";
        // 用于保持请求和回调的状态，授权请求后原样带回给第三方
        req.state = "diandi_wx_login";
        mWxApi.sendReq(req);  //跳到微信,结果回调到本类的onResp

        // The activity closes right after handing off to WeChat. The result comes back when WeChat
        // relaunches this entry activity, which then goes through onCreate or onNewIntent to
        // onResp.
        finish();
    }

    /**
     * 接受微信返回值
     */
    @Override
    public void onReq(BaseReq req) {
        // Requests initiated by WeChat are not handled; the screen simply closes.
        finish();
    }

    /**
     * 微信认证回调
     */
    @Override
    public void onResp(BaseResp resp) {
        //errCode等于0代表用户成功同意并向第三方授权,并且code有效,sendAuth有效
        switch (resp.errCode) {
            // Only ERR_OK, ERR_AUTH_DENIED and ERR_USER_CANCEL are handled. Any other error code
            // leaves the activity open with no message.
            case BaseResp.ErrCode.ERR_OK:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){  //返回类型是否是请求类型
                    // The cast is valid because the response type was just checked to be
                    // COMMAND_SENDAUTH.
                    String code = ((SendAuth.Resp) resp).code;
                    WXLogin(code);
                }else if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    finish();
                }
                break;
            //发送拒绝，用户拒绝授权第三方应用，之后同样提示用户取消
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                showToast("用户拒绝");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:  //用户取消
                ToastUtil.showCenter("用户取消");
                finish();
                break;
        }

    }

    /**
     * Sends the authorization code and the push registration id as query parameters of a GET to
     * the backend. For code "abc", the URL becomes URL_LOGIN_WECHAT?code=abc&registrationid=<id>,
     * with values escaped by Uri.Builder. A non-200 Code shows the server message and leaves the
     * screen open. A 200 with no User opens BindTelActivity carrying the openid. Otherwise the
     * user is saved and the screen closes.
     */
    private void WXLogin(String code) {
        Uri.Builder builder = Uri.parse(Config.URL_LOGIN_WECHAT).buildUpon();
        builder.appendQueryParameter("code", code);
        builder.appendQueryParameter("registrationid", MyApplication.RegistrationID);
        String url = builder.toString();
        OkHttpClientManager.getInstance().getAsyn(url, new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.e("微信登录 ： " + response);
                WxLoginBean bean = new Gson().fromJson(response, WxLoginBean.class);
                if (bean.Code != 200) {
                    showToast(bean.Message);
                }else{
                    if (bean.Result.User == null) {
                        Intent intent = new Intent(WXEntryActivity.this, BindTelActivity.class);
                        intent.putExtra("openId", bean.Result.openid);
                        startActivity(intent);
                        finish();
                    } else {
                        TokenManager.getInstance().saveUserInfo(bean.Result.User);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }





    /**
     * Maps the WeChat profile fields onto the backend's parameter names, showing the progress
     * dialog unless the activity is already finishing. login(Map) then adds the coordinates and
     * posts everything.
     */
    private void requestLogin(ResWxUserInfoModel resWxUserInfoModel) {
        if (!isFinishing()) {
            comDialog.showTimerDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("UnionId", resWxUserInfoModel.getUnionId());
        params.put("OpenId", resWxUserInfoModel.getOpenId());
        params.put("Nickname", resWxUserInfoModel.getNickName());
        // Sex is numeric in the model and is converted to a string because the map holds only
        // strings.
        params.put("Sex", String.valueOf(resWxUserInfoModel.getSex()));
        params.put("HeadImgUrl", resWxUserInfoModel.getHeadImgUrl());
        params.put("Country", resWxUserInfoModel.getCountry());
        params.put("Province", resWxUserInfoModel.getProvince());
        params.put("City", resWxUserInfoModel.getCity());
        login(params);
        Log.e("--------------", resWxUserInfoModel.toString());
    }

    /**
     * 登陆
     */
    private void login(Map<String,String> params) {
        // Locale.CHINA fixes the decimal point as '.', so 116.3974 becomes "116.397400" whatever
        // the device locale.
        params.put("Longitude", String.format(Locale.CHINA, "%.6f", longitude));
        params.put("Latitude", String.format(Locale.CHINA, "%.6f", latitude));

        // The map is sent as a JSON body. Both callbacks cancel the progress dialog before doing
        // anything else.
        OkHttpClientManager.getInstance().postByString(Config.URL_LOGIN_WECHAT, new Gson().toJson(params), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                comDialog.cancel();
                LogUtils.e("onError", e.toString());
            }

            @Override
            public void onResponse(Object response) {
                comDialog.cancel();
                if (response == null){
                    return;
                }
                UserInfoTset userTset = new Gson().fromJson(response.toString(), UserInfoTset.class);
                LogUtils.e("Wx denglu 成功",""+userTset.getResult().Id);
                try {
                    MyApplication.getInstance().getApplicationContext().getPackageManager().getPackageInfo(
                            MyApplication.getInstance().getApplicationContext().getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                Log.e("-----------------",response.toString());
                // Proceeds only when the server reports no error and returns a user. The phone and
                // id then go to requestToken to fetch the session token.
                if (!userTset.isIsError() && userTset.getResult() != null) {
                    String userId = userTset.getResult().Id;
                    requestToken(userTset.getResult().Phone,userId);
                } else {
                    showToast("登录失败");
                    showToast(userTset.getMessage());
                }
            }
        });
    }

    /**
     * Stores the raw token response through TokenManager and also keeps the parsed Token in
     * MyApplication.token before calling loginSuccess. An error response does nothing, so the
     * chain stops there without a message.
     */
    private void requestToken(final String phone, final String  userId){
        TokenApi.requestTokenByUserId(userId , new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.e("-------response----", response);
                TokenManager.getInstance().saveToken(response);
                MyApplication.token = new Gson().fromJson(response, Token.class);
                Log.e("--------token-------", MyApplication.token.toString());
                loginSuccess();
            }
        });
    }

    /**
     * Exchanges the authorization code at the WeChat OAuth endpoint using the app id, the app
     * secret and grant_type authorization_code. A null errcode in the reply is taken as success,
     * and the access token and openid then go to getWxUserInfo.
     */
    private void getWXLoginResult(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", WEIXIN_APP_ID);
        params.put("secret", Config.WEIXIN_APP_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        OkHttpClientManager.getInstance().getAsyn("https://api.weixin.qq.com/sns/oauth2/access_token",
                params,
                new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i("zxh", "====onError====" + e.getMessage());

                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        ResWxTokenModel resWxTokenModel = gson.fromJson(response, new TypeToken<ResWxTokenModel>() {
                        }.getType());
                        LogUtils.e("Wx ", response);
                        if (resWxTokenModel.errcode == null) {
                            getWxUserInfo(resWxTokenModel.getWxAccessToken(), resWxTokenModel.getWxOpenId());
                        } else {
                            ToastUtil.show("登录授权失败");
                        }
                    }
                });
    }

    /**
     * Fetches the WeChat profile for the token and openid, then passes the parsed model straight
     * to requestLogin. Network errors are only logged.
     */
    private void getWxUserInfo(String wxAccessToken, String wxOpenId) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", wxAccessToken);
        params.put("openId", wxOpenId);
        OkHttpClientManager.getInstance().getAsyn("https://api.weixin.qq.com/sns/userinfo",
                params,
                new ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i("zxh", "====onError====" + e.getMessage());

                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        ResWxUserInfoModel resWxUserInfoModel = gson.fromJson(response, new TypeToken<ResWxUserInfoModel>() {
                        }.getType());
                        LogUtils.e("Wx 222", response);
                        requestLogin(resWxUserInfoModel);
                    }
                });
    }


    /**
     * On M and later, asks for fine location under SDK_PERMISSION_REQUEST only when it is not
     * already granted, and does nothing if the list stays empty.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Returns true when the permission is granted or a rationale should be shown. Otherwise it
     * appends the permission to the list for a batch request and returns false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE: {   //定位授权
                // Guards against a null permissions array before reading the grant results.
                if (permissions == null) {
                    return;
                }
                // Re-reads the location only when the first result is a grant. A denial or an
                // empty result leaves the coordinates as they were.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被用户同意
                    getLngAndLat(this);
                }
                break;
            }
        }
    }



    private void initBDMap() {
    }

    public void getLngAndLatWithNetwork() {
    }


    /**
     * With the "me" flag, opens MainActivity in a new task and keeps this screen open. Every other
     * case just finishes, so control returns to whatever launched the login.
     */
    private void loginSuccess() {
        if (getIntent().getStringExtra("flag") != null &&
                getIntent().getStringExtra("flag").equals("me")) {

            Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else if (getIntent().getStringExtra("login") != null && getIntent().getBooleanExtra("login", false)) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a dialog that is still showing keeps it from outliving its window when the
        // activity is destroyed mid-request.
        if (comDialog != null && comDialog.isShowing()) {
            comDialog.cancel();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls, such as those in loginSuccess, see the new
        // extras. handleIntent then delivers a WeChat callback to a reused instance.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    /**
     * Posts phone, password and push registration id as form parameters to URL_LOGIN. On Code 200
     * it saves the user through TokenManager and signs in to JMessage, then finishes without
     * waiting for the JMessage result. A non-200 reply shows the server message and stays open.
     */
    private void login() {
        Map<String,String> params = new HashMap<>();
        params.put("phone", etPhone.getText().toString());
        params.put("pwd", etPwd.getText().toString());
        params.put("registrationid", MyApplication.RegistrationID);

        OkHttpClientManager.getInstance().postByMap2(Config.URL_LOGIN,params,new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                tvLogin.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                tvLogin.setEnabled(true);
                LoginBean loginBean = new Gson().fromJson(response,LoginBean.class);
                if (loginBean.Code != 200) {
                    ToastUtil.show(loginBean.Message);
                    return;
                }else{
                    TokenManager.getInstance().saveUserInfo(loginBean.Result);
                    // The JMessage username is the user Id, and the password is that Id with
                    // hyphens removed, so "a1-b2" gives "a1b2".
                    JMessageClient.login(loginBean.Result.Id, loginBean.Result.Id.replaceAll("-",""), new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            LogUtils.e(" JMessageClient.login :  "+ i +"   "+s);
                        }
                    });
                    finish();
                }
            }
        });
    }
}
