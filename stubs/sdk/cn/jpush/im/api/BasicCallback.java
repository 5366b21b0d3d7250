package cn.jpush.im.api;

/**
 * Stand-in for the JMessage IM SDK's result callback: status 0 is success, any other value an error
 * code that io.jchat.android.tools.HandleResponseCode turns into a message.
 */
public abstract class BasicCallback {

    public abstract void gotResult(int status, String desc);
}
