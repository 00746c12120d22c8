/*
 * Measures a view on demand to read the size it wants.
 */
package com.landeno.bucketdiagram.util;

import android.view.View;

public class ViewUtil {

    /**
     * The height the view asks for, measured now, before it is laid out.
     */
    public static int getViewHeight(View view) {
        measure(view);
        return view.getMeasuredHeight();
    }

    public static int getViewWidth(View view) {
        measure(view);
        return view.getMeasuredWidth();
    }

    private static void measure(View view) {
        // UNSPECIFIED with size 0 sets no limit, so the view reports its full content size; that
        // measured size stays until the next layout pass.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
