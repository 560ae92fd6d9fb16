/*
 * Lists replacement products for ToChangeActivity. The product whose Id equals the id passed to
 * setId is marked as selected, and every other row offers a confirm button. A tap on a row's
 * button hands that product back through activity.setFinish. Both setActivity and setId must
 * therefore be called before rows are bound or tapped.
 */
package com.mivotix.mengyangche.adapter;

import aie.mobi.view.recyclerview.adapter.BaseViewHolder;
import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.ToChangeActivity;
import com.mivotix.mengyangche.bean.ProductChangeBean;
import com.mivotix.mengyangche.util.BaseTools;
import com.mivotix.mengyangche.util.CornerTransform;
import com.mivotix.mengyangche.util.DensityUtil;

public class ProductChangeAdapter extends RecyclerArrayAdapter<ProductChangeBean.ResultBean> {
    /**
     * Receives the chosen product. If it is null, any button tap throws NullPointerException.
     */
    private ToChangeActivity activity;
    /**
     * Compared with each item's Id during bind. It must be non-null, because equals is called on
     * it.
     */
    private String checkId;

    public ProductChangeAdapter(Context context) {
        super(context);
    }

    public void setActivity(ToChangeActivity activity) {
        this.activity = activity;
    }

    public void setId(String checkId) {
        this.checkId = checkId;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ProductChangeBean.ResultBean>(parent, R.layout.goods_activity_listview_v2) {


            @Override
            public void setData(final ProductChangeBean.ResultBean item) {
                super.setData(item);
                ImageView imageView_item = (ImageView) holder.getView(R.id.imageView_item);
                TextView tvChange = (TextView) holder.getView(R.id.tv_change);

                CornerTransform transformation = new CornerTransform(getContext(), DensityUtil.dip2px(getContext(), 5));
                transformation.setExceptCorner(false, false, true, true);
                // Only the first HeadImgPath entry is shown, so an empty list throws
                // IndexOutOfBoundsException during bind. The load shows img_default until the
                // image arrives and has no animation.
                Glide.with(mContext)
                        .load(item.HeadImgPath.get(0))
                        .apply(RequestOptions.bitmapTransform(transformation)
                                .placeholder(R.mipmap.img_default)
                                .dontAnimate())
                        .into(imageView_item);
                holder.setText(R.id.tv_price, "￥" + BaseTools.doubleToString(item.PayPrice));
                holder.setText(R.id.tv_goods_name, item.Name);
                // BuyCount is followed by 人付款, so 12 shows as 12人付款.
                holder.setText(R.id.tv_sale_volume, item.BuyCount + "人付款");
                // Both branches set the text, the colour and the background, so a recycled row
                // never keeps the selected look of a different product.
                if (checkId.equals(item.Id)) {
                    tvChange.setText("已选中");
                    tvChange.setTextColor(getContext().getResources().getColor(R.color.white));
                    tvChange.setBackgroundResource(R.drawable.bg_bottom_main);
                } else {
                    tvChange.setText("确认更换");
                    tvChange.setTextColor(getContext().getResources().getColor(R.color.main_color_red));
                    tvChange.setBackgroundResource(R.drawable.bg_bottom_white);
                }

                // The tap only reports the product and leaves the highlighting as it is. The
                // selected look moves only when checkId changes and the rows are bound again.
                tvChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.setFinish(item);
                    }
                });
            }
        };
    }
}
