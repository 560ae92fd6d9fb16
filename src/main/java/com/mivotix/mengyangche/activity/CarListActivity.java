/*
 * Lists the signed-in user's cars and acts on a tapped car in one of three ways, chosen by the
 * getCar extra. The list comes from posting the user id to the user-car endpoint. onResume
 * triggers onRefresh, so the list reloads whenever the screen comes back, including after the
 * add-car screen opened from the title bar. setOnclick dispatches a car: mode 1 hands it back to
 * the caller as a result, mode 2 opens the camera after a camera-permission check, and mode 3 asks
 * the server to make it the default car.
 */
package com.mivotix.mengyangche.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.CarListAdapter;
import com.mivotix.mengyangche.base.BaseRVActivity;
import com.mivotix.mengyangche.bean.BaseBean;
import com.mivotix.mengyangche.bean.UserCarBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CarListActivity extends BaseRVActivity<UserCarBean.ResultEntity> {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.title_r)
    TextView titleR;
    /**
     * Request code passed with the camera permission request in setOnclick.
     */
    private static final int CAMERA_OK = 5;
    /**
     * Mode read from the launching intent; it is 0 when the extra is absent, and then setOnclick
     * does nothing.
     */
    private int getCar ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_car_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleRecent.setText("车辆列表");
        titleR.setText("添加车型");
        titleR.setTextColor(getResources().getColor(R.color.main_color_red));
         getCar = getIntent().getIntExtra("getCar",0);
        initAdapter(CarListAdapter.class,true, false);
        ((CarListAdapter) mAdapter).setActivity(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here is what makes cars added elsewhere appear when the user comes back.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getData(true);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        getData(false);
    }

    /**
     * Posts the current user id. A refresh clears the adapter before adding the reply's cars,
     * while a load-more only appends; both send the same parameters.
     */
    private void getData(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("clientid", TokenManager.getInstance().getUserId());
        OkHttpClientManager.getInstance().postByMap2(Config.USER_ALL_CAR, params, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(String response) {
                LogUtils.d(" TAG", "请求成功"+ response);
                UserCarBean userCarBean = new Gson().fromJson(response, UserCarBean.class);
                // Only Code 200 changes the rows; anything else shows the server message as a
                // toast, and the spinner stops in both cases.
                if (userCarBean.Code == 200) {
                    if (isRefresh) {
                        mAdapter.clear();
                        mAdapter.addAll(userCarBean.Result);
                    } else {
                        mAdapter.addAll(userCarBean.Result);
                    }
                } else {
                    ToastUtil.show(userCarBean.Message);
                }
                mRecyclerView.setRefreshing(false);
            }
        });
    }


    public void setOnclick(UserCarBean.ResultEntity entity) {
        // Mode 1: return the car to the caller under "carInfo" with RESULT_OK, then close this
        // screen.
        if(getCar==1){
            intent= new Intent();
            intent.putExtra("carInfo", entity);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else if(getCar==2){
            // Runtime permission checks exist only from M on; older levels go straight to the
            // scan.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                int hasPermission = ContextCompat.checkSelfPermission(CarListActivity.this, Manifest.permission.CAMERA);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    // When permission is not yet granted, only the request is made here, with code
                    // CAMERA_OK, and no scan starts on this path.
                    ActivityCompat.requestPermissions(CarListActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK);
                }else {
                    customScan(entity.Id);
                }

            } else {
                customScan(entity.Id);
            }
        }else  if(getCar==3){
            setDefault(entity);
        }
    }

    /**
     * Marks the car as the user's default by posting the user id and car id. The screen closes
     * only when the reply's Code is 200; otherwise it stays open with no message.
     */
    public void setDefault(UserCarBean.ResultEntity entity) {
        Map<String, String> params = new HashMap<>();
        params.put("clientid", TokenManager.getInstance().getUserId());
        params.put("carid", entity.Id+"");
        OkHttpClientManager.getInstance().postByMap2(Config.DEFAULT_CAR, params, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(String response) {
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                if (baseBean.Code == 200) {
                    finish();
                }
            }
        });
    }


    /**自定义扫描**/
    public void customScan(int carid) {
        // The car id travels as a string, so 7 becomes "7"; finishing afterwards removes this list
        // from the back stack.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                BaseTools.getSaveFile(this).getAbsolutePath());
        intent.putExtra("contentType", "general");
        intent.putExtra("carid", carid+"");
        startActivity(intent);
        finish();
    }

    @Override
    public void onItemClick(int position) {

    }

    @OnClick({R.id.btn_back, R.id.title_r})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.title_r:
                // The new car shows up on return because onResume refreshes the list.
                startActivity(new Intent(CarListActivity.this,AddCarActivity.class));
                break;
        }
    }
}
