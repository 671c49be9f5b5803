/*
 * Binds the views of StageFragmentCategory from an inflated source. inject finds the views with
 * ids rvStage and rel_stage_frag as required views and casts them into the fragment's two fields.
 * reset sets both fields back to null.
 */
package com.valsator.supplier.fragments.category_detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class StageFragmentCategory$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StageFragmentCategory target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvStage, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.rel_stage_frag, "field 'rel_stage_frag'");
    target.rel_stage_frag = (RelativeLayout) view;
  }

  public static void reset(StageFragmentCategory target) {
    target.mRecyclerView = null;
    target.rel_stage_frag = null;
  }
}
