/*
 * Supplies a RecyclerArrayAdapter list of ProductChangeBean.ResultBean rows and inflates
 * home_list_item for each row. setData only hands the item to the base holder and sets none of the
 * row's views itself.
 */
package com.mivotix.mengyangche.adapter;

import aie.mobi.view.recyclerview.adapter.BaseViewHolder;
import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.content.Context;
import android.view.ViewGroup;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.bean.ProductChangeBean;

public class HomeAdapter extends RecyclerArrayAdapter<ProductChangeBean.ResultBean> {

    public HomeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ProductChangeBean.ResultBean>(parent, R.layout.home_list_item) {
            @Override
            public void setData(ProductChangeBean.ResultBean s) {
                super.setData(s);

            }
        };
    }

    public void showloadDate() {

    }

}
