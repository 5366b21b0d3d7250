package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

/**
 * Stand-in for the JMessage IM SDK's callback of UserInfo.getAvatarBitmap: status 0 and the
 * picture, or an error code and null.
 */
public abstract class GetAvatarBitmapCallback {

    public abstract void gotResult(int status, String desc, Bitmap bitmap);
}
