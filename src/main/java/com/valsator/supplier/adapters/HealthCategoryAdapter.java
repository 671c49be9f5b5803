/*
 * Shows health categories as fixed-width cells, each one third of the device width, so three cells
 * fit across the screen. On every bind, each cell's container gets its adapter position as its
 * tag, along with one click listener passed in by the caller. The listener can read that tag to
 * tell which category was tapped.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsator.supplier.R;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.models.HealthCategory;

import java.util.List;

public class HealthCategoryAdapter extends RecyclerView.Adapter<HealthCategoryAdapter.MyViewHolder> {
    private Context mContext;
    private List<HealthCategory> mHealthCategories;
    private View.OnClickListener mOnClickListener;

    public HealthCategoryAdapter(Context mContext, List<HealthCategory> mHealthCategories,
                                 View.OnClickListener mOnClickListener) {
        this.mContext = mContext;
        this.mHealthCategories = mHealthCategories;
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The tag is reset on every bind because holders are recycled. Without this, a reused cell
        // would report its old position to the listener.
        holder.relHealth.setTag(position);
        holder.relHealth.setOnClickListener(mOnClickListener);
        // Text and padding are applied only for a non-blank title; otherwise the text is
        // cleared.
        if (mHealthCategories.get(position).getTitle() != null &&
                mHealthCategories.get(position).getTitle().toString().trim().length() > 0) {
            holder.txtCategory.setText(mHealthCategories.get(position).getTitle().toString());
            holder.txtCategory.setPadding(5, 5, 5, 5);
        } else {
            holder.txtCategory.setText("");
        }
        mHealthCategories.get(position).isSelected();
    }

    @Override
    public int getItemCount() {
        return mHealthCategories.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relHealth;
        TextView txtCategory;

        public MyViewHolder(View itemView) {
            super(itemView);
            relHealth = (RelativeLayout) itemView.findViewById(R.id.relHealth);
            // The width is computed once per holder from the device width, e.g. 360 on a
            // 1080-pixel device, and replaces the cell's own layout params with full-height ones.
            int width = (int) ESVConstant.DEVICE_WIDTH / 3;
            RelativeLayout.LayoutParams params = new RelativeLayout
                    .LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
            relHealth.setLayoutParams(params);
            txtCategory = (TextView) itemView.findViewById(R.id.txtCategory);
        }

    }
}
