/*
 * Shows a list of buyable cards under a header with an ad image and a privileges link, and opens a
 * payment dialog for a chosen card. Each onResume calls onRefresh, which calls getData(true).
 * onLoadMore calls getData(false). Both fetch the same card endpoint and fill the adapter
 * inherited from BaseRVActivity. The latest parsed response is kept in buyCardBean so the
 * title-bar button can later open its HtmlPath in a web view. The public methods setDefault and
 * customScan take a card or car id and leave this screen for a dialog or the camera.
 */
package com.mivotix.mengyangche.activity;

import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.BuyCardAdapter;
import com.mivotix.mengyangche.base.BaseRVActivity;
import com.mivotix.mengyangche.bean.BuyCardBean;
import com.mivotix.mengyangche.dialog.PayDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

public class BuyCardListActivity extends BaseRVActivity<BuyCardBean.ResultBean.DataBean>{

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.title_r)
    TextView titleR;
    private static final int CAMERA_OK = 5;
    private int getCar ;

    /**
     * Holds the last parsed response, whatever its Code; it stays null until the first reply
     * arrives, and the title_r handler checks for that before reading it.
     */
    private BuyCardBean buyCardBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // The light-status-bar flag gives dark icons on the white bar set above; the strict
        // greater-than test applies it only on levels above M.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_card_buy);
        // Binding must follow setContentView so the annotated views exist, and init() must follow
        // binding because it writes to those views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleRecent.setText("购养车卡");
        titleR.setText("使用说明");
        titleR.setTextColor(getResources().getColor(R.color.main_color_red));
        // Defaults to 0 when the launching intent carries no such extra.
        getCar = getIntent().getIntExtra("getCar",0);

        initAdapter(BuyCardAdapter.class,false, false);
        ((BuyCardAdapter) mAdapter).setActivity(this);
        // Inflated once with no parent; the header ItemView below hands back this same instance
        // every time it is asked to create its view.
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_buy_card, null);
        ImageView ivAd = (ImageView) mHeaderView.findViewById(R.id.iv_ad);
        TextView tvPrivilege = (TextView) mHeaderView.findViewById(R.id.tv_privilege);
        // Clicks on the ad image are consumed and do nothing.
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Opens the fixed privileges page in BaseWebViewActivity, passing the tracking flag and
        // page name along with the URL.
        tvPrivilege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BuyCardListActivity.this, BaseWebViewActivity.class);
                intent.putExtra("flag","talkingData");
                intent.putExtra("talkingPageName","星级特权");
                intent.putExtra("whichUrl", "http://admin.app.example/H5Pages/huiyuantequan.html");
                startActivity(intent);
            }
        });
        RecyclerArrayAdapter.ItemView headerView = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return mHeaderView;
            }
            @Override
            public void onBindView(View headerView) {

            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The header is registered before the adapter is attached to the list, so it is at the top
        // from the first layout.
        mAdapter.addHeader(headerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this reload runs on every resume, the list is fetched again each time the user
        // comes back to this screen, not only when it is first created.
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
     * Fetches the card list. The request is identical for refresh and load-more; isRefresh only
     * decides whether the existing rows are cleared before the new ones are added.
     */
    private void getData(final boolean isRefresh) {
        OkHttpClientManager.getInstance().getAsyn(Config.ALL_CARD + "0", new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(String response) {
                LogUtils.d(" TAG", "请求成功"+ response);
                // Parsing expects a JSON body; the result is kept in the field for the title-bar
                // handler as well as used here.
                buyCardBean = new Gson().fromJson(response, BuyCardBean.class);
                if (buyCardBean.Code == 200) {
                    // A refresh replaces the rows; load-more appends.
                    if (isRefresh) mAdapter.clear();
                    mAdapter.addAll(buyCardBean.Result.Data);
                } else {
                    // A non-200 Code shows the server's Message and leaves the current rows as
                    // they were.
                    ToastUtil.show(buyCardBean.Message);
                }
                // Runs after either branch, so the pull-to-refresh spinner stops once any parsed
                // response has been handled.
                mRecyclerView.setRefreshing(false);
            }
        });
    }


    /**
     * Opens the payment dialog for one card: its PayMoney is the amount and its Id identifies the
     * item, with buy type 2 and the other flags fixed as shown.
     */
    public void setDefault(BuyCardBean.ResultBean.DataBean entity) {
        PayDialog payDialog = new PayDialog();
        payDialog.setData(entity.PayMoney,entity.Id);
        payDialog.setActivity(this);
        payDialog.setFinish(true);
        payDialog.setChild(false);
        payDialog.setBuyType(2);
        payDialog.show(getSupportFragmentManager(), PayDialog.class.getName());
    }


    /**自定义扫描**/
    public void customScan(int carid) {
        // Starts the camera screen with a save path from BaseTools, a general content type and the
        // car id as text (42 becomes "42"), then finishes this activity so Back does not return
        // here.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                BaseTools.getSaveFile(this).getAbsolutePath());
        intent.putExtra("contentType", "general");
        intent.putExtra("carid", carid+"");
        startActivity(intent);
        finish();
    }

    @Override public void onItemClick(int position) {

    }

    @OnClick({R.id.btn_back, R.id.title_r})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.title_r:
                // Before any response has been parsed there is no HtmlPath to open, so the tap is
                // ignored.
                if (buyCardBean == null || buyCardBean.Result == null) break;
                Intent intent = new Intent(BuyCardListActivity.this, BaseWebViewActivity.class);
                intent.putExtra("flag","talkingData");
                intent.putExtra("talkingPageName","使用说明");
                // The link comes from the most recently received response, which is stored in
                // buyCardBean.
                intent.putExtra("whichUrl", buyCardBean.Result.HtmlPath);
                startActivity(intent);
                break;
        }
    }
}
