/*
 * Binds a list of Category items into cards for a RecyclerView, showing each item's title,
 * description and image. When the category passed in is "PH level", the cards use a separate image
 * area and title view. One adapter-wide pair, the static currentPosition and the expanded flag,
 * names the open card. A tap updates the pair and calls notifyDataSetChanged, and each bind shows
 * the bottom layout only on the row that matches. Opening a card logs a SafetyLearnMore event to
 * Firebase Analytics. Images load through Glide, and an item with no image URL gets the tickmark
 * drawable. ExpandableTextView states are recorded by position as in the horizontal adapter.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valsator.supplier.R;
import com.valsator.supplier.models.Category;
import com.valsator.supplier.utils.ExpandableTextView;
import com.valsator.supplier.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class SafetySectionVertical_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandableTextView.OnExpandListener {

    private String TAG = SafetySectionVertical_Adapter.class.getSimpleName();
    private Context mContext;
    private List<Category> subCategoryData;
    /**
     * The same five-color palette, indexed by position modulo 5.
     */
    private String[] colorArray = {"#DE5463", "#FE9C4B", "#B1BC39", "#358AE3", "#8F5DD5"};
    private String detectColor = "#089AD9";
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();
    /**
     * Because it is static, every instance of this adapter shares it, and it outlives any one
     * instance. It starts at 1, but no row opens until expanded becomes true.
     */
    private static int currentPosition = 1;
    /**
     * One flag covers the whole adapter, not one per row. It tells whether the row at
     * currentPosition is expanded.
     */
    private Boolean expanded = false;
    /**
     * Compared case-insensitively with "PH level" on every bind to choose between the PH layout
     * and the standard one.
     */
    private String category = "";
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The analytics instance is fetched once here and reused for every tap event.
     */
    public SafetySectionVertical_Adapter(Context context, List<Category> subCategoryList, String cat) {
        this.mContext = context;
        this.subCategoryData = subCategoryList;
        this.category = cat;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }

    /**
     * The same layout and holder type serve every row, whatever the view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.safety_row_childimage_left, parent, false);
        return new ViewHolderLeft(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for even positions and 0 for odd ones; onCreateViewHolder ignores the value.
        return (position % 2 == 0) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int color = position % 5;

        // The details typeface is loaded from assets on each bind and applied to the description
        // view below.
        final Typeface RobotoLightDetails = Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light.ttf");
        Typeface.createFromAsset(mContext.getAssets(), "font/BebasNeue Bold.ttf");

        // The cast holds because onCreateViewHolder only ever creates a ViewHolderLeft.
        final ViewHolderLeft vh1 = (ViewHolderLeft) holder;

        vh1.getTxt_detected_notdetected().setTextColor(Color.parseColor(colorArray[color]));
        // In PH mode the standard image area is hidden, the PH image area is shown, and the item's
        // image loads into ph_image.
        if (category.equalsIgnoreCase("PH level")) {
            vh1.getRel_SafetyImgLyt().setVisibility(View.GONE);
            vh1.getRelPHimg().setVisibility(View.VISIBLE);


            if (subCategoryData.get(position).getImage() != null && subCategoryData.get(position).getImage().trim().length() > 0) {
                // skipMemoryCache(false) keeps Glide's memory cache in use. The listener only
                // logs, and returning false from both callbacks lets Glide go on to set the
                // drawable or the error on the target as usual.
                Glide.with(mContext).load(subCategoryData.get(position).getImage()).skipMemoryCache(false)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                Utility.d(TAG, "loading image " + e);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                Utility.d(TAG, "loading image Target " + target.toString());
                                return false;
                            }
                        }).into(vh1.getPh_image());
            } else {
                // Clearing the recycled view cancels any earlier request, so an old load cannot
                // fill it later.
                Glide.clear(vh1.getPh_image());
                vh1.getImg_detected().setImageResource(R.drawable.tickmark);
            }
        }

        if (subCategoryData.get(position).getTitle() != null) {
            vh1.getTxtSubTitle().setText(subCategoryData.get(position).getTitle());
            vh1.getTxtSubTitle().setTextColor(Color.parseColor(colorArray[color]));
            // In PH mode the normal title view is hidden, and the title goes into the PH title
            // view in a fixed color instead of the palette color.
            if (category.equalsIgnoreCase("PH level")) {
                vh1.getTxtSubTitle().setVisibility(View.GONE);
                vh1.getTxtSubTitle_PH().setText(subCategoryData.get(position).getTitle());
                vh1.getTxtSubTitle_PH().setTextColor(Color.parseColor("#FF983E"));
            }
        }

        // The typeface is set before the null check, so it applies even when there is no
        // description.
        vh1.getTxtSafetyElementDetail().setTypeface(RobotoLightDetails, Typeface.NORMAL);
        if (subCategoryData.get(position).getDescription() != null) {
            vh1.getTxtSafetyElementDetail().setText(subCategoryData.get(position).getDescription());

            // The width is read once per holder. The posted runnable runs after the view has been
            // laid out, when getWidth reports a real size rather than 0.
            if (vh1.etvWidth == 0) {
                vh1.getTxtSafetyElementDetail().post(new Runnable() {
                    @Override
                    public void run() {
                        vh1.etvWidth = vh1.getTxtSafetyElementDetail().getWidth();
                    }
                });
            }
            // The position tag is what onExpand and onShrink read to know which row changed.
            vh1.getTxtSafetyElementDetail().setTag(position);
            Integer i = mPositionsAndStates.get(position);
        }

        // This load runs for every category, PH level included, and fills img_detected.
        if (subCategoryData.get(position).getImage() != null && subCategoryData.get(position).getImage().trim().length() > 0) {
            Glide.with(mContext).load(subCategoryData.get(position).getImage()).skipMemoryCache(false)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            Utility.d(TAG, "loading image " + e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            Utility.d(TAG, "loading image Target " + target.toString());
                            return false;
                        }
                    }).into(vh1.getImg_detected());
        } else {
            // With no image URL, any pending request is cleared and the tickmark drawable is shown
            // instead.
            Glide.clear(vh1.getImg_detected());
            vh1.getImg_detected().setImageResource(R.drawable.tickmark);
        }

        // For example, with expanded true and currentPosition 4, row 4 shows expandBottomLayout
        // and hides expandView, while every other row does the reverse.
        boolean open = expanded && currentPosition == position;
        vh1.expandBottomLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        vh1.expandView.setVisibility(open ? View.GONE : View.VISIBLE);

        // A tap on an open card closes it. A tap on any other card opens that card and closes the
        // one that was open, since only one position is stored.
        vh1.carouselCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when binding, so a later insert or removal before this
                // row makes it out of date. The card collapses only if it is the one expanded.
                boolean collapse = currentPosition == position && expanded;
                // The tapped row becomes current before the rebind, so the rebind sees the new
                // position.
                currentPosition = position;

                // This rebinds every row, and binding sets each row's visibility from the
                // current expand state.
                notifyDataSetChanged();
                // notifyDataSetChanged only schedules the rebind, so the expanded value set here
                // is the one the rebound rows read. The direct visibility changes on vh1 show the
                // result at once, before that rebind runs.
                if (!collapse) {
                    expanded =true ;
                    vh1.expandBottomLayout.setVisibility(View.VISIBLE);
                    vh1.expandView.setVisibility(View.GONE);
                    // Only opening a card is logged, with the category and the tapped item's
                    // title; closing logs nothing.
                    Bundle FirebaseBundle = new Bundle();
                    FirebaseBundle.putString("learnMore", category);
                    FirebaseBundle.putString("learnMoreTapped", subCategoryData.get(position).getTitle());
                    mFirebaseAnalytics.logEvent("SafetyLearnMore", FirebaseBundle);
                }
                else
                {
                    expanded = false;
                    vh1.expandBottomLayout.setVisibility(View.GONE);
                    vh1.expandView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Holds the row's child views, each looked up once, with getters and setters that the bind
     * code goes through.
     */
    public class ViewHolderLeft extends RecyclerView.ViewHolder {
        private ImageView img_detected;
        private TextView txt_detected_notdetected;
        private TextView txtSubTitle, txtSubTitle_PH;
        private RelativeLayout rlSafetyBack,expandTopLayout,expandBottomLayout,removelayout,rel_SafetyImgLyt,relPHimg;
        private ImageView ph_image;
        private LinearLayout carouselCard;
        private TextView txtSafetyElementDetail,expandView;
        private int etvWidth;

        public ViewHolderLeft(View itemView) {
            super(itemView);
            carouselCard = (LinearLayout) itemView.findViewById(R.id.carouselCard);
            rlSafetyBack = (RelativeLayout) itemView.findViewById(R.id.rlSafetyBack);
            img_detected = (ImageView) itemView.findViewById(R.id.img_detected);
            txt_detected_notdetected = (TextView) itemView.findViewById(R.id.txtleft_detected_notdetected);
            txtSubTitle = (TextView) itemView.findViewById(R.id.txtSubTitle);
            txtSafetyElementDetail = (TextView) itemView.findViewById(R.id.txtSafetyElementDetail);
            expandTopLayout = (RelativeLayout) itemView.findViewById(R.id.expandTopLayout);
            expandBottomLayout = (RelativeLayout) itemView.findViewById(R.id.expandBottomLayout);
            expandView = (TextView) itemView.findViewById(R.id.expandView);
            removelayout = (RelativeLayout) itemView.findViewById(R.id.removelayout);
            rel_SafetyImgLyt = (RelativeLayout)itemView.findViewById(R.id.rel_SafetyImgLyt);
            txtSubTitle_PH =(TextView)itemView.findViewById(R.id.txtSubTitle_PH);
            relPHimg = (RelativeLayout) itemView.findViewById(R.id.relPHimg);
            ph_image = (ImageView) itemView.findViewById(R.id.ph_image);
        }
        public RelativeLayout getExpandTopLayout() {
            return expandTopLayout;
        }

        public void setExpandTopLayout(RelativeLayout expandTopLayout) {
            this.expandTopLayout = expandTopLayout;
        }

        public TextView getTxtSubTitle_PH() {
            return txtSubTitle_PH;
        }

        public void setTxtSubTitle_PH(TextView txtSubTitle_PH) {
            this.txtSubTitle_PH = txtSubTitle_PH;
        }

        public RelativeLayout getRelPHimg() {
            return relPHimg;
        }

        public void setRelPHimg(RelativeLayout relPHimg) {
            this.relPHimg = relPHimg;
        }

        public RelativeLayout getRel_SafetyImgLyt() {
            return rel_SafetyImgLyt;
        }

        public void setRel_SafetyImgLyt(RelativeLayout rel_SafetyImgLyt) {
            this.rel_SafetyImgLyt = rel_SafetyImgLyt;
        }

        public ImageView getPh_image() {
            return ph_image;
        }

        public void setPh_image(ImageView ph_image) {
            this.ph_image = ph_image;
        }

        public ImageView getImg_detected() {
            return img_detected;
        }

        public void setImg_detected(ImageView img_detected) {
            this.img_detected = img_detected;
        }

        public TextView getTxt_detected_notdetected() {
            return txt_detected_notdetected;
        }

        public void setTxt_detected_notdetected(TextView txt_detected_notdetected) {
            this.txt_detected_notdetected = txt_detected_notdetected;
        }

        public TextView getTxtSubTitle() {
            return txtSubTitle;
        }

        public void setTxtSubTitle(TextView txtSubTitle) {
            this.txtSubTitle = txtSubTitle;
        }

        public TextView getTxtSafetyElementDetail() {
            return txtSafetyElementDetail;
        }

        public void setTxtSafetyElementDetail(ExpandableTextView txtSafetyElementDetail) {
            this.txtSafetyElementDetail = txtSafetyElementDetail;
        }


        public RelativeLayout getRlSafetyBack() {
            return rlSafetyBack;
        }

        public void setRlSafetyBack(RelativeLayout rlSafetyBack) {
            this.rlSafetyBack = rlSafetyBack;
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return subCategoryData != null ? subCategoryData.size() : 0;
    }

    /**
     * Records the reported state under the position tagged on the description view. Unlike the
     * horizontal adapter, it does not change any layout.
     */
    @Override
    public void onExpand(ExpandableTextView view) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer) {
            mPositionsAndStates.put((int) obj, view.getExpandState());
        }
    }

    /**
     * Records the shrunk state the same way, keyed by the tagged position.
     */
    @Override
    public void onShrink(ExpandableTextView view) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer) {
            mPositionsAndStates.put((int) obj, view.getExpandState());
        }
    }
}
