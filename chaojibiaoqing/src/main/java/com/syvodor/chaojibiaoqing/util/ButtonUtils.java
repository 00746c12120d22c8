/*
 * Debounces clicks with one shared timestamp for the whole app, so a tap on any button counts
 * against taps on every other.
 */
package com.syvodor.chaojibiaoqing.util;

/**
 * 防止连续点击
 */
public class ButtonUtils {
    private static final long INTERVAL = 1000;
    private static long lastClickTime;

    /** 距上次点击不到 1 秒时返回 true */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Every call moves the timestamp, fast or not. For calls at 0, 900 and 2000 ms the answers
        // are false, true, false, and steady taps 900 ms apart keep returning true.
        boolean fast = now - lastClickTime < INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
