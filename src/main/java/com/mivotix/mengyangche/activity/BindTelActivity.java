/*
 * Runs a two-step phone binding. tv_send checks the number, starts a countdown and posts the
 * number to the send-code endpoint. tv_next posts the stored number, the entered code, the openId
 * and the push registration id to the bind endpoint. On a 200 reply the returned user is saved
 * through TokenManager, the chat client is logged in as that user, and the screen closes.
 */
package com.mivotix.mengyangche.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.MyApplication;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.LoginBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;
import com.mivotix.mengyangche.weight.PhoneCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a WeChat account that has no user yet (extra "openId") to a phone number: a code is sent
 * to the number, then the number, the code and the openId are sent, and the user that comes back
 * is signed in.
 */
public class BindTelActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private ImageView ivDeletePhone;
    private TextView tvNext;
    private TextView tvError;
    private PhoneCode phoneCode;
    private TextView tvSend;
    private TextView tvSend2;
    private TextView tvTimer;
    private String openId;
    /**
     * Set only when a code is requested. bind sends this value, not the field's current text, so
     * editing the number afterwards has no effect until a code is requested again.
     */
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // The test is strictly above M, so only API 24 and up switch to dark status-bar icons,
        // which stay visible on the white bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_bind_tel);
        openId = getIntent().getStringExtra("openId");
        ((TextView) findViewById(R.id.title_recent)).setText("绑定手机号");
        ((TextView) findViewById(R.id.tv_hint)).setText("首次使用微信登录，请绑定手机号");
        etPhone = (EditText) findViewById(R.id.et_phone);
        ivDeletePhone = (ImageView) findViewById(R.id.iv_delete_phone);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvError = (TextView) findViewById(R.id.tv_error);
        phoneCode = (PhoneCode) findViewById(R.id.phone_code);
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvSend2 = (TextView) findViewById(R.id.tv_send_2);
        tvTimer = (TextView) findViewById(R.id.tv_timer);
        findViewById(R.id.btn_back).setOnClickListener(this);
        ivDeletePhone.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds text.
                ivDeletePhone.setVisibility(s.length() != 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Seconds left to show. It counts down to 0 and is reset to 59 when the countdown ends, ready
     * for the next request.
     */
    private int timer = 59;
    /**
     * Created along with the activity, so it posts to the main thread and the runnable may touch
     * views.
     */
    private final Handler mhandler = new Handler();
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the value and then decrements it. The first tick, one second after
            // the tap, shows 00:59 and the sixtieth shows 00:00. The tick after that, with timer
            // at -1, hides the timer and re-enables sending, about 61 seconds after the tap.
            if (timer > -1) {
                tvTimer.setVisibility(View.VISIBLE);
                tvSend2.setVisibility(View.VISIBLE);
                // Pads single digits: 9 becomes 00:09, while 10 stays 00:10.
                tvTimer.setText("00:" + (timer > 9 ? timer : "0" + timer));
                timer--;
                mhandler.postDelayed(mRunnable, 1000);
            } else {
                tvTimer.setVisibility(View.GONE);
                tvSend2.setVisibility(View.GONE);
                tvSend.setEnabled(true);
                timer = 59;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops a pending tick from touching views after the screen is gone.
        mhandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_delete_phone:
                etPhone.setText("");
                break;
            case R.id.tv_send:
                // Only the length is checked. Fewer than 11 characters after trimming is rejected,
                // and longer input passes.
                if (etPhone.getText().toString().trim().length() < 11) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
                // Stays disabled until the countdown ends, so a second request cannot start a
                // second countdown chain on the same handler.
                tvSend.setEnabled(false);
                mhandler.postDelayed(mRunnable, 1000);
                phone = etPhone.getText().toString().trim();
                sendCode();
                break;
            case R.id.tv_next:
                if (phone == null) {
                    ToastUtil.show("请先获取验证码");
                    return;
                }
                // Disabled while the request runs so a double tap cannot bind twice. Both
                // callbacks turn it back on, though a success also closes the screen.
                tvNext.setEnabled(false);
                bind();
                break;
        }
    }

    private void sendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("usertype", "0");
        map.put("phoneno", phone);
        OkHttpClientManager.getInstance().postByMap2(Config.SEND_BIND_CODE, map, new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                // Shows the server's Message when Code isn't 200. A network error shows nothing,
                // and the countdown keeps running either way.
                ToastUtil.show(baseBean.Code == 200 ? "验证码已发送" : baseBean.Message);
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    private void bind() {
        Map<String, String> map = new HashMap<>();
        map.put("openid", openId);
        map.put("phoneno", phone);
        map.put("code", phoneCode.getPhoneCode());
        map.put("registrationid", MyApplication.RegistrationID);
        OkHttpClientManager.getInstance().postByMap2(Config.BIND_PHONE, map, new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                tvNext.setEnabled(true);
                LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                if (loginBean.Code != 200) {
                    tvError.setText(loginBean.Message);
                    return;
                }
                TokenManager.getInstance().saveUserInfo(loginBean.Result);
                // The chat password is the user id with its hyphens removed. The result is only
                // logged, and the screen closes without waiting for it.
                JMessageClient.login(loginBean.Result.Id, loginBean.Result.Id.replaceAll("-", ""), new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        LogUtils.e(" JMessageClient.login :  " + i + "   " + s);
                    }
                });
                finish();
            }

            @Override
            public void onError(Request request, Exception e) {
                tvNext.setEnabled(true);
            }
        });
    }
}
