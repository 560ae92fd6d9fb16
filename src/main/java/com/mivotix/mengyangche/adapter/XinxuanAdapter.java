/*
 * Binds goods to the same row layout that RecycleViewAdapter uses, with items supplied through the
 * generic RecyclerArrayAdapter base. Each holder made in OnCreateViewHolder overrides setData to
 * fill in the rounded image, name, sales count and price for one ResultBean. The row layout's
 * change section is always hidden.
 */
package com.mivotix.mengyangche.adapter;

import aie.mobi.view.recyclerview.adapter.BaseViewHolder;
import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.bean.ProductChangeBean;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.CornerTransform;
import com.mivotix.mengyangche.util.DensityUtil;

public class XinxuanAdapter extends RecyclerArrayAdapter<ProductChangeBean.ResultBean> {


    public XinxuanAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same anonymous holder and row layout, so viewType plays no
        // part.
        return new BaseViewHolder<ProductChangeBean.ResultBean>(parent, R.layout.goods_activity_listview_v2) {
        @Override
        public void setData(ProductChangeBean.ResultBean goods) {
            // The base setData runs first, and then the views are filled.
            super.setData(goods);

            ImageView imageView =holder.getView(R.id.imageView_item);

            CornerTransform cornerTransform=new CornerTransform(getContext(), DensityUtil.dip2px(getContext(), 4));
            // The two bottom corners stay square and the two top ones are rounded.
            cornerTransform.setExceptCorner(false, false, true, true);

            // Only the first image path is loaded, so HeadImgPath must be non-empty.
            // bitmapTransform starts fresh options holding the corner transform, and the
            // placeholder and dontAnimate are added to them.
            Glide.with(mContext).asBitmap()
                    .load(goods.HeadImgPath.get(0))
            .apply(RequestOptions.bitmapTransform(cornerTransform)
                    .placeholder(R.mipmap.img_default).dontAnimate()).into(imageView);


            // The row layout's "change" button belongs to the replacement list only.
            holder.getView(R.id.ll_change).setVisibility(android.view.View.GONE);
            holder.setText(R.id.tv_goods_name,goods.Name);
            // The sales text is built the same way as in RecycleViewAdapter; the price is an
            // escaped prefix followed by BaseTools.finalString of PayPrice.
            holder.setText(R.id.tv_sale_volume, goods.BuyCount+ "人付款");
            holder.setText(R.id.tv_price,"\uFFE5"+BaseTools.finalString(goods.PayPrice));


        }
        };
    }

}
