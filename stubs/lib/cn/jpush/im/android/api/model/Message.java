// Stand-in for JMessage's Message (cn.jpush.im.android.api.model): one message of a conversation, kept in memory by
// the stand-in chat client (JMessageClient).
package cn.jpush.im.android.api.model;

import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

/**
 * An in-memory message whose id comes from a process-wide counter starting at 1 and whose create
 * time is taken when it is built; nothing is kept between runs.
 */
public class Message {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final Conversation conversation;
    private final MessageContent content;
    private final UserInfo fromUser;
    private final MessageDirect direct;
    private final long createTime = System.currentTimeMillis();
    private MessageStatus status;
    private BasicCallback onSendComplete;

    Message(Conversation conversation, MessageContent content, UserInfo fromUser, MessageDirect direct) {
        this.conversation = conversation;
        this.content = content;
        this.fromUser = fromUser;
        this.direct = direct;
        status = direct == MessageDirect.send ? MessageStatus.created : MessageStatus.receive_success;
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    /** The user name of the conversation's other side. */
    public String getTargetID() {
        return conversation.getTargetId();
    }

    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** Called on the main thread when JMessageClient.sendMessage has finished with this message. */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    Conversation conversation() {
        return conversation;
    }

    void setStatus(MessageStatus status) {
        this.status = status;
    }

    BasicCallback onSendComplete() {
        return onSendComplete;
    }
}
