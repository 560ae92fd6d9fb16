/*
 * Lets the signed-in user change their phone number in three network steps. sendCode asks for a
 * code to be sent to the typed number, verificationCode checks the code entered in PhoneCode, and
 * on success updatePhone swaps the old number for the new one and saves it in TokenManager. All
 * clicks arrive through onViewClicked. tv_send also starts a countdown that mRunnable drives once
 * a second on mhandler. tv_next disables itself until the verification reply comes back. The
 * shared phone field carries the number from the send step into verify and update.
 */
package com.mivotix.mengyangche.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;
import com.mivotix.mengyangche.weight.PhoneCode;

import java.util.HashMap;
import java.util.Map;

public class UpdataTelActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_delete_phone)
    ImageView ivDeletePhone;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.phone_code)
    PhoneCode phoneCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_send_2)
    TextView tvSend2;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.rl_send_again)
    RelativeLayout rlSendAgain;
    /**
     * Set when a code is sent. On next it is read from the field only if still null, so later
     * edits to the field do not change the number being verified.
     */
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_updata_tel);
        ButterKnife.bind(this);
        init();
    }

    @SuppressLint("StringFormatMatches")
    private void init() {
        titleRecent.setText("修改手机号");
        // The current number from TokenManager goes through BaseTools.getTel into the
        // txt_change_tel text.
        tvHint.setText(String.format(getResources().getString(R.string.txt_change_tel,BaseTools.getTel(TokenManager.getInstance().getUserTel()))));
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field holds text.
                if (s.toString().length() != 0) {
                    ivDeletePhone.setVisibility(View.VISIBLE);
                } else {
                    ivDeletePhone.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Counts down from 59 to 0, which is 60 one-second ticks, before the send button is restored.
     */
    private int timer = 59;
    Handler mhandler = new Handler();
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (timer > -1) {
                tvTimer.setVisibility(View.VISIBLE);
                tvSend2.setVisibility(View.VISIBLE);
                // Single digits get a leading zero: 59 shows "00:59" and 5 shows "00:05".
                tvTimer.setText("00:"+(timer > 9 ? timer  : "0"+timer ));
                timer--;
                // The runnable reposts itself while timer is above -1, so it keeps ticking until
                // the else branch ends the loop.
                mhandler.postDelayed(mRunnable, 1000);
            } else {
                tvTimer.setVisibility(View.GONE);
                tvSend2.setVisibility(View.GONE);
                tvSend.setTextColor(getResources().getColor(R.color.white));
                tvSend.setBackgroundResource(R.drawable.btn_bg_main_color);
                tvSend.setEnabled(true);
                // Reset so the next send starts counting from 59 again.
                timer = 59;
            }
        }
    };

    @OnClick({R.id.btn_back, R.id.iv_delete_phone, R.id.tv_next,R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_delete_phone:
                etPhone.setText("");
                break;
            case R.id.tv_next:
                // Stays disabled until a verification callback re-enables it, which blocks
                // duplicate submissions.
                tvNext.setEnabled(false);
                if (phone==null){
                    phone = etPhone.getText().toString();
                }
                verificationCode();
                break;
            case R.id.tv_send:
                // The button is greyed and disabled, and the first countdown tick shows one second
                // later.
                tvSend.setBackgroundResource(R.drawable.bg_c5_5_line);
                tvSend.setTextColor(getResources().getColor(R.color.text_33));
                tvSend.setEnabled(false);
                mhandler.postDelayed(mRunnable, 1000);
                phone = etPhone.getText().toString();
                sendCode();
                break;
        }
    }

    private void verificationCode() {
        Map<String, String> map = new HashMap<>();
        map.put("usertype", "0");
        map.put("phoneno", phone);
        // The code comes from the PhoneCode widget and is checked against the phone captured at
        // send time.
        map.put("code", phoneCode.getPhoneCode());
        OkHttpClientManager.getInstance().postByMap2(Config.VERIFICATION_UPDATE_PHONE, map, new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                BaseBean baseBean = new Gson().fromJson(response,BaseBean.class);
                // Only Code 200 leads on to updatePhone. tvNext is re-enabled in either case, even
                // while the update request is still pending.
                if (baseBean.Code==200){
                    updatePhone();
                }else {
                    tvError.setText("验证码错误，请重新输入！");
                }

                tvNext.setEnabled(true);
            }

            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.show("请求失败");
                tvNext.setEnabled(true);
            }
        });
    }

    private void updatePhone() {
        Map<String, String> map = new HashMap<>();
        map.put("clientid", TokenManager.getInstance().getUserId());
        // The old number comes from TokenManager, which is updated on success so that a later
        // change sends the right old number.
        map.put("oldphone", TokenManager.getInstance().getUserTel());
        map.put("newphone", phone);
        OkHttpClientManager.getInstance().postByMap2(Config.UPDATE_PHONE, map, new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                BaseBean baseBean = new Gson().fromJson(response,BaseBean.class);
                if (baseBean.Code==200){
                    ToastUtil.show("修改成功");
                    // Stores the new number locally, so the hint on this screen's next use shows
                    // it.
                    TokenManager.getInstance().setUserTel(phone);
                    finish();
                }else {
                    ToastUtil.show(baseBean.Message);

                }
            }

            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.show("请求失败");
            }
        });
    }

    private void sendCode() {
        Map<String,String> map = new HashMap();
        map.put("usertype","0");
        // Reads the field directly, which is the same value just stored in phone by the tv_send
        // click.
        map.put("phoneno", etPhone.getText().toString());

        OkHttpClientManager.getInstance().postByMap2(Config.SEND_UPDATE_PHONE, map, new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                BaseBean baseBean = new Gson().fromJson(response,BaseBean.class);
                if (baseBean.Code==200){
                    ToastUtil.show("验证码已发送");
                }else {
                    ToastUtil.show(baseBean.Message);

                }
            }

            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.show("请求失败");
            }
        });
    }

}
