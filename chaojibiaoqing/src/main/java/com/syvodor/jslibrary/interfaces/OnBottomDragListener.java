/*
 * Reports a horizontal drag at the bottom of the screen and its direction.
 */
package com.syvodor.jslibrary.interfaces;

/**
 * 界面底部左右滑动的回调，rightToLeft 为 true 表示从右往左滑
 */
public interface OnBottomDragListener {
    void onDragBottom(boolean rightToLeft);
}
