package io.jchat.android.tools;

import com.calderel.meeting.BaseApplication;

import java.io.File;

/**
 * Where the chat module keeps its files.
 */
public class FileHelper {

    /** The avatar picture of userName, in the app's files directory. */
    public static String getUserAvatarPath(String userName) {
        return new File(BaseApplication.getInstance().getFilesDir(), "avatar/" + userName + ".png").getAbsolutePath();
    }
}
