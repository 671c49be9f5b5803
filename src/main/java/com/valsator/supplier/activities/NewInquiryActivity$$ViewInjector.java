/*
 * Binds the inquiry screen's seven view fields to the views found by id in a source object, and
 * clears them again. inject looks up each view through the finder and casts it to the field's
 * declared type. reset sets every one of those fields to null so the screen no longer holds its
 * views.
 */
package com.valsator.supplier.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class NewInquiryActivity$$ViewInjector {
  /**
   * Each lookup passes a label naming the field, which goes into the error raised when a required
   * id is absent. A view of another type than its field fails at the cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.activities.NewInquiryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.rcyVw_products, "field 'rcyVw_products'");
    target.rcyVw_products = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.edtSearch, "field 'edtSearch'");
    target.edtSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.img_add, "field 'img_add'");
    target.img_add = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
    target.ivSearch = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvNoDataMsg, "field 'tvNoDataMsg'");
    target.tvNoDataMsg = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlBottum, "field 'rlBottum'");
    target.rlBottum = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields that inject assigned, in the same order.
   */
  public static void reset(com.valsator.supplier.activities.NewInquiryActivity target) {
    target.toolbar = null;
    target.rcyVw_products = null;
    target.edtSearch = null;
    target.img_add = null;
    target.ivSearch = null;
    target.tvNoDataMsg = null;
    target.rlBottum = null;
  }
}
