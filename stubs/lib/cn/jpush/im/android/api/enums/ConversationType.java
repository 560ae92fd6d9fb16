// Stand-in for JMessage's ConversationType (cn.jpush.im.android.api.enums): this stand-in has single chats only.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single
}
