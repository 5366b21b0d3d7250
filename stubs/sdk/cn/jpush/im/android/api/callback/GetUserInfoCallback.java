package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

/**
 * Stand-in for the JMessage IM SDK's callback of JMessageClient.getUserInfo: status 0 and the user,
 * or an error code and null.
 */
public abstract class GetUserInfoCallback {

    public abstract void gotResult(int status, String desc, UserInfo userInfo);
}
