/*
 * Hosts three parking-location tabs (outdoor, indoor and fixed spot) in a pager driven by a tab
 * strip, and returns the chosen location to its caller. onCreate binds the views and, on Android
 * 6.0 and up, asks for location and phone-state permissions. It then calls init, which builds one
 * fragment per tab and hands each this activity. The type field tracks the selected tab: tab
 * clicks set it, move the pager and refresh the indicators. The confirm title button reads that
 * tab's fragment data into the result intent and finishes, or shows a toast and stays open when
 * there is no data yet.
 */
package com.mivotix.mengyangche.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.MFragmentAdapter;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.fragment.FixationFragment;
import com.mivotix.mengyangche.fragment.IndoorFragment;
import com.mivotix.mengyangche.fragment.OutdoorFragment;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.weight.NoScrollViewPager;

import java.util.ArrayList;

//停车位置Activity
public class ParkLocationActivity extends BaseActivity {

    //查看手机位置权限
    private final static int BAIDU_READ_PHONE_STATE = 100;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.title_r)
    TextView titleR;
    @BindView(R.id.ll_indoor)
    LinearLayout llIndoor;
    @BindView(R.id.ll_outdoor)
    LinearLayout llOutdoor;
    @BindView(R.id.ll_fixation)
    LinearLayout llFixation;
    @BindView(R.id.layout_tab)
    LinearLayout layoutTab;
    @BindView(R.id.tab)
    LinearLayout tab;
    @BindView(R.id.vp)
    NoScrollViewPager vp;
    /**
     * The three indicators sit under the outdoor, indoor and fixation tabs, in pager order;
     * updateIndicator shows exactly one of them for a valid position.
     */
    @BindView(R.id.indicator_1)
    View indicator1;
    @BindView(R.id.indicator_2)
    View indicator2;
    @BindView(R.id.indicator_3)
    View indicator3;

    private MFragmentAdapter adapter;
    /**
     * Filled in the order outdoor, indoor, fixation, so pager positions 0, 1 and 2 match the
     * values of type.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Kept as fields because the confirm click reads getData from whichever fragment matches type.
     */
    private OutdoorFragment outdoorFragment;
    private IndoorFragment indoorFragment;
    private FixationFragment fixationFragment;
    /**
     * 0:室外停车
     * 1:室内停车
     * 2:定点停车
     */
    private int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);

        // Strictly above M, so the dark status-bar icons that suit the white bar are set only from
        // API 24 up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        setContentView(R.layout.activity_park_location);
        // Must follow setContentView so the bound views exist; init and updateIndicator use them
        // right away.
        ButterKnife.bind(this);

        // The permission request does not block setup: init runs next whether or not the user
        // grants it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }
        init();
    }

    private void init() {
        titleRecent.setText("停车位置");
        titleR.setText("确定位置");
        titleR.setTextColor(getResources().getColor(R.color.main_color_red));
        // Marks the outdoor tab to match setCurrentItem(0) below and the initial value of type.
        updateIndicator(0);
        //碎片相关
        adapter = new MFragmentAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        outdoorFragment = OutdoorFragment.getInstance();
        outdoorFragment.setActivity(this);
        indoorFragment = IndoorFragment.getInstance();
        indoorFragment.setActivity(this);
        fixationFragment = FixationFragment.getInstance();

        // Missing extra gives false; the flag goes only to the fixation fragment.
        boolean result = getIntent().getBooleanExtra("result", false);
        fixationFragment.setResult(result);
        fixationFragment.setActivity(this);

        fragments.add(outdoorFragment);
        fragments.add(indoorFragment);
        fragments.add(fixationFragment);
        adapter.setList(fragments);
        vp.setAdapter(adapter);
        // A limit of 2 with three pages keeps every page alive beside the current one, so no
        // fragment is torn down while the user switches tabs.
        vp.setOffscreenPageLimit(2);
        vp.setCurrentItem(0);
    }

    /**
     * Disables the tab at position so tapping the current tab does nothing, and enables the other
     * two. It then hides every indicator and shows only the matching one; for example, position 1
     * disables llIndoor and shows indicator2. A value outside 0-2 enables all three tabs and
     * leaves every indicator hidden.
     */
    private void updateIndicator(int position) {
        llOutdoor.setEnabled(position == 0 ? false : true);
        llIndoor.setEnabled(position == 1 ? false : true);
        llFixation.setEnabled(position == 2 ? false : true);
        indicator1.setVisibility(View.GONE);
        indicator2.setVisibility(View.GONE);
        indicator3.setVisibility(View.GONE);
        switch (position) {
            case 0:
                indicator1.setVisibility(View.VISIBLE);
                break;
            case 1:
                indicator2.setVisibility(View.VISIBLE);
                break;
            case 2:
                indicator3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each tab click sets type before using it for both the pager page and the indicator, so the
     * confirm branch reads the fragment of the page on screen.
     */
    @OnClick({R.id.btn_back, R.id.ll_indoor, R.id.ll_outdoor, R.id.ll_fixation, R.id
            .title_r})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_indoor:
                type = 1;
                vp.setCurrentItem(type);
                updateIndicator(type);
                break;
            case R.id.ll_outdoor:
                type = 0;
                vp.setCurrentItem(type);
                updateIndicator(type);
                break;
            case R.id.ll_fixation:
                type = 2;
                vp.setCurrentItem(type);
                updateIndicator(type);
                break;
            case R.id.title_r:
                Intent intent = new Intent();
                // The extra key depends on the tab: outdoor data goes under "tip", indoor and
                // fixation under "parkInfo". The caller must read both keys. type is only ever set
                // to 0, 1 or 2, so one branch always runs. A tab with nothing chosen yet says so.
                switch (type) {
                    case 0:
                        if (outdoorFragment.getData() == null) {
                            showToast("正在获取地址，请稍候");
                            return;
                        }
                        intent.putExtra("tip", outdoorFragment.getData());
                        break;
                    case 1:
                        if (indoorFragment.getData() == null) {
                            showToast("请选择停车位置");
                            return;
                        }
                        intent.putExtra("parkInfo", indoorFragment.getData());
                        break;
                    case 2:
                        if (fixationFragment.getData() == null) {
                            showToast("请选择固定车位");
                            return;
                        }
                        intent.putExtra("parkInfo", fixationFragment.getData());
                        break;
                }
                // Reached only when the selected tab had data. RESULT_OK and the filled intent go
                // back to the activity that started this one for a result.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * The request is skipped only if all three permissions are already granted. If any one is
     * missing, a toast shows and all three are requested together under BAIDU_READ_PHONE_STATE,
     * and the answer arrives in onRequestPermissionsResult.
     */
    public void checkLocationPermission() {
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && ActivityCompat.checkSelfPermission(this, Manifest.permission
                .READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Granted: onCreate's init() sets up the tabs.
        } else {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast
                    .LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            ActivityCompat.requestPermissions(ParkLocationActivity.this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest
                            .permission.ACCESS_FINE_LOCATION, Manifest.permission
                            .READ_PHONE_STATE}, BAIDU_READ_PHONE_STATE);
        }
    }

    /**
     * 权限申请返回结果
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 申请结果数组，里面都是int类型的数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code passes through the switch with nothing done.
        switch (requestCode) {
            // 100 is the value of BAIDU_READ_PHONE_STATE, the code used by checkLocationPermission.
            case BAIDU_READ_PHONE_STATE:
                // Only the first result decides, which is coarse location in the order requested.
                // Fine location and phone state results are not looked at. The tabs already exist
                // (onCreate) and the location client keeps trying, so a grant needs nothing more.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // 权限被拒绝，提示用户手动开启
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast
                            .LENGTH_SHORT).show();
                }
                break;
        }
    }
}
