/*
 * Binds each view field of HealthFragment to its view in an inflated layout by resource id, and
 * can clear those fields again. ButterKnife finds this class by name when
 * HealthFragment.onCreateView calls ButterKnife.inject. inject must therefore finish before any
 * code in the fragment touches these fields. reset sets the same 28 fields back to null, so the
 * fragment no longer holds the old views.
 */
package com.valsator.supplier.fragments;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;
import com.valsator.supplier.utils.CustomViewPager;

public class HealthFragment$$ViewInjector {
    /**
     * Here the source is the root view that the fragment inflated, and the Finder looks each id up
     * under it. findRequiredView throws when an id is missing, and its error message names the
     * field from the quoted text. So a layout without any one of these ids cannot be bound at all.
     * Each cast must match the view class the layout declares there, or a ClassCastException stops
     * the binding part way through.
     */
    public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.HealthFragment target, Object source) {
        target.relDetail = (LinearLayout) finder.findRequiredView(source, R.id.rel_detail, "field 'relDetail'");
        target.txtProductName = (TextView) finder.findRequiredView(source, R.id.txt_productname, "field 'txtProductName'");
        // Some field names differ from their ids, for example txtHealthDetail binds
        // txt_healthBrandname and relImageTop binds rlImg. Renaming an id means changing it both
        // here and in the matching @InjectView annotation.
        target.txtHealthDetail = (TextView) finder.findRequiredView(source, R.id.txt_healthBrandname, "field 'txtHealthDetail'");
        target.imgHealth = (ImageView) finder.findRequiredView(source, R.id.img_health_detail, "field 'imgHealth'");
        target.pagerHealth = (CustomViewPager) finder.findRequiredView(source, R.id.pagerHealth, "field 'pagerHealth'");
        target.progressView = (ProgressBar) finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
        target.wall_progress = (ProgressBar) finder.findRequiredView(source, R.id.wall_progress, "field 'wall_progress'");
        // noProdView is kept as a plain View with no cast, so a view of any class under that id
        // binds.
        target.noProdView = finder.findRequiredView(source, R.id.noproduct, "field 'noProdView'");
        target.txtReload = (TextView) finder.findRequiredView(source, R.id.txt_Reload, "field 'txtReload'");
        target.txtNoInternet = (TextView) finder.findRequiredView(source, R.id.txt_NoInternet, "field 'txtNoInternet'");
        target.mainfl = (CoordinatorLayout) finder.findRequiredView(source, R.id.mainfl, "field 'mainfl'");
        target.health_progress_layout = (RelativeLayout) finder.findRequiredView(source, R.id.health_progress_layout, "field 'health_progress_layout'");
        target.relImageTop = (RelativeLayout) finder.findRequiredView(source, R.id.rlImg, "field 'relImageTop'");
        target.aplhaImage = (ImageView) finder.findRequiredView(source, R.id.aphaImage, "field 'aplhaImage'");
        target.imgSmallHealthDetail = (ImageView) finder.findRequiredView(source, R.id.img_small_health_detail, "field 'imgSmallHealthDetail'");
        target.img_layout = (LinearLayout) finder.findRequiredView(source, R.id.img_layout, "field 'img_layout'");
        target.animateView = (RelativeLayout) finder.findRequiredView(source, R.id.animateView, "field 'animateView'");
        target.titleRecycleView = (RecyclerView) finder.findRequiredView(source, R.id.titleRecycleView, "field 'titleRecycleView'");
        target.lnMiddle = (LinearLayout) finder.findRequiredView(source, R.id.lnMiddle, "field 'lnMiddle'");
        target.lyt_tabSafety = (LinearLayout) finder.findRequiredView(source, R.id.lyt_tabSafety, "field 'lyt_tabSafety'");
        target.lyt_tabHealth = (LinearLayout) finder.findRequiredView(source, R.id.lyt_tabHealth, "field 'lyt_tabHealth'");
        target.lyt_tabFacility = (LinearLayout) finder.findRequiredView(source, R.id.lyt_tabFacility, "field 'lyt_tabFacility'");
        target.lyt_tabTrace = (LinearLayout) finder.findRequiredView(source, R.id.lyt_tabTrace, "field 'lyt_tabTrace'");
        target.collapsingToolbarLayout = (CollapsingToolbarLayout) finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
        target.appBarLayout = (AppBarLayout) finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
        target.rel_toolbar = (RelativeLayout) finder.findRequiredView(source, R.id.rel_toolbar, "field 'rel_toolbar'");
        target.rel_backButton = (RelativeLayout) finder.findRequiredView(source, R.id.rel_backButton, "field 'rel_backButton'");
        target.img_back_top = (ImageView) finder.findRequiredView(source, R.id.img_back_top, "field 'img_back_top'");
    }

    /**
     * Nulls every field that inject sets, in the same order, which drops the fragment's references
     * to that view tree. Any use of these fields after reset throws NullPointerException until
     * inject runs again.
     */
    public static void reset(com.valsator.supplier.fragments.HealthFragment target) {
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
