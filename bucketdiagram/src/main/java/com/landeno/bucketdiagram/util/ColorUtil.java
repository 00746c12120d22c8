/*
 * Maps a colour bar position to a caption colour.
 */
package com.landeno.bucketdiagram.util;

import android.graphics.Color;

public class ColorUtil {

    /**
     * The caption colour for a colour bar position 0..100: white at 0, then the hues from red
     * round to red, black at 100.
     */
    public static int generateColor(int progress) {
        if (progress <= 0) {
            return Color.WHITE;
        }
        if (progress >= 100) {
            return Color.BLACK;
        }
        // Full saturation and brightness, with 3.6 degrees of hue per step: 50 gives hue 180 and
        // 99 gives 356.4, just short of red.
        return Color.HSVToColor(new float[]{360f * progress / 100f, 1f, 1f});
    }
}
