/*
 * Thin layer over FragmentAdapter. addFragment forwards to add, so pages and titles land in the
 * same parallel lists and keep the order in which they were added.
 */
package com.valsator.supplier.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * The pages of a product-detail pager: a FragmentAdapter whose callers add pages with addFragment.
 * getItem returns the very instance that was added.
 */
public class ViewPagerAdapter extends FragmentAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        add(fragment, title);
    }
}
