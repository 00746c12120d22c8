/*
 * Shows a photo through one shared matrix that the user can drag and pinch-zoom, then cuts the
 * visible part out through a shape mask. setImageBitmap resets the matrix to a centre-crop fit,
 * and onTouchEvent post-multiplies translations and scales into that same matrix. getCutBitmap
 * redraws the drawable through the matrix and keeps only the pixels where the mask from
 * setCutBitmap is opaque. The mask has to be set before getCutBitmap is called.
 */
package com.syvodor.chaojibiaoqing.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 抠图：照片可拖动、双指缩放；getCutBitmap 按形状（cutBitmap 的不透明部分）裁出当前看到的照片
 */
public class TransformativeImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    /**
     * The shape mask. Its alpha decides which pixels of the photo survive in getCutBitmap.
     */
    private Bitmap cutBitmap;
    /**
     * The previous touch position and two-finger distance, used to turn each move event into a
     * change.
     */
    private float lastX, lastY, lastSpan;

    public TransformativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setCutBitmap(Bitmap cutBitmap) {
        this.cutBitmap = cutBitmap;
    }

    /** 照片铺满控件居中 */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        matrix.reset();
        // Before layout the fit is skipped and the matrix stays identity.
        if (bm != null && getWidth() > 0) {
            // Takes the larger ratio so the photo covers the view. A 1000x500 photo in a 500x500
            // view gets scale max(0.5, 1.0) = 1.0 and is shifted (500-1000)/2 = -250 px
            // horizontally.
            float scale = Math.max((float) getWidth() / bm.getWidth(), (float) getHeight() / bm.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate((getWidth() - bm.getWidth() * scale) / 2, (getHeight() - bm.getHeight() * scale) / 2);
        }
        setImageMatrix(matrix);
    }

    public Bitmap getCutBitmap() {
        // Before layout, the output takes the mask's own size.
        int w = getWidth() > 0 ? getWidth() : cutBitmap.getWidth();
        int h = getHeight() > 0 ? getHeight() : cutBitmap.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (getDrawable() != null) {
            canvas.save();
            canvas.concat(matrix);
            getDrawable().draw(canvas);
            canvas.restore();
        }
        Paint paint = new Paint();
        // DST_IN keeps the photo already drawn only where the mask, stretched to the output size,
        // is opaque. Everything outside the shape becomes transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(cutBitmap, null, new Rect(0, 0, w, h), paint);
        return out;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the starting distance between the first two pointers when the second
                // finger lands.
                lastSpan = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    // With no recorded span, this move only stores the current span, which also
                    // avoids dividing by zero.
                    if (lastSpan > 0) {
                        // Scales by the ratio of new to old span about the view centre: fingers
                        // going from 100 px to 120 px apart zoom by 1.2.
                        matrix.postScale(span / lastSpan, span / lastSpan, getWidth() / 2f, getHeight() / 2f);
                    }
                    lastSpan = span;
                } else {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                setImageMatrix(matrix);
                break;
        }
        // Recorded after every event, including down, so the next one-finger move translates by
        // the distance since the last event.
        lastX = event.getX();
        lastY = event.getY();
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }
}
