/*
 * Shows product reviews as item_comment rows with a masked reviewer name, time, text, the reviewed
 * SKU and the reviewer's avatar. The name is masked before it is set, so the full BuyerNick never
 * reaches the view.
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
import com.mivotix.mengyangche.MyApplication;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.bean.ProductComment;

//评论列表适配器
public class CommentAdapter extends RecyclerArrayAdapter<ProductComment.DataBean> {
    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ProductComment.DataBean>(parent, R.layout.item_comment) {
            @Override
            public void setData(ProductComment.DataBean s) {
                super.setData(s);
                ImageView ivHead = (ImageView) holder.getView(R.id.imageView_head);
                TextView tvZan = (TextView) holder.getView(R.id.tv_zan);
                String originName = s.BuyerNick;
                String commentName = "";
                // Keeps the first character, then "**", then the second-to-last character, so
                // "abcde" (length 5) gives "a**d". A one-character nick "x" becomes "x***", and an
                // empty nick becomes "***".
                if(originName.length() > 1){
                    commentName = originName.substring(0,1) + "**" + originName.substring(originName.length() - 2,originName.length() - 1);
                }
                else{
                    commentName = originName +"***";
                }
                setText(R.id.tv_comment_name, commentName);
                setText(R.id.tv_comment_time, s.CreateTime);
                setText(R.id.tv_comment_detail, s.RateContent);
                setText(R.id.tv_comment_sku, s.SkuName);
                // Loads with the application-wide context from MyApplication rather than the row's
                // context, as a bitmap with a default head placeholder, no fade animation and
                // centre cropping to fill the head view.
                Glide.with(MyApplication.getInstance())
                        .asBitmap()
                        .load(s.BuyerAvatarUrl)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.defaultheadimage)
                                .dontAnimate()
                                .centerCrop())
                        .into(ivHead);
                //点"赞"的时候没有后续动作
                tvZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        };
    }
}
