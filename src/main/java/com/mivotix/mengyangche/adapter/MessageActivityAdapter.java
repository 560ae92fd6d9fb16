/*
 * Lists messages with time, title, content and icon, and shows the iv_read marker for items whose
 * ReadStatus is 0. Tapping a row opens the message's H5FilePath in BaseWebViewActivity.
 */
package com.mivotix.mengyangche.adapter;

import aie.mobi.view.recyclerview.adapter.BaseViewHolder;
import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.BaseWebViewActivity;
import com.mivotix.mengyangche.bean.MessageListBean;

public class MessageActivityAdapter extends RecyclerArrayAdapter<MessageListBean.ResultBean> {
    public MessageActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<MessageListBean.ResultBean>(parent, R.layout.item_message_activity) {
            @Override
            public void setData(final MessageListBean.ResultBean item) {
                super.setData(item);
                holder.setText(R.id.tv_time,item.CreateTime);
                holder.setText(R.id.tv_title,item.Title);
                holder.setText(R.id.tv_content,item.Content);

                final ImageView ivRead = (ImageView)holder.getView(R.id.iv_read);
                ImageView ivIcon = (ImageView)holder.getView(R.id.iv_icon);
                // Both branches set visibility, so a recycled row never keeps the marker of the
                // item it showed before.
                if(item.ReadStatus == 0){
                    ivRead.setVisibility(View.VISIBLE);
                }
                else{
                    ivRead.setVisibility(View.GONE);
                }

                Glide.with(getContext())
                        .load(item.ICon)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.img_default))
                        .into(ivIcon);

                LinearLayout llItem = (LinearLayout)holder.getView(R.id.ll_item);
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hiding the marker changes only the view; item.ReadStatus is left as it
                        // was, so a later rebind decides the marker from it again.
                        ivRead.setVisibility(View.GONE);
                        // The web activity receives a "talkingData" flag, the title as the page
                        // name, and H5FilePath under the whichUrl key.
                        Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                        intent.putExtra("flag", "talkingData");
                        intent.putExtra("talkingPageName", item.Title);
                        intent.putExtra("whichUrl", item.H5FilePath);
                        getContext().startActivity(intent);
                    }
                });
            }
        };
    }
}
