/*
 * Shows the user's card wallet. onCreate styles the status bar and sets up a vertical list whose
 * rows show each card's name, balance and number, and every onResume fetches the card list again.
 * A 200 response replaces all rows and shows the empty-state block when no cards come back; any
 * other code only shows the server message. The buy button opens BuyCardListActivity.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.CardBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.StatusBarUtils;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.HashMap;

/**
 * 卡包
 */

public class CardActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.title_r)
    TextView titleR;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_card)
    LinearLayout llNoCard;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    private RvCommonAdapter<CardBean.ResultBean.DataBean> rvCommonAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, com.mivotix.mengyangche.R.color.white);
        // The light-status-bar flag, which makes the status bar icons dark over the white bar, is
        // set only above API level 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_card);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleRecent.setText("卡包");
        titleR.setText("使用说明");

        // convert runs for each bound row: the balance goes through BaseTools.doubleToString, and
        // the card number gets a NO: prefix.
        rvCommonAdapter = new RvCommonAdapter<CardBean.ResultBean.DataBean>(this, R.layout.item_card) {
            @Override
            public void convert(RvViewHolder viewHolder, CardBean.ResultBean.DataBean dataBean, int position) {
                viewHolder.setText(R.id.tv_card_name, dataBean.Name);
                viewHolder.setText(R.id.tv_card_money, BaseTools.doubleToString(dataBean.Balance));
                viewHolder.setText(R.id.tv_card_no, "NO:" + dataBean.CardNum);
            }
        };
        recyclerView.setAdapter(rvCommonAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * The list is fetched again each time the screen returns to the front, including after coming
     * back from BuyCardListActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        HashMap<String, String> param = new HashMap<>();

        // A GET to the user-card endpoint with no parameters passed; on error nothing changes, so
        // the previous rows stay on screen.
        OkHttpClientManager.getInstance().getAsyn(Config.USER_CARD, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                CardBean vo = new Gson().fromJson(response, CardBean.class);
                if (vo.Code == 200) {
                    // Clearing before adding replaces the rows instead of appending them, so
                    // repeated resumes do not duplicate cards.
                    rvCommonAdapter.clear();
                    rvCommonAdapter.addAllData(vo.Result.Data);
                    // Relies on Result and Data being present whenever Code is 200.
                    if (vo.Result.Data.size() > 0) {
                        llNoCard.setVisibility(View.GONE);
                    } else {
                        llNoCard.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(vo.Message);
                }
            }
        });
    }

    /**
     * title_r is routed here, but its case takes no action.
     */
    @OnClick({R.id.btn_back, R.id.title_r, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.title_r:
                break;
            case R.id.tv_buy:
                startActivity(new Intent(this, BuyCardListActivity.class));
                break;
        }
    }
}
