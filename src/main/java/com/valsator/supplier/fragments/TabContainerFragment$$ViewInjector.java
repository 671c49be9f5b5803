/*
 * Binds the view fields of TabContainerFragment to views found by resource id inside an inflated
 * layout, and clears them again. ButterKnife.inject(this, view) in
 * TabContainerFragment.onCreateView reaches inject here. That call must come after the
 * tab_container layout is inflated and before any bound field is read; reset is the matching
 * teardown. Each lookup passes a field description, so a missing id fails with a message naming
 * the field. Each cast must match the real view class in the layout, or binding throws a
 * ClassCastException.
 */
package com.valsator.supplier.fragments;

import android.support.design.widget.AppBarLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;
import com.valsator.supplier.utils.CustomViewPager;

/**
 * Holds no state of its own: both methods are static and take the target fragment as a parameter,
 * so this one class serves every TabContainerFragment instance.
 */
public class TabContainerFragment$$ViewInjector
{
  /**
   * The source is whatever the finder searches; for this fragment it is the root view inflated in
   * onCreateView. All 35 ids are required, so a layout that lacks any one of them makes the whole
   * bind fail instead of leaving that field null.
   */
  public static void inject(ButterKnife.Finder finder, TabContainerFragment fragment, Object source)
  {
    // Cast to the app's CustomViewPager rather than the platform ViewPager, because the fragment
    // later calls setPagingEnabled, which only that class offers.
    fragment.viewpager = ((CustomViewPager)finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"));
    fragment.lnPythogen = ((LinearLayout)finder.findRequiredView(source, R.id.lnPythogen, "field 'lnPythogen'"));
    fragment.lnfacility = ((LinearLayout)finder.findRequiredView(source, R.id.lnfacility, "field 'lnfacility'"));
    fragment.lnhome = ((LinearLayout)finder.findRequiredView(source, R.id.lnhome, "field 'lnhome'"));
    fragment.lnindicator = ((LinearLayout)finder.findRequiredView(source, R.id.lnindicator, "field 'lnindicator'"));
    fragment.lntrace = ((LinearLayout)finder.findRequiredView(source, R.id.lntrace, "field 'lntrace'"));
    fragment.txtpythogen = ((TextView)finder.findRequiredView(source, R.id.txtpythogen, "field 'txtpythogen'"));
    fragment.txtfacility = ((TextView)finder.findRequiredView(source, R.id.txtfacility, "field 'txtfacility'"));
    fragment.txtindicator = ((TextView)finder.findRequiredView(source, R.id.txtindicator, "field 'txtindicator'"));
    fragment.txttrace = ((TextView)finder.findRequiredView(source, R.id.txttrace, "field 'txttrace'"));
    fragment.img_pythgonIcon = ((ImageView)finder.findRequiredView(source, R.id.img_pythgonIcon, "field 'img_pythgonIcon'"));
    fragment.img_facilityIcon = ((ImageView)finder.findRequiredView(source, R.id.img_facilityIcon, "field 'img_facilityIcon'"));
    fragment.img_indicatorIcon = ((ImageView)finder.findRequiredView(source, R.id.img_indicatorIcon, "field 'img_indicatorIcon'"));
    fragment.img_traceIcon = ((ImageView)finder.findRequiredView(source, R.id.img_traceIcon, "field 'img_traceIcon'"));
    fragment.imghome = ((ImageView)finder.findRequiredView(source, R.id.imghome, "field 'imghome'"));
    fragment.lyt_tabSafety = ((LinearLayout)finder.findRequiredView(source, R.id.lyt_tabSafety, "field 'lyt_tabSafety'"));
    fragment.lyt_tabHealth = ((LinearLayout)finder.findRequiredView(source, R.id.lyt_tabHealth, "field 'lyt_tabHealth'"));
    fragment.lyt_tabFacility = ((LinearLayout)finder.findRequiredView(source, R.id.lyt_tabFacility, "field 'lyt_tabFacility'"));
    fragment.lyt_tabTrace = ((LinearLayout)finder.findRequiredView(source, R.id.lyt_tabTrace, "field 'lyt_tabTrace'"));
    fragment.tabContainer = ((RelativeLayout)finder.findRequiredView(source, R.id.tabContainer, "field 'tabContainer'"));
    // These four indicator views are stored as plain View with no cast, so any widget type in the
    // layout satisfies them.
    fragment.view_tabTraceability = finder.findRequiredView(source, R.id.view_tabTraceability, "field 'view_tabTraceability'");
    fragment.view_tabFacility = finder.findRequiredView(source, R.id.view_tabFacility, "field 'view_tabFacility'");
    fragment.view_tabHealthy = finder.findRequiredView(source, R.id.view_tabHealthy, "field 'view_tabHealthy'");
    fragment.view_tabSafety = finder.findRequiredView(source, R.id.view_tabSafety, "field 'view_tabSafety'");
    // Here the field and the id differ: the field is appBarLayout, but the layout id is appbarTab.
    // The description string names the field, not the id.
    fragment.appBarLayout = ((AppBarLayout)finder.findRequiredView(source, R.id.appbarTab, "field 'appBarLayout'"));
    fragment.txt_pageHeader = ((TextView)finder.findRequiredView(source, R.id.txt_pageHeader, "field 'txt_pageHeader'"));
    fragment.rel_backButton = ((RelativeLayout)finder.findRequiredView(source, R.id.rel_backButton, "field 'rel_backButton'"));
    fragment.img_back_top = ((ImageView)finder.findRequiredView(source, R.id.img_back_top, "field 'img_back_top'"));
    fragment.img_add_product = ((ImageView)finder.findRequiredView(source, R.id.img_add_product, "field 'img_add_product'"));
    fragment.img_feed_view = ((ImageView)finder.findRequiredView(source, R.id.img_feed_view, "field 'img_feed_view'"));
    fragment.rel_toolbar = ((RelativeLayout)finder.findRequiredView(source, R.id.rel_toolbar, "field 'rel_toolbar'"));
    fragment.topLayoutFacility = ((RelativeLayout)finder.findRequiredView(source, R.id.topLayoutFacility, "field 'topLayoutFacility'"));
    fragment.toplayoutHealth = ((RelativeLayout)finder.findRequiredView(source, R.id.toplayoutHealth, "field 'toplayoutHealth'"));
    fragment.toplayoutSafety = ((RelativeLayout)finder.findRequiredView(source, R.id.toplayoutSafety, "field 'toplayoutSafety'"));
    fragment.toplayoutTrace = ((RelativeLayout)finder.findRequiredView(source, R.id.toplayoutTrace, "field 'toplayoutTrace'"));
  }

  /**
   * Nulls every field that inject set, in the same order, so the fragment stops holding views once
   * its layout is gone. Any code that reads these fields after reset sees null.
   */
  public static void reset(TabContainerFragment fragment)
  {
    fragment.viewpager = null;
    fragment.lnPythogen = null;
    fragment.lnfacility = null;
    fragment.lnhome = null;
    fragment.lnindicator = null;
    fragment.lntrace = null;
    fragment.txtpythogen = null;
    fragment.txtfacility = null;
    fragment.txtindicator = null;
    fragment.txttrace = null;
    fragment.img_pythgonIcon = null;
    fragment.img_facilityIcon = null;
    fragment.img_indicatorIcon = null;
    fragment.img_traceIcon = null;
    fragment.imghome = null;
    fragment.lyt_tabSafety = null;
    fragment.lyt_tabHealth = null;
    fragment.lyt_tabFacility = null;
    fragment.lyt_tabTrace = null;
    fragment.tabContainer = null;
    fragment.view_tabTraceability = null;
    fragment.view_tabFacility = null;
    fragment.view_tabHealthy = null;
    fragment.view_tabSafety = null;
    fragment.appBarLayout = null;
    fragment.txt_pageHeader = null;
    fragment.rel_backButton = null;
    fragment.img_back_top = null;
    fragment.img_add_product = null;
    fragment.img_feed_view = null;
    fragment.rel_toolbar = null;
    fragment.topLayoutFacility = null;
    fragment.toplayoutHealth = null;
    fragment.toplayoutSafety = null;
    fragment.toplayoutTrace = null;
  }
}
