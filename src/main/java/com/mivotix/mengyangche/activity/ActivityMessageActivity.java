/*
 * Shows a paged list of activity messages (message type 3) for the current user in a refreshable
 * RecyclerView. onRefresh resets the inherited page counter start to 1 and reloads with clearing,
 * while onLoadMore increments it and appends. getData posts the user ID, message type and page to
 * the message-list endpoint, parses the JSON reply with Gson and adds its Result only when Code is
 * 200. Tapping an item marks it as read in the local list only.
 */
package com.mivotix.mengyangche.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.mivotix.mengyangche.adapter.MessageActivityAdapter;
import com.mivotix.mengyangche.base.BaseRVActivity;
import com.mivotix.mengyangche.bean.MessageListBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class ActivityMessageActivity extends BaseRVActivity<MessageListBean.ResultBean> {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        //设置状态栏字体颜色为黑色
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_message_order);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleRecent.setText("活动消息");
        initAdapter(MessageActivityAdapter.class, true, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//竖直方向
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The first page is loaded at once by running the same path as a pull-to-refresh.
        onRefresh();
    }

    /**
     * When clear is true, the adapter is emptied only after a successful reply, so a failed
     * request leaves the old list visible.
     */
    private void getData(boolean clear) {
        // Stops the refresh spinner as soon as the request is sent, without waiting for the reply.
        mRecyclerView.setRefreshing(false);
        Map map = new HashMap();
        map.put("clientid", TokenManager.getInstance().getUserId());
        map.put("messagetype", "3");
        // The page is sent as a string: after a refresh it is "1", and two later load-mores send
        // "2" and then "3".
        map.put("page", start + "");
        OkHttpClientManager.getInstance().postByMap2(Config.MESSAFE_LIST, map, new ResultCallback<String>() {
            @Override
            public void onResponse(String s) {
                MessageListBean bean = new Gson().fromJson(s, MessageListBean.class);
                // Replies with any Code other than 200 are ignored, so the list and the page
                // counter stay as they were.
                if (bean.Code == 200) {
                    if (clear) mAdapter.clear();

                    mAdapter.addAll(bean.Result);
                    bean.Result.size();

                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The page is reset before getData reads start for the request.
        start = 1;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page advances before the request, even if the request later fails.
        start++;
        getData(false);
    }

    @Override
    public void onItemClick(int position) {
        // Only the local item changes to ReadStatus 1; no request tells the server.
        mAdapter.getAllData().get(position).ReadStatus=1;
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
