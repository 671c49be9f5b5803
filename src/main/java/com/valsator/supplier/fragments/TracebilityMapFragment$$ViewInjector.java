/*
 * Binds the map fragment's view fields to views in an inflated layout, and clears them again.
 * inject looks up each view by resource id through the ButterKnife Finder and casts it to the
 * field's type. Each lookup passes a description naming its field, for the error raised when that
 * view is missing. reset sets the same eleven fields back to null.
 */
package com.valsator.supplier.fragments;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;
import com.mapbox.mapboxsdk.maps.MapView;

public class TracebilityMapFragment$$ViewInjector {
  /**
   * Every lookup is required, so the source layout must contain all eleven ids. Each cast type
   * must match the widget in the layout, or the assignment throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.TracebilityMapFragment target, Object source) {
    target.mMapView = (MapView) finder.findRequiredView(source, R.id.mapview, "field 'mMapView'");
    target.traceability_progress_layout = (RelativeLayout) finder.findRequiredView(source, R.id.traceability_progress_layout, "field 'traceability_progress_layout'");
    target.traceabilityLayout = (RelativeLayout) finder.findRequiredView(source, R.id.traceabilityLayout, "field 'traceabilityLayout'");
    target.progressView = (ProgressBar) finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.noProdView = finder.findRequiredView(source, R.id.noproduct, "field 'noProdView'");
    target.txtReload = (TextView) finder.findRequiredView(source, R.id.txt_Reload, "field 'txtReload'");
    target.txtNoInternet = (TextView) finder.findRequiredView(source, R.id.txt_NoInternet, "field 'txtNoInternet'");
    target.mapRl = (FrameLayout) finder.findRequiredView(source, R.id.mapRl, "field 'mapRl'");
    target.pinDetailView = finder.findRequiredView(source, R.id.pinDetailView, "field 'pinDetailView'");
    target.userLoationView = finder.findRequiredView(source, R.id.userLoationView, "field 'userLoationView'");
    target.ivBack = (ImageView) finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
  }

  /**
   * Mirrors inject field for field, so the fragment keeps no reference to a discarded view
   * hierarchy. A field added to inject needs a matching line here.
   */
  public static void reset(com.valsator.supplier.fragments.TracebilityMapFragment target) {
    target.mMapView = null;
    target.traceability_progress_layout = null;
    target.traceabilityLayout = null;
    target.progressView = null;
    target.noProdView = null;
    target.txtReload = null;
    target.txtNoInternet = null;
    target.mapRl = null;
    target.pinDetailView = null;
    target.userLoationView = null;
    target.ivBack = null;
  }
}
