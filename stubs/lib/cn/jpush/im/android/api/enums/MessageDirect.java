// Stand-in for JMessage's MessageDirect (cn.jpush.im.android.api.enums): whether a message was sent or received.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
