/*
 * Lists all comments on one product in a paged list that BaseRVActivity provides with
 * CommentAdapter. The product comes from the goodsId extra in the intent. onRefresh and onLoadMore
 * both call getData, which posts start, commodityId and a page size of 10 to Config.ALL_COMMENT.
 * getData shows a timer dialog while it waits and then updates the adapter from the ProductComment
 * reply.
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
import com.mivotix.mengyangche.adapter.CommentAdapter;
import com.mivotix.mengyangche.base.BaseRVActivity;
import com.mivotix.mengyangche.bean.ProductComment;
import com.mivotix.mengyangche.dialog.ComDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class AllCommentActivity extends BaseRVActivity<ProductComment.DataBean> {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;

    private ComDialog comDialog;
    private String goodsId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_comment_all);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleRecent.setText("全部评论");
        comDialog = new ComDialog(this);
        goodsId = getIntent().getStringExtra("goodsId");
        // mAdapter and mRecyclerView, used below, are not declared here and come from the base
        // class.
        initAdapter(CommentAdapter.class, true, true);
        // The list needs a layout manager to show its rows: one comment a row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first page is requested at once, with no pull needed.
        onRefresh();
    }

    /**
     * Tapping a comment does nothing.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Passing true marks a refresh, so the reply replaces the list instead of being appended
        // to it.
        getData(true);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The next page is asked for.
        start++;
        getData(false);
    }

    private void getData(final boolean refresh) {
        // The dialog opens for every load and is cancelled in both callbacks.
        comDialog.showTimerDialog();
        Map<String, String> map = new HashMap<>();
        map.put("start", start + "");
        map.put("commodityId", goodsId);
        // take must stay equal to the 10 used in the end-of-list check below.
        map.put("take", "10");
        OkHttpClientManager.getInstance().postByMap2(Config.ALL_COMMENT, map, new ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                comDialog.cancel();
                // The refresh indicator is stopped on failure as well, so it does not keep
                // spinning.
                mRecyclerView.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                comDialog.cancel();
                mRecyclerView.setRefreshing(false);
                ProductComment bean = new Gson().fromJson(response, ProductComment.class);
                // On a non-200 code the server message is shown and the list stays unchanged.
                if (bean.Code != 200) {
                    showToast(bean.Message);
                    return;
                }
                // A refresh replaces the comments, load more appends the next page. A short page
                // is the last one.
                if (refresh) {
                    mAdapter.clear();
                }
                mAdapter.addAll(bean.Data);
                // For example, 23 comments come back as 10, 10 and 3. The 3-item page is below 10,
                // so loading more stops. A last page of exactly 10 needs one more request, which
                // returns fewer, before loading more stops.
                if (bean.Data == null || bean.Data.size() < 10) {
                    mAdapter.stopMore();
                }
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
