/*
 * Adds nothing to AppCompatTextView. The two-argument constructor is the one layout inflation
 * calls, so every attribute comes from the XML.
 */
package com.landeno.bucketdiagram.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A bottom tab of the home screen: its icon (drawableTop) over its name. The icon and text
 * colour follow the selected state, so the chosen tab stands out.
 */
public class HomepageBottomButton extends AppCompatTextView {
    public HomepageBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
