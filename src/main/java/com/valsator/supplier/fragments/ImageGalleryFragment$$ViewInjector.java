/*
 * Binds the ExtendedViewPager with id pagerGallery into ImageGalleryFragment.pageGallery on
 * inject, and sets that field back to null on reset.
 */
package com.valsator.supplier.fragments;

import butterknife.ButterKnife;

import com.valsator.supplier.R;
import com.valsator.supplier.utils.ExtendedViewPager;

public class ImageGalleryFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ImageGalleryFragment target, Object source) {
        target.pageGallery = (ExtendedViewPager) finder.findRequiredView(source, R.id.pagerGallery, "field 'pageGallery'");
    }

    public static void reset(ImageGalleryFragment target) {
        target.pageGallery = null;
    }
}
