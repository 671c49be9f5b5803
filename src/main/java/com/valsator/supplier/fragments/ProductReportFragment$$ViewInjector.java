/*
 * Binds ProductReportFragment's eleven views from an inflated hierarchy: three tab containers,
 * their icons and labels, the title and a CustomViewPager. It attaches no click listeners; the
 * fragment registers its own on the three containers. reset nulls the same eleven fields.
 */
package com.valsator.supplier.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;
import com.valsator.supplier.utils.CustomViewPager;

public class ProductReportFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.ProductReportFragment target, Object source) {
    View view;
    // Each lookup throws if the id is absent, and each cast throws if the view has another type,
    // so a layout mismatch fails at inject time.
    view = finder.findRequiredView(source, R.id.lnReports, "field 'lnReports'");
    target.lnReports = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lnEnvReports, "field 'lnEnvReports'");
    target.lnEnvReports = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lnAddSample, "field 'lnAddSample'");
    target.lnAddSample = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.imgReports, "field 'imgReports'");
    target.imgReports = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imgEnvReports, "field 'imgEnvReports'");
    target.imgEnvReports = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imgAddSample, "field 'imgAddSample'");
    target.imgAddSample = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txReports, "field 'txReports'");
    target.txReports = (TextView) view;
    view = finder.findRequiredView(source, R.id.txEnvReports, "field 'txEnvReports'");
    target.txEnvReports = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtAddSample, "field 'txtAddSample'");
    target.txtAddSample = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    // The pager must be a CustomViewPager because the fragment calls setPagingEnabled on it.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (CustomViewPager) view;
  }

  /**
   * Clears every field that inject set, leaving the fragment with no view references.
   */
  public static void reset(com.valsator.supplier.fragments.ProductReportFragment target) {
    target.lnReports = null;
    target.lnEnvReports = null;
    target.lnAddSample = null;
    target.imgReports = null;
    target.imgEnvReports = null;
    target.imgAddSample = null;
    target.txReports = null;
    target.txEnvReports = null;
    target.txtAddSample = null;
    target.txtTitle = null;
    target.viewpager = null;
  }
}
