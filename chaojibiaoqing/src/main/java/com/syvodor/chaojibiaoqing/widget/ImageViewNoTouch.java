/*
 * An image view that declines every touch, so when it covers other views their touches reach
 * whatever lies underneath.
 */
package com.syvodor.chaojibiaoqing.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 不接收触摸的图片，盖在其他控件上时触摸会传到下面
 */
public class ImageViewNoTouch extends AppCompatImageView {

    public ImageViewNoTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means this view never takes a gesture, so the touch goes on to the next
        // view below.
        return false;
    }
}
