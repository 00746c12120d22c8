/* Stand-in for the xinlan EditImage library, which no registry serves: the editor's main image; its image matrix maps the picture onto the view. */
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

public class ImageViewTouch extends ImageViewTouchBase {
    /**
     * Unlike the library's ImageViewTouch, this adds no pinch or double-tap zoom.
     */
    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
