/*
 * Writes debug and error lines under the tag "DebugLog". The value overloads just append the value
 * to the message, so log("count ", 3) prints "count 3".
 */
package com.calderel.meeting.util;

import android.util.Log;

/**
 * Debug log lines under one tag.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg, int value) {
        Log.d(TAG, msg + value);
    }

    public static void logString(String msg, String value) {
        Log.d(TAG, msg + value);
    }

    public static void logInt(String msg, int value) {
        Log.d(TAG, msg + value);
    }

    /**
     * Logs at error level, so these lines still show when debug lines are filtered out.
     */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
