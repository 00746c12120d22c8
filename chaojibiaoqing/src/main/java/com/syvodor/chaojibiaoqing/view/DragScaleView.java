/*
 * A text layer drawn over a template image. One finger moves the text and two fingers scale its
 * size. Both gestures share the last-position and spacing fields through the touch event sequence.
 * getBitmap replays the same position and size onto a copy of the template, scaled by the width
 * ratio, so the saved image matches the screen.
 */
package com.syvodor.chaojibiaoqing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 盖在模板图上的文字层：单指拖动文字，双指缩放字号；getBitmap 把文字按同样位置画到模板图上
 */
public class DragScaleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String text = "";
    /** 文字基线中点，负数表示默认位置（水平居中、靠下） */
    private float textX = -1;
    private float textY = -1;
    private int parentWidth;
    private int parentHeight;
    private float lastX;
    private float lastY;
    private float lastSpacing;

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(24 * density);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** 文字可拖动的范围，0 表示本控件的大小 */
    public void setParentViewSize(int width, int height) {
        parentWidth = width;
        parentHeight = height;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDisplayText(String text) {
        this.text = text;
        invalidate();
    }

    public void clearText() {
        setDisplayText("");
    }

    private float x() {
        return textX < 0 ? getWidth() / 2f : textX;
    }

    private float y() {
        // The default baseline sits at 85% of the height, for example 255 px in a view 300 px
        // tall.
        return textY < 0 ? getHeight() * 0.85f : textY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(text, x(), y(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The starting finger spacing is stored so the first two-finger move scales by how
                // much the gap changed.
                lastSpacing = spacing(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the last point is moved to the finger that stays down, so a
                // one-finger drag resumes without a jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float spacing = spacing(event);
                    // The size scales by the spacing ratio: at 48 px, fingers moving from 100 to
                    // 150 px apart give 72 px. Using at least 1 as the divisor avoids dividing by
                    // zero.
                    float size = paint.getTextSize() * spacing / Math.max(lastSpacing, 1);
                    // The size stays between 8 and 120 dp in pixels.
                    paint.setTextSize(Math.max(8 * density, Math.min(size, 120 * density)));
                    lastSpacing = spacing;
                } else {
                    int width = parentWidth > 0 ? parentWidth : getWidth();
                    int height = parentHeight > 0 ? parentHeight : getHeight();
                    // Movement is added to the current point. X stays within the drag width. Y
                    // stays no smaller than the text size, which keeps the baseline at least one
                    // text height below the top.
                    textX = Math.max(0, Math.min(x() + event.getX() - lastX, width));
                    textY = Math.max(paint.getTextSize(), Math.min(y() + event.getY() - lastY, height));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * 返回 background 的副本，文字按在本控件上的位置和字号（随图宽缩放）画在上面
     */
    public Bitmap getBitmap(Bitmap background) {
        // The background is copied as a mutable ARGB_8888 bitmap so it can be drawn on, and the
        // original is left untouched.
        Bitmap bitmap = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        if (getWidth() > 0) {
            // Both axes use the width ratio: a 720 px image under a 360 px view doubles the
            // position and text size. Vertical placement therefore lines up only when the view has
            // the image's aspect ratio.
            float scale = bitmap.getWidth() / (float) getWidth();
            canvas.scale(scale, scale);
        }
        canvas.drawText(text, x(), y(), paint);
        return bitmap;
    }
}
