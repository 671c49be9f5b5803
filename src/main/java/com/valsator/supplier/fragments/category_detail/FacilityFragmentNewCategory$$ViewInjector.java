/*
 * Binds the fragment's view fields to views in an inflated layout and clears them again. inject
 * looks up each resource id through the ButterKnife Finder on the given source, casts the result
 * to the field's declared type and assigns it to the target. reset sets the same fields back to
 * null. inject must run before the fragment touches any of these fields, and after reset each of
 * them is null until inject runs again.
 */
package com.valsator.supplier.fragments.category_detail;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

/**
 * Holds only static methods. The fragment's call to ButterKnife.inject(this, view) reaches inject
 * here, with the fragment as target and its inflated root view as source.
 */
public class FacilityFragmentNewCategory$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks one of these ids makes the call
   * fail with an exception carrying the quoted field description, rather than leaving a null
   * field. The lookups run in order and stop at the first failure, so the fields after it stay
   * unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.category_detail.FacilityFragmentNewCategory target, Object source) {
    // Fields typed as plain View, such as this one, take the lookup result without a cast. Typed
    // fields are cast, and a view of another class under that id raises ClassCastException.
    target.fragment_container2 = finder.findRequiredView(source, R.id.fragment_container2, "field 'fragment_container2'");
    target.progressView = (ProgressBar) finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.slidingPaneLayout = (LinearLayout) finder.findRequiredView(source, R.id.sliding_pane_layout, "field 'slidingPaneLayout'");
    target.wall_progress = (ProgressBar) finder.findRequiredView(source, R.id.wall_progress, "field 'wall_progress'");
    target.txtProductName = (TextView) finder.findRequiredView(source, R.id.txt_productname, "field 'txtProductName'");
    // The description field is bound to the txt_facilityBrandName id, so the field name and the id
    // differ. The layout id decides which view is used.
    target.txtProductDes = (TextView) finder.findRequiredView(source, R.id.txt_facilityBrandName, "field 'txtProductDes'");
    target.imgSmallFacilityDetail = (ImageView) finder.findRequiredView(source, R.id.img_small_facility_detail, "field 'imgSmallFacilityDetail'");
    target.imgFacilityDetail = (ImageView) finder.findRequiredView(source, R.id.img_facility_detail, "field 'imgFacilityDetail'");
    target.noProdView = finder.findRequiredView(source, R.id.noproduct, "field 'noProdView'");
    target.txtReload = (TextView) finder.findRequiredView(source, R.id.txt_Reload, "field 'txtReload'");
    target.txtNoInternet = (TextView) finder.findRequiredView(source, R.id.txt_NoInternet, "field 'txtNoInternet'");
    target.mainfl = (CoordinatorLayout) finder.findRequiredView(source, R.id.mainfl, "field 'mainfl'");
    target.facility_progress_layout = (RelativeLayout) finder.findRequiredView(source, R.id.facility_progress_layout, "field 'facility_progress_layout'");
    target.relDetail = (LinearLayout) finder.findRequiredView(source, R.id.rel_detail, "field 'relDetail'");
    target.animateView = (RelativeLayout) finder.findRequiredView(source, R.id.animateView, "field 'animateView'");
    target.img_layout = (LinearLayout) finder.findRequiredView(source, R.id.img_layout, "field 'img_layout'");
    target.viewContainer = finder.findRequiredView(source, R.id.viewContainer, "field 'viewContainer'");
    target.rlMiddle = (FrameLayout) finder.findRequiredView(source, R.id.rlMiddle, "field 'rlMiddle'");
    target.viewBack = finder.findRequiredView(source, R.id.viewBack, "field 'viewBack'");
    // The field aplhaImage is bound to the id aphaImage. The field name must match the fragment's
    // field and the id must match the layout, or the binding breaks.
    target.aplhaImage = (ImageView) finder.findRequiredView(source, R.id.aphaImage, "field 'aplhaImage'");
    target.fancyCoverFlow = (FancyCoverFlow) finder.findRequiredView(source, R.id.fancyCoverFlow, "field 'fancyCoverFlow'");
    target.lyt_bar = (RelativeLayout) finder.findRequiredView(source, R.id.lyt_bar, "field 'lyt_bar'");
    target.lyt_tabSafety = (LinearLayout) finder.findRequiredView(source, R.id.lyt_tabSafety, "field 'lyt_tabSafety'");
    target.lyt_tabHealth = (LinearLayout) finder.findRequiredView(source, R.id.lyt_tabHealth, "field 'lyt_tabHealth'");
    target.lyt_tabFacility = (LinearLayout) finder.findRequiredView(source, R.id.lyt_tabFacility, "field 'lyt_tabFacility'");
    target.lyt_tabTrace = (LinearLayout) finder.findRequiredView(source, R.id.lyt_tabTrace, "field 'lyt_tabTrace'");
    target.collapsingToolbarLayout = (CollapsingToolbarLayout) finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.appBarLayout = (AppBarLayout) finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.rel_toolbar = (RelativeLayout) finder.findRequiredView(source, R.id.rel_toolbar, "field 'rel_toolbar'");
    target.img_back_top = (ImageView) finder.findRequiredView(source, R.id.img_back_top, "field 'img_back_top'");
    target.rel_backButton = (RelativeLayout) finder.findRequiredView(source, R.id.rel_backButton, "field 'rel_backButton'");
  }

  /**
   * Drops every reference that inject set. Any field added to inject also has to be cleared here,
   * or it keeps holding its view after reset.
   */
  public static void reset(com.valsator.supplier.fragments.category_detail.FacilityFragmentNewCategory target) {
    target.fragment_container2 = null;
    target.progressView = null;
    target.slidingPaneLayout = null;
    target.wall_progress = null;
    target.txtProductName = null;
    target.txtProductDes = null;
    target.imgSmallFacilityDetail = null;
    target.imgFacilityDetail = null;
    target.noProdView = null;
    target.txtReload = null;
    target.txtNoInternet = null;
    target.mainfl = null;
    target.facility_progress_layout = null;
    target.relDetail = null;
    target.animateView = null;
    target.img_layout = null;
    target.viewContainer = null;
    target.rlMiddle = null;
    target.viewBack = null;
    target.aplhaImage = null;
    target.fancyCoverFlow = null;
    target.lyt_bar = null;
    target.lyt_tabSafety = null;
    target.lyt_tabHealth = null;
    target.lyt_tabFacility = null;
    target.lyt_tabTrace = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.rel_toolbar = null;
    target.img_back_top = null;
    target.rel_backButton = null;
  }
}
