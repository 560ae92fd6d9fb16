/*
 * First step of phone sign-up or password recovery; the Intent's "register" flag picks the title
 * and whether the agreement row is shown. init links the agreement checkbox to the next button's
 * look, makes part of the agreement text a link to a web page, and formats the phone field into
 * 3-4-4 digit groups as the user types. Tapping next checks the agreement (register mode only) and
 * an 11-digit minimum. Then sendCode or sendCode2 asks the server for a verification code and, on
 * Code 200, opens RegisterActivity2 with the mode and the phone number without spaces.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

  @BindView(R.id.tv_back)
  TextView tvBack;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.tv_next)
  TextView tvNext;
  @BindView(R.id.checkbox)
  CheckBox checkbox;
  @BindView(R.id.tv_agreement)
  TextView tvAgreement;
  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.iv_delete_phone)
  ImageView ivDeletePhone;
  @BindView(R.id.ll_agreement)
  LinearLayout mLlAgreement;

  private boolean mIsRegister;        //true代表注册，false忘记密码
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtils.setStatusBarColor(this, R.color.white);
    // The light status bar flag gives dark icons on the white status bar set above. It is applied
    // only on versions above M.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    setContentView(R.layout.activity_register);
    ButterKnife.bind(this);
    init();
  }


  private void init() {
    // Without the extra, the screen defaults to registration.
    mIsRegister = getIntent().getBooleanExtra("register", true);
    if (mIsRegister) {
      mTvTitle.setText("新用户注册");
      mLlAgreement.setVisibility(View.VISIBLE);
    } else {
      mTvTitle.setText(("找回密码"));
      mLlAgreement.setVisibility(View.GONE);
    }
    // Only the background changes here; the actual block on an unchecked agreement is the check in
    // onViewClicked.
    checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          tvNext.setBackgroundResource(R.drawable.btn_bg_main_color);
        } else {
          tvNext.setBackgroundResource(R.drawable.btn_bg_main_color_uncheck);
        }
      }
    });

    //spannable 对象用来显示带有特殊样式的文本
    String text = getResources().getString(R.string.agreement);
    SpannableStringBuilder spannable = new SpannableStringBuilder(text);
    //为第7个字符到最后一个字符设置超链接
    //ClickableSpan 定义超链接点击事件
    spannable.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        // Opens BaseWebViewActivity with the agreement page address and a page name, under the
        // "talkingData" flag.
        Intent intent =  new Intent(RegisterActivity.this, BaseWebViewActivity.class);
        intent.putExtra("flag","talkingData");
        intent.putExtra("talkingPageName","用户协议");
        intent.putExtra("whichUrl", "http://admin.app.example/h5pages/clientpingtaishiyongxieyi.html");
        startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        //设置超链接的颜色和样式。
        ds.setColor(getResources().getColor(R.color.black));
        ds.setUnderlineText(true);
      }
    }, 6, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Without the LinkMovementMethod set below, the ClickableSpan would not receive taps. The
    // transparent highlight hides the colour flash when the link is tapped.
    tvAgreement.setHighlightColor(Color.TRANSPARENT);
    tvAgreement.setText(spannable);
    tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    etPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Pasted text (count above 1) is left as it is. The whole-text setText calls below usually
        // report a count above 1 as well, which keeps the watcher from reformatting its own output
        // again.
        if (count == 1 || count == 0) {
          String str = etPhone.getText().toString().replace(" ", "");
          // Example: deleting the 4 from "138 4" leaves "138 ", four characters holding three
          // digits, so the trailing space is dropped to give "138".
          if (str.length() <= 3) {
            if (s.toString().length() == 4) {
              etPhone.setText(str);
            }
          }
          // Example: typing 1381 gives "138 1". Typing on to 13812345 reaches the next branch and
          // gives "138 1234 5".
          if (str.length()>3&&str.length()<8){
            etPhone.setText(str.substring(0, 3) + " " + str.substring(3, str.length()));
          }
          if (str.length()>7){
            etPhone.setText(str.substring(0, 3) + " " + str.substring(3, 7)+ " " + str.substring(7, str.length()));
          }
          // Puts the cursor after the last character, wherever it was before the edit.
          etPhone.setSelection(etPhone.getText().toString().length());
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @OnClick({R.id.iv_delete_phone, R.id.tv_back, R.id.tv_next})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_delete_phone:
        etPhone.setText("");
        break;
      case R.id.tv_back:
        finish();
        break;
      case R.id.tv_next:
        // In recovery mode the agreement row is hidden, so the checkbox is not required.
        if (mIsRegister && !checkbox.isChecked()){
          return;
        }
        if (BaseTools.isFastClick()) {
          return;
        }
        // The length is measured without the spaces the watcher inserts.
        if (etPhone.getText().toString().replace(" ", "").length() < 11) {
          ToastUtil.show("请输入正确的手机号");
          return;
        }
        if (mIsRegister) {
          sendCode();
        } else {
          sendCode2();
        }

        break;
    }
  }


  /**
   * Posts usertype "0" and the phone number without spaces to the registration-code endpoint.
   * sendCode2 does the same against the password-code endpoint.
   */
  private void sendCode() {
    // Declared final because the response callback captures it and forwards it to
    // RegisterActivity2.
    final String phone = etPhone.getText().toString().replaceAll(" ", "");
    Map<String, String> params = new HashMap<>();
    params.put("usertype", "0");
    params.put("phoneno", phone);
    OkHttpClientManager.getInstance().postByMap2(Config.SEND_REGISTER_CODE, params, new ResultCallback<String>() {
      @Override
      public void onError(Request request, Exception e) {

      }

      @Override
      public void onResponse(String response) {

        // The body is parsed as BaseBean. Only Code 200 counts as success; any other code shows
        // the server's Message.
        BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
        if (baseBean.Code == 200) {
          showToast("验证码已发送");
          Intent intent = new Intent(RegisterActivity.this, RegisterActivity2.class);
          intent.putExtra("register", mIsRegister);
          intent.putExtra("phone", phone);
          // This screen is not finished after starting the next step, so it stays open underneath.
          startActivity(intent);

        } else {
          showToast(baseBean.Message);
        }
      }
    });
  }

  private void sendCode2() {
    final String phone = etPhone.getText().toString().replaceAll(" ", "");
    Map<String, String> params = new HashMap<>();
    params.put("usertype", "0");
    params.put("phoneno", phone);
    OkHttpClientManager.getInstance().postByMap2(Config.SEND_PWD_CODE, params, new ResultCallback<String>() {
      @Override
      public void onError(Request request, Exception e) {

      }

      @Override
      public void onResponse(String response) {

        // Same handling as in sendCode, so both modes lead to RegisterActivity2.
        BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
        if (baseBean.Code == 200) {
          showToast("验证码已发送");
          Intent intent = new Intent(RegisterActivity.this, RegisterActivity2.class);
          intent.putExtra("register", mIsRegister);
          intent.putExtra("phone", phone);
          startActivity(intent);

        } else {
          showToast(baseBean.Message);
        }
      }
    });
  }
}
