/*
 * Stand-in for the xinlan EditImage library, which no registry serves. Holds stickers in drawing
 * order (the bank): a new one is centred at a third of the view's width; touching one selects it,
 * dragging moves it, two fingers scale it; the selected one can be flipped, removed or moved a
 * layer up or down.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StickerView extends View {
    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int lastId;
    private int currentId = -1;
    private float lastX, lastY, lastSpan;
    private CheckListener checkListener;

    public interface CheckListener {
        void onCheck(Bitmap bitmap);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void addBitImage(Bitmap bitmap) {
        StickerItem item = new StickerItem(bitmap);
        float width = getWidth() > 0 ? getWidth() : 500;
        float height = getHeight() > 0 ? getHeight() : 500;
        float scale = width / 3 / Math.max(bitmap.getWidth(), bitmap.getHeight());
        item.matrix.postScale(scale, scale);
        item.matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        bank.put(++lastId, item);
        currentId = lastId;
        invalidate();
    }

    /** The id of the selected sticker, else of the newest one. */
    public int getNewid() {
        return currentId != -1 ? currentId : lastId;
    }

    public void removeCurrent(int id) {
        bank.remove(id);
        currentId = -1;
        invalidate();
    }

    public void clear() {
        bank.clear();
        currentId = -1;
        invalidate();
    }

    /** Mirrors the selected sticker left to right about its own centre. */
    public void reverse() {
        StickerItem item = bank.get(currentId);
        if (item != null) {
            item.matrix.preScale(-1, 1, item.bitmap.getWidth() / 2f, item.bitmap.getHeight() / 2f);
            invalidate();
        }
    }

    /** Moves the selected sticker one layer up (drawn later) or down. */
    public void bankUpOrDown(boolean up) {
        List<Integer> ids = new ArrayList<>(bank.keySet());
        int i = ids.indexOf(currentId);
        int j = up ? i + 1 : i - 1;
        if (i < 0 || j < 0 || j >= ids.size()) {
            return;
        }
        ids.set(i, ids.get(j));
        ids.set(j, currentId);
        LinkedHashMap<Integer, StickerItem> old = new LinkedHashMap<>(bank);
        bank.clear();
        for (Integer id : ids) {
            bank.put(id, old.get(id));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the bitmaps are drawn in this stub; the xinlan StickerView also frames the selected
        // sticker with delete and rotate buttons.
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        StickerItem item = bank.get(currentId);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentId = -1;
                List<Map.Entry<Integer, StickerItem>> entries = new ArrayList<>(bank.entrySet());
                for (int i = entries.size() - 1; i >= 0; i--) {
                    if (entries.get(i).getValue().contains(event.getX(), event.getY())) {
                        currentId = entries.get(i).getKey();
                        if (checkListener != null) {
                            checkListener.onCheck(entries.get(i).getValue().bitmap);
                        }
                        break;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return currentId != -1;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (item == null) {
                    return false;
                }
                if (event.getPointerCount() > 1) {
                    float s = span(event);
                    if (lastSpan > 0 && s > 0) {
                        item.matrix.postScale(s / lastSpan, s / lastSpan,
                                (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpan = s;
                } else {
                    item.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return item != null;
        }
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
