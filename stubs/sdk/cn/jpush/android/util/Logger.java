package cn.jpush.android.util;

/**
 * Stand-in for the JPush SDK's internal logger. Its first-commit callers pass no message, so there
 * is nothing to write: the calls do nothing.
 */
public class Logger {

    public static void e() {
    }

    public static void i() {
    }

    public static void debug() {
    }
}
