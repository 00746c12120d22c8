/*
 * Measures a view with no size limits, so its wanted size can be read before layout.
 */
package com.syvodor.chaojibiaoqing.util;

import android.view.View;

/**
 * 控件尺寸
 */
public class ViewUtil {
    /** 控件不受限时测得的宽 */
    public static int getViewWidth(View view) {
        // With UNSPECIFIED the view reports its natural size. The call replaces its measured size
        // until the next layout pass.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    /** 控件不受限时测得的高 */
    public static int getViewHeight(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }
}
