package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push SDK's entry point, called by the first commit's Instrumented*Activity:
 * the SDK counts an activity's resume and pause for its usage statistics; here there is no push service
 * to report to, so the calls are taken and nothing is sent.
 */
public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
