/*
 * Binds ActivityFragment's three view fields to views looked up by id in a given source, and
 * clears them again.
 */
package com.valsator.supplier.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class ActivityFragment$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field name when an id is missing from source, so all
   * three ids must exist in the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.ActivityFragment target, Object source) {
    target.rcyVw_activities = (RecyclerView) finder.findRequiredView(source, R.id.rcyVw_activities, "field 'rcyVw_activities'");
    target.lyt_add = (LinearLayout) finder.findRequiredView(source, R.id.lyt_add, "field 'lyt_add'");
    target.imgRefresh = (ImageView) finder.findRequiredView(source, R.id.imgRefresh, "field 'imgRefresh'");
  }

  /**
   * Nulls exactly the three fields inject sets, dropping the fragment's view references.
   */
  public static void reset(com.valsator.supplier.fragments.ActivityFragment target) {
    target.rcyVw_activities = null;
    target.lyt_add = null;
    target.imgRefresh = null;
  }
}
