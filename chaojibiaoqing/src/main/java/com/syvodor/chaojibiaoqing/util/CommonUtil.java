/*
 * Writes a bitmap as a PNG into the shared folder that GifImageUtils also uses, and returns the
 * new path.
 */
package com.syvodor.chaojibiaoqing.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 保存图片
 */
public class CommonUtil {
    /** 保存表情的目录，以 / 结尾 */
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getPath() + "/emoji100/";

    /**
     * 把图片存成 SD_PATH 下的 PNG，返回文件路径，失败时为 null
     */
    public static String saveBitmap2file(Bitmap bitmap, Context context) {
        // Files are named by the current milliseconds, so two saves in the same millisecond write
        // to the same file.
        File file = new File(SD_PATH, System.currentTimeMillis() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A false result from compress and an IOException both give null, and the stream is
            // closed in either case.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getPath() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
