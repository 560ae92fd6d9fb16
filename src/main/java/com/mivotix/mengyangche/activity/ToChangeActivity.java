/*
 * Lists replacement products in a two-column grid, loaded from the goods-list endpoint by the id
 * and categorytags intent extras. init reads the extras and sets up ProductChangeAdapter, giving
 * it this activity and checkId. onResume calls onRefresh, which calls getData(true) to clear the
 * adapter and refill it from the response. Tapping an item opens GoodsDetailsActivity. setFinish
 * returns a chosen item to the caller with result code 107 and closes the screen. The latest
 * instance is kept in a static field for getInstance.
 */
package com.mivotix.mengyangche.activity;

import aie.mobi.activity.BaseRVActivity;
import aie.mobi.view.recyclerview.EasyRecyclerView;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jmessage.support.google.gson.Gson;

import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.ProductChangeAdapter;
import com.mivotix.mengyangche.bean.ProductChangeBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;

public class ToChangeActivity extends BaseRVActivity<ProductChangeBean.ResultBean> {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.recyclerview)
    EasyRecyclerView recyclerview;
    private String id,categorytags;
    /**
     * Assigned in init, so it holds the most recently created instance and is what getInstance
     * returns.
     */
    private static ToChangeActivity toChangeActivity;
    private String checkId;

    public static ToChangeActivity getInstance() {
        return toChangeActivity;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // The strict '>' applies dark status-bar icons on API 24 and up only, not on M itself.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_to_change);
        ButterKnife.bind(this);
        init();

    }


    private void init() {
        toChangeActivity = this;
        titleRecent.setText("供更换的产品");
        id = getIntent().getStringExtra("id");
        checkId = getIntent().getStringExtra("checkId");
        categorytags = getIntent().getStringExtra("categorytags");
        // The casts below rely on mAdapter having been built from the class passed here.
        initAdapter(ProductChangeAdapter.class, true, false);
        ((ProductChangeAdapter)mAdapter).setActivity(this);
        ((ProductChangeAdapter)mAdapter).setId(checkId);

        // Two items per row.
        GridLayoutManager manager = new GridLayoutManager(this,2);
        mRecyclerView.setLayoutManager(manager);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads each time the screen comes back to the front, for example on return
        // from a goods detail page.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getData(true);
    }

    private void getData(final boolean refresh) {
        // For example, id "5" and categorytags "a" give SERVICE_GOODS_LIST + "5/a". A missing
        // extra is concatenated as the text "null".
        String url = Config.SERVICE_GOODS_LIST+id+"/"+categorytags;
        HashMap map = new HashMap();
        OkHttpClientManager.getInstance().getAsynByAccessToken(url, map, new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.d(" TAG", "请求成功" + response);
                ProductChangeBean bean = new Gson().fromJson(response,ProductChangeBean.class);
                // Only Code 200 changes the list. On a refresh it is cleared first, so the
                // response replaces it rather than appending. Any other code shows the server's
                // Message.
                if (bean.Code==200){
                    if(refresh){
                        mAdapter.clear();
                    }
                    mAdapter.addAll(bean.Result);
                }else {
                    ToastUtil.show(bean.Message);

                }
                // The refresh spinner is stopped on success, on a server error and, in onError, on
                // a failed request.
                mRecyclerView.setRefreshing(false);

            }

            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.show("请求失败");
                mRecyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * Only the base behaviour runs, since nothing here calls getData(false).
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this,GoodsDetailsActivity.class);
        // The id travels as a string; the Serializable cast throws ClassCastException if
        // ResultBean does not implement Serializable.
        intent.putExtra("goodsId", "" + mAdapter.getAllData().get(position).Id);
        intent.putExtra("goods", (Serializable) mAdapter.getAllData().get(position));
        intent.putExtra("buy",false);
        startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Hands the chosen item back under the key "good" with result code 107, for whoever started
     * this screen for a result.
     */
    public void setFinish(ProductChangeBean.ResultBean good) {
        Intent intent = new Intent();
        intent.putExtra("good",good);
        setResult(107,intent);
        finish();
    }
}
