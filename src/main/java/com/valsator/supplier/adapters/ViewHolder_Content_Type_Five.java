/*
 * Holds a row built from a ViewPager and a RecyclerView, both looked up once by id when the holder
 * is created. Getters give the adapter direct access on each bind, and setters only swap the
 * stored references.
 */
package com.valsator.supplier.adapters;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valsator.supplier.R;

public class ViewHolder_Content_Type_Five extends RecyclerView.ViewHolder {

    private ViewPager pager_image;
    private RecyclerView mRecyclerView;

    public ViewHolder_Content_Type_Five(View itemView) {
        super(itemView);
        pager_image=(ViewPager)itemView.findViewById(R.id.pager_image);
        // The RecyclerView is found under the indicator id.
        mRecyclerView=(RecyclerView)itemView.findViewById(R.id.indicator);
    }

    public ViewPager getPager_image() {
        return pager_image;
    }

    public void setPager_image(ViewPager pager_image) {
        this.pager_image = pager_image;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }
}
