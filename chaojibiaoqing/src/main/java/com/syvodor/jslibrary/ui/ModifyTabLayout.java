/*
 * Horizontal tab bar driven by a ViewPager. setupWithViewPager builds one vertical item per page,
 * made of a title TextView and an underline View below it, and registers the bar as the pager's
 * page listener. onPageSelected then recolours the titles and shows only the selected item's
 * underline, and tapping an item moves the pager to its page. The setters only store values that
 * the next setupWithViewPager call reads, so they have no effect on items already built.
 * onPageSelected expects every child to be an item built here, with the title at index 0 and the
 * underline at index 1.
 */
package com.syvodor.jslibrary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 横向标签栏：每页一个标题，选中的标题换色并在下方显示指示线，点标题翻到该页
 */
public class ModifyTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Height of each item. It defaults to filling the bar and applies to items built after it is
     * set.
     */
    private int viewHeight = LayoutParams.MATCH_PARENT;
    /**
     * Width and height of the underline view, in pixels. Both default to 0, so an underline is
     * only visible once they are set.
     */
    private int bottomLineWidth;
    private int bottomLineHeight;
    /**
     * Background resource of the underline. With the default 0 the underline gets no background.
     */
    private int bottomLineHeightBgResId;
    /**
     * Horizontal padding inside each item, in pixels. It widens the tap area around the title.
     */
    private int itemInnerPaddingLeft;
    private int itemInnerPaddingRight;
    private int mTextColorSelect = 0xFF000000;
    private int mTextColorUnSelect = 0xFF888888;
    /**
     * In sp, because setupWithViewPager applies it with COMPLEX_UNIT_SP.
     */
    private float textSize = 14;

    public ModifyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setBottomLineWidth(int bottomLineWidth) {
        this.bottomLineWidth = bottomLineWidth;
    }

    public void setBottomLineHeight(int bottomLineHeight) {
        this.bottomLineHeight = bottomLineHeight;
    }

    public void setBottomLineHeightBgResId(int bottomLineHeightBgResId) {
        this.bottomLineHeightBgResId = bottomLineHeightBgResId;
    }

    public void setItemInnerPaddingLeft(int itemInnerPaddingLeft) {
        this.itemInnerPaddingLeft = itemInnerPaddingLeft;
    }

    public void setItemInnerPaddingRight(int itemInnerPaddingRight) {
        this.itemInnerPaddingRight = itemInnerPaddingRight;
    }

    public void setmTextColorSelect(int mTextColorSelect) {
        this.mTextColorSelect = mTextColorSelect;
    }

    public void setmTextColorUnSelect(int mTextColorUnSelect) {
        this.mTextColorUnSelect = mTextColorUnSelect;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /** 按 viewPager 的页标题重建标签 */
    public void setupWithViewPager(final ViewPager viewPager) {
        // Removing this listener first keeps repeated setup calls from registering it twice, which
        // would run onPageSelected twice per page change.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Drops the items of any earlier setup, so the bar always matches the adapter's current
        // page count and titles.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter produces an empty bar. The adapter's count is read again on each
        // loop pass.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(itemInnerPaddingLeft, 0, itemInnerPaddingRight, 0);
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            View line = new View(getContext());
            // Each item holds the title at child 0 and the underline at child 1, which is the
            // layout onPageSelected relies on.
            line.setBackgroundResource(bottomLineHeightBgResId);
            item.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            item.addView(line, new LayoutParams(bottomLineWidth, bottomLineHeight));
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, viewHeight));
        }
        // Highlights the pager's current page straight away, because no page change event fires
        // for the page already showing.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example with 3 tabs and position 1: tab 1 gets the selected colour and a visible
        // underline, while tabs 0 and 2 get the unselected colour and hidden underlines.
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout item = (LinearLayout) getChildAt(i);
            ((TextView) item.getChildAt(0)).setTextColor(i == position ? mTextColorSelect : mTextColorUnSelect);
            // INVISIBLE rather than GONE keeps the underline's space, so titles do not shift when
            // the selection moves.
            item.getChildAt(1).setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
