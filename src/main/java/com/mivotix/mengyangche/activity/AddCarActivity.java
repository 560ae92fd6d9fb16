/*
 * Shows the add-car screen as two pages in a NoScrollViewPager: CarFragment at index 0 and
 * ScanCarFragment at index 1. The two text tabs, self-service and scan, switch the pager to their
 * index and call updateIndicator. updateIndicator disables the tab of the current page. init also
 * stores the instance in the static activity field.
 */
package com.mivotix.mengyangche.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.MFragmentAdapter;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.fragment.CarFragment;
import com.mivotix.mengyangche.fragment.ScanCarFragment;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.weight.NoScrollViewPager;

import java.util.ArrayList;

public class AddCarActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_self_service)
    TextView tvSelfService;
    @BindView(R.id.tv_scan)
    TextView tvScan;

    @BindView(R.id.pager)
    NoScrollViewPager vp;

    private MFragmentAdapter adapter;
    private ArrayList<Fragment> fragments;
    /**
     * Index of the last tab tapped; it is the same value passed to the pager and to
     * updateIndicator.
     */
    private int type;
    /**
     * Set to this in init, so it points to the most recently created instance.
     */
    public static  AddCarActivity activity;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        //设置状态栏字体颜色为黑色
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_car_add);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        activity=this;
        // Called before the pager is set up so that the tabs already match page 0, which is
        // selected at the end of init.
        updateIndicator(0);
        adapter = new MFragmentAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        fragments.add(CarFragment.getInstance());
        // The order of this list fixes the indexes that the tab handlers use: 0 for self-service
        // and 1 for scan.
        fragments.add(new ScanCarFragment());
        adapter.setList(fragments);
        vp.setAdapter(adapter);
        // A limit of 2 covers both pages, so neither fragment is destroyed when the user switches
        // tabs.
        vp.setOffscreenPageLimit(2);
        vp.setCurrentItem(0);
    }

    /**
     * 更新 顶部文字指示器
     *
     * @param index 当前选中的页
     */
    private void updateIndicator(int index) {
        // The current page's tab is disabled and the other stays enabled; for example, index 0
        // disables the self-service tab and enables the scan tab.
        tvSelfService.setEnabled(index != 0);
        tvScan.setEnabled(index != 1);
    }

    @OnClick({R.id.btn_back, R.id.tv_scan, R.id.tv_self_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_self_service:
                type = 0;
                vp.setCurrentItem(type);
                updateIndicator(type);
                break;
            case R.id.tv_scan:
                type = 1;
                vp.setCurrentItem(type);
                updateIndicator(type);
                break;
        }
    }


}
