/* Stand-in for the UMeng share SDK, which no registry serves: an image to share (a URL, a file path, bytes, a bitmap or a resource). */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UMImage {
    private final Context context;
    private final String path;
    private final byte[] bytes;
    private final Bitmap bitmap;
    private UMImage thumb;

    private UMImage(Context context, String path, byte[] bytes, Bitmap bitmap) {
        this.context = context;
        this.path = path;
        this.bytes = bytes;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String pathOrUrl) {
        this(context, pathOrUrl, null, null);
    }

    public UMImage(Context context, byte[] bytes) {
        this(context, null, bytes, null);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this(context, null, null, bitmap);
    }

    public UMImage(Context context, int resId) {
        this(context, null, null, BitmapFactory.decodeResource(context.getResources(), resId));
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumb() {
        return thumb;
    }

    /** The web address this image stands for, or null when it is local. */
    public String getUrl() {
        return path != null && path.matches("(?i)https?://.*") ? path : null;
    }

    /** The image as a local file, written to the cache when it is bytes or a bitmap; null for a URL. */
    public File asFile() throws IOException {
        if (path != null) {
            return getUrl() == null ? new File(path) : null;
        }
        File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        boolean gif = bytes != null && bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F';
        File file = new File(dir, System.currentTimeMillis() + (gif ? ".gif" : ".png"));
        try (OutputStream out = new FileOutputStream(file)) {
            if (bytes != null) {
                out.write(bytes);
            } else if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file;
    }
}
