/*
 * Shows a mixed list in which each row wraps either a JMessage chat conversation or an activity
 * notice, chosen by the wrapper's dataType. Every row inflates one layout that holds both forms,
 * so the view type passed to OnCreateViewHolder is not used. Binding hides one half of the layout
 * and fills the other. A conversation row shows an avatar, a nickname, a preview of the latest
 * message, an unread marker and a relative time, and tapping it opens ChatActivity for that
 * target. A notice row shows a title, content and an icon, and gets no click handler here.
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
import android.widget.TextView;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.ChatActivity;
import com.mivotix.mengyangche.bean.MessageCountBean;
import com.mivotix.mengyangche.util.CornerTransform;
import com.mivotix.mengyangche.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Items are RecycleViewItemData wrappers, so one list can hold both conversations and notices. The
 * caller builds each wrapper with its payload and a dataType of 0 for a conversation.
 */
public class MessageAdapter extends RecyclerArrayAdapter<MessageAdapter.RecycleViewItemData> {
    /**
     * setData compares only against TYPE_MESSAGE, so every other dataType, 1 included, is bound as
     * an activity notice.
     */
    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_ACTIVITY = 1;

    /**
     * Holds one row's payload and its kind. t must be a Conversation when dataType is 0, and a
     * MessageCountBean.ResultBean.DefaultActivityBean otherwise, because setData casts t by that
     * rule.
     */
    public static class RecycleViewItemData<T> {
        T t;
        int dataType;

        /**
         * Leaves t null and dataType 0, which setData treats as a conversation. Binding such an
         * item throws NullPointerException at the first Conversation call.
         */
        public RecycleViewItemData() {

        }

        public RecycleViewItemData(T t, int dataType) {
            this.t = t;
            this.dataType = dataType;
        }

        public T getT() {
            return t;
        }

        public void setT(T t) {
            this.t = t;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }
    }

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Both halves live in item_message, so every bind sets the visibility of both. Without
        // that, a recycled row would keep the half shown for its previous item.
        return new BaseViewHolder<RecycleViewItemData>(parent, R.layout.item_message) {
            @Override
            public void setData(final RecycleViewItemData data) {
                super.setData(data);
                LinearLayout activityLinear = (LinearLayout) getView(R.id.ll_activity);
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) getView(R.id.swipe);
                if (data.dataType == TYPE_MESSAGE) {
                    activityLinear.setVisibility(View.GONE);
                    swipeMenuLayout.setVisibility(View.VISIBLE);
                    final Conversation conversation = (Conversation) data.getT();
                    ImageView img = (ImageView) getView(R.id.iv_img);
                    LinearLayout content = (LinearLayout) getView(R.id.content);
                    TextView name = (TextView) getView(R.id.tv_name);
                    TextView tv_content = (TextView) getView(R.id.tv_content);
                    TextView tv_time = (TextView) getView(R.id.tv_time);
                    LinearLayout ll1 = (LinearLayout) getView(R.id.ll1);
                    ImageView iv_unread = (ImageView) getView(R.id.iv_unread);
                    // The marker shows for any non-zero unread count and is hidden again at zero,
                    // so recycled rows stay correct.
                    if (conversation.getUnReadMsgCnt() != 0) {
                        iv_unread.setVisibility(View.VISIBLE);
                    } else {
                        iv_unread.setVisibility(View.GONE);
                    }
                    // The 5 dp corner radius is converted to pixels for the device's density
                    // before Glide uses it.
                    CornerTransform transformation = new CornerTransform(getContext(), DensityUtil.dip2px(getContext(), 5));
                    transformation.setExceptCorner(false, false, false, false);
                    Glide.with(getContext())
                            .load(conversation.getAvatarFile())
                            .apply(RequestOptions.bitmapTransform(transformation).skipMemoryCache(true).placeholder(R.drawable.gcs_zhuye))
                            .into(img);
                    // The cast assumes the conversation's target info is a UserInfo. Any other
                    // target type throws ClassCastException here.
                    name.setText(((UserInfo) conversation.getTargetInfo()).getNickname());
                    // Text messages show their own text, and file, voice, image and video show a
                    // fixed label. Custom and prompt set nothing, so the text view keeps whatever
                    // it showed before.
                    switch (conversation.getLatestType()) {
                        case text:
                            tv_content.setText(conversation.getLatestText());
                            break;
                        case file:
                            tv_content.setText("文件");

                            break;
                        case voice:
                            tv_content.setText("语音");

                            break;
                        case image:
                            tv_content.setText("图片");

                            break;
                        case video:
                            tv_content.setText("影片");

                            break;
                        case custom:
                            break;
                        case prompt:
                            break;
                    }
                    // The time since the last message picks the label, and each range has strict
                    // bounds. For example, 150,000 ms gives 2分钟前 by integer division, 5,400,000 ms
                    // gives 1小时前, and 200,000,000 ms gives 2天前. Zero, negative values, three days
                    // (259,200,000 ms) or more, and exactly 60,000, 3,600,000 or 86,400,000 ms
                    // match no relative branch and fall through to a yyyy/MM/dd date.
                    long currentTimeMillis = System.currentTimeMillis();
                    long sinceLastMsg = currentTimeMillis - conversation.getLastMsgDate();
                    if (0 < sinceLastMsg && sinceLastMsg < 60 * 1000) {
                        tv_time.setText("刚刚");
                    } else if (60 * 1000 < sinceLastMsg && sinceLastMsg < 60 * 60 * 1000) {
                        tv_time.setText(sinceLastMsg / (60 * 1000) + "分钟前");
                    } else if (60 * 60 * 1000 < sinceLastMsg && sinceLastMsg < 24 * 60 * 60 * 1000) {
                        tv_time.setText(sinceLastMsg / (60 * 60 * 1000) + "小时前");
                    } else if (24 * 60 * 60 * 1000 < sinceLastMsg && sinceLastMsg < 3 * 24 * 60 * 60 * 1000) {
                        tv_time.setText(sinceLastMsg / (24 * 60 * 60 * 1000) + "天前");
                    } else {
                        // The date is formatted with the device's default locale and time zone.
                        Date date = new Date(conversation.getLastMsgDate());
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                        String format = sdf.format(date);
                        tv_time.setText(format);
                    }
                    // The listener captures this bind's conversation and is replaced on every
                    // bind, so a recycled row opens the chat for the item it now shows.
                    content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), ChatActivity.class);
                            intent.putExtra("mTargetId", conversation.getTargetId());
                            intent.putExtra("title", conversation.getTitle());
                            getContext().startActivity(intent);
                        }
                    });
                } else {
                    // A row whose dataType is not 0 must carry the notice bean, or this cast
                    // throws ClassCastException.
                    final MessageCountBean.ResultBean.DefaultActivityBean messageBean = (MessageCountBean.ResultBean.DefaultActivityBean) data.getT();
                    activityLinear.setVisibility(View.VISIBLE);
                    swipeMenuLayout.setVisibility(View.GONE);
                    TextView messageContent = (TextView) getView(R.id.tv_activity_content);
                    ImageView icon = (ImageView) getView(R.id.iv_icon);
                    TextView title = (TextView) getView(R.id.tv_title);
                    title.setText(messageBean.Title);
                    messageContent.setText(messageBean.Content);
                    // The icon load skips Glide's memory cache and shows default_image until it
                    // loads. Unlike the avatar, it gets no corner transform.
                    Glide.with(getContext())
                            .load(messageBean.ICon)
                            .apply(new RequestOptions().skipMemoryCache(true).placeholder(R.mipmap.default_image))
                            .into(icon);
                }
            }
        };
    }
}
