/*
 * Fills MainActivity's mFrameLayout with the fragment_container view when ButterKnife.inject runs,
 * and reset clears the field again.
 */
package com.valsator.supplier.activities;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    // Throws if the layout has no fragment_container, so setContentView must run before inject.
    target.mFrameLayout = (FrameLayout) finder.findRequiredView(source, R.id.fragment_container, "field 'mFrameLayout'");
  }

  public static void reset(MainActivity target) {
    // Clears the view reference so the activity no longer holds the layout view.
    target.mFrameLayout = null;
  }
}
