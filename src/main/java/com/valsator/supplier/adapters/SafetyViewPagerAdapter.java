/*
 * Adds nothing to ViewPagerAdapter. It only gives the safety pages an adapter type of their own.
 */
package com.valsator.supplier.adapters;

import android.support.v4.app.FragmentManager;

/**
 * The element pages of the Safety and Health tabs (SafeyElementFragment, HealthCategoryFragment).
 */
public class SafetyViewPagerAdapter extends ViewPagerAdapter {

    public SafetyViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
