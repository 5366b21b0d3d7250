package cn.jpush.im.android.api.model;

import java.io.File;

/**
 * Stand-in for the JMessage IM SDK's user record: user name, nickname and (never set here) avatar.
 */
public class UserInfo {

    public enum Field {
        nickname
    }

    private final String userName;
    private String nickname;

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public File getAvatarFile() {
        return null;
    }
}
