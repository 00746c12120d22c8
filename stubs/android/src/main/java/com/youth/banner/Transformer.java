/* Stand-in for the youth Banner 1.x, which no registry serves: the page animations the banner can use. */
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    /**
     * Only Tablet is offered of the library's many page animations.
     */
    public static final Class<? extends ViewPager.PageTransformer> Tablet = TabletTransformer.class;

    /** Pages turn about their inner edge as they slide. */
    public static class TabletTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position < 0 ? page.getWidth() : 0);
            page.setPivotY(page.getHeight() / 2f);
            page.setRotationY(-30 * Math.max(-1, Math.min(1, position)));
        }
    }
}
