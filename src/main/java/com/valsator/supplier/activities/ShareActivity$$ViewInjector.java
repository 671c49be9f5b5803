/*
 * Binds the share screen's widgets into ShareActivity's fields and later lets them go. inject
 * looks up each id through the ButterKnife Finder on the given source and casts the result to the
 * field's widget type. reset sets the same nineteen fields back to null. inject must run after the
 * layout has been set, because the lookups need the views to already exist.
 */
package com.valsator.supplier.activities;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class ShareActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from the source, and the quoted string names the
   * field in that error. A layout that drops any of these ids therefore breaks injection at
   * startup rather than leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final ShareActivity target, Object source) {
    // Each cast must match the widget type declared in the layout. A mismatch throws
    // ClassCastException during inject.
    target.rcyVw_inquiries = (RecyclerView) finder.findRequiredView(source, R.id.rcyVw_inquiries, "field 'rcyVw_inquiries'");
    target.llShareInquiry = (LinearLayout) finder.findRequiredView(source, R.id.llShareInquiry, "field 'llShareInquiry'");
    target.llShareView = (LinearLayout) finder.findRequiredView(source, R.id.llShareView, "field 'llShareView'");
    target.llShareCategory = (LinearLayout) finder.findRequiredView(source, R.id.llShareCategory, "field 'llShareCategory'");
    target.txtInquiries = (TextView) finder.findRequiredView(source, R.id.txtInquiries, "field 'txtInquiries'");
    target.txtSlctdInq = (TextView) finder.findRequiredView(source, R.id.txtSlctdInq, "field 'txtSlctdInq'");
    target.txtCategory = (TextView) finder.findRequiredView(source, R.id.txtCategory, "field 'txtCategory'");
    target.txtSlctdCateg = (TextView) finder.findRequiredView(source, R.id.txtSlctdCateg, "field 'txtSlctdCateg'");
    target.tvBack = (TextView) finder.findRequiredView(source, R.id.tvBack, "field 'tvBack'");
    target.cancel = (TextView) finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.tvInquiryBack = (TextView) finder.findRequiredView(source, R.id.tvInquiryBack, "field 'tvInquiryBack'");
    target.txtCOAFiles = (TextView) finder.findRequiredView(source, R.id.txtCOAFiles, "field 'txtCOAFiles'");
    target.txtSpecsFiles = (TextView) finder.findRequiredView(source, R.id.txtSpecsFiles, "field 'txtSpecsFiles'");
    target.txtOtherFiles = (TextView) finder.findRequiredView(source, R.id.txtOtherFiles, "field 'txtOtherFiles'");
    target.llCateOpt = (LinearLayout) finder.findRequiredView(source, R.id.llCateOpt, "field 'llCateOpt'");
    target.llInquiryOpt = (LinearLayout) finder.findRequiredView(source, R.id.llInquiryOpt, "field 'llInquiryOpt'");
    target.ivSharedImage = (ImageView) finder.findRequiredView(source, R.id.ivSharedImage, "field 'ivSharedImage'");
    target.edtSearch = (EditText) finder.findRequiredView(source, R.id.edtSearch, "field 'edtSearch'");
    target.post = (TextView) finder.findRequiredView(source, R.id.post, "field 'post'");
  }

  /**
   * Clears every reference that inject assigned, so the activity stops holding onto its views. A
   * field added to inject must also be nulled here to keep the two lists in step.
   */
  public static void reset(ShareActivity target) {
    target.rcyVw_inquiries = null;
    target.llShareInquiry = null;
    target.llShareView = null;
    target.llShareCategory = null;
    target.txtInquiries = null;
    target.txtSlctdInq = null;
    target.txtCategory = null;
    target.txtSlctdCateg = null;
    target.tvBack = null;
    target.cancel = null;
    target.tvInquiryBack = null;
    target.txtCOAFiles = null;
    target.txtSpecsFiles = null;
    target.txtOtherFiles = null;
    target.llCateOpt = null;
    target.llInquiryOpt = null;
    target.ivSharedImage = null;
    target.edtSearch = null;
    target.post = null;
  }
}
