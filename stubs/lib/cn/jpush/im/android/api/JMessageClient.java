// Stand-in for the JMessage chat SDK's client (cn.jpush.im.android.api.JMessageClient): a local, in-memory chat
// client. Login takes the user name as it comes (there is no chat service to check it with); conversations and
// messages live in memory for the app's run; callbacks come on the main thread.
package cn.jpush.im.android.api;

import android.content.Context;

import java.util.List;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.ChatStore;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    public static void init(Context context) {
    }

    public static void login(String username, String password, BasicCallback callback) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            ChatStore.callBack(callback, ChatStore.INVALID_PARAMETER, "invalid username or password");
            return;
        }
        ChatStore.login(username);
        ChatStore.callBack(callback, ChatStore.OK, "Success");
    }

    public static void logout() {
        ChatStore.logout();
    }

    /** The signed-in user, or null. */
    public static UserInfo getMyInfo() {
        return ChatStore.myInfo();
    }

    /** The signed-in user's conversations, latest first; null when signed out. */
    public static List<Conversation> getConversationList() {
        return ChatStore.conversationList();
    }

    /** The conversation with {@code username}, or null if there is none. */
    public static Conversation getSingleConversation(String username) {
        return ChatStore.getSingle(username);
    }

    public static boolean deleteSingleConversation(String username) {
        return ChatStore.deleteSingle(username);
    }

    /** A text message to {@code username} (its conversation is made if needed); null when signed out. */
    public static Message createSingleTextMessage(String username, String text) {
        Conversation conversation = Conversation.createSingleConversation(username);
        return conversation != null ? conversation.createSendMessage(new TextContent(text)) : null;
    }

    /** Sends {@code message}: it joins its conversation and its send-complete callback is called. */
    public static void sendMessage(Message message) {
        ChatStore.send(message);
    }
}
