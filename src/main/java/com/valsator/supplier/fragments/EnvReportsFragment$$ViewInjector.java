/*
 * Binds five view fields of an EnvReportsFragment to views found in a source by resource id, and
 * clears them again. inject casts each found view to the field's declared type, and reset sets
 * every one of them back to null.
 */
package com.valsator.supplier.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class EnvReportsFragment$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is absent from the
   * source, so every one of these ids must exist in the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.EnvReportsFragment target, Object source) {
    target.rel_noProducts = (RelativeLayout) finder.findRequiredView(source, R.id.rel_noProducts, "field 'rel_noProducts'");
    target.rcyVw_manageReports = (RecyclerView) finder.findRequiredView(source, R.id.rcyVw_manageReports, "field 'rcyVw_manageReports'");
    target.lyt_searchInquiry = (RelativeLayout) finder.findRequiredView(source, R.id.lyt_searchInquiry, "field 'lyt_searchInquiry'");
    target.edtEnvReport = (EditText) finder.findRequiredView(source, R.id.edtEnvReport, "field 'edtEnvReport'");
    target.ivFilter = (ImageView) finder.findRequiredView(source, R.id.ivFilter, "field 'ivFilter'");
  }

  /**
   * After this runs, every bound field is null, so any later access to them needs a fresh inject
   * first.
   */
  public static void reset(com.valsator.supplier.fragments.EnvReportsFragment target) {
    target.rel_noProducts = null;
    target.rcyVw_manageReports = null;
    target.lyt_searchInquiry = null;
    target.edtEnvReport = null;
    target.ivFilter = null;
  }
}
