/*
 * Shows a full-screen ad image and then moves on to MainActivity. This happens two seconds after
 * onCreate through a delayed Runnable on mhandler, or at once when either text button is tapped.
 * goHome removes the pending Runnable before starting MainActivity and finishing, so the timer
 * cannot fire after a tap.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;

public class RandomAdActivity extends BaseActivity {


    @BindView(R.id.tv_go_home)
    TextView tvGoHome;
    @BindView(R.id.imgView_splash)
    ImageView imgViewSplash;
    @BindView(R.id.tv_service)
    TextView tvService;

    /**
     * Created along with the activity on the main thread, so the delayed Runnable runs on the main
     * thread too.
     */
    Handler mhandler = new Handler();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_ad);
        init();
        ButterKnife.bind(this);
    }


    private void init(){
        mhandler.postDelayed(mRunnable, 2000);
    }

    /**
     * Field initializers run when the activity is constructed, so mRunnable is already set when
     * onCreate posts it.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            goHome();
        }
    };

    @Override
    protected void onDestroy() {
        // Leaving within the two seconds cancels the timed start of MainActivity.
        mhandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    private void goHome(){
        mhandler.removeCallbacks(mRunnable);
        // A tap within the two seconds comes here directly; the removeCallbacks above keeps the
        // timer from starting a second MainActivity.
        startActivity(new Intent(RandomAdActivity.this,MainActivity.class));
        finish();
    }
    @OnClick({R.id.tv_go_home, R.id.tv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_home:
                goHome();
                break;
            case R.id.tv_service:
                goHome();
                break;
        }
    }
}
