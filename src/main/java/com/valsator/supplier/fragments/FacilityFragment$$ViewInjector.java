/*
 * Binds the FacilityFragment's view fields to views found by layout id, and clears them again.
 * inject must run before the fragment touches any of these fields; reset sets every one of them
 * back to null. Each field is matched to the id named in its @InjectView annotation, even where
 * the two names differ, such as txtProductDes on txt_facilityBrandName or aplhaImage on aphaImage.
 */
package com.valsator.supplier.fragments;

import android.support.design.widget.CoordinatorLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import butterknife.ButterKnife;

import com.valsator.supplier.R;
import com.valsator.supplier.utils.CustomViewPager;

public class FacilityFragment$$ViewInjector {
  /**
   * Looks up twenty views in source and casts each one to its field's type. findRequiredView fails
   * when an id is missing from the inflated layout, and the quoted field description is used in
   * that failure message. Fields typed as plain View, such as noProdView, viewContainer and
   * viewBack, are assigned without a cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.FacilityFragment target, Object source) {
    target.progressView = (ProgressBar) finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.wall_progress = (ProgressBar) finder.findRequiredView(source, R.id.wall_progress, "field 'wall_progress'");
    target.txtProductName = (TextView) finder.findRequiredView(source, R.id.txt_productname, "field 'txtProductName'");
    target.txtProductDes = (TextView) finder.findRequiredView(source, R.id.txt_facilityBrandName, "field 'txtProductDes'");
    target.imgSmallFacilityDetail = (ImageView) finder.findRequiredView(source, R.id.img_small_facility_detail, "field 'imgSmallFacilityDetail'");
    target.imgFacilityDetail = (ImageView) finder.findRequiredView(source, R.id.img_facility_detail, "field 'imgFacilityDetail'");
    target.viewpager = (CustomViewPager) finder.findRequiredView(source, R.id.viewpagerStage, "field 'viewpager'");
    target.noProdView = finder.findRequiredView(source, R.id.noproduct, "field 'noProdView'");
    target.txtReload = (TextView) finder.findRequiredView(source, R.id.txt_Reload, "field 'txtReload'");
    target.txtNoInternet = (TextView) finder.findRequiredView(source, R.id.txt_NoInternet, "field 'txtNoInternet'");
    target.mainfl = (CoordinatorLayout) finder.findRequiredView(source, R.id.mainfl, "field 'mainfl'");
    target.facility_progress_layout = (RelativeLayout) finder.findRequiredView(source, R.id.facility_progress_layout, "field 'facility_progress_layout'");
    target.relDetail = (LinearLayout) finder.findRequiredView(source, R.id.rel_detail, "field 'relDetail'");
    target.animateView = (RelativeLayout) finder.findRequiredView(source, R.id.animateView, "field 'animateView'");
    target.img_layout = (LinearLayout) finder.findRequiredView(source, R.id.img_layout, "field 'img_layout'");
    target.viewContainer = finder.findRequiredView(source, R.id.viewContainer, "field 'viewContainer'");
    target.viewBack = finder.findRequiredView(source, R.id.viewBack, "field 'viewBack'");
    target.aplhaImage = (ImageView) finder.findRequiredView(source, R.id.aphaImage, "field 'aplhaImage'");
    target.fancyCoverFlow = (FancyCoverFlow) finder.findRequiredView(source, R.id.fancyCoverFlow, "field 'fancyCoverFlow'");
    target.img_back = (ImageView) finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
  }

  /**
   * Nulls the same twenty fields that inject assigns, so the fragment no longer holds references
   * to the views. After this call, any access to these fields needs a fresh inject first.
   */
  public static void reset(com.valsator.supplier.fragments.FacilityFragment target) {
    target.progressView = null;
    target.wall_progress = null;
    target.txtProductName = null;
    target.txtProductDes = null;
    target.imgSmallFacilityDetail = null;
    target.imgFacilityDetail = null;
    target.viewpager = null;
    target.noProdView = null;
    target.txtReload = null;
    target.txtNoInternet = null;
    target.mainfl = null;
    target.facility_progress_layout = null;
    target.relDetail = null;
    target.animateView = null;
    target.img_layout = null;
    target.viewContainer = null;
    target.viewBack = null;
    target.aplhaImage = null;
    target.fancyCoverFlow = null;
    target.img_back = null;
  }
}
