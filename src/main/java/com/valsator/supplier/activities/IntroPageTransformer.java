/*
 * The ViewPager calls this for every visible page while scrolling, and it sets each page's opacity
 * from that page's offset to the centre.
 */
package com.valsator.supplier.activities;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades the intro pages in and out as they slide: a page is opaque in the centre and transparent
 * one page width away.
 */
public class IntroPageTransformer implements ViewPager.PageTransformer {

    private Context mContext;

    public IntroPageTransformer(Context context) {
        mContext = context;
    }

    @Override
    public void transformPage(View page, float position) {
        // For example, position 0.25 gives alpha 0.75, and at ±1 or beyond the max clamps alpha to
        // 0.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
