/*
 * Wraps a row whose only content is a nested RecyclerView, found once by its
 * recycler_view_certificate id. The getter hands it to the outer adapter, and the setter only
 * swaps the stored reference.
 */
package com.valsator.supplier.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valsator.supplier.R;

public class ViewHolder_Contents_Certificate extends RecyclerView.ViewHolder {

    private RecyclerView recycler_view_certificate;

    public ViewHolder_Contents_Certificate(View itemView) {
        super(itemView);
        recycler_view_certificate=(RecyclerView)itemView.findViewById(R.id.recycler_view_certificate);
    }

    public RecyclerView getRecycler_view_certificate() {
        return recycler_view_certificate;
    }

    public void setRecycler_view_certificate(RecyclerView recycler_view_certificate) {
        this.recycler_view_certificate = recycler_view_certificate;
    }
}
