/*
 * Fetches remote images: GIFs are copied byte for byte into CommonUtil.SD_PATH on a new thread,
 * and bitmaps are decoded directly on the caller's thread.
 */
package com.syvodor.chaojibiaoqing.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 网络图片的下载
 */
public class GifImageUtils {
    /**
     * 在后台把 url 的原始字节存成 SD_PATH 下的 GIF，立即返回将要写入的路径
     */
    public static String saveGif(final String url, Context context) {
        // The file name comes from the current milliseconds and is fixed before the thread starts,
        // so the path can be returned at once.
        final File file = new File(CommonUtil.SD_PATH, System.currentTimeMillis() + ".gif");
        new Thread(new Runnable() {
            @Override
            public void run() {
                file.getParentFile().mkdirs();
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    int n;
                    // read returns -1 at end of stream, and the 4096-byte buffer never makes it
                    // return 0, so the loop ends only at end of data.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // A failed download is only logged. The caller still holds the path, and the
                    // file there may be missing or partial.
                    e.printStackTrace();
                }
            }
        }).start();
        // The path comes back before the copy finishes, so reading it right away can find no file
        // or a partial one.
        return file.getPath();
    }

    /** 下载并解码网络图片，须在后台线程调用 */
    public static Bitmap decodeUriAsBitmapFromNet(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream gives null when the bytes are not an image it can decode.
            return BitmapFactory.decodeStream(in);
        }
    }
}
