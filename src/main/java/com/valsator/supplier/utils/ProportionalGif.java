/*
 * Adds nothing to ProportionalImageView but its own type, so a GIF drawable set on it gets the
 * same height driven by its width.
 */
package com.valsator.supplier.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The view a GIF card shows its GifDrawable in, sized like ProportionalImageView.
 */
public class ProportionalGif extends ProportionalImageView {

    public ProportionalGif(Context context) {
        super(context);
    }

    public ProportionalGif(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
