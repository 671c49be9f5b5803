/*
 * Looks up the StageFragment's list view and root layout in a source view by id and stores them in
 * its fields; reset sets both fields back to null. inject must run before the fragment reads these
 * fields.
 */
package com.valsator.supplier.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class StageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.StageFragment target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing, instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.rvStage, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.rel_stage_frag, "field 'rel_stage_frag'");
    target.rel_stage_frag = (RelativeLayout) view;
  }

  public static void reset(com.valsator.supplier.fragments.StageFragment target) {
    target.mRecyclerView = null;
    target.rel_stage_frag = null;
  }
}
