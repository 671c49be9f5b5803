/*
 * Assigns the five ReportsFragment view fields from views found by id in the given source, and
 * clears them again. inject has to run before the fragment uses any of those fields, and reset
 * undoes it.
 */
package com.valsator.supplier.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class ReportsFragment$$ViewInjector {
  /**
   * Each lookup is a required one, so a layout lacking any of these ids makes injection fail with
   * the quoted field name instead of leaving the field null.
   */
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.ReportsFragment target, Object source) {
    target.rel_noProducts = (RelativeLayout) finder.findRequiredView(source, R.id.rel_noProducts, "field 'rel_noProducts'");
    target.rcyVw_manageReports = (RecyclerView) finder.findRequiredView(source, R.id.rcyVw_manageReports, "field 'rcyVw_manageReports'");
    target.lyt_searchInquiry = (RelativeLayout) finder.findRequiredView(source, R.id.lyt_searchInquiry, "field 'lyt_searchInquiry'");
    target.edtSearchProduct = (EditText) finder.findRequiredView(source, R.id.edtSearchProduct, "field 'edtSearchProduct'");
    target.dropdown = (ImageView) finder.findRequiredView(source, R.id.dropdown, "field 'dropdown'");
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no reference to the old view tree.
   */
  public static void reset(com.valsator.supplier.fragments.ReportsFragment target) {
    target.rel_noProducts = null;
    target.rcyVw_manageReports = null;
    target.lyt_searchInquiry = null;
    target.edtSearchProduct = null;
    target.dropdown = null;
  }
}
