/*
 * Builds and fills one banner page: createView inflates the item layout and keeps its image view,
 * and UpdateUI later loads the banner's image path into that view with Glide. createView must run
 * before UpdateUI on the same instance, because UpdateUI draws into the view that createView
 * stored.
 */
package com.mivotix.mengyangche.convenientbanner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.bean.HomeBean;
import com.mivotix.mengyangche.convenientbanner.holder.Holder;

public class ImageMainHoldView implements Holder<HomeBean.ResultBean.BannersBean> {

    ImageView imageView;
    private View itemView;

    @Override
    public View createView(Context context) {
        itemView = View.inflate(context, R.layout.item_home_banner, null);
        imageView= itemView.findViewById(R.id.image);
        return itemView;
    }

    @Override
    public void UpdateUI(Context context, int position, HomeBean.ResultBean.BannersBean data) {
        // Fits the image inside the view first and then rounds its corners by 20 pixels, so the
        // rounding follows the fitted size.
        RequestOptions myOptions = new RequestOptions().transforms(new FitCenter(), new RoundedCorners(20));
        Glide.with(context)
                .load(data.ShowImgPath)
                .apply(myOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
}
