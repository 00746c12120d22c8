/*
 * Holds one decoded frame as GifDecoder stores it; both fields are public and can be changed.
 */
package com.landeno.bucketdiagram.util.gif;

import android.graphics.Bitmap;

/**
 * One decoded frame and how long it shows, in milliseconds.
 */
public class GifFrame {
    public Bitmap image;
    public int delay;

    public GifFrame(Bitmap image, int delay) {
        this.image = image;
        this.delay = delay;
    }
}
