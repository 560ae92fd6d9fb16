// Stand-in for JMessage's MessageStatus (cn.jpush.im.android.api.enums): where a message is in sending.
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created, send_going, send_success, send_fail, receive_success
}
