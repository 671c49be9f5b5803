/*
 * Looks up SwabListFragment's list, date label and empty-state layout by id, and routes clicks on
 * the date row to the fragment's onClick. reset clears the three view fields but does not remove
 * the click listener from the row.
 */
package com.valsator.supplier.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valsator.supplier.R;

public class SwabListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.SwabListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewSwab, "field 'recyclerViewSwab'");
    target.recyclerViewSwab = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'");
    target.txtDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.rel_noProducts, "field 'rel_noProducts'");
    target.rel_noProducts = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.linearSpinner, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.valsator.supplier.fragments.SwabListFragment target) {
    target.recyclerViewSwab = null;
    target.txtDate = null;
    target.rel_noProducts = null;
  }
}
