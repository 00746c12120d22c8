/*
 * Holds one Bitmap by reference; getBitmap returns the last value set, or null before any set.
 */
package com.syvodor.chaojibiaoqing.bean;

import android.graphics.Bitmap;

/**
 * 编辑好的背景图，经 EventBus 传回制作页
 */
public class Image {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
