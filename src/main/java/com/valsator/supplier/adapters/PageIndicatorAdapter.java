/*
 * Shows one ImageView for each Drawable in the given list, for example as page indicator dots.
 * Each bind puts the drawable at that position into the row's imgindicator view, and the row count
 * is the list size, so the list must be non-null.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsator.supplier.R;

import java.util.List;

public class PageIndicatorAdapter extends RecyclerView.Adapter<PageIndicatorAdapter.MyViewHolder> {

    /**
     * The caller's list is kept by reference, so replacing a drawable in it takes effect on the
     * next bind.
     */
    private List<Drawable> mImagemodelArrayList;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgIndicator;

        public MyViewHolder(View view) {
            super(view);
            imgIndicator=(ImageView)view.findViewById(R.id.imgindicator);
        }
    }

    public PageIndicatorAdapter(Context mContext, List<Drawable> mImagemodelArrayList) {
        this.mContext=mContext;
        this.mImagemodelArrayList = mImagemodelArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.indicator_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position must be within the list. Index 0 shows the first drawable, and so on.
        holder.imgIndicator.setImageDrawable(mImagemodelArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return mImagemodelArrayList.size();
    }



}
