/*
 * A vertical LinearLayout that puts a hidden status line above and below its one XML child and
 * turns vertical drags into requests. onInterceptTouchEvent takes a move only when the content can
 * scroll no further that way. onTouchEvent fires the listener on release if the drag was long
 * enough, and shows the matching line. While either line shows, no new pull is taken, so each
 * request needs its finish call.
 */
package com.landeno.bucketdiagram.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps one list or grid. Pulling it down from its top past the header's height asks the header
 * listener to refresh; pulling it up from its end asks the footer listener for more. The header
 * or footer line shows until the owner calls onHeaderRefreshFinish / onFooterLoadFinish.
 */
public class PullToRefreshView extends LinearLayout {
    private final TextView header;
    private final TextView footer;
    private OnHeaderRefreshListener headerListener;
    private OnFooterLoadListener footerListener;
    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    /**
     * 60 dp in pixels: at density 2 a drag must cover 120 px.
     */
    private final float threshold;
    /**
     * Y of the last ACTION_DOWN, shared by intercept and touch handling.
     */
    private float downY;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = 60 * getResources().getDisplayMetrics().density;
        header = line(context, "正在刷新……");
        footer = line(context, "正在加载……");
    }

    private static TextView line(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setVisibility(GONE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = content();
        if (content != null) {
            // Height 0 with weight 1 lets the content take whatever space the two lines leave.
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        // Index 0 puts the header above the content; the footer goes last.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private View content() {
        // The first child that is neither line counts as the content; any further XML child is
        // ignored.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // A down is never intercepted, so taps and child scrolling still reach the content.
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling(ev.getY() - downY);
    }

    private boolean pulling(float dy) {
        View content = content();
        // A visible line blocks a new pull until the owner calls the matching finish method.
        if (content == null || header.getVisibility() == VISIBLE || footer.getVisibility() == VISIBLE) {
            return false;
        }
        // canScrollVertically(-1) false means the content sits at its top, and 1 false means at
        // its end. A missing listener or a cleared flag turns that direction off.
        return (dy > 0 && pullRefreshEnable && headerListener != null && !content.canScrollVertically(-1))
                || (dy < 0 && loadMoreEnable && footerListener != null && !content.canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        // Only the release counts, and pulling is checked again with the final distance. At
        // density 2, dy 150 fires the header, while -90 fires nothing.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulling(dy)) {
            if (dy >= threshold) {
                header.setVisibility(VISIBLE);
                headerListener.onHeaderRefresh(this);
            } else if (-dy >= threshold) {
                footer.setVisibility(VISIBLE);
                footerListener.onFooterLoad(this);
            }
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        footerListener = listener;
    }

    public void onHeaderRefreshFinish() {
        header.setVisibility(GONE);
    }

    public void onFooterLoadFinish() {
        footer.setVisibility(GONE);
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(PullToRefreshView view);
    }
}
