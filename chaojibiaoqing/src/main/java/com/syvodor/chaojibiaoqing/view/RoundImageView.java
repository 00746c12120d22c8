/*
 * Draws the image clipped to a rounded rectangle that fills the view, with 8 dp corners, while
 * centre-crop scaling makes the picture cover the whole bounds.
 */
package com.syvodor.chaojibiaoqing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundImageView extends ImageView {
    private final Path path = new Path();
    private final float radius;

    public RoundImageView(Context context) {
        super(context);
        // Converts 8 dp to pixels: at density 2.0 the corner radius is 16 px.
        radius = 8 * getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on every draw, so a resize needs no extra
        // handling. Reset drops the previous rectangle first.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
