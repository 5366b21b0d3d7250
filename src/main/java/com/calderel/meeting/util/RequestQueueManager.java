package com.calderel.meeting.util;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.calderel.meeting.BaseApplication;

/**
 * The app's one Volley request queue.
 */
public class RequestQueueManager {
    private static final String TAG = "RequestQueueManager";
    private static RequestQueueManager instance;
    private RequestQueue requestQueue;

    public static synchronized RequestQueueManager getInstance() {
        if (instance == null) {
            instance = new RequestQueueManager();
        }
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        RequestQueueManager manager = getInstance();
        if (manager.requestQueue == null) {
            manager.requestQueue = Volley.newRequestQueue(BaseApplication.getInstance());
        }
        return manager.requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }
}
