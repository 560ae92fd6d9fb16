/*
 * Holds the views of one goods row, looked up once when the holder is built so that
 * RecycleViewAdapter can bind them directly. Each lookup is cast to its widget type, so the
 * inflated layout must contain these ids with matching classes, or construction fails.
 */
package com.mivotix.mengyangche.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivotix.mengyangche.R;

class TextVH2 extends RecyclerView.ViewHolder {
    final ImageView ivImgUrl;
    final TextView tvTitle;
    TextView tvPrice;
    final TextView tvSales;
    final RelativeLayout layout;

    /**
     * RecycleViewAdapter hides this section on every bind.
     */
    final LinearLayout ll_change;

    public TextVH2(View view) {
        super(view);
        layout = (RelativeLayout) view.findViewById(R.id.layout_recycleItem);
        ivImgUrl = (ImageView) view.findViewById(R.id.imageView_item);
        tvTitle = (TextView) view.findViewById(R.id.tv_goods_name);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);

        ll_change = (LinearLayout) view.findViewById(R.id.ll_change);

        tvSales = (TextView) view.findViewById(R.id.tv_sale_volume);

    }
}
