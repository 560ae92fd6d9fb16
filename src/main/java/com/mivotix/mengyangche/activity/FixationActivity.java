/*
 * Shows a titled screen with a back button that finishes the activity, and hosts a
 * FixationFragment in fl_fixation.
 */
package com.mivotix.mengyangche.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.fragment.FixationFragment;

/**
 * The user's saved parking places, opened from the profile tools: FixationFragment outside
 * result mode (list, delete, add).
 */
public class FixationActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixation);
        ((TextView) findViewById(R.id.title_recent)).setText("固定车位");
        // The back arrow only finishes this activity, and nothing is returned to the caller.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores the earlier fragment itself, so adding
        // another here would place two in fl_fixation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fixation, FixationFragment.getInstance())
                    .commit();
        }
    }
}
