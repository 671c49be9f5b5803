/*
 * Binds InternetNotAvailableActivity's two text views from a source hierarchy and later clears
 * them. inject asks the Finder for each required id and casts the result. reset nulls the same two
 * fields.
 */
package com.valsator.supplier.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class InternetNotAvailableActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.InternetNotAvailableActivity target, Object source) {
    View view;
    // The quoted text only names the field in the failure message.
    view = finder.findRequiredView(source, R.id.txt_Reload, "field 'txtReload'");
    target.txtReload = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_NoInternet, "field 'txtNoInternet'");
    target.txtNoInternet = (TextView) view;
  }

  public static void reset(com.valsator.supplier.fragments.InternetNotAvailableActivity target) {
    target.txtReload = null;
    target.txtNoInternet = null;
  }
}
