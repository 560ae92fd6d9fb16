// Stand-in for JMessage's ContentType (cn.jpush.im.android.api.enums): the kind of a message's content.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, video, eventNotification, custom, unknown, file, prompt
}
