/*
 * Binds the six views of a HealthSubCategoryFragment's layout to its fields and clears them again;
 * inject must run once the layout is inflated and before the fragment reads any of these fields.
 */
package com.valsator.supplier.fragments.category_detail;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class HealthSubCategoryFragment$$ViewInjector
{
    /**
     * Each view is found by id in source, cast to its field's type and assigned; a missing
     * required view raises an error naming the quoted field.
     */
    public static void inject(ButterKnife.Finder finder, final HealthSubCategoryFragment target, Object source)
    {
        target.txtHealthTittle = ((TextView)finder.findRequiredView(source, R.id.txt_healthtittle, "field 'txtHealthTittle'"));
        // The field txtHealthDetail receives the view whose id is txt_healthBrandname, so field
        // names and ids do not match one to one.
        target.txtHealthDetail = ((TextView)finder.findRequiredView(source, R.id.txt_healthBrandname, "field 'txtHealthDetail'"));
        target.rvRecyclerView = ((RecyclerView)finder.findRequiredView(source, R.id.rvCategory, "field 'rvRecyclerView'"));
        target.progressView = ((ProgressBar)finder.findRequiredView(source, R.id.progress_view, "field 'progressView'"));
        target.noproduct = ((RelativeLayout)finder.findRequiredView(source, R.id.noproduct, "field 'noproduct'"));
        target.nestedScroll = ((NestedScrollView)finder.findRequiredView(source, R.id.nestedScroll, "field 'nestedScroll'"));
    }

    /**
     * Sets all six fields to null so the target no longer holds views from a discarded layout.
     */
    public static void reset(HealthSubCategoryFragment target)
    {
        target.txtHealthTittle = null;
        target.txtHealthDetail = null;
        target.rvRecyclerView = null;
        target.progressView = null;
        target.noproduct = null;
        target.nestedScroll = null;
    }
}
