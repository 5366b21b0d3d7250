/*
 * Adds the translucent status bar window flag on KitKat and later, and does nothing on older
 * releases. All public methods call init, so they have the same effect.
 */
package com.calderel.meeting.view;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Makes the status bar translucent, so an immersive TitleBar reaches under it.
 */
public class StatusBarHelper {

    public static void init(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // TitleBar.setImmersive pads its content by the status bar height to sit below this
            // translucent bar.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void apply(Activity activity) {
        init(activity);
    }

    public static void applyTranslucent(Activity activity) {
        init(activity);
    }

    public static void applyStatusBar(Activity activity) {
        init(activity);
    }

    public static void setup(Activity activity) {
        init(activity);
    }
}
