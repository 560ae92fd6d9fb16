// Stand-in for JMessage's UserInfo (cn.jpush.im.android.api.model): a chat user, known here by user name only; the
// nickname is the user name until one is set.
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {
    private final String userName;
    private String nickname;
    private File avatarFile;

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname != null ? nickname : userName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The avatar image, or null when the user has none. */
    public File getAvatarFile() {
        return avatarFile;
    }

    public void setAvatarFile(File avatarFile) {
        this.avatarFile = avatarFile;
    }
}
