/*
 * Final step of sign-up or password reset: takes a password for the phone number passed in and
 * either registers the account or updates its password, as chosen by the "register" intent flag.
 * Either success calls login with the same phone and password. A successful login stores the
 * returned user data through TokenManager and opens MainActivity as a fresh task. The next button
 * is disabled while a request is pending and re-enabled when the registration or update request
 * answers.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.MyApplication;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.LoginBean;
import com.mivotix.mengyangche.bean.RegisterBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *注册3 的界面 输入密码
 */
public class RegisterActivity3 extends BaseActivity {

    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_delete_pwd)
    ImageView ivDeletePwd;
    @BindView(R.id.iv_pwd_see)
    ImageView ivPwdSee;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    private String phone;
    /**
     * Records whether the password is currently shown in clear text; it flips on each tap of the
     * eye icon.
     */
    private boolean openEye = false;//是否打开眼睛
    /**
     * True for sign-up and false for password reset; defaults to true and sets both the labels and
     * which request is sent.
     */
    private boolean mIsRegister;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//android 6.0以上修改文字和图标颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_register_3);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mIsRegister = getIntent().getBooleanExtra("register",true);
        phone = getIntent().getStringExtra("phone");
        // The labels follow the mode: sign-up ends by logging in, and reset ends with a
        // confirmation.
        tvNext.setText(mIsRegister?"登录":"确认");
        tvTitle.setText(mIsRegister?"请设置登录密码":"请重新设置登录密码");
    }

    @OnClick({R.id.tv_skip, R.id.iv_delete_pwd, R.id.tv_next, R.id.iv_pwd_see})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_delete_pwd:
                etPwd.setText("");
                break;
            case R.id.iv_pwd_see:
                // PasswordTransformationMethod masks the characters, and
                // HideReturnsTransformationMethod shows them as typed.
                if (openEye) {//切换为隐藏密码
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                etPwd.setSelection(etPwd.getText().toString().length());
                openEye = !openEye;
                break;
            case R.id.tv_next:
                // Disabled first so repeated taps cannot submit twice; the empty check and each
                // register or update callback turn it back on.
                tvNext.setEnabled(false);
                // An empty password is rejected here without sending any request.
                if (etPwd.getText().toString() == null || etPwd.getText().toString().length() == 0) {
                    ToastUtil.show("请填写密码");
                    tvNext.setEnabled(true);
                    return;
                }
                if (mIsRegister)
                    register();
                else
                    updatepwd();
                break;
        }
    }

    /*注册*/
    private void register() {
        // Sends the phone, the password and the app's RegistrationID to the registration endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("pwd", etPwd.getText().toString());
        map.put("registrationid", MyApplication.RegistrationID);
        OkHttpClientManager.getInstance().postByMap2(Config.URL_REGISTER, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e("onError : " + e);
                tvNext.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.d("", "onError : " + response);

                RegisterBean registerBean = new Gson().fromJson(response, RegisterBean.class);

                // Code 200 means the account now exists, so the same credentials log in right
                // away; any other code shows the server's Message inline.
                if (registerBean.Code == 200) {
                    ToastUtil.show("注册成功");
                    login();
                } else {
                    tvError.setText(registerBean.Message);
                }
                // Re-enabled whatever the result, so the user can try again after an error.
                tvNext.setEnabled(true);
            }
        });
    }
    /*修改密码*/
    private void updatepwd() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("pwd", etPwd.getText().toString());
        // Unlike register, the map is passed as the last argument of postAsyn, and no
        // RegistrationID is sent.
        OkHttpClientManager.getInstance().postAsyn(Config.UPDATEPWD, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e("onError : " + e);
                tvNext.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.d("", "onError : " + response);

                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);

                if (baseBean.Code == 200) {
                    ToastUtil.show("修改密码成功");
                    login();
                } else {
                    tvError.setText(baseBean.Message);
                }
                tvNext.setEnabled(true);
            }
        },map);
    }
    /*登录*/
    private void login() {

        // Logs in with the phone and the password that the previous request just accepted.
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("pwd", etPwd.getText().toString());
        map.put("registrationid", MyApplication.RegistrationID);

        OkHttpClientManager.getInstance().postByMap2(Config.URL_LOGIN, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {

                LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);

                // A failed login only shows a toast, and the user stays on this screen.
                if (loginBean.Code != 200) {//登录失败
                    ToastUtil.show(loginBean.Message);
                } else {
                    /*保存用户数据*/
                    TokenManager.getInstance().saveUserInfo(loginBean.Result);
                    // The user data is saved just above; NEW_TASK with CLEAR_TASK then starts
                    // MainActivity as the only activity of a new task, which removes the
                    // registration screens from the back stack.
                    Intent intent = new Intent(RegisterActivity3.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }
}
