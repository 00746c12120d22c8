/*
 * Starts another screen from an Activity and ignores the call when either argument is null.
 */
package com.syvodor.jslibrary.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 通用操作
 */
public class CommonUtil {
    /**
     * 打开新界面，activity 或 intent 为 null 时不做事
     */
    public static void toActivity(Activity activity, Intent intent) {
        if (activity != null && intent != null) {
            activity.startActivity(intent);
        }
    }
}
