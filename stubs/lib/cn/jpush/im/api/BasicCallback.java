// Stand-in for JMessage's BasicCallback (cn.jpush.im.api): the result of a chat call; responseCode 0 is success.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public BasicCallback() {
    }

    public abstract void gotResult(int responseCode, String responseMessage);
}
