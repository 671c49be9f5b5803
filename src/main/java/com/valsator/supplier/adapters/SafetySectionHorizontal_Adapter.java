/*
 * Binds a list of sub-category items into cards for a RecyclerView. Each card shows a title and a
 * description that switches between a collapsed and an expanded group. The switch state lives in
 * each model item's collapsed flag: a tap flips that flag and calls notifyItemChanged, and
 * onBindViewHolder then chooses the visible group from the flag. Title colors cycle through a
 * five-entry palette by position. The adapter also listens for ExpandableTextView expand and
 * shrink events, recording each state by position and resetting that row's card height to wrap its
 * content; it finds the row through the RecyclerView handed to the constructor.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsator.supplier.R;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.models.SubCategoryDatum;
import com.valsator.supplier.utils.ExpandableTextView;
import com.valsator.supplier.utils.ProportionalImageView;
import com.valsator.supplier.utils.Utility;

import java.util.List;

public class SafetySectionHorizontal_Adapter extends RecyclerView.Adapter<SafetySectionHorizontal_Adapter.MyViewHolder> implements ExpandableTextView.OnExpandListener {

    private String TAG = SafetySectionHorizontal_Adapter.class.getSimpleName();
    private Context mContext;
    private List<SubCategoryDatum> subCategoryData;

    /**
     * Five title colors; position modulo 5 picks one, so positions 0, 5 and 10 share the first
     * entry.
     */
    private String[] colorArray = {"#DE5463", "#FE9C4B", "#B1BC39", "#358AE3", "#8F5DD5"};
    private RecyclerView mRecyclerView;
    /**
     * Maps an adapter position to the expand state that ExpandableTextView last reported for that
     * row.
     */
    public SparseArray<Integer> mPositionsAndStates = new SparseArray<>();
    private int prev = 0;
    /**
     * Card height handed to every view holder as it is built.
     */
    int parentHeight = -1;

    /**
     * A Handler made with no arguments posts to the looper of the thread that built the adapter;
     * setMaxHeight uses it for its delayed refresh.
     */
    Handler handler = new Handler();

    private int pos = 0;
    private int current;

    /**
     * The RecyclerView is kept so the expand and shrink callbacks can reach row views by position
     * through its layout manager.
     */
    public SafetySectionHorizontal_Adapter(final Context mContext, List<SubCategoryDatum> subCategoryList, RecyclerView mRecyclerView) {
        this.mContext = mContext;
        this.subCategoryData = subCategoryList;
        this.mRecyclerView = mRecyclerView;
    }

    /**
     * Stores the new state under the position held in the view's tag, then sets the row card's
     * height to WRAP_CONTENT so the card can grow to fit the longer text.
     */
    @Override
    public void onExpand(ExpandableTextView view) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer) {
            mPositionsAndStates.put((int) obj, view.getExpandState());
        }
        View parentView = mRecyclerView.getLayoutManager().findViewByPosition((int) obj);
        // The existing layout params object is changed in place rather than replaced, so the new
        // height takes effect on the next layout pass.
        parentView.findViewById(R.id.rlHorzintalView).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                Utility.d(TAG, "Height of Position  " + (int) obj);
            }
        });
    }

    /**
     * Mirrors onExpand: records the shrunk state and again sets the card height to wrap content,
     * so the card can shrink back.
     */
    @Override
    public void onShrink(ExpandableTextView view) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer) {
            mPositionsAndStates.put((int) obj, view.getExpandState());
        }

        View parentView = mRecyclerView.getLayoutManager().findViewByPosition((int) obj);
        parentView.findViewById(R.id.rlHorzintalView).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        Utility.d(TAG, "Height of Shrink " + (int) view.getTag());

        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Returns 0 for even positions and 2 for odd ones. For example, position 3 gives (3 % 2) * 2 =
     * 2. onCreateViewHolder ignores the type and inflates the same layout for both.
     */
    @Override
    public int getItemViewType(int position) {
        return ((position % 2) * 2);
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.safety_horizontal_row_collapsed, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.rlHorzintalView.setGravity(Gravity.CENTER);
        // The title typeface is loaded from the app's assets on each bind.
        Typeface RobotoLight = Typeface.createFromAsset(mContext.getAssets(), "font/BebasNeue Bold.ttf");

        // For example, position 7 gives 7 % 5 = 2, which is the third palette color.
        int color = position % 5;
        holder.txtSubTitle.setTextColor(Color.parseColor(colorArray[color]));

        if (subCategoryData.get(position).getTitle() != null) {
            holder.txtSubTitle.setText(subCategoryData.get(position).getTitle());
            Log.d("==> LIT", "++++++++++++++++++++++++++++++++++++>>>>>>> TExt is:  " + holder.txtSubTitle.getText().toString());
            holder.txtSubTitle.setTypeface(RobotoLight, Typeface.NORMAL);
        }

        // The tags carry the bound position, so the click handlers read the row's index from the
        // tapped view.
        holder.ll_collapse.setTag(position);
        holder.ll_expand.setTag(position);

        // A null or blank description clears the text views, so a recycled holder does not keep
        // the previous item's description.
        if (subCategoryData.get(position).getDecription() != null && subCategoryData.get(position).getDecription().trim().length() > 0) {
            holder.txtSafetyElementDetail_collasped.setText(subCategoryData.get(position).getDecription());
            holder.txtSafetyElementDetail_expanded.setText(subCategoryData.get(position).getDecription());
        } else {
            holder.txtSafetyElementDetail_collasped.setText("");
            holder.txtSafetyElementDetail_expanded.setText("");
        }

        // Tapping the collapsed group marks the item expanded, and tapping the expanded group
        // marks it collapsed again.
        holder.ll_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int)v.getTag();
                // Each handler flips the model flag and rebinds the row, which shows the other group.
                subCategoryData.get(pos).setCollapsed(false);
                notifyItemChanged(pos);
            }
        });

        holder.ll_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int)v.getTag();
                subCategoryData.get(pos).setCollapsed(true);
                notifyItemChanged(pos);
            }
        });

        // Only one group is visible at a time. A collapsed item shows ll_collapse with the short
        // text and tvReadMore. Any other item shows ll_expand with the full text and tvReadLess.
        if (subCategoryData.get(position).isCollapsed()) {
            holder.ll_collapse.setVisibility(View.VISIBLE);
            holder.txtSafetyElementDetail_collasped.setVisibility(View.VISIBLE);
            holder.tvReadMore.setVisibility(View.VISIBLE);

            holder.txtSafetyElementDetail_expanded.setVisibility(View.GONE);
            holder.tvReadLess.setVisibility(View.GONE);
            holder.ll_expand.setVisibility(View.GONE);
        } else {
            holder.ll_expand.setVisibility(View.VISIBLE);
            holder.txtSafetyElementDetail_collasped.setVisibility(View.GONE);
            holder.tvReadLess.setVisibility(View.VISIBLE);
            holder.txtSafetyElementDetail_expanded.setVisibility(View.VISIBLE);
            holder.tvReadMore.setVisibility(View.GONE);
            holder.ll_collapse.setVisibility(View.GONE);
        }

        // Stores the model item on the row view, so the item can be reached from the view itself.
        holder.itemView.setTag(subCategoryData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return subCategoryData != null ? subCategoryData.size() : 0;
    }

    /**
     * Looks up the row's child views once per inflated layout and sizes the card before any
     * binding.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ProportionalImageView safety_element_icon;
        private ImageView img_detected, img_notdetected;
        private TextView txtleft_detected_notdetected, txtSubTitle, txtSafetyElementDetail_collasped, txtSafetyElementDetail_expanded;
        private TextView tvReadLess, tvReadMore;
        private ProgressBar progress_img;
        private RelativeLayout rlHorzintalView;
        private LinearLayout ll_collapse, ll_expand;
        private int etvWidth;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_collapse = (LinearLayout) itemView.findViewById(R.id.ll_collapse);
            ll_expand = (LinearLayout) itemView.findViewById(R.id.ll_expand);
            tvReadLess = (TextView) itemView.findViewById(R.id.tvReadLess);
            tvReadMore = (TextView) itemView.findViewById(R.id.tvReadMore);
            txtSubTitle = (TextView) itemView.findViewById(R.id.txtSubTitle);
            safety_element_icon = (ProportionalImageView) itemView.findViewById(R.id.safety_element_icon);
            txtSafetyElementDetail_collasped = (TextView) itemView.findViewById(R.id.txtSafetyElementDetail_collapsed);
            txtSafetyElementDetail_expanded = (TextView) itemView.findViewById(R.id.txtSafetyElementDetail_expanded);
            txtleft_detected_notdetected = (TextView) itemView.findViewById(R.id.txtleft_detected_notdetected);
            img_detected = (ImageView) itemView.findViewById(R.id.img_detected);
            img_notdetected = (ImageView) itemView.findViewById(R.id.img_notdetected);
            progress_img = (ProgressBar) itemView.findViewById(R.id.progress_img);
            rlHorzintalView = (RelativeLayout) itemView.findViewById(R.id.rlHorzintalView);

            // Each card takes half the device width
            int width = (int) ESVConstant.DEVICE_WIDTH / 2;
            // The height comes from the adapter's parentHeight, which starts at -1, the value of
            // MATCH_PARENT.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, parentHeight);
            rlHorzintalView.setGravity(Gravity.CENTER);
            rlHorzintalView.setLayoutParams(params);
        }
    }

    /**
     * Scans the items until it meets the first expanded one. isCollapsed ends true only when every
     * item is collapsed, or when the list is empty because the flag starts true. The
     * RecyclerView's height is set from that result, and all rows are rebound 500 ms later.
     */
    private void setMaxHeight() {
        boolean isCollapsed = true;
        for (int i = 0; i < subCategoryData.size(); i++) {
            Utility.d(TAG, "isCollapsed inside" + subCategoryData.get(i).isCollapsed());
            // For example, flags [true, false, true] stop the loop at index 1 with isCollapsed
            // false.
            isCollapsed = subCategoryData.get(i).isCollapsed() ? true : false;
            if (!isCollapsed) break;
        }
        Utility.d(TAG, "isCollapsed " + isCollapsed);

        // Fill the parent while any item is expanded, otherwise wrap the content
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        layoutParams.height = isCollapsed ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;

        // The params were changed in place, so requestLayout is what makes the new height take
        // effect.
        mRecyclerView.requestLayout();

        // The rebind is delayed by 500 ms through the handler rather than run at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 500);
    }

    /**
     * Gives the RecyclerView new LinearLayout params that fill the width and wrap the height to
     * its content.
     */
    private void setRecyclerViewHeight() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        mRecyclerView.setLayoutParams(params);
    }
}
