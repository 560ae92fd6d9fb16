/*
 * Binds each order message to item_message_order by copying its creation time, title and content
 * into three text views, with no click handling.
 */
package com.mivotix.mengyangche.adapter;

import aie.mobi.view.recyclerview.adapter.BaseViewHolder;
import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.content.Context;
import android.view.ViewGroup;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.bean.MessageListBean;

public class MessageOrderAdapter extends RecyclerArrayAdapter<MessageListBean.ResultBean> {

    public MessageOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<MessageListBean.ResultBean>(parent, R.layout.item_message_order) {
            @Override
            public void setData(MessageListBean.ResultBean data) {
                super.setData(data);
                // CreateTime is shown as the raw string from the bean, without any date
                // formatting.
                holder.setText(R.id.tv_time, data.CreateTime);
                holder.setText(R.id.tv_title, data.Title);
                holder.setText(R.id.tv_content, data.Content);

            }
        };
    }
}
