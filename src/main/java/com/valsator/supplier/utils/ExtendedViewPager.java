/*
 * Lets a zoomed TouchImageView take horizontal drags, so that the pager changes page only when the
 * image reports it can't scroll further.
 */
package com.valsator.supplier.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The zoomable gallery's pager: a zoomed picture scrolls itself before the pager turns the page.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // The image is asked about the opposite sign of dx, which is the direction its content
        // must scroll for a finger that moves by dx.
        if (v instanceof TouchImageView) {
            return v.canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
