package com.mivotix.mengyangche.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.fragment.ScanCarFragment;

/**
 * "Scan the frame number" screen for the car given in the "carid" extra. It stays open until
 * AddVinActivity has saved the number and closes it through {@link #activity}.
 */
public class ScanCarActivity extends BaseActivity {

    public static ScanCarActivity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_scan_car);
        ((TextView) findViewById(R.id.title_recent)).setText("扫描车架号");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_scan, new ScanCarFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) activity = null;
    }
}
