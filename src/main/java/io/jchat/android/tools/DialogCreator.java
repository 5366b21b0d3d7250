package io.jchat.android.tools;

import android.app.Dialog;
import android.content.Context;

import com.calderel.meeting.util.DialogUtils;

/**
 * The chat module's dialogs. The loading dialog is the app's own one.
 */
public class DialogCreator {

    public static Dialog createLoadingDialog(Context context, String msg) {
        return DialogUtils.createLoadingDialog(context, msg);
    }
}
