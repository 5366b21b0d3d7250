/*
 * Shows a long toast with the given message on the caller's context. Every case of the status code
 * in msg, default included, shows the same toast.
 */
package com.calderel.meeting.json;

import android.content.Context;
import android.widget.Toast;

import com.calderel.meeting.BaseApplication;

public class ToastUtils {
    private static Context appContext = BaseApplication.getInstance();

    public static void showToast(Context context, String msg, String message) {
        // A null msg makes the string switch throw NullPointerException before any toast is shown.
        switch (msg) {
            case "200":
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                break;
            case "400":
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                break;
            case "500":
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

    }
}
