/*
 * Stand-in for the xinlan EditImage library, which no registry serves. Holds captions: a new one
 * is centred and selected; touching one selects it (the save-back listener hears false, so the
 * text settings show) and dragging moves it; touching elsewhere clears the selection (it hears
 * true). Colour and style apply to the selected caption.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TextStickerView2 extends View {
    private final LinkedHashMap<Integer, TextItem> textBank = new LinkedHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lastId;
    private int currId = -1;
    private float lastX, lastY;
    private OnSaveBack onSaveBack;
    private CheckListener checkListener;

    public interface OnSaveBack {
        void onSave(boolean showLayout1);
    }

    public interface CheckListener {
        void onCheck(String text);
    }

    public TextStickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(24 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(2);
    }

    public void setOnSaveBack(OnSaveBack onSaveBack) {
        this.onSaveBack = onSaveBack;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public LinkedHashMap<Integer, TextItem> getTextBank() {
        return textBank;
    }

    public int getCurrId() {
        return currId;
    }

    public void addText(String text) {
        float x = (getWidth() > 0 ? getWidth() : 500) / 2f;
        float y = (getHeight() > 0 ? getHeight() : 500) / 2f;
        textBank.put(++lastId, new TextItem(text, x, y));
        currId = lastId;
        invalidate();
    }

    public void editText(String text) {
        TextItem item = textBank.get(currId);
        if (item != null) {
            item.setText(text);
            invalidate();
        }
    }

    public void deleteItem() {
        textBank.remove(currId);
        currId = -1;
        invalidate();
    }

    public void clearTextContent() {
        textBank.clear();
        currId = -1;
        invalidate();
    }

    public void setTextColor(int color) {
        TextItem item = textBank.get(currId);
        if (item != null) {
            item.color = color;
            invalidate();
        }
    }

    public void setStyle(Paint.Style style) {
        TextItem item = textBank.get(currId);
        if (item != null) {
            item.style = style;
            item.stroke = false;
            invalidate();
        }
    }

    public void setStroke(boolean stroke) {
        TextItem item = textBank.get(currId);
        if (item != null) {
            item.stroke = stroke;
            invalidate();
        }
    }

    public void setShadow() {
        TextItem item = textBank.get(currId);
        if (item != null) {
            item.shadow = !item.shadow;
            invalidate();
        }
    }

    public void setAlpha(int alpha) {
        TextItem item = textBank.get(currId);
        if (item != null) {
            item.alpha = alpha;
            invalidate();
        }
    }

    /** Draws every caption onto the canvas, in this view's coordinates. */
    public void drawText(Canvas canvas) {
        for (TextItem item : textBank.values()) {
            item.draw(canvas, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawText(canvas);
    }

    private boolean hit(TextItem item, float x, float y) {
        Rect r = new Rect();
        paint.getTextBounds(item.getmText(), 0, item.getmText().length(), r);
        r.offset((int) item.x - r.width() / 2, (int) item.y);
        r.inset(-20, -20);
        return r.contains((int) x, (int) y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TextItem item = textBank.get(currId);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currId = -1;
                List<Map.Entry<Integer, TextItem>> entries = new ArrayList<>(textBank.entrySet());
                for (int i = entries.size() - 1; i >= 0; i--) {
                    if (hit(entries.get(i).getValue(), event.getX(), event.getY())) {
                        currId = entries.get(i).getKey();
                        if (checkListener != null) {
                            checkListener.onCheck(entries.get(i).getValue().getmText());
                        }
                        break;
                    }
                }
                if (onSaveBack != null) {
                    onSaveBack.onSave(currId == -1);
                }
                lastX = event.getX();
                lastY = event.getY();
                return currId != -1;
            case MotionEvent.ACTION_MOVE:
                if (item == null) {
                    return false;
                }
                item.x += event.getX() - lastX;
                item.y += event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return item != null;
        }
    }
}
