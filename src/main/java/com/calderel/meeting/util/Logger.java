/*
 * Logs a message tagged with the calling file and prefixed with the calling method and line, taken
 * from a fresh stack trace; recordCaller passes the caller data to buildLogMessage through static
 * fields. Since isLogEnabled returns false, log returns at once.
 */
package com.calderel.meeting.util;

import android.util.Log;

public class Logger {

    static String callerFile;
    static String callerMethod;
    static int callerLine;

    public static boolean isLogEnabled() {
        return false;
    }

    private static String buildLogMessage(String msg) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(callerMethod);
        buffer.append("(").append(callerFile).append(":").append(callerLine).append(")");
        buffer.append(msg);
        return buffer.toString();
    }

    private static void recordCaller(StackTraceElement[] trace) {
        // Index 0 is log itself, so index 1 is the method that called log.
        callerFile = trace[1].getFileName();
        callerMethod = trace[1].getMethodName();
        callerLine = trace[1].getLineNumber();
    }

    public static void log(String msg) {
        if (!isLogEnabled()) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        recordCaller(stackTrace);
        Log.i(callerFile, buildLogMessage(msg));
    }

}
