/*
 * Feeds a RecyclerView with health content cards, all built from the single health_row_left
 * layout. Each card shows a title coloured from a five-colour cycle, a description, an image
 * loaded by Glide and, when the item has a valid web URL, an underlined "Source" link.
 * onBindViewHolder sets every part on each bind and resets the parts an item lacks, because
 * holders are reused across positions. Tapping a card toggles which of its two views is visible
 * and calls notifyDataSetChanged; revealing the detail view, and tapping the link, each log a
 * Firebase Analytics event. onExpand and onShrink record expand states in a position-keyed map.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valsator.supplier.utils.TextSpan;
import com.valsator.supplier.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class HealthContentTwo_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandableTextView.OnExpandListener {

    /**
     * Static, so the last tapped position is shared by every instance of this adapter rather than
     * held per list.
     */
    private static int currentPosition = 0;
    /**
     * Set to true when a tap reveals relTextImg and to false when a tap hides it.
     */
    private Boolean expanded = false;
    private static final int LEFT = 0;
    private String TAG = HealthContentTwo_Adapter.class.getSimpleName();
    private List<Contentdatum> contenttypedatas;
    private Context mContext;
    private final int RIGHT = 1;
    /**
     * Obtained once in the constructor from the given context and reused for every logged event.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Title colours, cycled by position.
     */
    String[] colorArrayRowTitle = {"#FF807B", "#FF8C27", "#64A548", "#B446D5", "#8F5DD5"};

    // Expand state of each row's text, keyed by adapter position
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();

    public HealthContentTwo_Adapter(Context mContext, List<Contentdatum> contenttypedatas) {
        this.mContext = mContext;
        this.contenttypedatas = contenttypedatas;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View root;

        // viewType is not consulted. Every position gets this layout and a ViewHolderLeft, so the
        // cast in onBindViewHolder matches.
        root = inflater.inflate(R.layout.health_row_left, parent, false);
        holder = new ViewHolderLeft(root);

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Alternates by parity: positions 0, 2 and 4 are LEFT, and 1, 3 and 5 are RIGHT. Both
        // types share one layout, but RecyclerView still pools their holders separately.
        return position % 2 == 0 ? LEFT : RIGHT;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Picks the title colour by position, so position 7 gives 7 % 5 = 2, which selects
        // "#64A548".
        int colorPos = position % colorArrayRowTitle.length;
        // Created on each bind and applied only to the description text.
        final Typeface robotoFont = Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light.ttf");
        Utility.d(TAG, "Image Tag   " + contenttypedatas.get(position).getImage());

        final ViewHolderLeft vh1 = (ViewHolderLeft) holder;

        Utility.d(TAG, "URl for " + contenttypedatas.get(position).getUrl());

        // The description text is set only when a description exists, else it is cleared. The
        // title, the click handler and the source link are set for every item.
        if (contenttypedatas.get(position).getDescription() != null) {

            Utility.d(TAG, "Desciption  " + contenttypedatas.get(position).getDescription() + " Position " + position);
            vh1.getTxtHealth_leftElementDetail().setText(contenttypedatas.get(position).getDescription());
            vh1.getTxtHealth_leftElementDetail().setTypeface(robotoFont, Typeface.NORMAL);
            // The width is measured once per holder after layout, via the posted Runnable, and is
            // stored in etvWidth.
            if (vh1.etvWidth == 0) {
                vh1.getTxtHealth_leftElementDetail().post(new Runnable() {
                    public void run() {
                        vh1.etvWidth = vh1.getTxtHealth_leftElementDetail().getWidth();
                        Utility.d(TAG, "width " + vh1.etvWidth + "Position " + position);
                    }
                });
            }
            // The tag carries the position to onExpand and onShrink.
            vh1.getTxtHealth_leftElementDetail().setTag(position);
        } else {
            // Clears the description so a recycled holder does not keep the previous item's text.
            vh1.getTxtHealth_leftElementDetail().setText("");
        }

            // A null title shows as empty text in a TextView.
            vh1.titleText.setText(contenttypedatas.get(position).getTitle());
            vh1.titleText.setTextColor(Color.parseColor(colorArrayRowTitle[colorPos]));

            Integer state = mPositionsAndStates.get(position);
            // A tap on a card toggles that card's own views. The first tap shows relTextImg and
            // hides expandView, and the next tap reverses it. notifyDataSetChanged runs before the
            // views change, so rebinding happens on a later layout pass.
            vh1.carouselCard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    currentPosition = position;
                    notifyDataSetChanged();
                    // The toggle reads the view's current visibility rather than the expanded
                    // field, so each card flips based on its own state.
                    if(vh1.relTextImg.getVisibility() != View.VISIBLE){
                        expanded = true;
                        Bundle bundle = new Bundle();
                        vh1.relTextImg.setVisibility(View.VISIBLE);
                        vh1.expandView.setVisibility(View.GONE);
                        // Only the reveal logs an event, "HealthTable" with tableCard=viewMore;
                        // hiding logs nothing.
                        bundle.putString("tableCard","viewMore");
                        mFirebaseAnalytics.logEvent("HealthTable",bundle);
                    }
                    else {
                        expanded = false;
                        vh1.relTextImg.setVisibility(View.GONE);
                        vh1.expandView.setVisibility(View.VISIBLE);

                    }
                }
            });



            // A link is built only for a non-blank URL that also matches Patterns.WEB_URL.
            // Otherwise txtLeftLearnMore is cleared.
            if (contenttypedatas.get(position).getUrl() != null && contenttypedatas.get(position).getUrl().toString().trim().length() > 0 && Patterns.WEB_URL.matcher(contenttypedatas.get(position).getUrl()).matches()) {
                SpannableStringBuilder str = new SpannableStringBuilder();
                str.append("Source");
                TextSpan clickableSpanlearMore = new TextSpan(mContext, contenttypedatas.get(position).getUrl());
                // "Source" has six characters, so the span from 0 to 6 covers the whole word.
                str.setSpan(clickableSpanlearMore, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh1.getTxtLeftLearnMore().setClickable(true);
                // The click listener logs "health_sourceLink_clicked" with source=health each time
                // the text is tapped.
                vh1.getTxtLeftLearnMore().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("source","health");
                        mFirebaseAnalytics.logEvent("health_sourceLink_clicked",bundle);
                    }
                });
                vh1.getTxtLeftLearnMore().setLinkTextColor(Color.parseColor("#27AAE1"));
                // LinkMovementMethod routes taps on the text to the clickable span; without it the
                // span receives no clicks.
                vh1.getTxtLeftLearnMore().setMovementMethod(LinkMovementMethod.getInstance());
                // Copies the builder into a SpannableString so the underline can be laid over the
                // whole text on top of the link span.
                SpannableString source = new SpannableString(str);
                UnderlineSpan underlineSpan = new UnderlineSpan();
                source.setSpan(underlineSpan, 0, source.length(), 0);
                vh1.getTxtLeftLearnMore().setText(source);
            } else {
                // Removes the text, the listener and the clickability so a recycled holder does
                // not keep the previous item's link.
                vh1.getTxtLeftLearnMore().setText(null);
                vh1.getTxtLeftLearnMore().setOnClickListener(null);
                vh1.getTxtLeftLearnMore().setClickable(false);
            }

        if (contenttypedatas.get(position).getImage() != null && contenttypedatas.get(position).getImage().trim().length() > 0) {

            // Loads at the image's original size and centre-crops it to the view. The listener
            // hides the progress bar and, on failure, shows placeholder_smal.
            Glide.with(mContext)
                    .load(contenttypedatas.get(position).getImage())
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .centerCrop()
                    .skipMemoryCache(false)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            Utility.d(TAG, "loading image " + e);
                            vh1.getProgress_img().setVisibility(View.GONE);
                            vh1.getImgHealth_left().setImageResource(R.drawable.placeholder_smal);
                            // Returning false leaves Glide to carry on with its own failure
                            // handling after the placeholder is set.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            Utility.d(TAG, "loading image Target " + target.toString());
                            vh1.getProgress_img().setVisibility(View.GONE);
                            // Returning false lets Glide put the drawable into the target itself.
                            return false;
                        }
                    })
                    .into(vh1.getImgHealth_left());

        } else {
            vh1.getProgress_img().setVisibility(View.GONE);
            // An item with no image shows rounded_place_holder, which differs from the
            // placeholder_smal used when a load fails.
            vh1.getImgHealth_left().setImageResource(R.drawable.rounded_place_holder);
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 items, so no bind and no list access happens.
        return (contenttypedatas != null) ? contenttypedatas.size() : 0;
    }

    /**
     * Looks up the card's child views once at creation. expandView and relTextImg are the pair the
     * card click swaps.
     */
    public class ViewHolderLeft extends RecyclerView.ViewHolder {
        private RelativeLayout rlHealthyBack;
        private ImageView imgHealth_left;
        private ProgressBar progress_img;
        private TextView txtHealth_leftElementDetail;
        private TextView txtLeftLearnMore;
        /**
         * Width of the description view in pixels, 0 until the Runnable posted from
         * onBindViewHolder measures it after layout.
         */
        private int etvWidth;
        private TextView expandView;
        private TextView removeView;
        private RelativeLayout relTextImg;
        private TextView titleText;
        private LinearLayout carouselCard;


        public ViewHolderLeft(View itemView) {
            super(itemView);
            rlHealthyBack = itemView.findViewById(R.id.rlHealthyBack);
            imgHealth_left = itemView.findViewById(R.id.img_health_left);
            txtHealth_leftElementDetail = itemView.findViewById(R.id.txtHealth_leftElementDetail);
            progress_img = itemView.findViewById(R.id.progress_img);
            txtLeftLearnMore = itemView.findViewById(R.id.txtLeftLearnMore);
            expandView = itemView.findViewById(R.id.expandView);
            removeView = itemView.findViewById(R.id.removeView);
            relTextImg = itemView.findViewById(R.id.relTextImg);
            titleText = itemView.findViewById(R.id.titleText);
            carouselCard = itemView.findViewById(R.id.carouselCard);

        }


        public TextView getTxtHealth_leftElementDetail() {
            return txtHealth_leftElementDetail;
        }

        public void setTxtHealth_leftElementDetail(TextView txtHealth_leftElementDetail) {
            this.txtHealth_leftElementDetail = txtHealth_leftElementDetail;
        }

        public TextView getTxtLeftLearnMore() {
            return txtLeftLearnMore;
        }

        public void setTxtLeftLearnMore(TextView txtLeftLearnMore) {
            this.txtLeftLearnMore = txtLeftLearnMore;
        }

        public ImageView getImgHealth_left() {
            return imgHealth_left;
        }

        public void setImgHealth_left(ProportionalImageView imgHealth_left) {
            this.imgHealth_left = imgHealth_left;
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

    @Override
    public void onExpand(ExpandableTextView view) {
        // The tag is set only when the item has a description; a null or non-Integer tag records
        // nothing.
        Object position = view.getTag();
        if (position != null && position instanceof Integer) {
            mPositionsAndStates.put((int) position, view.getExpandState());
        }
    }

    @Override
    public void onShrink(ExpandableTextView view) {
        // Stores the view's current state under its position, overwriting whatever onExpand last
        // stored there.
        Object position = view.getTag();
        if (position != null && position instanceof Integer) {
            mPositionsAndStates.put((int) position, view.getExpandState());
        }
    }

}
