package com.calderel.meeting.util;

import android.app.Activity;

/**
 * Screen measures.
 */
public class DisplayUtil {

    /** The status bar height in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
