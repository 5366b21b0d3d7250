package com.calderel.meeting;

import android.app.Application;

import com.calderel.meeting.util.ImageUploader;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;

/**
 * The application: keeps itself for the helpers that need a context, and readies the session, the
 * Volley queue and the image uploader.
 */
public class BaseApplication extends Application {
    /** The version name this build reports to Version/GetVersion.ashx. */
    public static final String VERSION = "1.0";
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SessionManager.init(this);
        RequestQueueManager.init(this);
        ImageUploader.init(this);
    }
}
