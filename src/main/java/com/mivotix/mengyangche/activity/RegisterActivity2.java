/*
 * Second step of phone sign-up or password reset: shows the phone number from the previous screen,
 * collects a six-digit code and asks the server to verify it. Digits arrive either through the
 * PhoneCode view's success callback or through six single-character EditTexts whose watchers move
 * focus and call checkNumber. Both paths end in verificationCode or verificationCode2, chosen by
 * the mIsRegister flag read from the intent. A Handler-driven Runnable counts down from 59 seconds
 * and then re-enables the resend button, and a successful sendCode restarts that countdown. A 200
 * response moves on to RegisterActivity3 with the same phone and flag.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.weight.PhoneCode;

import java.util.HashMap;
import java.util.Map;

/**
 *注册2 的界面
 */
public class RegisterActivity2 extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ed1)
    EditText ed1;
    @BindView(R.id.ed2)
    EditText ed2;
    @BindView(R.id.ed3)
    EditText ed3;
    @BindView(R.id.ed4)
    EditText ed4;
    @BindView(R.id.ed5)
    EditText ed5;
    @BindView(R.id.ed6)
    EditText ed6;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.phone_code)
    PhoneCode phoneCode;
    @BindView(R.id.tv_back)
    TextView tvBack;

    /**
     * Counts complete six-digit entries and is never reset, so the clearing in checkNumber falls
     * on the 6th, 12th, 18th entry over the screen's lifetime.
     */
    private int index;
    /**
     * The six digit fields in order, so a field's index gives its neighbours when focus moves.
     */
    private EditText[] mArray;
    private String phone;
    /**
     * True for sign-up and false for password reset; defaults to true when the extra is absent,
     * and it selects which endpoints are called.
     */
    private boolean mIsRegister;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark status bar icons so they stay visible on the
        // white bar set just above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//android 6.0以上修改文字和图标颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_register_2);
        // Must follow setContentView so the annotated views exist when their fields are filled.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // The "phone" extra must be present, because the loop below calls length() on it.
        phone = getIntent().getStringExtra("phone");
        mIsRegister = getIntent().getBooleanExtra("register",true);

        // Inserts a space after the 3rd and 7th characters, e.g. "13812345678" becomes "138 1234
        // 5678".
        String phoneStr2 = "";
        for (int i = 0; i < phone.length(); i++) {
            if (i == 2 || i == 6)
                phoneStr2 += phone.charAt(i) + " ";
            else
                phoneStr2 += phone.charAt(i);
        }
        tvPhone.setText(phoneStr2);
        initListener();

        // A completed code from PhoneCode goes to the same verification call as the six-field
        // path.
        phoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSuccess(String code) {
                LogUtils.e(" " + code);
                if (mIsRegister)
                    verificationCode(code);
                else
                    verificationCode2(code);
            }

            @Override
            public void onInput() {
            }
        });
        phoneCode.getPhoneCode();
        // Starts the countdown; the first tick runs after one second and shows 00:59.
        mhandler.postDelayed(mRunnable, 1000);
    }

    private void initListener() {
        mArray = new EditText[]{ed1, ed2, ed3, ed4, ed5, ed6};
        for (int i = 0; i < mArray.length; i++) {
            // Copied to a final local so each anonymous watcher keeps its own field index.
            final int position = i;
            mArray[i].addTextChangedListener(new TextWatcher() {
                // Captured in onTextChanged and read in afterTextChanged to decide which way focus
                // moves.
                private CharSequence temp;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    temp = s;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // One character means this digit is done, so focus jumps forward; the last
                    // field (index 5) has no next field.
                    if (temp.length() == 1) {
                        if (position >= 0 && position < mArray.length - 1) {//输完自动跳下一个
                            mArray[position + 1].setFocusable(true);
                            mArray[position + 1].setFocusableInTouchMode(true);
                            mArray[position + 1].requestFocus();
                        }
                    }
                    // An emptied field sends focus back by one, so deleting walks backwards; the
                    // first field stays where it is.
                    if (temp.length() == 0) {
                        if (position >= 1) {
                            mArray[position - 1].setFocusable(true);
                            mArray[position - 1].setFocusableInTouchMode(true);
                            mArray[position - 1].requestFocus();
                        }
                    }
                    // Runs after every edit, so the code is submitted as soon as the sixth field
                    // is filled.
                    checkNumber();
                }
            });
        }
    }

    /*自动检查填写的验证码是否正确*/
    public void checkNumber() {
        // A code is assembled and sent only when all six trimmed fields are non-empty; otherwise
        // the error text is cleared.
        if (!TextUtils.isEmpty(ed1.getText().toString().trim()) &&
                !TextUtils.isEmpty(ed2.getText().toString().trim()) &&
                !TextUtils.isEmpty(ed3.getText().toString().trim()) &&
                !TextUtils.isEmpty(ed4.getText().toString().trim()) &&
                !TextUtils.isEmpty(ed5.getText().toString().trim()) &&
                !TextUtils.isEmpty(ed6.getText().toString().trim())) {
            String number = ed1.getText().toString().trim() +
                    ed2.getText().toString().trim() +
                    ed3.getText().toString().trim() +
                    ed4.getText().toString().trim() +
                    ed5.getText().toString().trim() +
                    ed6.getText().toString().trim();
            Toast.makeText(this, number, Toast.LENGTH_SHORT).show();
            index++;

            if (index % 6 == 0) { //每检查6次就清空
                for (EditText editText : mArray) { //清空所有
                    editText.setText("");
                }
                // Focus returns to the first field so typing restarts from digit one.
                ed1.setFocusable(true);
                ed1.setFocusableInTouchMode(true);
                ed1.requestFocus();
            }
            number = ed1.getText().toString().trim() + ed2.getText().toString().trim()
                    + ed3.getText().toString().trim() + ed4.getText().toString().trim()//验证码
                    + ed5.getText().toString().trim() + ed6.getText().toString().trim();
            if (mIsRegister)
                verificationCode(number);
            else
                verificationCode2(number);
        } else {
            tvError.setText("");
        }
    }

    //验证码
    private void verificationCode(String number) {
        // Posts usertype "0", the phone number and the entered code to the sign-up verification
        // endpoint.
        Map<String, String> map = new HashMap<String, String>();
        map.put("usertype", "0");
        map.put("phoneno", phone);
        map.put("code", number);
        OkHttpClientManager.getInstance().postByMap2(Config.VERIFICATION_REGISTER_CODE, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {

                // The body is parsed as BaseBean, and only Code 200 counts as a correct code.
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                if (baseBean.Code == 200) {
                    Intent intent = new Intent(RegisterActivity2.this, RegisterActivity3.class);
                    // Passes the trimmed phone and the same mode flag, so RegisterActivity3 picks
                    // registration or password update.
                    intent.putExtra("phone", phone.trim());
                    intent.putExtra("register",mIsRegister);
                    startActivity(intent);
                } else {
                    tvError.setText("验证码错误，请重新输入！");
                }
            }
        });
    }
    //验证码
    private void verificationCode2(String number) {
        // Same request and handling as verificationCode, but sent to the password-reset
        // verification endpoint.
        Map<String, String> map = new HashMap<String, String>();
        map.put("usertype", "0");
        map.put("phoneno", phone);
        map.put("code", number);
        OkHttpClientManager.getInstance().postByMap2(Config.VERIFICATION_PWD_CODE, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {

                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                if (baseBean.Code == 200) {
                    Intent intent = new Intent(RegisterActivity2.this, RegisterActivity3.class);
                    intent.putExtra("phone", phone.trim());
                    intent.putExtra("register",mIsRegister);
                    startActivity(intent);
                } else {
                    tvError.setText("验证码错误，请重新输入！");
                }
            }
        });
    }


    /**
     * Seconds left before a resend is allowed; the runnable shows it from 59 down to 0.
     */
    private int timer = 59;
    /**
     * Created on the main thread, so the posted runnable runs there and may touch views.
     */
    Handler mhandler = new Handler();
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            if (timer > -1) {
                // Pads single digits, e.g. timer 5 shows "00:05" and timer 12 shows "00:12".
                tvTimer.setText("00:" + (timer > 9 ? timer : "0" + timer));
                timer--;
                // Reposts itself every second while timer is 0 or more, which gives 60 visible
                // ticks.
                mhandler.postDelayed(mRunnable, 1000);
            } else {
                // Reached on the tick after 00:00 (timer is -1): the send button turns red and
                // becomes clickable, and the counter resets without reposting, which ends the
                // loop.
                tvSend.setTextColor(getResources().getColor(R.color.main_color_red));
                tvSend.setEnabled(true);
                timer = 59;
            }
        }
    };

    @OnClick({R.id.tv_back, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_send:
                sendCode();
                break;
        }
    }

    //发送验证码
    private void sendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("usertype", "0");
        map.put("phoneno", phone);
        // The send endpoint follows the mode flag, in the same way as the two verification
        // methods.
        OkHttpClientManager.getInstance().postByMap2(mIsRegister ? Config.SEND_REGISTER_CODE : Config.SEND_PWD_CODE, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                if (baseBean.Code == 200) {
                    showToast("验证码已发送");
                    // Restarts the countdown from 59 and disables resend until the runnable
                    // enables it again.
                    timer = 59;
                    mhandler.postDelayed(mRunnable, 1000);
                    tvSend.setEnabled(false);
                } else {
                    // On failure the server's Message is shown, and the button and timer are left
                    // unchanged.
                    showToast(baseBean.Message);
                }
            }
        });

    }
}
