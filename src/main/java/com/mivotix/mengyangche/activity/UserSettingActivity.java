/*
 * Shows the user's head image and masked phone number, refreshed from TokenManager on each resume,
 * and routes taps to the screens that change them or to sign-out. A single listener, this
 * activity, handles all four clickable views by switching on the view id.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivotix.mengyangche.MyApplication;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.StatusBarUtils;

/**
 * Account settings: the head (ChangeHeaderActivity), the phone number (UpdataTelActivity) and
 * signing out.
 */
public class UserSettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivHead;
    private TextView tvTel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // The light-status-bar flag makes status icons dark against the white bar; it is set only
        // on API levels above 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_user_setting);
        ((TextView) findViewById(R.id.title_recent)).setText("设置");
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvTel = (TextView) findViewById(R.id.tv_tel);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.ll_head).setOnClickListener(this);
        findViewById(R.id.ll_tel).setOnClickListener(this);
        findViewById(R.id.tv_login_out).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown again on every return, so a new head or phone number appears at once.
        Glide.with(this).load(TokenManager.getInstance().getUserHead())
                .apply(new RequestOptions().placeholder(R.mipmap.defaultheadimage).centerCrop()).into(ivHead);
        // The number is shown through BaseTools.getStarNum with bounds 3 and 6 rather than in
        // full.
        tvTel.setText(BaseTools.getStarNum(TokenManager.getInstance().getUserTel(), 3, 6));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_head:
                // No result is awaited; onResume picks up the change when this screen returns.
                startActivity(new Intent(this, ChangeHeaderActivity.class));
                break;
            case R.id.ll_tel:
                startActivity(new Intent(this, UpdataTelActivity.class));
                break;
            case R.id.tv_login_out:
                // Sign-out goes through the application object first, and then this screen closes
                // itself.
                MyApplication.getInstance().loginOut();
                finish();
                break;
        }
    }
}
