/*
 * Binds each view field of TracebilityFragment to the view with the matching id and clears those
 * fields again. inject looks up each id in source through the ButterKnife finder and casts the
 * result to the field's declared type. reset nulls the same nineteen fields, so the fragment stops
 * holding its views.
 */
package com.valsator.supplier.fragments;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;
import com.mapbox.mapboxsdk.maps.MapView;

public class TracebilityFragment$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout without one of these ids fails here instead of
   * leaving that field null. The quoted field name is passed only to describe that failure. Each
   * assignment stands alone, so the order of lookups has no effect.
   */
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.TracebilityFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mMapView'");
    // The cast is checked only at run time: a view of another class under this id throws
    // ClassCastException here.
    target.mMapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.traceability_progress_layout, "field 'traceability_progress_layout'");
    target.traceability_progress_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.traceabilityLayout, "field 'traceabilityLayout'");
    target.traceabilityLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.progressView = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.noproduct, "field 'noProdView'");
    // noProdView, pinDetailView and userLoationView are declared as plain View, so this cast
    // accepts any widget under the id.
    target.noProdView = (View) view;
    view = finder.findRequiredView(source, R.id.txt_Reload, "field 'txtReload'");
    target.txtReload = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_NoInternet, "field 'txtNoInternet'");
    target.txtNoInternet = (TextView) view;
    view = finder.findRequiredView(source, R.id.rel_backButton, "field 'rel_backButton'");
    target.rel_backButton = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mapRl, "field 'mapRl'");
    target.mapRl = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.pinDetailView, "field 'pinDetailView'");
    target.pinDetailView = (View) view;
    view = finder.findRequiredView(source, R.id.userLoationView, "field 'userLoationView'");
    target.userLoationView = (View) view;
    view = finder.findRequiredView(source, R.id.lyt_tabSafety, "field 'lyt_tabSafety'");
    target.lyt_tabSafety = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lyt_tabHealth, "field 'lyt_tabHealth'");
    target.lyt_tabHealth = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lyt_tabFacility, "field 'lyt_tabFacility'");
    target.lyt_tabFacility = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lyt_tabTrace, "field 'lyt_tabTrace'");
    target.lyt_tabTrace = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = (CollapsingToolbarLayout) view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = (AppBarLayout) view;
    view = finder.findRequiredView(source, R.id.rel_toolbar, "field 'rel_toolbar'");
    target.rel_toolbar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.img_back_top, "field 'img_back_top'");
    target.img_back_top = (ImageView) view;
  }

  /**
   * Clears exactly the fields that inject assigned and touches nothing else in the fragment, so a
   * later inject can fill them again from a new view.
   */
  public static void reset(com.valsator.supplier.fragments.TracebilityFragment target) {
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
