/*
 * Picks a power-of-two decode sample size from image bounds already read into options.
 */
package com.syvodor.chaojibiaoqing.util;

import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class Utility {
    /** 使图片不小于 reqWidth × reqHeight 的最大 2 的幂缩小倍数 */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // The loop doubles only while the halved image still covers both requested sizes. For
        // 2000×1500 and a 400×300 request it tries 2, then 4, stops at 8 because 250 < 400, and
        // returns 4, giving 500×375.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
