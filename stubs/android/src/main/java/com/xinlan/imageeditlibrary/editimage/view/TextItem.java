/* Stand-in for the xinlan EditImage library, which no registry serves: one caption with its place and look. */
package com.xinlan.imageeditlibrary.editimage.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class TextItem {
    private String mText;
    float x, y;
    int color = Color.BLACK;
    int alpha = 255;
    Paint.Style style = Paint.Style.FILL;
    boolean stroke;
    boolean shadow;

    TextItem(String text, float x, float y) {
        this.mText = text;
        this.x = x;
        this.y = y;
    }

    public String getmText() {
        return mText;
    }

    void setText(String text) {
        mText = text;
    }

    void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setStyle(style);
        paint.setShadowLayer(shadow ? 6 : 0, 3, 3, Color.GRAY);
        canvas.drawText(mText, x, y, paint);
        if (stroke) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(0, 0, 0, 0);
            canvas.drawText(mText, x, y, paint);
        }
    }
}
