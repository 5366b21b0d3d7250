package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

import java.io.File;

/**
 * Stand-in for the JMessage IM SDK's user record: user name, nickname and (never set here) avatar.
 * Every user belongs to the one app of this stand-in, whose key getAppKey gives.
 */
public class UserInfo {

    public enum Field {
        nickname
    }

    static final String APP_KEY = "stand-in";
    static final int ERROR_NO_AVATAR = 871311;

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

    public String getAvatar() {
        return null;
    }

    /** No user has an avatar here, so the callback always gets the SDK's "no avatar" error. */
    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        callback.gotResult(ERROR_NO_AVATAR, "user has no avatar", null);
    }

    public String getAppKey() {
        return APP_KEY;
    }
}
