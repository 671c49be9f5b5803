/*
 * Binds AccountFragment's annotated view fields to views looked up by id in a source, and clears
 * them again. inject must run once the layout exists. Each lookup fails with the quoted field
 * description if the id is absent, and reset nulls every field so the fragment no longer holds the
 * views.
 */
package com.valsator.supplier.fragments;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class AccountFragment$$ViewInjector {
  /**
   * The finder decides how source is searched, and each cast assumes the id names a widget of that
   * type, otherwise a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.AccountFragment target, Object source) {
    target.rel_settings = (LinearLayout) finder.findRequiredView(source, R.id.rel_settings, "field 'rel_settings'");
    target.rel_manageEmployees = (LinearLayout) finder.findRequiredView(source, R.id.rel_manageEmployees, "field 'rel_manageEmployees'");
    target.rel_logout = (LinearLayout) finder.findRequiredView(source, R.id.rel_logout, "field 'rel_logout'");
    target.img_editInfo = (ImageView) finder.findRequiredView(source, R.id.img_editInfo, "field 'img_editInfo'");
    target.edtTxt_info = (EditText) finder.findRequiredView(source, R.id.edtTxt_info, "field 'edtTxt_info'");
    target.txt_saveInfo = (TextView) finder.findRequiredView(source, R.id.txt_saveInfo, "field 'txt_saveInfo'");
    target.rel_docsManager = (LinearLayout) finder.findRequiredView(source, R.id.rel_docsManager, "field 'rel_docsManager'");
  }

  public static void reset(com.valsator.supplier.fragments.AccountFragment target) {
    target.rel_settings = null;
    target.rel_manageEmployees = null;
    target.rel_logout = null;
    target.img_editInfo = null;
    target.edtTxt_info = null;
    target.txt_saveInfo = null;
    target.rel_docsManager = null;
  }
}
