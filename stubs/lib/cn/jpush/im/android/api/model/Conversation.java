// Stand-in for JMessage's Conversation (cn.jpush.im.android.api.model): a single chat between the signed-in user
// and one other user, with its messages kept in memory by the stand-in chat client.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Conversation {
    private final UserInfo target;
    private final List<Message> messages = new ArrayList<>();
    private int unreadCount;

    Conversation(UserInfo target) {
        this.target = target;
    }

    /** The signed-in user's conversation with {@code username}, made if there is none; null when signed out. */
    public static Conversation createSingleConversation(String username) {
        return ChatStore.createSingle(username);
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    /** The other user's user name. */
    public String getTargetId() {
        return target.getUserName();
    }

    /** The other user (a UserInfo). */
    public Object getTargetInfo() {
        return target;
    }

    public String getTitle() {
        return target.getNickname();
    }

    public File getAvatarFile() {
        return target.getAvatarFile();
    }

    public synchronized int getUnReadMsgCnt() {
        return unreadCount;
    }

    public synchronized void resetUnreadCount() {
        unreadCount = 0;
    }

    /** The messages, oldest first. */
    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** The latest message's content type; text for a conversation without messages. */
    public ContentType getLatestType() {
        Message latest = getLatestMessage();
        return latest != null ? latest.getContentType() : ContentType.text;
    }

    /** The latest message's text ("" when it isn't a text message or there is none). */
    public String getLatestText() {
        Message latest = getLatestMessage();
        return latest != null && latest.getContent() instanceof TextContent ? ((TextContent) latest.getContent()).getText() : "";
    }

    /** When the latest message was made, in milliseconds; 0 without messages. */
    public long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest != null ? latest.getCreateTime() : 0;
    }

    /** A message from the signed-in user to this conversation's user, to be sent with JMessageClient.sendMessage. */
    public Message createSendMessage(MessageContent content) {
        return new Message(this, content, ChatStore.myInfo(), MessageDirect.send);
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    synchronized void add(Message message) {
        if (!messages.contains(message)) messages.add(message);
        if (message.getDirect() == MessageDirect.receive) unreadCount++;
    }
}
