package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK result listener of a share on a platform.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
