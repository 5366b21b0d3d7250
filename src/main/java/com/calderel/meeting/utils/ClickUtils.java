/*
 * Debounces taps with one timestamp shared by all callers.
 */
package com.calderel.meeting.utils;

/**
 * 防止按钮连续点击
 */
public class ClickUtils {

    private static long lastClickTime;

    /**
     * 距上次点击不足500毫秒时返回true
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        // Rejected clicks keep the old time: clicks at 0, 400 and 600 ms give false, true, false.
        lastClickTime = time;
        return false;
    }
}
