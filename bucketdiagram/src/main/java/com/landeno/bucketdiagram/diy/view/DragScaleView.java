/*
 * Draws a one-line caption, white with a black shadow by default, centred on a point, and lets
 * touches move and resize it. Position is held as fractions of the view's size and text size as a
 * fraction of its width. The same values therefore redraw the caption at matching scale on a
 * bitmap of any size, and onDraw and getBitmap both paint through drawText.
 */
package com.landeno.bucketdiagram.diy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The caption over the template: one finger drags it, two fingers scale it. Its place and size
 * are kept relative to the view, so getBitmap draws it at the same spot of the full picture.
 */
public class DragScaleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile String text = "";
    /**
     * Centre of the caption's baseline, as fractions of the width and height.
     */
    private float textX = 0.5f, textY = 0.85f;
    /**
     * Text size as a fraction of the width.
     */
    private float sizeRatio = 0.1f;
    private float lastX, lastY, lastSpan;

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
    }

    /**
     * Keeps the overlay to the size of the picture under it, when that size is known.
     */
    public void setParentViewSize(int width, int height) {
        // A zero size, as a view reports before layout, is ignored, so the overlay keeps its
        // current size.
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void clearText() {
        setDisplayText("");
    }

    public void setDisplayText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawText(canvas, getWidth(), getHeight());
    }

    private void drawText(Canvas canvas, int width, int height) {
        if (text.isEmpty()) {
            return;
        }
        // Copies the paint so a target's text size never sticks to the shared one. With the
        // defaults on a 1080 by 1920 view, the text is 108 px, centred at x 540 on baseline 1632.
        Paint p = new Paint(paint);
        p.setTextSize(sizeRatio * width);
        canvas.drawText(text, textX * width, textY * height, p);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Without a caption a tap goes on to the picture underneath.
                return !text.isEmpty();
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // Guards against dividing by a zero start distance. Example: ratio 0.1 with
                    // fingers going from 200 to 300 px apart becomes 0.15, and the result is held
                    // within 0.03 to 0.5.
                    if (lastSpan > 0) {
                        sizeRatio = Math.max(0.03f, Math.min(0.5f, sizeRatio * span / lastSpan));
                    }
                    lastSpan = span;
                } else if (getWidth() > 0 && getHeight() > 0) {
                    // Moves the point by the drag as a fraction of the view and keeps it inside
                    // the view: a 100 px drag right on a 1000 px wide view adds 0.1 to textX.
                    textX = Math.max(0f, Math.min(1f, textX + (event.getX() - lastX) / getWidth()));
                    textY = Math.max(0f, Math.min(1f, textY + (event.getY() - lastY) / getHeight()));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * The picture in the file with the caption drawn on it; null when the file is no picture.
     */
    public Bitmap getBitmap(String imagePath) {
        // decodeFile returns null for a missing or unreadable file, which gives null here.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        return bitmap == null ? null : getBitmap(bitmap);
    }

    /**
     * A copy of the frame with the caption drawn on it; safe off the main thread.
     */
    public Bitmap getBitmap(Bitmap frame) {
        // A Canvas draws only on a mutable bitmap, hence the mutable copy; the frame passed in is
        // left unchanged.
        Bitmap out = frame.copy(Bitmap.Config.ARGB_8888, true);
        drawText(new Canvas(out), out.getWidth(), out.getHeight());
        return out;
    }
}
