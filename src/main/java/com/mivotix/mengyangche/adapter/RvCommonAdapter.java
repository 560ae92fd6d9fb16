package com.mivotix.mengyangche.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivotix.mengyangche.interfaces.RvOnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用的RecyclerView的Adapter: every row inflates layoutId and is filled by convert.
 * The list given to the constructor is used as is, so a caller may change it and notify.
 */
public abstract class RvCommonAdapter<T> extends RecyclerView.Adapter<RvViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mData;
    private RvOnItemClickListener mOnItemClickListener;

    public RvCommonAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public RvCommonAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract void convert(RvViewHolder holder, T t, int position);

    @Override
    public RvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is looked up at tap time, so it may be set after the rows exist.
        return RvViewHolder.get(mContext, parent, mLayoutId, new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public void onBindViewHolder(RvViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(RvOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public List<T> getData() {
        return mData;
    }

    /** Appends the items; null is ignored. */
    public void addAllData(Collection<? extends T> data) {
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
