/*
 * Binds a list of TraceResult items to trace_row rows in a RecyclerView, showing title, address,
 * description, a map pin image and an expandable detail section. One click listener from the
 * caller is attached to both the arrow and the name area. Each of those views is tagged with the
 * row position, so the listener can tell rows apart through getTag. Expansion is read from each
 * item's isExpand flag on every bind, so the state follows the data rather than the recycled
 * holder. A change shows only once the row is bound again.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valsator.supplier.R;
import com.valsator.supplier.models.TraceResult;
import com.valsator.supplier.utils.Utility;

import java.util.ArrayList;

public class TraceAdapter extends RecyclerView.Adapter<TraceAdapter.MyViewHolder> {
    private ArrayList<TraceResult> mItemList;
    private View.OnClickListener mOnClickListener;
    private String TAG="TraceAdapter";
    private Context mContext;
    /**
     * The list is kept by reference. Changes to it reach the RecyclerView only after the adapter
     * is notified.
     */
    public TraceAdapter(Context context, ArrayList<TraceResult> ItemList, View.OnClickListener onClickListener) {
        mItemList = ItemList;
        mContext=context;
        mOnClickListener = onClickListener;
    }


    @Override
    public TraceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still gives the row proper layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trace_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TraceAdapter.MyViewHolder holder, final int position) {



            holder.txtTraceName.setText(mItemList.get(position).getTitle());
            holder.txtShortDes.setText(mItemList.get(position).getAddress());
            holder.txtLngDesc.setText(mItemList.get(position).getDescription());

            // Tags and listeners are reset on each bind, since a recycled holder still carries the
            // previous position.
            holder.imgArrow.setTag(position);
            holder.rlName.setTag(position);
            holder.imgArrow.setOnClickListener(mOnClickListener);
            holder.rlName.setOnClickListener(mOnClickListener);
            // A null color code throws here. Matching is by substring, checked for red, then blue,
            // then green. A code containing none of them leaves the pin image unchanged at this
            // step.
            if(mItemList.get(position).getColorCode().contains("red"))
            {
                holder.imgMap.setImageResource(mContext.getResources().getIdentifier(
                        "red_pin", "drawable", mContext.getPackageName()));
            }
            else
            if(mItemList.get(position).getColorCode().contains("blue"))
            {
                holder.imgMap.setImageResource(mContext.getResources().getIdentifier(
                        "blue_pin", "drawable", mContext.getPackageName()));
            }
            else
            if(mItemList.get(position).getColorCode().contains("green"))
            {
                holder.imgMap.setImageResource(mContext.getResources().getIdentifier(
                        "red_pin", "drawable", mContext.getPackageName()));
            }
            // Glide sets marker_default on imgMap when the request starts, covering the pin chosen
            // above, and shows it again if loading fails. The pin loads at its full source size.
            // The listener returns false, so this default handling still runs.
            Glide.with(mContext)
                    .load(mItemList.get(position).getMapPin())
                    .error(R.drawable.marker_default)
                    .placeholder(R.drawable.marker_default)
                    .skipMemoryCache(false)
                    .override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            return false;
                        }
                    })
                    .into(holder.imgMap);

            Utility.d(TAG,"Size in mItemList.get(position).getTitle() "+ mItemList.get(position).isExpand());
            // Visibility and arrow are both set in each branch because a recycled holder keeps the
            // last row's state.
            if(mItemList.get(position).isExpand()) {
                holder.rlDetailed.setVisibility(View.VISIBLE);
                holder.imgArrow.setImageResource(mContext.getResources().getIdentifier(
                        "downarrow", "drawable", mContext.getPackageName()));

            }
            else {
                holder.rlDetailed.setVisibility(View.GONE);
                holder.imgArrow.setImageResource(mContext.getResources().getIdentifier(
                        "rightarrow", "drawable", mContext.getPackageName()));
            }
        }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * View holder class
     * */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTraceName,txtShortDes,txtLngDesc;

        public RelativeLayout rlName,rlDetailed,relExpand;
        public ImageView imgMap,imgArrow;
        public MyViewHolder(View view) {
            super(view);
            txtTraceName = (TextView) view.findViewById(R.id.txt_traceName);
            txtShortDes= (TextView) view.findViewById(R.id.txtShortDes);
            imgArrow= (ImageView) view.findViewById(R.id.imgArrow);
            txtLngDesc= (TextView) view.findViewById(R.id.txtdetailed);
            imgMap=(ImageView) view.findViewById(R.id.imgMap);
            rlName=(RelativeLayout) view.findViewById(R.id.relName);
            rlDetailed=(RelativeLayout) view.findViewById(R.id.relDetailed);
            // Rows start collapsed. onBindViewHolder then sets visibility from isExpand.
            rlDetailed.setVisibility(View.GONE);
        }
    }
}
