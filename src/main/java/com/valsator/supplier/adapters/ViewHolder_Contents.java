/*
 * Caches the row's txtContent view once, at construction. Binding a recycled row then reads the
 * field instead of searching the view tree again.
 */
package com.valsator.supplier.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valsator.supplier.R;

/**
 * View holder for a content row (health_category_content_row): the row's text.
 */
public class ViewHolder_Contents extends RecyclerView.ViewHolder {

    private TextView txtContent;

    public ViewHolder_Contents(View itemView) {
        super(itemView);
        // This is null if the row layout has no view with the txtContent id.
        txtContent = (TextView) itemView.findViewById(R.id.txtContent);
    }

    public TextView getTxtContent() {
        return txtContent;
    }
}
