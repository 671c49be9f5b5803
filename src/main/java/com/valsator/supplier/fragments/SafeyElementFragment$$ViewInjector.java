/*
 * Binds the widgets of a SafeyElementFragment's inflated layout to its fields, and clears them
 * again. inject looks up six view IDs through the ButterKnife finder and casts each view to its
 * field's type. reset sets the same six fields to null.
 */
package com.valsator.supplier.fragments;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class SafeyElementFragment$$ViewInjector {
  /**
   * findRequiredView is given a "field '…'" description, which ButterKnife uses in its error when
   * the ID is not in source. Each result is cast to the widget type of its field, so the layout
   * must use a matching view class.
   */
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.SafeyElementFragment target, Object source) {
    target.txtSafetyTittle = (TextView) finder.findRequiredView(source, R.id.txt_safetytittle, "field 'txtSafetyTittle'");
    // The detail field is bound to the txt_safetyBrandname ID.
    target.txtSafetyDetail = (TextView) finder.findRequiredView(source, R.id.txt_safetyBrandname, "field 'txtSafetyDetail'");
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.rvCategory, "field 'mRecyclerView'");
    target.progressView = (ProgressBar) finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.noproduct = (RelativeLayout) finder.findRequiredView(source, R.id.noproduct, "field 'noproduct'");
    target.nestedScroll = (NestedScrollView) finder.findRequiredView(source, R.id.nestedScroll, "field 'nestedScroll'");
  }

  /**
   * After this call the fragment holds no view references, so inject must run again before the
   * fields are used.
   */
  public static void reset(com.valsator.supplier.fragments.SafeyElementFragment target) {
    target.txtSafetyTittle = null;
    target.txtSafetyDetail = null;
    target.mRecyclerView = null;
    target.progressView = null;
    target.noproduct = null;
    target.nestedScroll = null;
  }
}
