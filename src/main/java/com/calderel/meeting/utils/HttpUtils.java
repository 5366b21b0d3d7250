/*
 * Sends a JSON body by POST through the app's shared Volley queue and forwards the parsed JSON
 * reply or the Volley error to a two-method callback. The singleton holds no state; each call
 * builds its own request.
 */
package com.calderel.meeting.utils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.util.RequestQueueManager;

import org.json.JSONObject;

/**
 * 以JSON形式POST请求，结果在主线程通过JsonCallback返回
 */
public class HttpUtils {

    private static HttpUtils instance;

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public interface JsonCallback {
        void onSuccess(JSONObject response);

        void onError(VolleyError error);
    }

    public void postJson(String url, JSONObject json, final JsonCallback callback) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        });
        // Sixty-second timeout with one retry; backoff multiplier 1 doubles the timeout to 120 s
        // for the retry, so a request that keeps timing out reaches onError after about 180 s.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueueManager.getRequestQueue().add(request);
    }
}
