/*
 * Feeds a RecyclerView with content items. Every position except the last binds a row, and each
 * row holds the item's description in an ExpandableTextView and its image loaded by Glide. The
 * last position binds a footer with a coloured "did you know ?" title and the footer string passed
 * to the constructor. getItemViewType picks the type from the position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it. Each row tags its text view with
 * the position and registers the adapter as the expand listener, so onExpand and onShrink store
 * the view's expand state in a position-keyed map that later binds read back.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valsator.supplier.R;
import com.valsator.supplier.models.Contentdatum;
import com.valsator.supplier.utils.ExpandableTextView;
import com.valsator.supplier.utils.ProportionalImageView;
import com.valsator.supplier.utils.Utility;

import java.util.List;

/**
 * Implements ExpandableTextView.OnExpandListener so the rows' text views report expand and shrink
 * events back to this adapter.
 */
public class HealthContentThree_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandableTextView.OnExpandListener {

    /**
     * LEFT and RIGHT are the two view-type codes: LEFT marks a content row and RIGHT marks the
     * footer.
     */
    private static final int LEFT = 0;
    private String TAG = HealthContentThree_Adapter.class.getSimpleName();
    private List<Contentdatum> contenttypedatas;
    private Context mContext;
    private String strFooter;
    private final int RIGHT = 1;
    private String[] colorArray = {"#FFE082", "#7EDCB5", "#F1AEAF", "#94C7E8", "#CF76BB"};

    // Expand state of each row's text, keyed by adapter position
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();

    /**
     * The list is kept by reference and may be null, in which case getItemCount reports no items;
     * strFooter is the footer's body text.
     */
    public HealthContentThree_Adapter(Context mContext, List<Contentdatum> contenttypedatas, String strFooter) {
        this.mContext = mContext;
        this.contenttypedatas = contenttypedatas;
        this.strFooter = strFooter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View root;

        // Only the two codes returned by getItemViewType arrive here; for any other value the
        // switch leaves holder null.
        switch (viewType) {
            case LEFT:
                root = inflater.inflate(R.layout.health_row_withfooter, parent, false);
                holder = new ViewHolderLeft(root);
                break;
            case RIGHT:
                root = inflater.inflate(R.layout.content_header, parent, false);
                holder = new ViewHolderFooter(root);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. For a list of 4, positions 0 to 2 are LEFT and 3
        // is RIGHT, and a one-item list shows only the footer. The last item's image and
        // description are never drawn as a row.
        int itemViewType = (position != contenttypedatas.size() - 1) ? LEFT : RIGHT;
        Utility.d(TAG, "Size of content " + contenttypedatas.size() + " position " + position + " item type " + itemViewType);
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Cycles through the five colours by position, so position 7 gives 7 % 5 = 2.
        int colorPos = position % colorArray.length;
        // The font is loaded from assets on each bind and applied to the row text and to the
        // footer title.
        final Typeface robotoFont = Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light.ttf");

        // The holder's type is the one getItemViewType gave for this position, which is why the
        // casts below match.
        switch (holder.getItemViewType()) {
            case LEFT:
                final ViewHolderLeft vh1 = (ViewHolderLeft) holder;
                vh1.getTxtHealth_leftElementDetail().setTypeface(robotoFont);
                Utility.d(TAG, "Description " + contenttypedatas.get(position).getDescription() + " POSITION " + position);
                if (contenttypedatas.get(position).getDescription() != null) {

                    vh1.getTxtHealth_leftElementDetail().setText(contenttypedatas.get(position).getDescription());
                    vh1.getTxtHealth_leftElementDetail().setTypeface(robotoFont, Typeface.NORMAL);
                    // etvWidth stays 0 until the view is laid out, and the posted Runnable reads
                    // the width after layout. The first bind of a holder therefore passes 0 below,
                    // and later binds of that holder pass the measured width.
                    if (vh1.etvWidth == 0) {
                        vh1.getTxtHealth_leftElementDetail().post(new Runnable() {
                            public void run() {
                                vh1.etvWidth = vh1.getTxtHealth_leftElementDetail().getWidth();
                                Utility.d(TAG, "width " + vh1.etvWidth + "Position " + position);
                            }
                        });
                    }
                    // The tag carries the position to onExpand and onShrink. It and the listener
                    // are set on every bind because a holder is reused for other positions.
                    vh1.getTxtHealth_leftElementDetail().setTag(position);
                    vh1.getTxtHealth_leftElementDetail().setExpandListener(this);
                    // A position with no recorded state falls back to state 0.
                    Integer state = mPositionsAndStates.get(position);
                    vh1.getTxtHealth_leftElementDetail().updateForRecyclerView(contenttypedatas.get(position).getDescription(), vh1.etvWidth, state == null ? 0 : state);
                } else {
                    // A row without a description gets a null tag, so its expand callbacks record
                    // nothing. Its text is reset to empty so a recycled holder does not show the
                    // previous row's text.
                    vh1.getTxtHealth_leftElementDetail().setTag(null);
                    vh1.getTxtHealth_leftElementDetail().updateForRecyclerView("", vh1.etvWidth, 0);
                }

                Utility.d(TAG, "Image Url " + contenttypedatas.get(position).getImage());
                // Only a non-null URL with at least one non-whitespace character is loaded.
                // Otherwise the progress bar is hidden and the small placeholder is shown at once.
                if (contenttypedatas.get(position).getImage() != null && contenttypedatas.get(position).getImage().trim().length() > 0) {

                    // Loads at the image's original size rather than the view's. The listener only
                    // hides the progress bar and, on failure, sets the placeholder.
                    Glide.with(mContext)
                            .load(contenttypedatas.get(position).getImage())
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .skipMemoryCache(false)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                    Utility.d(TAG, "loading image " + e);
                                    vh1.getProgress_img().setVisibility(View.GONE);
                                    vh1.getImgHealth_left().setImageResource(R.drawable.placeholder_smal);
                                    // Returning false leaves Glide to carry on with its own
                                    // failure handling after this callback.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b,
                                                               boolean b1) {
                                    Utility.d(TAG, "loading image Target " + target.toString());
                                    vh1.getProgress_img().setVisibility(View.GONE);
                                    // Returning false lets Glide put the drawable into the target
                                    // itself.
                                    return false;
                                }
                            })
                            .into(vh1.getImgHealth_left());

                } else {
                    vh1.getProgress_img().setVisibility(View.GONE);
                    vh1.getImgHealth_left().setImageResource(R.drawable.placeholder_smal);
                }

