/*
 * Opens the JMessage single conversation with mTargetId, creating it if the client has none, then
 * clears its unread count and lists its messages. Sending creates a text message in that
 * conversation and clears the box at once. The whole list is reloaded from the conversation when
 * the client reports that the send finished, so a sent message appears only after that callback.
 * The title bar shows title, or conv_title when title is empty.
 */
package com.mivotix.mengyangche.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A single chat with one user ("mTargetId"; "title" names them) on the JMessage client: the
 * conversation's messages, and a text box that sends a text message into it.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private String targetId;
    private String title;
    private Conversation conversation;
    private EditText etMessage;
    private RecyclerView rvMessage;
    /**
     * The adapter was given this same list object, so the list must be cleared and refilled in
     * place, never replaced.
     */
    private final List<Message> messages = new ArrayList<>();
    private RvCommonAdapter<Message> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        targetId = getIntent().getStringExtra("mTargetId");
        title = getIntent().getStringExtra("title");
        String convTitle = getIntent().getStringExtra("conv_title");
        ((TextView) findViewById(R.id.title_recent)).setText(TextUtils.isEmpty(title) ? convTitle : title);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        etMessage = findViewById(R.id.et_message);
        rvMessage = findViewById(R.id.rv_message);
        adapter = new RvCommonAdapter<Message>(this, R.layout.item_chat_message, messages) {
            @Override
            public void convert(RvViewHolder holder, Message message, int position) {
                // Rows the client marks as sent are labelled 我, and all others take the title
                // extra.
                holder.setText(R.id.tv_chat_from, message.getDirect() == MessageDirect.send ? "我" : title);
                // Only text content is cast to TextContent. Any other type shows the placeholder.
                holder.setText(R.id.tv_chat_text, message.getContentType() == ContentType.text
                        ? ((TextContent) message.getContent()).getText() : "[消息]");
            }
        };
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setAdapter(adapter);
        // With no target id there is no conversation, and the screen stays empty after the toast
        // below.
        if (!TextUtils.isEmpty(targetId)) {
            conversation = JMessageClient.getSingleConversation(targetId);
            if (conversation == null) {
                conversation = Conversation.createSingleConversation(targetId);
            }
        }
        // Returning here leaves conversation null, which the send branch checks, so sending then
        // does nothing.
        if (conversation == null) {
            ToastUtil.show("聊天服务未登录");
            return;
        }
        conversation.resetUnreadCount();
        showMessages();
    }

    private void showMessages() {
        messages.clear();
        // Reloads every message rather than appending, so after each call the list matches what
        // the conversation holds.
        messages.addAll(conversation.getAllMessage());
        adapter.notifyDataSetChanged();
        if (messages.size() > 0) {
            // Jumps to the last row: with 12 messages, position 11.
            rvMessage.scrollToPosition(messages.size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_send:
                String text = etMessage.getText().toString().trim();
                // Text made only of spaces trims to empty and is not sent.
                if (text.length() == 0 || conversation == null) {
                    return;
                }
                Message message = conversation.createSendMessage(new TextContent(text));
                message.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int code, String desc) {
                        // A non-zero code means failure. Either way the list is reloaded.
                        if (code != 0) {
                            ToastUtil.show("发送失败");
                        }
                        showMessages();
                    }
                });
                JMessageClient.sendMessage(message);
                // The box is cleared right away, before the send result arrives, so a failed text
                // has to be typed again.
                etMessage.setText("");
                break;
        }
    }
}
