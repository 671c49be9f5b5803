/*
 * Binds the five views of an AddSampleFragment to its fields and clears them again. inject looks
 * up each view by id in the given source through the finder and casts it to the field's type.
 * reset sets the same fields back to null so the fragment no longer holds those views.
 */
package com.valsator.supplier.fragments;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class AddSampleFragment$$ViewInjector {
  /**
   * Each lookup passes a field description, which the finder can use in its error when the id is
   * not found in source.
   */
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.AddSampleFragment target, Object source) {
    target.rlImageContainer = (RelativeLayout) finder.findRequiredView(source, R.id.rlImageContainer, "field 'rlImageContainer'");
    target.ivImageContainer = (ImageView) finder.findRequiredView(source, R.id.ivImageContainer, "field 'ivImageContainer'");
    target.edtPO = (EditText) finder.findRequiredView(source, R.id.edtPO, "field 'edtPO'");
    target.edtSampleID = (EditText) finder.findRequiredView(source, R.id.edtSampleID, "field 'edtSampleID'");
    target.rlUpload = (RelativeLayout) finder.findRequiredView(source, R.id.rlUpload, "field 'rlUpload'");
  }

  /**
   * This must clear exactly the fields that inject sets, so a field added to one method needs a
   * matching line in the other.
   */
  public static void reset(com.valsator.supplier.fragments.AddSampleFragment target) {
    target.rlImageContainer = null;
    target.ivImageContainer = null;
    target.edtPO = null;
    target.edtSampleID = null;
    target.rlUpload = null;
  }
}
