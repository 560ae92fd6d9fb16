package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.util.SpUtils;

/**
 * The guide shown on the first open. Leaving it records the open, so later starts go straight
 * to the main screen.
 */
public class WelcomeGuideActivity extends BaseActivity {
    private static final String FIRST_OPEN = "first_open";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.putBoolean(WelcomeGuideActivity.this, FIRST_OPEN, true);
                startActivity(new Intent(WelcomeGuideActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
