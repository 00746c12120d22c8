/*
 * Subclasses the zhy FlowLayout without adding behaviour, so layouts and TagFlowLayout can refer
 * to it under this package.
 */
package com.syvodor.jslibrary.Flow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换行（排列同 zhy 的 FlowLayout）
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