                break;

            case RIGHT:
                ViewHolderFooter vh2 = (ViewHolderFooter) holder;
                // Builds the title from three coloured spans: "did you " and "?" in black, with
                // "know " in red between them.
                SpannableStringBuilder str = new SpannableStringBuilder();
                SpannableString str1 = new SpannableString("did you ");
                str1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str1.length(), 0);
                str.append(str1);
                SpannableString str2 = new SpannableString("know ");
                str2.setSpan(new ForegroundColorSpan(Color.RED), 0, str2.length(), 0);
                str.append(str2);
                SpannableString str3 = new SpannableString("?");
                str3.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str3.length(), 0);
                str.append(str3);

                vh2.getTxtTittle().setTypeface(robotoFont);
                vh2.getTxtTittle().setText(str);
                // The footer body is the same constructor string on every bind and does not depend
                // on the last item.
                vh2.getTxtDescrp().setText(strFooter);

                Utility.d(TAG, "Des " + contenttypedatas.get(position).getDescription());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 items, so no bind and no list access happens.
        return (contenttypedatas != null) ? contenttypedatas.size() : 0;
    }

    /**
     * Looks up the row's child views once at creation so that binds can reuse them.
     */
    public class ViewHolderLeft extends RecyclerView.ViewHolder {
        private RelativeLayout rlHealthyBack;
        private ProportionalImageView imgHealth_left;
        private ProgressBar progress_img;
        private ExpandableTextView txtHealth_leftElementDetail;

        /**
         * Width of the description view in pixels. It is 0 until the Runnable posted from
         * onBindViewHolder measures it, and it is kept per holder.
         */
        private int etvWidth;

        public ViewHolderLeft(View itemView) {
            super(itemView);
            rlHealthyBack = itemView.findViewById(R.id.rlHealthyBack);
            imgHealth_left = itemView.findViewById(R.id.img_health_left);
            txtHealth_leftElementDetail = itemView.findViewById(R.id.txtHealth_leftElementDetail);
            progress_img = itemView.findViewById(R.id.progress_img);
        }


        /**
         * Returns the ProportionalImageView typed as ImageView, which is the type Glide's into and
         * setImageResource need.
         */
        public ImageView getImgHealth_left() {
            return imgHealth_left;
        }

        public void setImgHealth_left(ProportionalImageView imgHealth_left) {
            this.imgHealth_left = imgHealth_left;
        }


        public ExpandableTextView getTxtHealth_leftElementDetail() {
            return txtHealth_leftElementDetail;
        }

        public void setTxtHealth_leftElementDetail(ExpandableTextView txtHealth_leftElementDetail) {
            this.txtHealth_leftElementDetail = txtHealth_leftElementDetail;
        }

        public RelativeLayout getRlHealthyBack() {
            return rlHealthyBack;
        }

        public void setRlHealthyBack(RelativeLayout rlHealthyBack) {
            this.rlHealthyBack = rlHealthyBack;
        }

        public ProgressBar getProgress_img() {
            return progress_img;
        }

        public void setProgress_img(ProgressBar progress_img) {
            this.progress_img = progress_img;
        }
    }


    /**
     * Holds the footer's title and body views from the content_header layout.
     */
    public class ViewHolderFooter extends RecyclerView.ViewHolder {

        TextView txtTittle;
        TextView txtDescrp;

        public ViewHolderFooter(View itemView) {
            super(itemView);
            txtTittle = itemView.findViewById(R.id.txt_tittle);
            txtDescrp = itemView.findViewById(R.id.txt_detail);
        }

        public TextView getTxtTittle() {
            return txtTittle;
        }

        public void setTxtTittle(TextView txtTittle) {
            this.txtTittle = txtTittle;
        }


        public TextView getTxtDescrp() {
            return txtDescrp;
        }

        public void setTxtDescrp(TextView txtDescrp) {
            this.txtDescrp = txtDescrp;
        }
    }

    @Override
    public void onExpand(ExpandableTextView view) {
        // The tag is the position set in onBindViewHolder; a null tag (a row without a
        // description) records nothing. Otherwise the view's current getExpandState value replaces
        // any earlier entry for that position.
        Object position = view.getTag();
        if (position != null && position instanceof Integer) {
            mPositionsAndStates.put((int) position, view.getExpandState());
        }
    }

    @Override
    public void onShrink(ExpandableTextView view) {
        // Works like onExpand: the state is read from the view rather than assumed, so each
        // position's entry always holds the latest reported state.
        Object position = view.getTag();
        if (position != null && position instanceof Integer) {
            mPositionsAndStates.put((int) position, view.getExpandState());
        }
    }
}
