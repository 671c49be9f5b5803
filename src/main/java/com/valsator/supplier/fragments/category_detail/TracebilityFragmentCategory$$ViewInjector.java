/*
 * Binds the view fields of TracebilityFragmentCategory to views found by resource id in an
 * inflated layout, and clears those fields again. inject fills every field through ButterKnife's
 * Finder, and reset sets the same fields back to null. The two methods must list the same fields,
 * or a view reference stays behind after reset.
 */
package com.valsator.supplier.fragments.category_detail;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class TracebilityFragmentCategory$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, whose last argument names the field for the error raised
   * when the id is absent from source. Each result is cast to the field's declared type, except
   * noProdView, pinDetailView and userLoationView, which stay plain View. The fragment triggers
   * this through ButterKnife.inject(this, view) in onCreateView, so source is the inflated
   * tracebility_fragment layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.category_detail.TracebilityFragmentCategory target, Object source) {
    // mMapView must be bound here before onCreateView forwards onCreate and the later lifecycle
    // calls to it.
    target.mMapView = (com.mapbox.mapboxsdk.maps.MapView) finder.findRequiredView(source, R.id.mapview, "field 'mMapView'");
    target.traceability_progress_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.traceability_progress_layout, "field 'traceability_progress_layout'");
    target.traceabilityLayout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.traceabilityLayout, "field 'traceabilityLayout'");
    target.progressView = (android.widget.ProgressBar) finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.noProdView = finder.findRequiredView(source, R.id.noproduct, "field 'noProdView'");
    target.txtReload = (android.widget.TextView) finder.findRequiredView(source, R.id.txt_Reload, "field 'txtReload'");
    target.txtNoInternet = (android.widget.TextView) finder.findRequiredView(source, R.id.txt_NoInternet, "field 'txtNoInternet'");
    target.rel_backButton = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rel_backButton, "field 'rel_backButton'");
    target.mapRl = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.mapRl, "field 'mapRl'");
    target.pinDetailView = finder.findRequiredView(source, R.id.pinDetailView, "field 'pinDetailView'");
    target.userLoationView = finder.findRequiredView(source, R.id.userLoationView, "field 'userLoationView'");
    target.lyt_tabSafety = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.lyt_tabSafety, "field 'lyt_tabSafety'");
    target.lyt_tabHealth = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.lyt_tabHealth, "field 'lyt_tabHealth'");
    target.lyt_tabFacility = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.lyt_tabFacility, "field 'lyt_tabFacility'");
    target.lyt_tabTrace = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.lyt_tabTrace, "field 'lyt_tabTrace'");
    target.collapsingToolbarLayout = (android.support.design.widget.CollapsingToolbarLayout) finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.appBarLayout = (android.support.design.widget.AppBarLayout) finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.rel_toolbar = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rel_toolbar, "field 'rel_toolbar'");
    target.img_back_top = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_back_top, "field 'img_back_top'");
  }

  /**
   * Nulls each field that inject assigns, in the same order, so the fragment holds no view of a
   * discarded layout. A field added to inject needs a matching line here.
   */
  public static void reset(com.valsator.supplier.fragments.category_detail.TracebilityFragmentCategory target) {
    target.mMapView = null;
    target.traceability_progress_layout = null;
    target.traceabilityLayout = null;
    target.progressView = null;
    target.noProdView = null;
    target.txtReload = null;
    target.txtNoInternet = null;
    target.rel_backButton = null;
    target.mapRl = null;
    target.pinDetailView = null;
    target.userLoationView = null;
    target.lyt_tabSafety = null;
    target.lyt_tabHealth = null;
    target.lyt_tabFacility = null;
    target.lyt_tabTrace = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.rel_toolbar = null;
    target.img_back_top = null;
  }
}
