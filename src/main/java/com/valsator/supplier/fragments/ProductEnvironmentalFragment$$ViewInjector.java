/*
 * Wires ProductEnvironmentalFragment's two tab labels and its pager from an inflated view. Both
 * labels are bound and routed to the fragment's single onClick, which tells them apart by id.
 * reset nulls all three fields so the fragment drops its view references.
 */
package com.valsator.supplier.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valsator.supplier.R;
import com.valsator.supplier.utils.CustomViewPager;

public class ProductEnvironmentalFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.ProductEnvironmentalFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtEnvironmental, "field 'txtEnvironmental' and method 'onClick'");
    target.txtEnvironmental = (TextView) view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.txtProduct, "field 'txtProduct' and method 'onClick'");
    target.txtProduct = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    // The layout must hold a CustomViewPager here, or the cast throws.
    target.viewpager = (CustomViewPager) view;
  }

  public static void reset(com.valsator.supplier.fragments.ProductEnvironmentalFragment target) {
    target.txtEnvironmental = null;
    target.txtProduct = null;
    target.viewpager = null;
  }
}
