/*
 * Collects GIF frames in the order they are added, with one delay value shared by all frames.
 * getBitmaps hands out the live list, so changes to that list change the object.
 */
package com.landeno.bucketdiagram.diy.beans;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames of a GIF to encode, with the delay each one shows for.
 */
public class GifObject {
    private int delay;
    private final List<Bitmap> bitmaps = new ArrayList<>();

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void addFrameBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }
}
