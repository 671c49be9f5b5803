/*
 * Binds each view field of HealthFragmentCategory to its view in a layout, and later clears those
 * fields again. inject looks up every id through the given finder on source, casts the result to
 * the field's type and assigns it. reset sets the same fields back to null. inject has to run
 * before the fragment touches any of these fields, and reset is how the view references are
 * dropped once the views are gone.
 */
package com.valsator.supplier.fragments.category_detail;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;
import com.valsator.supplier.utils.CustomViewPager;

// Generated code from Butter Knife. Do not modify!
public class HealthFragmentCategory$$ViewInjector {
  /**
   * Looks up each required id in turn. findRequiredView fails when an id is missing from source,
   * and each cast fails when the view found has another type, so the layout must hold every listed
   * id with a matching type. The string passed along names the field in the failure message. The
   * lookups are independent of each other, and one local view variable is reused for all of them.
   */
  public static void inject(ButterKnife.Finder finder, final HealthFragmentCategory target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_detail, "field 'relDetail'");
    target.relDetail = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txt_productname, "field 'txtProductName'");
    target.txtProductName = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_healthBrandname, "field 'txtHealthDetail'");
    target.txtHealthDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_health_detail, "field 'imgHealth'");
    target.imgHealth = (ImageView) view;
    // The id is cast to the project's CustomViewPager, so the layout must declare that class and
    // not a plain ViewPager.
    view = finder.findRequiredView(source, R.id.pagerHealth, "field 'pagerHealth'");
    target.pagerHealth = (CustomViewPager) view;
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.progressView = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.wall_progress, "field 'wall_progress'");
    target.wall_progress = (ProgressBar) view;
    // noProdView is kept as a plain View, so there is no cast and any widget type is accepted for
    // this id.
    view = finder.findRequiredView(source, R.id.noproduct, "field 'noProdView'");
    target.noProdView = view;
    view = finder.findRequiredView(source, R.id.txt_Reload, "field 'txtReload'");
    target.txtReload = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_NoInternet, "field 'txtNoInternet'");
    target.txtNoInternet = (TextView) view;
    // mainfl is the CoordinatorLayout that the fragment hides while its progress layout shows, and
    // shows again afterwards.
    view = finder.findRequiredView(source, R.id.mainfl, "field 'mainfl'");
    target.mainfl = (CoordinatorLayout) view;
    view = finder.findRequiredView(source, R.id.health_progress_layout, "field 'health_progress_layout'");
    target.health_progress_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rlImg, "field 'relImageTop'");
    target.relImageTop = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.aphaImage, "field 'aplhaImage'");
    target.aplhaImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_small_health_detail, "field 'imgSmallHealthDetail'");
    target.imgSmallHealthDetail = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_layout, "field 'img_layout'");
    target.img_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.animateView, "field 'animateView'");
    target.animateView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.titleRecycleView, "field 'titleRecycleView'");
    target.titleRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.lnMiddle, "field 'lnMiddle'");
    target.lnMiddle = (LinearLayout) view;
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
    view = finder.findRequiredView(source, R.id.rel_backButton, "field 'rel_backButton'");
    target.rel_backButton = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.img_back_top, "field 'img_back_top'");
    target.img_back_top = (ImageView) view;
  }

  /**
   * Nulls the same fields that inject sets, one for one, so a field added to inject needs a
   * matching line here. After this call, any access to these fields from the fragment sees null.
   */
  public static void reset(HealthFragmentCategory target) {
    target.relDetail = null;
    target.txtProductName = null;
    target.txtHealthDetail = null;
    target.imgHealth = null;
    target.pagerHealth = null;
    target.progressView = null;
    target.wall_progress = null;
    target.noProdView = null;
    target.txtReload = null;
    target.txtNoInternet = null;
    target.mainfl = null;
    target.health_progress_layout = null;
    target.relImageTop = null;
    target.aplhaImage = null;
    target.imgSmallHealthDetail = null;
    target.img_layout = null;
    target.animateView = null;
    target.titleRecycleView = null;
    target.lnMiddle = null;
    target.lyt_tabSafety = null;
    target.lyt_tabHealth = null;
    target.lyt_tabFacility = null;
    target.lyt_tabTrace = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.rel_toolbar = null;
    target.rel_backButton = null;
    target.img_back_top = null;
  }
}
