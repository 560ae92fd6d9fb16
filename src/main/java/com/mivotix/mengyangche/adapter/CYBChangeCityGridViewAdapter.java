/*
 * Serves a GridView of recommended brands from a list fixed at construction. getCount reports zero
 * cells for a null list. getView reuses a recycled cell when one is offered, sets the brand name
 * and loads Icon through Glide. Each item id is simply its position.
 */
package com.mivotix.mengyangche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.bean.AllCarBean;

import java.util.ArrayList;

/**
 * Grid of the recommended brands in the header of the brand index: icon and name per cell.
 */
public class CYBChangeCityGridViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AllCarBean.ResultBean.AutoBrandRecommendsBean> list;

    public CYBChangeCityGridViewAdapter(Context context, ArrayList<AllCarBean.ResultBean.AutoBrandRecommendsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when no recycled view is offered; the name and icon are
        // rewritten on every call, so a reused cell does not keep the previous brand.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_grid, parent, false);
        }
        AllCarBean.ResultBean.AutoBrandRecommendsBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.Name);
        // Glide replaces any earlier load into the same ImageView, and the placeholder shows until
        // the icon arrives.
        Glide.with(context)
                .load(bean.Icon)
                .apply(new RequestOptions().placeholder(R.drawable.dabeen))
                .into((ImageView) convertView.findViewById(R.id.img_avatar));
        return convertView;
    }
}
