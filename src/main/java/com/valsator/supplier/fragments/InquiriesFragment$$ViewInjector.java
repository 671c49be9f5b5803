/*
 * Binds the nine view fields of an InquiriesFragment to views found by id in a source, and clears
 * them again. inject has to run before the fragment uses any of these fields. reset sets each of
 * them back to null.
 */
package com.valsator.supplier.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class InquiriesFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView. Its last argument names the field in the failure
   * message when no view with that id is found. The cast fixes the view type each field expects.
   */
  public static void inject(ButterKnife.Finder finder, final InquiriesFragment target, Object source) {
    target.rcyVw_inquiries = (RecyclerView) finder.findRequiredView(source, R.id.rcyVw_inquiries, "field 'rcyVw_inquiries'");
    target.lyt_inquiry = (FrameLayout) finder.findRequiredView(source, R.id.lyt_inquiry, "field 'lyt_inquiry'");
    target.lyt_searchInquiry = (RelativeLayout) finder.findRequiredView(source, R.id.lyt_searchInquiry, "field 'lyt_searchInquiry'");
    target.lyt_header = (RelativeLayout) finder.findRequiredView(source, R.id.lyt_header, "field 'lyt_header'");
    target.img_menu = (ImageView) finder.findRequiredView(source, R.id.img_menu, "field 'img_menu'");
    target.img_menu_verticle = (ImageView) finder.findRequiredView(source, R.id.img_menu_verticle, "field 'img_menu_verticle'");
    target.lyt_menu = (LinearLayout) finder.findRequiredView(source, R.id.lyt_menu, "field 'lyt_menu'");
    target.img_add = (ImageView) finder.findRequiredView(source, R.id.img_add, "field 'img_add'");
    target.lyt_add = (LinearLayout) finder.findRequiredView(source, R.id.lyt_add, "field 'lyt_add'");
  }

  /**
   * Clears exactly the fields that inject set, so the fragment keeps no view references after
   * reset.
   */
  public static void reset(InquiriesFragment target) {
    target.rcyVw_inquiries = null;
    target.lyt_inquiry = null;
    target.lyt_searchInquiry = null;
    target.lyt_header = null;
    target.img_menu = null;
    target.img_menu_verticle = null;
    target.lyt_menu = null;
    target.img_add = null;
    target.lyt_add = null;
  }
}
