/*
 * Binds and unbinds SafetyFragment's view fields by id. inject looks up each id in the source
 * through the finder, casts the result to the field's type and assigns it straight into the
 * fragment's fields. Those fields carry no access modifier, which lets this class in the same
 * package write them. reset undoes every assignment. A field added to the fragment must be added
 * to both methods. Each line stands alone, so their order has no effect.
 */
package com.valsator.supplier.fragments;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;
import com.valsator.supplier.utils.CustomViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds static helpers only and is never instantiated.
 */
public class SafetyFragment$$ViewInjector {
  /**
   * The fragment passes its inflated root as the source. Each field's cast must match the widget
   * type declared for that id in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.SafetyFragment target, Object source) {
    // The third argument names the field in the exception thrown when the id is not found. A
    // layout missing any of these ids therefore fails at inject, before the fragment touches a
    // view.
    target.imgSafety = (ImageView) finder.findRequiredView(source, R.id.img_safety_detail, "field 'imgSafety'");
    target.relDetail = (LinearLayout) finder.findRequiredView(source, R.id.rel_detail, "field 'relDetail'");
    target.txtProductName = (TextView) finder.findRequiredView(source, R.id.txt_productname, "field 'txtProductName'");
    target.txtSafetyDetail = (TextView) finder.findRequiredView(source, R.id.txt_safetyBrandname, "field 'txtSafetyDetail'");
    // The layout must use CircleImageView for productImage, or this cast throws.
    target.imgProduct = (CircleImageView) finder.findRequiredView(source, R.id.productImage, "field 'imgProduct'");
    // The layout must use the app's CustomViewPager here, because the fragment calls
    // setPagingEnabled on this field.
    target.pagerSafety = (CustomViewPager) finder.findRequiredView(source, R.id.pagerSafety, "field 'pagerSafety'");
    target.progressView = (ProgressBar) finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.wall_progress = (ProgressBar) finder.findRequiredView(source, R.id.wall_progress, "field 'wall_progress'");
    // There is no cast because noProdView is declared as a plain View, so any widget type under
    // this id fits.
    target.noProdView = finder.findRequiredView(source, R.id.noproduct, "field 'noProdView'");
    target.txtReload = (TextView) finder.findRequiredView(source, R.id.txt_Reload, "field 'txtReload'");
    target.txtNoInternet = (TextView) finder.findRequiredView(source, R.id.txt_NoInternet, "field 'txtNoInternet'");
    target.rel_toolbar = (RelativeLayout) finder.findRequiredView(source, R.id.rel_toolbar, "field 'rel_toolbar'");
    target.img_layout = (LinearLayout) finder.findRequiredView(source, R.id.img_layout, "field 'img_layout'");
    target.mainfl = (CoordinatorLayout) finder.findRequiredView(source, R.id.mainfl, "field 'mainfl'");
    target.safety_progress_layout = (RelativeLayout) finder.findRequiredView(source, R.id.safety_progress_layout, "field 'safety_progress_layout'");
    target.relImageTop = (RelativeLayout) finder.findRequiredView(source, R.id.rlImg, "field 'relImageTop'");
    target.animateView = (RelativeLayout) finder.findRequiredView(source, R.id.animateView, "field 'animateView'");
    target.titleRecycleView = (RecyclerView) finder.findRequiredView(source, R.id.titleRecycleView, "field 'titleRecycleView'");
    target.imgSmallSafetyDetail = (ImageView) finder.findRequiredView(source, R.id.img_small_safety_detail, "field 'imgSmallSafetyDetail'");
    target.lyt_tabSafety = (LinearLayout) finder.findRequiredView(source, R.id.lyt_tabSafety, "field 'lyt_tabSafety'");
    target.lyt_tabHealth = (LinearLayout) finder.findRequiredView(source, R.id.lyt_tabHealth, "field 'lyt_tabHealth'");
    target.lyt_tabFacility = (LinearLayout) finder.findRequiredView(source, R.id.lyt_tabFacility, "field 'lyt_tabFacility'");
    target.lyt_tabTrace = (LinearLayout) finder.findRequiredView(source, R.id.lyt_tabTrace, "field 'lyt_tabTrace'");
    // The collapsing toolbar and app bar come from the design support library. The fragment
    // registers its offset listener on appBarLayout.
    target.collapsingToolbarLayout = (CollapsingToolbarLayout) finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.appBarLayout = (AppBarLayout) finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.custom_toolbar = (Toolbar) finder.findRequiredView(source, R.id.custom_toolbar, "field 'custom_toolbar'");
    target.rel_backButton = (RelativeLayout) finder.findRequiredView(source, R.id.rel_backButton, "field 'rel_backButton'");
    target.lyt_topHeader = (LinearLayout) finder.findRequiredView(source, R.id.lyt_topHeader, "field 'lyt_topHeader'");
    target.img_back_top = (ImageView) finder.findRequiredView(source, R.id.img_back_top, "field 'img_back_top'");
  }

  /**
   * Nulls every bound field. Code that runs after a reset, such as callbacks or the delayed slide,
   * would then hit null views unless it checks for null, as appBarShowIconHeader does.
   */
  public static void reset(com.valsator.supplier.fragments.SafetyFragment target) {
    // Only the fields are cleared. Listeners already set on the views, and the fragment's own
    // cached root view, are left untouched.
    target.imgSafety = null;
    target.relDetail = null;
    target.txtProductName = null;
    target.txtSafetyDetail = null;
    target.imgProduct = null;
    target.pagerSafety = null;
    target.progressView = null;
    target.wall_progress = null;
    target.noProdView = null;
    target.txtReload = null;
    target.txtNoInternet = null;
    target.rel_toolbar = null;
    target.img_layout = null;
    target.mainfl = null;
    target.safety_progress_layout = null;
    target.relImageTop = null;
    target.animateView = null;
    target.titleRecycleView = null;
    target.imgSmallSafetyDetail = null;
    target.lyt_tabSafety = null;
    target.lyt_tabHealth = null;
    target.lyt_tabFacility = null;
    target.lyt_tabTrace = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.custom_toolbar = null;
    target.rel_backButton = null;
    target.lyt_topHeader = null;
    target.img_back_top = null;
  }
}
