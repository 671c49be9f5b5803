/*
 * Creates onboarding pager pages: newInstance records the page index in the fragment's arguments,
 * and onCreateView reads that index back to choose which layout to inflate.
 */
package com.valsator.supplier.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsator.supplier.R;

/**
 * One page of the AppIntro pager: page 0 shows onboarding_slide1, every later page onboarding_slide2.
 */
public class IntroFragment extends Fragment {

    private static final String POSITION = "position";

    /**
     * The index lives in the arguments bundle rather than in a field, so the platform restores it
     * along with a recreated fragment.
     */
    public static Fragment newInstance(int position) {
        IntroFragment fragment = new IntroFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only equality with 0 is tested. Index 0 gives slide1, while 1, 5 or even -1 all give
        // slide2.
        int layout = getArguments().getInt(POSITION) == 0 ? R.layout.onboarding_slide1 : R.layout.onboarding_slide2;
        return inflater.inflate(layout, container, false);
    }
}
