/*
 * A ViewPager whose swipe paging can be switched off at run time. When isScroll is false, both
 * touch handlers return false, so the pager neither intercepts nor consumes touches and they go to
 * its children instead.
 */
package com.syvodor.chaojibiaoqing.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    //false：禁止滑动
    private boolean isScroll = true;

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        return isScroll ? super.onTouchEvent(ev):false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScroll ? super.onInterceptTouchEvent(ev) : false;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes effect on the next touch event. setCurrentItem is not overridden, so code can still
     * change pages.
     */
    public void setIsScroll(boolean isScroll){
        this.isScroll = isScroll;
    }
}
