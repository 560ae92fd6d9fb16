package com.mivotix.mengyangche.base;

import aie.mobi.view.recyclerview.EasyRecyclerView;
import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.mivotix.mengyangche.R;

/**
 * A fragment around one EasyRecyclerView (R.id.recyclerview inside mView, which the subclass
 * inflates). initAdapter creates the adapter and wires pull to refresh, load more and item taps
 * to onRefresh, onLoadMore and onItemClick. start is the page number; a refresh sets it back to 1.
 */
public class MyBaseRVFragment<T> extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnItemClickListener {

    protected View mView;
    protected EasyRecyclerView mRecyclerView;
    protected RecyclerArrayAdapter<T> mAdapter;
    protected int start = 1;

    /** Creates the adapter through its (Context) constructor and sets it on the list. */
    protected void initAdapter(Class<? extends RecyclerArrayAdapter<T>> clazz, boolean refreshable, boolean loadMoreable) {
        mRecyclerView = (EasyRecyclerView) mView.findViewById(R.id.recyclerview);
        try {
            mAdapter = clazz.getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
        mAdapter.setOnItemClickListener(this);
        if (refreshable) mRecyclerView.setRefreshListener(this);
        if (loadMoreable) mAdapter.setMore(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        start = 1;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(int position) {
    }
}
