package com.calderel.meeting.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.calderel.meeting.BaseApplication;

import org.json.JSONObject;

/**
 * The app's one Volley request queue, its image loader, and JSON POSTs answered through a
 * JsonResponseListener.
 */
public class RequestQueueManager {
    private static final String TAG = "RequestQueueManager";
    private static RequestQueueManager instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /**
     * Answer of a JSON POST. Callers override the pair they like: the reply reaches
     * onResponse, which hands it to onSuccess; an error reaches onErrorResponse, which hands it
     * to onError and onFailure.
     */
    public static abstract class JsonResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {
            onSuccess(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            onError(error);
            onFailure(error);
        }

        public void onSuccess(JSONObject response) {
        }

        public void onError(VolleyError error) {
        }

        public void onFailure(VolleyError error) {
        }
    }

    /** Made at the app's start (BaseApplication): the queue of this application, in place of any earlier one. */
    public static synchronized void init(Context context) {
        if (instance != null && instance.requestQueue != null) {
            instance.requestQueue.stop();
        }
        instance = new RequestQueueManager();
        instance.requestQueue = Volley.newRequestQueue(context);
    }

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

    public <T> void addToRequestQueue(Request<T> request) {
        addToRequestQueue(request, TAG);
    }

    public <T> void add(Request<T> request, String tag) {
        addToRequestQueue(request, tag);
    }

    public <T> void add(Request<T> request) {
        addToRequestQueue(request, TAG);
    }

    public <T> void addRequest(Request<T> request) {
        addToRequestQueue(request, TAG);
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getRequestQueue(), new BitmapMemoryCache());
        }
        return imageLoader;
    }

    /** POSTs the JSON body to url; the JSON reply or the error goes to the listener. */
    public static void postJson(String url, JSONObject body, JsonResponseListener listener) {
        getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.POST, url, body, listener, listener));
    }

    public static void post(String url, JSONObject body, JsonResponseListener listener) {
        postJson(url, body, listener);
    }

    public static void postRequest(String url, JSONObject body, JsonResponseListener listener) {
        postJson(url, body, listener);
    }

    public static void sendJsonRequest(String url, JSONObject body, JsonResponseListener listener) {
        postJson(url, body, listener);
    }
}
