/*
 * Shows a paged two-column grid of goods for one home channel, fetched from Config.GET_HOME_LIST
 * ten items at a time. init reads the channel arguments, sets up the adapter and grid, and
 * triggers the first refresh. onRefresh and onLoadMore both go through getdata, which replaces or
 * appends the adapter's data and stops paging when a page comes back short. Tapping an item opens
 * GoodsDetailsActivity for that product.
 */
package com.mivotix.mengyangche.fragment;

import aie.mobi.view.recyclerview.EasyRecyclerView;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.GoodsDetailsActivity;
import com.mivotix.mengyangche.adapter.XinxuanAdapter;
import com.mivotix.mengyangche.base.MyBaseRVFragment;
import com.mivotix.mengyangche.bean.ProductChangeBean;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * home fragment 里面的 conten列表fragment
 */

public class HomeNativeFragment extends MyBaseRVFragment<ProductChangeBean.ResultBean> {
    @BindView(R.id.recyclerview)
    EasyRecyclerView recyclerview;
    /**
     * Replaced on each onCreateView; onDestroyView unbinds the latest one.
     */
    Unbinder unbinder;
    private int pageIndex = 1;


    private int position;
    private int total;

    private String key;
    private String channelId;
    /**
     * Sent as serviceId. setId must be called before init to take effect, because init fills Id
     * from channelId only while it is still null.
     */
    private String Id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    public void setId(String id ) {
        Id = id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates the view and runs init, which starts loading. Later calls reuse
        // mView and skip init, so the loaded list and page counter are kept.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_native, null);
            unbinder = ButterKnife.bind(this, mView);
            init();
        } else {
            //缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        // Binding on every call, reuse included, gives an unbinder tied to this view's lifetime
        // for onDestroyView to release.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    public void init() {
        ButterKnife.bind(this, mView);
        // Channel pages carry "Keyword", "channelId" and "position"; the first (handpicked) page
        // has no arguments. The channel id is the list's service id unless setId gave one.
        Bundle bundle = getArguments();
        if (bundle != null) {
            key = bundle.getString("Keyword");
            channelId = bundle.getString("channelId");
            position = bundle.getInt("position");
        }
        if (Id == null) {
            Id = channelId;
        }
        initAdapter(XinxuanAdapter.class, false, true);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // With two spans, each product takes one cell and the two positions right after the data
        // (count and count+1) take the whole row. For example, with 20 products, positions 0–19
        // sit two per row and positions 20 and 21 each fill a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                boolean isHeader = position == mAdapter.getCount();
                boolean isFooter = position == mAdapter.getCount() + 1;
                return isHeader || isFooter ? layoutManager.getSpanCount() : 1;
            }
        });
        // This view is shown once stopMore is called after a short page.
        mAdapter.setNoMore(View.inflate(getContext(), R.layout.layout_no_more, null));

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.removeAllItemDecoration();
        onRefresh();


    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // start is advanced before the request is built, so each load-more sends the next value of
        // start as its page.
        start++;
        getdata(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh passes true so the response replaces the adapter's contents instead of
        // appending to them.
        getdata(true);
    }

    public static HomeNativeFragment getInstance() {
        return new HomeNativeFragment();
    }

    public void getdata(final boolean refresh) {
        // Requests pages of 10 items of the channel; without one (the first page) all goods.
        Map<String, String> map = new HashMap<>();
        map.put("serviceId", Id == null ? "" : Id);
        map.put("start", start + "");
        // The page size must stay in step with the 10 compared in onResponse.
        map.put("take", "10");
        OkHttpClientManager.getInstance().postByMap2(Config.GET_HOME_LIST, map, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                mRecyclerView.setRefreshing(false);
                ToastUtil.show("请求失败");
                // The failed page is asked for again from the footer.
                if (!refresh) {
                    start--;
                    mAdapter.pauseMore();
                }
            }

            @Override
            public void onResponse(String response) {
                ProductChangeBean bean = new Gson().fromJson(response, ProductChangeBean.class);
                if (refresh) {
                    mAdapter.clear();
                    mAdapter.addAll(bean.Result);
                } else {
                    mAdapter.addAll(bean.Result);
                }
                // A page with any other size, for example 7 items, is taken as the last one and
                // turns off further loading; a null Result leaves paging on.
                if (bean.Result != null && 10 != bean.Result.size()) {
                    mAdapter.stopMore();
                }
                // Ends the pull-to-refresh spinner for both refresh and load-more responses.
                mRecyclerView.setRefreshing(false);
            }
        });

    }


    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
        // Prefixing with "" turns Name and Id into strings, and a null one into the text null.
        intent.putExtra("talkingPageName", "" + mAdapter.getAllData().get(position).Name);
        intent.putExtra("goodsId", "" + mAdapter.getAllData().get(position).Id);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound by the last onCreateView; mView itself stays cached for
        // reuse.
        unbinder.unbind();
    }
}
