/*
 * Assigns the twelve view fields of a ClientsFragment from a source view and later clears them.
 * inject looks up each id through ButterKnife's finder, casts the view found to the field's type
 * and stores it; reset nulls the same fields. inject has to run after the layout is inflated and
 * before any of these fields is read.
 */
package com.valsator.supplier.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class ClientsFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from the source, and the third argument names
   * the field in that error, so a layout lacking any of these ids fails here rather than later
   * with a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.ClientsFragment target, Object source) {
    target.rcyVw_clients = (RecyclerView) finder.findRequiredView(source, R.id.rcyVw_clients, "field 'rcyVw_clients'");
    target.lyt_searchClient = (RelativeLayout) finder.findRequiredView(source, R.id.lyt_searchClient, "field 'lyt_searchClient'");
    target.img_search_client = (ImageView) finder.findRequiredView(source, R.id.img_search_client, "field 'img_search_client'");
    target.img_cancel_search = (ImageView) finder.findRequiredView(source, R.id.img_cancel_search, "field 'img_cancel_search'");
    target.lyt_header = (RelativeLayout) finder.findRequiredView(source, R.id.lyt_header, "field 'lyt_header'");
    target.lyt_clients = (FrameLayout) finder.findRequiredView(source, R.id.lyt_clients, "field 'lyt_clients'");
    target.txt_pageTitle = (TextView) finder.findRequiredView(source, R.id.txt_pageTitle, "field 'txt_pageTitle'");
    target.lyt_add = (LinearLayout) finder.findRequiredView(source, R.id.lyt_add, "field 'lyt_add'");
    target.ll_addnow = (LinearLayout) finder.findRequiredView(source, R.id.ll_addnow, "field 'll_addnow'");
    target.img_menu = (ImageView) finder.findRequiredView(source, R.id.img_menu, "field 'img_menu'");
    target.img_menu_verticle = (ImageView) finder.findRequiredView(source, R.id.img_menu_verticle, "field 'img_menu_verticle'");
    target.lyt_menu = (LinearLayout) finder.findRequiredView(source, R.id.lyt_menu, "field 'lyt_menu'");
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no references to the released views.
   */
  public static void reset(com.valsator.supplier.fragments.ClientsFragment target) {
    target.rcyVw_clients = null;
    target.lyt_searchClient = null;
    target.img_search_client = null;
    target.img_cancel_search = null;
    target.lyt_header = null;
    target.lyt_clients = null;
    target.txt_pageTitle = null;
    target.lyt_add = null;
    target.ll_addnow = null;
    target.img_menu = null;
    target.img_menu_verticle = null;
    target.lyt_menu = null;
  }
}
