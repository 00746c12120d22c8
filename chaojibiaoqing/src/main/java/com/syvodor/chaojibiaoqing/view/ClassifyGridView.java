/*
 * A GridView that measures its full content height so it can sit inside a scrolling parent.
 */
package com.syvodor.chaojibiaoqing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不自己滚动的 GridView：高度撑开到全部内容，放在 ScrollView 里
 */
public class ClassifyGridView extends GridView {
    public ClassifyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. With AT_MOST the grid
        // measures every row instead of a scrollable window.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
