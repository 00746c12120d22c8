/*
 * Fills the flow layout with one view per adapter item and sends each view's click to a single
 * listener along with its position. setAdapter rebuilds all tags at once. The listener can be set
 * before or after, because it is only read when a click happens.
 */
package com.syvodor.jslibrary.Flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局：由 TagAdapter 生成标签，点标签回调 OnTagClickListener
 */
public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        // Old tags are removed first, so calling it again replaces the tags instead of appending
        // to them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTag(adapter, i);
        }
    }

    /**
     * The generic helper binds T, so getItem and getView agree on the item type, which the
     * wildcard adapter alone would not allow.
     */
    private <T> void addTag(TagAdapter<T> adapter, final int position) {
        final View tag = adapter.getView(this, position, adapter.getItem(position));
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    // The boolean the listener returns is ignored here.
                    onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                }
            }
        });
        addView(tag);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }
}
