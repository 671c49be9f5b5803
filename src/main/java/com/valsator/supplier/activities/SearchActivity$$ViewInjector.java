/*
 * Binds the search screen's layout views to the fields of SearchActivity and clears them again.
 * inject looks up each view id in the given source through ButterKnife's Finder, casts the view to
 * the field's declared type and stores it on the target. reset sets the same fields back to null.
 * SearchActivity.onCreate reaches inject through ButterKnife.inject(this), so the fields can be
 * used only after that call and until reset runs.
 */
package com.valsator.supplier.activities;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class SearchActivity$$ViewInjector
{
  /**
   * findRequiredView throws when an id is missing from the source, and the quoted field name goes
   * into that error message. A missing view therefore stops binding at the first absent id instead
   * of leaving a null field. Each cast must match the class of the view found at that id, or the
   * assignment throws ClassCastException.
   */
  public static void inject(final ButterKnife.Finder finder, final com.valsator.supplier.activities.SearchActivity target, Object source)
  {
    // The pager is cast to the app's CustomViewPager rather than ViewPager, so the layout must use
    // that class at R.id.viewpager.
    target.viewpager = (com.valsator.supplier.utils.CustomViewPager) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.lnProducts = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.lnProducts, "field 'lnProducts'");
    target.lnInquiries = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.lnInquiries, "field 'lnInquiries'");
    target.lnClients = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.lnClients, "field 'lnClients'");
    target.lyt_clientplus = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.lyt_clientplus, "field 'lyt_clientplus'");
    target.lnclientnormal = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.lnclientnormal, "field 'lnclientnormal'");
    target.lnActivity = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.lnActivity, "field 'lnActivity'");
    target.lnAccount = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.lnAccount, "field 'lnAccount'");
    target.img_productsIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_productsIcon, "field 'img_productsIcon'");
    target.img_inquireIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_inquireIcon, "field 'img_inquireIcon'");
    target.img_client = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_client, "field 'img_client'");
    target.img_ActivityIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_ActivityIcon, "field 'img_ActivityIcon'");
    target.img_accountIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_accountIcon, "field 'img_accountIcon'");
    target.txt_tabClients = (android.widget.TextView) finder.findRequiredView(source, R.id.txt_tabClients, "field 'txt_tabClients'");
    // This id is cast to LinearLayout to match the field's declared type, so the layout must place
    // a LinearLayout there.
    target.genistaImg = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.genistaImg, "field 'genistaImg'");
    target.img_noti_indicator = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_noti_indicator, "field 'img_noti_indicator'");
    target.tabContainer = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.tabContainer, "field 'tabContainer'");
    target.txtpythogen = (android.widget.TextView) finder.findRequiredView(source, R.id.txtpythogen, "field 'txtpythogen'");
    target.txtindicator = (android.widget.TextView) finder.findRequiredView(source, R.id.txtindicator, "field 'txtindicator'");
    target.txtGenista = (android.widget.TextView) finder.findRequiredView(source, R.id.txtGenista, "field 'txtGenista'");
    target.txtfacility = (android.widget.TextView) finder.findRequiredView(source, R.id.txtfacility, "field 'txtfacility'");
    target.txttrace = (android.widget.TextView) finder.findRequiredView(source, R.id.txttrace, "field 'txttrace'");
  }

  /**
   * Clears every field that inject set, in the same order, so the activity no longer holds its
   * views. Nothing re-binds them until inject is called again.
   */
  public static void reset(com.valsator.supplier.activities.SearchActivity target)
  {
    target.viewpager = null;
    target.lnProducts = null;
    target.lnInquiries = null;
    target.lnClients = null;
    target.lyt_clientplus = null;
    target.lnclientnormal = null;
    target.lnActivity = null;
    target.lnAccount = null;
    target.img_productsIcon = null;
    target.img_inquireIcon = null;
    target.img_client = null;
    target.img_ActivityIcon = null;
    target.img_accountIcon = null;
    target.txt_tabClients = null;
    target.genistaImg = null;
    target.img_noti_indicator = null;
    target.tabContainer = null;
    target.txtpythogen = null;
    target.txtindicator = null;
    target.txtGenista = null;
    target.txtfacility = null;
    target.txttrace = null;
  }
}
