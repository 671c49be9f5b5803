/*
 * Pager adapter that serves fragments and titles from two parallel lists filled by add, so
 * position n returns the nth fragment added and its title. getCount is the list size. Pages added
 * after the adapter is attached to a pager need notifyDataSetChanged before the pager sees them.
 */
package com.valsator.supplier.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a tab bar's pager. A FragmentPagerAdapter, so each page stays findable by the tag
 * "android:switcher:" + pager id + ":" + position.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to both lists together, so a fragment and its title always share one index.
     */
    public void add(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
