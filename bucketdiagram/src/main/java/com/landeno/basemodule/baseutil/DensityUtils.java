/*
 * Converts dp to pixels for layout code.
 */
package com.landeno.basemodule.baseutil;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to pixels for the screen's density, rounded: 48 dp at density 2 gives 96.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10.5 dp at density 1.5 is 15.75, which
        // becomes 16.
        return (int) (dpValue * scale + 0.5f);
    }
}
