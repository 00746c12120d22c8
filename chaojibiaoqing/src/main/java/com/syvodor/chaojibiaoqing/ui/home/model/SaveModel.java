/*
 * Holds one listener in a shared instance. Each save call copies the bitmap, builds a canvas on
 * the copy and inverts the view's image matrix, then passes all three to the listener.
 */
package com.syvodor.chaojibiaoqing.ui.home.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

/**
 * 把贴纸和文字画进图片：在图片的可写副本上建画布，连同“控件坐标 → 图片坐标”的矩阵
 * （主图图像矩阵的逆）交给监听者去画，画完的副本由监听者接手。
 */
public class SaveModel {
    private static final SaveModel INSTANCE = new SaveModel();
    /**
     * Only the last listener set is kept, and it must be set before any save call, because the
     * save methods call it without a null check.
     */
    private saveListener saveListener;

    public interface saveListener {
        void onTextSave(Canvas canvas, Matrix matrix, Bitmap bitmap);

        void onStickerSave(Canvas canvas, Matrix matrix, Bitmap bitmap);
    }

    public static SaveModel getInstance() {
        return INSTANCE;
    }

    public void setSaveListener(saveListener saveListener) {
        this.saveListener = saveListener;
    }

    /** 画贴纸（没有贴纸时也回调，制作完成由此开始） */
    public void saveSticker(ImageViewTouch view, Bitmap bitmap) {
        // Canvas needs a mutable bitmap, and copying leaves the caller's bitmap unchanged.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        saveListener.onStickerSave(new Canvas(copy), inverse(view), copy);
    }

    /** 画文字 */
    public void save(ImageViewTouch view, Bitmap bitmap) {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        saveListener.onTextSave(new Canvas(copy), inverse(view), copy);
    }

    private static Matrix inverse(ImageViewTouch view) {
        Matrix inverse = new Matrix();
        view.getImageMatrix().invert(inverse);
        return inverse;
    }
}
