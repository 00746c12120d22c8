/* Stand-in for the UMeng share SDK, which no registry serves: an image shared as an emoji. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMEmoji extends UMImage {
    public UMEmoji(Context context, String pathOrUrl) {
        super(context, pathOrUrl);
    }

    public UMEmoji(Context context, byte[] bytes) {
        super(context, bytes);
    }

    public UMEmoji(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }
}
