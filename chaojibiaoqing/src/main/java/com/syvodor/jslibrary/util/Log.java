/*
 * Logs at debug or error level through the Android logger.
 */
package com.syvodor.jslibrary.util;

/**
 * 日志，消息为 null 时也能打印
 */
public class Log {
    public static void d(String tag, String msg) {
        // Concatenating with an empty string turns a null message into the text "null", so the
        // logger never receives null.
        android.util.Log.d(tag, "" + msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, "" + msg);
    }
}
