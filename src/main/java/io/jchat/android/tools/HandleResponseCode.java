/*
 * Maps a nonzero JMessage status code to a short toast text and shows it, centred on the screen
 * when isCenter is set.
 */
package io.jchat.android.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the message for a JMessage status code that is not 0.
 */
public class HandleResponseCode {

    public static void onHandle(Context context, int status, boolean isCenter) {
        String text;
        switch (status) {
            case 898001:
                text = "用户名已存在";
                break;
            case 801003:
                text = "用户不存在";
                break;
            case 801004:
                text = "密码错误";
                break;
            // Any code without its own message gets the generic text with the number appended, so
            // a status of 123 ends in 123.
            default:
                text = "操作失败,错误码:" + status;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (isCenter) {
            toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
