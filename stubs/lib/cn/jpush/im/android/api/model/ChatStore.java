// Part of the stand-in for the JMessage chat service: the in-memory store behind JMessageClient and Conversation
// (the signed-in user and, per user, their conversations and messages). There is no remote service.
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

/**
 * Keeps the signed-in user and, per user name, that user's conversations in memory only, so they
 * survive logout and login within one run but not a restart. Every method except send and callBack
 * locks the class; send locks only for the state change and reports outside the lock.
 */
public final class ChatStore {
    /** Response codes given to callbacks. */
    public static final int OK = 0;
    public static final int NOT_LOGGED_IN = 871300;
    public static final int INVALID_PARAMETER = 871301;

    private static final Map<String, Map<String, Conversation>> CONVERSATIONS = new HashMap<>();
    private static UserInfo me;

    private ChatStore() {
    }

    public static synchronized void login(String username) {
        me = new UserInfo(username);
    }

    public static synchronized void logout() {
        me = null;
    }

    public static synchronized UserInfo myInfo() {
        return me;
    }

    private static Map<String, Conversation> mine() {
        if (me == null) return null;
        Map<String, Conversation> map = CONVERSATIONS.get(me.getUserName());
        if (map == null) {
            map = new LinkedHashMap<>();
            CONVERSATIONS.put(me.getUserName(), map);
        }
        return map;
    }

    /** The signed-in user's conversations, latest message first; null when signed out. */
    public static synchronized List<Conversation> conversationList() {
        Map<String, Conversation> map = mine();
        if (map == null) return null;
        List<Conversation> list = new ArrayList<>(map.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getLastMsgDate(), a.getLastMsgDate());
            }
        });
        return list;
    }

    public static synchronized Conversation getSingle(String username) {
        Map<String, Conversation> map = mine();
        return map != null && username != null ? map.get(username) : null;
    }

    public static synchronized Conversation createSingle(String username) {
        Map<String, Conversation> map = mine();
        if (map == null || username == null || username.isEmpty()) return null;
        Conversation conversation = map.get(username);
        if (conversation == null) {
            conversation = new Conversation(new UserInfo(username));
            map.put(username, conversation);
        }
        return conversation;
    }

    public static synchronized boolean deleteSingle(String username) {
        Map<String, Conversation> map = mine();
        return map != null && map.remove(username) != null;
    }

    /** Adds a message made by createSendMessage to its conversation and reports to its send-complete callback. */
    public static void send(Message message) {
        int code;
        String text;
        synchronized (ChatStore.class) {
            if (me == null || message.getDirect() != MessageDirect.send) {
                code = me == null ? NOT_LOGGED_IN : INVALID_PARAMETER;
                text = me == null ? "user not login" : "not a message to send";
                message.setStatus(MessageStatus.send_fail);
            } else {
                // The message is only stored here and marked sent; unlike the real SDK, nothing
                // reaches the other user.
                message.conversation().add(message);
                message.setStatus(MessageStatus.send_success);
                code = OK;
                text = "Success";
            }
        }
        callBack(message.onSendComplete(), code, text);
    }

    /** Calls {@code callback} on the main thread, as the chat SDK does. */
    public static void callBack(final BasicCallback callback, final int code, final String text) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, text);
            }
        });
    }
}
