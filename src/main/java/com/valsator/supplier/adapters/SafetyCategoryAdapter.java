/*
 * Renders a mixed list of Category items in a RecyclerView, picking one of many card layouts for
 * each item from the item's type string. getItemViewType turns each type string into an internal
 * view-type number. onCreateViewHolder inflates the layout and holder class for that number, and
 * onBindViewHolder fills the holder from the item at the same position in mItemList. Several card
 * types hold a second RecyclerView whose adapter is one of the inner classes below, built fresh on
 * each bind from the item's sub-category list; view type 31 nests a third level through
 * RcyvwCtype31Sub. Rows whose layout has a check box read and write card ids in shared static
 * collections of ESVArrayConstant, chosen by the row's position.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valsator.supplier.R;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.models.Category;
import com.valsator.supplier.models.InnerSubCategory;
import com.valsator.supplier.models.SafetySubCategory;
import com.valsator.supplier.utils.AwsS3Utils;
import com.valsator.supplier.utils.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The internal view-type numbers differ from the item type strings they come from, and the mapping
 * in getItemViewType is the only link between them. onCreateViewHolder and onBindViewHolder must
 * therefore switch on the same numbers, and a new card type needs a case in all three methods.
 */
public class SafetyCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reassigned on every bind to the check box of the holder being bound, so between binds it
     * refers only to the most recently bound row.
     */
    private CheckBox ivCustCheck;
    private Context mContext;
    /**
     * The list that every callback indexes by adapter position. It is the caller's list object,
     * held by reference, so the caller changing it must be followed by a RecyclerView notify call
     * before the rows reflect the change.
     */
    private List<Category> mItemList;
    private List<Category> mContentList;
    private List<Category> mFilteredList = new ArrayList<>();
    private String TAG = SafetyCategoryAdapter.class.getSimpleName();
    private String[] colorArray = {"#DE5463", "#FE9C4B", "#B1BC39", "#358AE3", "#8F5DD5"};
    private String headerColor = "#304772";


    private View.OnClickListener mOnClickListener;

    /**
     * Stores the given references as they are and copies no list; nothing is inflated or bound
     * until the RecyclerView asks for views.
     */
    public SafetyCategoryAdapter(Context context, List<Category> modelList, List<Category> contentList, View.OnClickListener OnClickListener) {
        this.mItemList = modelList;
        this.mContext = context;
        this.mContentList = contentList;
        this.mOnClickListener = OnClickListener;
    }

    /**
     * Inflates the layout and holder for one internal view type. Every value getItemViewType can
     * return has a case here, so viewHolder is set before its itemView is read at the end; a
     * number returned there without a case here would throw a NullPointerException. View types 8
     * and 12 share the safety_ctype_12 layout and ViewHolderType12 and differ only in the nested
     * adapter attached at bind time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        //1 category
        //3 cardWithDescription, bold title, with source
        //4 header with description
        //5 card with full image
        //10 card with color, bold title
        //12 category with table
        switch (viewType) {
            case 1:
                View v22 = inflater.inflate(R.layout.safety_ctype_22, parent, false);
                viewHolder = new ViewHolderType22(v22);
                break;
            case 3:
                View v = inflater.inflate(R.layout.safety_ctype_27, parent, false);
                viewHolder = new ViewHolderType27(v);
                break;
            case 4:
                View v28 = inflater.inflate(R.layout.safety_ctype_28, parent, false);
                viewHolder = new ViewHolderType28(v28);
                break;
            case 5:
                View v19 = inflater.inflate(R.layout.safety_ctype_19, parent, false);
                viewHolder = new ViewHolderType19(v19);
                break;
            case 6:
                View v13 = inflater.inflate(R.layout.safety_ctype_13, parent, false);
                viewHolder = new ViewHolderType13(v13);
                break;
            case 7:
                View v14 = inflater.inflate(R.layout.safety_ctype_14, parent, false);
                viewHolder = new ViewHolderType14(v14);
                break;
            case 8:
                View v12 = inflater.inflate(R.layout.safety_ctype_12, parent, false);
                viewHolder = new ViewHolderType12(v12);
                break;
            case 9:
                View v11 = inflater.inflate(R.layout.safety_ctype_11, parent, false);
                viewHolder = new ViewHolderType11(v11);
                break;
            case 10:
                View v10 = inflater.inflate(R.layout.safety_ctype_10, parent, false);
                viewHolder = new ViewHolderType10(v10);
                break;
            case 23:
                View v23 = inflater.inflate(R.layout.facility_ctype_23, parent, false);
                viewHolder = new ViewHolderType23(v23);
                break;

            case 13:
                View v25 = inflater.inflate(R.layout.facility_ctype_25, parent, false);
                viewHolder = new ViewHolderType25(v25);
                break;

            case 30:
                View v30 = inflater.inflate(R.layout.facility_ctype_30, parent, false);
                viewHolder = new ViewHolderType30(v30);
                // Holders of view types 30 and 31 are kept out of the recycled pool, so when such
                // a row scrolls off its views are dropped and a later row of that type inflates
                // its own.
                viewHolder.setIsRecyclable(false);
                break;

            case 31:
                View v31 = inflater.inflate(R.layout.facility_ctype_31, parent, false);
                viewHolder = new ViewHolderType31(v31);
                viewHolder.setIsRecyclable(false);
                break;


            case 11:
                View vEmpty = inflater.inflate(R.layout.safety_ctype_empty, parent, false);
                viewHolder = new ViewHolderTypeEmpty(vEmpty);
                break;

            case 12:
                View v29 = inflater.inflate(R.layout.safety_ctype_12, parent, false);
                viewHolder = new ViewHolderType12(v29);
                break;
            case 32:
                View v32_ = inflater.inflate(R.layout.type_32, parent, false);
                viewHolder = new ViewHolderType32(v32_);
                break;

            case 33:
                View v33 = inflater.inflate(R.layout.safety_ctype_33, parent, false);
                viewHolder = new ViewHolderType33(v33);
                break;

        }
        // The row's root view cannot take focus; child views keep whatever focus settings their
        // layout gives them.
        viewHolder.itemView.setFocusable(false);
        return viewHolder;
    }

    /**
     * Holder for view type 1, which comes from item type "22": a category heading whose text is
     * the item title.
     */
    class ViewHolderType22 extends RecyclerView.ViewHolder {

        RelativeLayout rel_ctype_22;
        TextView txtCategory;


        ViewHolderType22(View view) {
            super(view);

            rel_ctype_22 = (RelativeLayout) view.findViewById(R.id.rel_ctype_22);
            txtCategory = (TextView) view.findViewById(R.id.txtCategory);


        }
    }


    /**
     * Holder for view type 3, from item type "27": image, colored title, collapsible description
     * and source link. closeView_27, expandView_27 and rel_closeView_27 are the indicators that
     * the card's click handler swaps along with the description.
     */
    class ViewHolderType27 extends RecyclerView.ViewHolder {

        TextView txt_title_27, txt_description_27;
        RelativeLayout rel_ctype_27;
        ImageView img_ctype_27;
        TextView closeView_27, expandView_27;
        RelativeLayout rel_closeView_27;
        TextView txt_source_27;

        ViewHolderType27(View view) {
            super(view);

            txt_title_27 = (TextView) view.findViewById(R.id.txt_title_27);
            txt_description_27 = (TextView) view.findViewById(R.id.txt_description_27);
            rel_ctype_27 = (RelativeLayout) view.findViewById(R.id.rel_ctype_27);
            img_ctype_27 = (ImageView) view.findViewById(R.id.img_ctype_27);
            closeView_27 = (TextView) view.findViewById(R.id.closeView_27);
            expandView_27 = (TextView) view.findViewById(R.id.expandView_27);
            rel_closeView_27 = (RelativeLayout) view.findViewById(R.id.rel_closeView_27);
            txt_source_27 = (TextView) view.findViewById(R.id.txt_source_27);
        }
    }

    /**
     * Holder for view type 4, which is also the fallback for any item type string not listed in
     * getItemViewType: a plain title and description.
     */
    class ViewHolderType28 extends RecyclerView.ViewHolder {

        TextView txt_title_28, txt_description_28;

        ViewHolderType28(View view) {
            super(view);

            txt_title_28 = (TextView) view.findViewById(R.id.txt_title_28);
            txt_description_28 = (TextView) view.findViewById(R.id.txt_description_28);
        }
    }

    /**
     * Holder for view type 5, from item type "19": a single image that Glide loads from the item's
     * image value.
     */
    class ViewHolderType19 extends RecyclerView.ViewHolder {

        ImageView img_ctype_19;

        ViewHolderType19(View view) {
            super(view);

            img_ctype_19 = (ImageView) view.findViewById(R.id.img_ctype_19);
        }
    }


    /**
     * Holder for view type 6, from item type "13": an image with a source link under it.
     */
    class ViewHolderType13 extends RecyclerView.ViewHolder {

        ImageView img_ctype_13;
        TextView txt_source_13;

        ViewHolderType13(View view) {
            super(view);

            img_ctype_13 = (ImageView) view.findViewById(R.id.img_ctype_13);
            txt_source_13 = view.findViewById(R.id.txt_source_13);
        }
    }

    /**
     * Holder for view type 7, from item type "14": title, image, date and score exactly as the
     * item supplies them, plus a source link.
     */
    class ViewHolderType14 extends RecyclerView.ViewHolder {

        ImageView img_ctype_14;
        TextView txt_source_14, txt_score_14, txt_date_14, txt_title_14;

        ViewHolderType14(View view) {
            super(view);

            img_ctype_14 = (ImageView) view.findViewById(R.id.img_ctype_14);
            txt_source_14 = view.findViewById(R.id.txt_source_14);
            txt_score_14 = (TextView) view.findViewById(R.id.txt_score_14);
            txt_date_14 = (TextView) view.findViewById(R.id.txt_date_14);
            txt_title_14 = (TextView) view.findViewById(R.id.txt_title_14);


        }
    }

    /**
     * Holder for view type 10: a card with a colored title, an image, and detail text inside
     * expandBottomLayout that the card click shows and hides, plus a source link.
     */
    class ViewHolderType10 extends RecyclerView.ViewHolder {

        LinearLayout carouselCard;
        TextView txt_source_10;
        TextView txtleft_detected_notdetected;
        TextView txtSubTitle;
        TextView expandView;
        TextView txtSafetyElementDetail;
        TextView removeView;
        RelativeLayout expandTopLayout;
        RelativeLayout rel_SafetyImgLyt;
        RelativeLayout rlSafetyBack;
        RelativeLayout relTextImg;
        RelativeLayout expandBottomLayout;
        RelativeLayout removelayout;
        ImageView img_detected;


        ViewHolderType10(View view) {
            super(view);

            carouselCard = view.findViewById(R.id.carouselCard);
            txt_source_10 = view.findViewById(R.id.txt_source_10);
            txtleft_detected_notdetected = view.findViewById(R.id.txtleft_detected_notdetected);
            txtSubTitle = view.findViewById(R.id.txtSubTitle);
            expandView = view.findViewById(R.id.expandView);
            txtSafetyElementDetail = view.findViewById(R.id.txtSafetyElementDetail);
            removeView = view.findViewById(R.id.removeView);
            expandTopLayout = view.findViewById(R.id.expandTopLayout);
            rel_SafetyImgLyt = view.findViewById(R.id.rel_SafetyImgLyt);
            rlSafetyBack = view.findViewById(R.id.rlSafetyBack);
            relTextImg = view.findViewById(R.id.relTextImg);
            expandBottomLayout = view.findViewById(R.id.expandBottomLayout);
            removelayout = view.findViewById(R.id.removelayout);
            img_detected = view.findViewById(R.id.img_detected);
        }
    }

    /**
     * Holder for view type 23: the same card frame as view type 10, but the expandable part holds
     * the nested list rcyVw_ctype_23 filled by RcyvwCtype23. It has no detail text or source link
     * of its own.
     */
    class ViewHolderType23 extends RecyclerView.ViewHolder {
        RecyclerView rcyVw_ctype_23;


        LinearLayout carouselCard;
        TextView txtleft_detected_notdetected;
        TextView txtSubTitle;
        TextView expandView;
        TextView removeView;
        RelativeLayout expandTopLayout;
        RelativeLayout rel_SafetyImgLyt;
        RelativeLayout rlSafetyBack;
        RelativeLayout relTextImg;
        RelativeLayout expandBottomLayout;
        RelativeLayout removelayout;
        ImageView img_detected;


        ViewHolderType23(View view) {
            super(view);

            rcyVw_ctype_23 = (RecyclerView) view.findViewById(R.id.rcyVw_ctype_23);


            carouselCard = view.findViewById(R.id.carouselCard);
            txtleft_detected_notdetected = view.findViewById(R.id.txtleft_detected_notdetected);
            txtSubTitle = view.findViewById(R.id.txtSubTitle);
            expandView = view.findViewById(R.id.expandView);
            removeView = view.findViewById(R.id.removeView);
            expandTopLayout = view.findViewById(R.id.expandTopLayout);
            rel_SafetyImgLyt = view.findViewById(R.id.rel_SafetyImgLyt);
            rlSafetyBack = view.findViewById(R.id.rlSafetyBack);
            relTextImg = view.findViewById(R.id.relTextImg);
            expandBottomLayout = view.findViewById(R.id.expandBottomLayout);
            removelayout = view.findViewById(R.id.removelayout);
            img_detected = view.findViewById(R.id.img_detected);
        }
    }

    /**
     * Holder for view type 32, which shows only the item title.
     */
    class ViewHolderType32 extends RecyclerView.ViewHolder {

        TextView txt_32_title;

        ViewHolderType32(View itemView) {
            super(itemView);
            txt_32_title = itemView.findViewById(R.id.txt_32_title);

        }
    }

    /**
     * Holder for view type 11, from item type "16". It holds no views and onBindViewHolder has no
     * case for it, so apart from the check box step that runs for every row, nothing is bound into
     * it.
     */
    class ViewHolderTypeEmpty extends RecyclerView.ViewHolder {


        ViewHolderTypeEmpty(View itemView) {
            super(itemView);


        }
    }

    /**
     * Holder for view type 13, from item type "25": one nested vertical list driven by
     * RcyvwCtype25.
     */
    class ViewHolderType25 extends RecyclerView.ViewHolder {

        RecyclerView rcyVw_ctype_25;


        ViewHolderType25(View view) {
            super(view);
            rcyVw_ctype_25 = (RecyclerView) view.findViewById(R.id.rcyVw_ctype_25);
        }
    }

    /**
     * Holder for view type 30: title, an "Updated" date line, a pick value and pick title, and a
     * source link. title_layout's background must be a GradientDrawable, because the bind step
     * casts it to one.
     */
    class ViewHolderType30 extends RecyclerView.ViewHolder {


        TextView txt_source, title, date, pickValue, pickTitle;
        RelativeLayout title_layout;

        ViewHolderType30(View itemView) {
            super(itemView);

            txt_source = itemView.findViewById(R.id.txt_source);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            pickValue = itemView.findViewById(R.id.pickValue);
            pickTitle = itemView.findViewById(R.id.pickTitle);
            title_layout = itemView.findViewById(R.id.title_layout);
        }
    }

    /**
     * Holder for view type 31: a title, a source link and the nested list that RcyvwCtype31 fills.
     */
    class ViewHolderType31 extends RecyclerView.ViewHolder {


        TextView title_ctype_31, txt_source;
        RecyclerView rcyVw_ctype_31;

        ViewHolderType31(View itemView) {
            super(itemView);
            title_ctype_31 = (TextView) itemView.findViewById(R.id.title_ctype_31);
            txt_source = itemView.findViewById(R.id.txt_source);
            rcyVw_ctype_31 = (RecyclerView) itemView.findViewById(R.id.rcyVw_ctype_31);


        }
    }

    /**
     * Holder shared by view types 8 and 12: title, date, company and tester lines, a nested table
     * in rcyVw_12, and content_layout_12 and source_layout_12, which the card click shows or hides
     * together.
     */
    class ViewHolderType12 extends RecyclerView.ViewHolder {

        TextView txt_title_12, txt_date_12, txt_testedby_12, test, txt_source_12;
        RecyclerView rcyVw_12;
        RelativeLayout rel_ctype_12, source_layout_12, content_layout_12;
        TextView expandView_12;


        ViewHolderType12(View view) {
            super(view);

            txt_title_12 = (TextView) view.findViewById(R.id.txt_title_12);
            txt_date_12 = (TextView) view.findViewById(R.id.txt_date_12);
            txt_testedby_12 = (TextView) view.findViewById(R.id.txt_testedby_12);
            test = (TextView) view.findViewById(R.id.test);
            txt_source_12 = (TextView) view.findViewById(R.id.txt_source_12);
            rcyVw_12 = (RecyclerView) view.findViewById(R.id.rcyVw_12);
            rel_ctype_12 = (RelativeLayout) view.findViewById(R.id.rel_ctype_12);
            source_layout_12 = (RelativeLayout) view.findViewById(R.id.source_layout_12);
            content_layout_12 = (RelativeLayout) view.findViewById(R.id.content_layout_12);
            expandView_12 = (TextView) view.findViewById(R.id.expandView_12);
        }
    }

    /**
     * Holder for view type 9: one nested list laid out horizontally and filled by RcyvwCtype11.
     */
    class ViewHolderType11 extends RecyclerView.ViewHolder {

        RecyclerView rcyVw_11;

        ViewHolderType11(View view) {
            super(view);

            rcyVw_11 = (RecyclerView) view.findViewById(R.id.rcyVw_11);
        }
    }

    /**
     * Holder for view type 33: title, description and source link.
     */
    class ViewHolderType33 extends RecyclerView.ViewHolder {

        TextView txt_title_33, txt_description_33, txt_source_33;

        ViewHolderType33(View view) {
            super(view);

            txt_title_33 = (TextView) view.findViewById(R.id.txt_title_33);
            txt_description_33 = (TextView) view.findViewById(R.id.txt_description_33);
            txt_source_33 = (TextView) view.findViewById(R.id.txt_source_33);
        }
    }

    /**
     * Static field, so its value is shared by every instance of this adapter. It is set to the
     * clicked position on each expand click.
     */
    private static int currentPosition = 1;
    /**
     * One expand flag for all rows of this adapter, not one per row. Each card's toggle follows
     * its own views, not this flag. Types 8 and 12 reset this flag every time they are bound.
     */
    private Boolean expanded = false;
    /**
     * Counts how many RcyvwCtype31Sub adapters have dropped their first entry. It lives on the
     * outer adapter, so it counts across all rows.
     */
    private int count = 0;

    /**
     * Runs in two stages for every row. First it handles the optional check box, looked up by id
     * so that any layout containing one gets the behavior. Then it switches on the holder's view
     * type and fills the type-specific views from mItemList at this position. Every click listener
     * set here keeps the bind-time position and reads the item again from mItemList when tapped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light.ttf");
        Typeface.createFromAsset(mContext.getAssets(), "font/BebasNeue Bold.ttf");

        // Looked up on each bind rather than kept in the holder. A layout without an ivCustCheck
        // view gives null and skips this whole block.
        ivCustCheck = (CheckBox) holder.itemView.findViewById(R.id.ivCustCheck);
        if (ivCustCheck != null) {
            // One global switch shows or hides the check box on every row at once.
            if (ESVConstant.isCustomeViewWithCheck) {
                ivCustCheck.setVisibility(View.VISIBLE);
            } else {
                ivCustCheck.setVisibility(View.GONE);

            }
            // The old listener must be cleared first. This holder may still carry the listener of
            // the row it showed before, and setChecked below would otherwise fire it and add or
            // remove that earlier row's card id.
            ivCustCheck.setOnCheckedChangeListener(null);
            Integer boundCardId = mItemList.get(position).getCard_id();
            // Positions that Utility.inRange places between 0 and cardSLastIndex use cardIdForS,
            // and every other position uses cardIdForSC. The box is restored as checked exactly
            // when that collection contains this row's card id.
            if (Utility.inRange(position, 0, ESVArrayConstant.cardSLastIndex)) {
                ivCustCheck.setChecked(ESVArrayConstant.cardIdForS.contains(boundCardId));
            } else {
                ivCustCheck.setChecked(ESVArrayConstant.cardIdForSC.contains(boundCardId));
            }
            // Set after the restore, so only later user taps reach it. It writes the new state
            // into the same collection the restore step chose for this position.
            ivCustCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (Utility.inRange(position, 0, ESVArrayConstant.cardSLastIndex)) {
                            ESVArrayConstant.cardIdForS.add(mItemList.get(position).getCard_id());
                        } else {
                            ESVArrayConstant.cardIdForSC.add(mItemList.get(position).getCard_id());
                        }
                    } else {
                        // The id is held in an Integer variable. If the collection is a List, Java
                        // then picks remove(Object) and removes that id value, not the entry at an
                        // index equal to the id.
                        Integer cardId = mItemList.get(position).getCard_id();
                        if (Utility.inRange(position, 0, ESVArrayConstant.cardSLastIndex)) {
                            ESVArrayConstant.cardIdForS.remove(cardId);
                        } else {
                            ESVArrayConstant.cardIdForSC.remove(cardId);
                        }
                    }

                }
            });
        }

        switch (holder.getItemViewType()) {
            case 1:
                ViewHolderType22 viewHolderType22 = (ViewHolderType22) holder;
                viewHolderType22.txtCategory.setText(mItemList.get(position).getTitle());
                // Letter spacing is in ems, so 0.2f adds a fifth of the text size between letters;
                // with 20sp text that is 4sp.
                viewHolderType22.txtCategory.setLetterSpacing(0.2f);
                break;
            case 3:
                final ViewHolderType27 viewHolderType27 = (ViewHolderType27) holder;
                Glide.with(mContext).load(mItemList.get(position).getImage()).into(viewHolderType27.img_ctype_27);
                viewHolderType27.txt_title_27.setText(mItemList.get(position).getTitle());
                // Color.parseColor throws IllegalArgumentException for a code it cannot read, and
                // unlike view type 10 there is no empty check here, so type "27" items need a
                // valid color code.
                viewHolderType27.txt_title_27.setTextColor(Color.parseColor(mItemList.get(position).getColor_code()));
                viewHolderType27.txt_description_27.setText(mItemList.get(position).getDescription());

                // An empty source hides the link, and the text is overwritten so the underlined
                // title of an earlier row does not stay in this recycled view.
                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType27.txt_source_27.setVisibility(View.GONE);


                    viewHolderType27.txt_source_27.setText(" ");
                } else {
                    viewHolderType27.txt_source_27.setVisibility(View.VISIBLE);
                    // The link shows the item's source title, underlined over its full length,
                    // while the tap handler below passes the separate source value; the other card
                    // types follow the same split.
                    SpannableString splittedString = new SpannableString(mItemList.get(position).getSource_title());
                    splittedString.setSpan(new UnderlineSpan(), 0, splittedString.length(), 0);
                    viewHolderType27.txt_source_27.setText(splittedString);
                }


                // Attached even when the link is hidden. A GONE view receives no taps, so in
                // practice it only fires for rows that have a source.
                viewHolderType27.txt_source_27.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });

                // Toggles the description and the close/expand indicators, based on whether this
                // card's own description is currently shown.
                viewHolderType27.rel_ctype_27.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        if (viewHolderType27.txt_description_27.getVisibility() != View.VISIBLE) {
                            expanded = true;
                            viewHolderType27.txt_description_27.setVisibility(View.VISIBLE);
                            viewHolderType27.expandView_27.setVisibility(View.GONE);
                            viewHolderType27.closeView_27.setVisibility(View.VISIBLE);
                            viewHolderType27.rel_closeView_27.setVisibility(View.VISIBLE);
                        } else {
                            expanded = false;
                            viewHolderType27.txt_description_27.setVisibility(View.GONE);
                            viewHolderType27.expandView_27.setVisibility(View.VISIBLE);
                            viewHolderType27.closeView_27.setVisibility(View.GONE);
                            viewHolderType27.rel_closeView_27.setVisibility(View.GONE);
                        }
                    }
                });

                break;
            case 4:
                ViewHolderType28 viewHolderType28 = (ViewHolderType28) holder;
                viewHolderType28.txt_title_28.setText(mItemList.get(position).getTitle());
                viewHolderType28.txt_description_28.setText(mItemList.get(position).getDescription());
                break;
            case 5:
                ViewHolderType19 viewHolderType19 = (ViewHolderType19) holder;
                // Glide's into() cancels any earlier load into the same ImageView, so a recycled
                // holder does not end up showing the previous row's image once a slow load
                // finishes.
                Glide.with(mContext).load(mItemList.get(position).getImage()).into(viewHolderType19.img_ctype_19);
                break;
            case 6:
                ViewHolderType13 viewHolderType13 = (ViewHolderType13) holder;


                Glide.with(mContext).load(mItemList.get(position).getImage()).into(viewHolderType13.img_ctype_13);
                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType13.txt_source_13.setVisibility(View.VISIBLE);


                    viewHolderType13.txt_source_13.setText(" ");
                } else {
                    viewHolderType13.txt_source_13.setVisibility(View.VISIBLE);
                    SpannableString splittedString = new SpannableString(mItemList.get(position).getSource_title());
                    splittedString.setSpan(new UnderlineSpan(), 0, splittedString.length(), 0);
                    viewHolderType13.txt_source_13.setText(splittedString);
                }

                viewHolderType13.txt_source_13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });
                break;
            case 7:
                ViewHolderType14 viewHolderType14 = (ViewHolderType14) holder;
                viewHolderType14.txt_title_14.setText(mItemList.get(position).getTitle());
                Glide.with(mContext).load(mItemList.get(position).getImage()).into(viewHolderType14.img_ctype_14);
                SpannableString mSourceTitle = null;
                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType14.txt_source_14.setVisibility(View.GONE);
                } else {
                    viewHolderType14.txt_source_14.setVisibility(View.VISIBLE);
                    // Uses the item's source title when it is neither null nor empty and otherwise
                    // the fixed label "View Audit". The link is shown at all only when the item
                    // has a source.
                    if (mItemList.get(position).getSource_title() != null && !mItemList.get(position).getSource_title().equalsIgnoreCase("")) {
                        mSourceTitle = new SpannableString(mItemList.get(position).getSource_title());
                    } else {
                        mSourceTitle = new SpannableString("View Audit");
                    }
                    mSourceTitle.setSpan(new UnderlineSpan(), 0, mSourceTitle.length(), 0);
                    // The paint flag underlines the whole text on top of the span. It stays set on
                    // this view, which is reused only for view type 7 rows, where the link is
                    // either underlined or hidden.
                    viewHolderType14.txt_source_14.setPaintFlags(viewHolderType14.txt_source_14.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    viewHolderType14.txt_source_14.setText(mSourceTitle);
                }

                viewHolderType14.txt_source_14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });
                // Date and score are shown as the strings the item supplies, with no parsing or
                // formatting here.
                viewHolderType14.txt_date_14.setText(mItemList.get(position).getDate());
                viewHolderType14.txt_score_14.setText(mItemList.get(position).getScore());
                break;
            case 8:
                // Resets the shared expand flag on every bind of a table card.
                expanded = false;
                ViewHolderType12 viewHolderType12 = (ViewHolderType12) holder;
                viewHolderType12.txt_title_12.setText(mItemList.get(position).getTitle());

                // As in types 27 and 30, the non-empty branch sets VISIBLE, so a recycled holder
                // that was hidden for an empty source shows the link again.
                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType12.txt_source_12.setVisibility(View.GONE);
                } else {
                    viewHolderType12.txt_source_12.setVisibility(View.VISIBLE);
                    SpannableString splittedString = new SpannableString(mItemList.get(position).getSource_title());
                    splittedString.setSpan(new UnderlineSpan(), 0, splittedString.length(), 0);
                    viewHolderType12.txt_source_12.setText(splittedString);
                }

                viewHolderType12.txt_source_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });

                viewHolderType12.txt_date_12.setText(mItemList.get(position).getDate());

                // txt_testedby_12 receives the company name, and the view named test receives the
                // tested-by value.
                viewHolderType12.txt_testedby_12.setText(mItemList.get(position).getCompany_name());

                viewHolderType12.test.setText(mItemList.get(position).getTested_by());

                // A new RcyvwCtype12 is built on each bind from this item's own sub-category list,
                // so the nested table always matches the item now shown in this holder.
                RcyvwCtype12 rcyvwType12 = new RcyvwCtype12(mContext, mItemList.get(position).getSub_category());
                LinearLayoutManager layoutType12 = new LinearLayoutManager(mContext);
                layoutType12.setOrientation(LinearLayoutManager.VERTICAL);
                viewHolderType12.rcyVw_12.setLayoutManager(layoutType12);
                viewHolderType12.rcyVw_12.setAdapter(rcyvwType12);
                // After setLayoutFrozen(true) the nested list drops scroll calls and its own
                // scroll gestures, so it acts as a static table inside the card.
                viewHolderType12.rcyVw_12.setLayoutFrozen(true);

                // One tap shows or hides the content and source layouts together, choosing by
                // whether content_layout_12 is visible right now, and swaps expandView_12 the
                // opposite way.
                viewHolderType12.rel_ctype_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        if (viewHolderType12.content_layout_12.getVisibility() != View.VISIBLE) {
                            expanded = true;
                            viewHolderType12.content_layout_12.setVisibility(View.VISIBLE);
                            viewHolderType12.source_layout_12.setVisibility(View.VISIBLE);
                            viewHolderType12.expandView_12.setVisibility(View.GONE);
                        } else {
                            expanded = false;
                            viewHolderType12.content_layout_12.setVisibility(View.GONE);
                            viewHolderType12.source_layout_12.setVisibility(View.GONE);
                            viewHolderType12.expandView_12.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case 10:
                final ViewHolderType10 viewHolderType10 = (ViewHolderType10) holder;
                viewHolderType10.txtSubTitle.setText(mItemList.get(position).getTitle());

                // An empty color code skips parseColor, which cannot parse an empty string, and
                // leaves the title color as it was.
                if (!mItemList.get(position).getColor_code().equalsIgnoreCase("")) {
                    viewHolderType10.txtSubTitle.setTextColor(Color.parseColor(mItemList.get(position).getColor_code()));
                }
                viewHolderType10.txtSafetyElementDetail.setText(mItemList.get(position).getDescription());

                Glide.with(this.mContext).load(mItemList.get(position).getImage()).into(viewHolderType10.img_detected);

                // Shows or hides expandBottomLayout, choosing by its current visibility, and swaps
                // the expand indicator the opposite way.
                viewHolderType10.carouselCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        if (viewHolderType10.expandBottomLayout.getVisibility() != View.VISIBLE) {
                            expanded = true;
                            viewHolderType10.expandBottomLayout.setVisibility(View.VISIBLE);
                            viewHolderType10.expandView.setVisibility(View.GONE);
                        } else {
                            expanded = false;
                            viewHolderType10.expandBottomLayout.setVisibility(View.GONE);
                            viewHolderType10.expandView.setVisibility(View.VISIBLE);
                        }
                    }
                });

                SpannableString mSourceTitle04 = null;
                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType10.txt_source_10.setVisibility(View.GONE);
                } else {
                    viewHolderType10.txt_source_10.setVisibility(View.VISIBLE);
                    // Falls back to the fixed label "Source" when the source title is null or
                    // empty.
                    if (mItemList.get(position).getSource_title() != null && !mItemList.get(position).getSource_title().equalsIgnoreCase("")) {
                        mSourceTitle04 = new SpannableString(mItemList.get(position).getSource_title());
                    } else {
                        mSourceTitle04 = new SpannableString("Source");
                    }
                    mSourceTitle04.setSpan(new UnderlineSpan(), 0, mSourceTitle04.length(), 0);
                    viewHolderType10.txt_source_10.setText(mSourceTitle04);
                }

                viewHolderType10.txt_source_10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });
                break;

            case 23:
                final ViewHolderType23 viewHolderType23 = (ViewHolderType23) holder;


                // The nested source list is rebuilt from this item's sub-categories on every bind
                // and frozen, like the table in view type 8, so it only lays out its rows.
                RcyvwCtype23 rcyvwCtype23 = new RcyvwCtype23(mContext, mItemList.get(position).getSub_category());
                LinearLayoutManager rvLayoutManager23 = new LinearLayoutManager(mContext);
                rvLayoutManager23.setOrientation(LinearLayoutManager.VERTICAL);
                viewHolderType23.rcyVw_ctype_23.setLayoutManager(rvLayoutManager23);
                viewHolderType23.rcyVw_ctype_23.setAdapter(rcyvwCtype23);
                viewHolderType23.rcyVw_ctype_23.setLayoutFrozen(true);

                viewHolderType23.txtSubTitle.setText(mItemList.get(position).getTitle());
                // As in view type 3, the color code goes straight to parseColor with no empty
                // check, so type "23" items need a parseable color.
                viewHolderType23.txtSubTitle.setTextColor(Color.parseColor(mItemList.get(position).getColor_code()));

                Glide.with(this.mContext).load(mItemList.get(position).getImage()).into(viewHolderType23.img_detected);

                // Same toggle as view type 10: it shows or hides expandBottomLayout, here holding
                // the nested list, by its current visibility.
                viewHolderType23.carouselCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        if (viewHolderType23.expandBottomLayout.getVisibility() != View.VISIBLE) {
                            expanded = true;
                            viewHolderType23.expandBottomLayout.setVisibility(View.VISIBLE);
                            viewHolderType23.expandView.setVisibility(View.GONE);
                        } else {
                            expanded = false;
                            viewHolderType23.expandBottomLayout.setVisibility(View.GONE);
                            viewHolderType23.expandView.setVisibility(View.VISIBLE);
                        }
                    }
                });


                break;

            case 9:
                ViewHolderType11 viewHolderType11 = (ViewHolderType11) holder;

                RcyvwCtype11 rcyvwCtype11 = new RcyvwCtype11(mContext, mItemList.get(position).getSub_category());
                LinearLayoutManager rvLayoutManager = new LinearLayoutManager(mContext);
                // Horizontal and not frozen, so the user can scroll this row of sub-cards sideways
                // within the outer list.
                rvLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolderType11.rcyVw_11.setLayoutManager(rvLayoutManager);
                viewHolderType11.rcyVw_11.setAdapter(rcyvwCtype11);
                break;

            case 12:
                // Same holder and steps as view type 8, except that the nested table uses
                // RcyvwCtype29, which shows test, limits and method columns instead of test and
                // result.
                expanded = false;
                ViewHolderType12 viewHolderType29 = (ViewHolderType12) holder;
                viewHolderType29.txt_title_12.setText(mItemList.get(position).getTitle());

                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType29.txt_source_12.setVisibility(View.GONE);
                } else {
                    viewHolderType29.txt_source_12.setVisibility(View.VISIBLE);
                    SpannableString splittedString = new SpannableString(mItemList.get(position).getSource_title());
                    splittedString.setSpan(new UnderlineSpan(), 0, splittedString.length(), 0);
                    viewHolderType29.txt_source_12.setText(splittedString);
                }

                viewHolderType29.txt_source_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });

                viewHolderType29.txt_date_12.setText(mItemList.get(position).getDate());

                viewHolderType29.txt_testedby_12.setText(mItemList.get(position).getCompany_name());

                viewHolderType29.test.setText(mItemList.get(position).getTested_by());

                RcyvwCtype29 rcyvwType29 = new RcyvwCtype29(mContext, mItemList.get(position).getSub_category());
                LinearLayoutManager layoutType29 = new LinearLayoutManager(mContext);
                layoutType29.setOrientation(LinearLayoutManager.VERTICAL);
                viewHolderType29.rcyVw_12.setLayoutManager(layoutType29);
                viewHolderType29.rcyVw_12.setAdapter(rcyvwType29);
                viewHolderType29.rcyVw_12.setLayoutFrozen(true);

                viewHolderType29.rel_ctype_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        if (viewHolderType29.content_layout_12.getVisibility() != View.VISIBLE) {
                            expanded = true;
                            viewHolderType29.content_layout_12.setVisibility(View.VISIBLE);
                            viewHolderType29.source_layout_12.setVisibility(View.VISIBLE);
                            viewHolderType29.expandView_12.setVisibility(View.GONE);
                        } else {
                            expanded = false;
                            viewHolderType29.content_layout_12.setVisibility(View.GONE);
                            viewHolderType29.source_layout_12.setVisibility(View.GONE);
                            viewHolderType29.expandView_12.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;

            case 13:
                ViewHolderType25 viewHolderType25 = (ViewHolderType25) holder;

                // Each bind builds a new RcyvwCtype25, so that adapter's shared expand flag starts
                // false again whenever this item is rebound. This list is not frozen, unlike the
                // tables of view types 8, 12 and 23.
                RcyvwCtype25 rcyvwCtype25 = new RcyvwCtype25(mContext, mItemList.get(position).getSub_category());
                LinearLayoutManager rvLayoutManager25 = new LinearLayoutManager(mContext);
                rvLayoutManager25.setOrientation(LinearLayoutManager.VERTICAL);
                viewHolderType25.rcyVw_ctype_25.setLayoutManager(rvLayoutManager25);
                viewHolderType25.rcyVw_ctype_25.setAdapter(rcyvwCtype25);
                break;

            case 32:
                ViewHolderType32 viewHolderType32 = (ViewHolderType32) holder;
                viewHolderType32.txt_32_title.setText(mItemList.get(position).getTitle());


                break;
            case 30:
                ViewHolderType30 viewHolderType30 = (ViewHolderType30) holder;
                viewHolderType30.title.setText(mItemList.get(position).getTitle());
                // The date shown is the device's current time at bind, not a value from the item,
                // so it changes whenever the row is bound again.
                Date date1 = Calendar.getInstance().getTime();
                System.out.println("Current time => " + date1);
                // The cast needs the layout's background to be a GradientDrawable; any other
                // drawable type throws ClassCastException here.
                GradientDrawable drawable = (GradientDrawable) viewHolderType30.title_layout.getBackground();
                drawable.setColor(mContext.getResources().getColor(R.color.transparent));

                // The pattern gives a two-digit day, the month's short name in the default locale
                // and a four-digit year, separated by slashes.
                DateFormat df = new SimpleDateFormat("dd/MMM/yyyy");
                String formattedDate = df.format(date1);

                viewHolderType30.date.setText("Updated " + formattedDate);
                // Pick value and pick title are shown as the item supplies them.
                viewHolderType30.pickValue.setText(mItemList.get(position).getPickValue());
                viewHolderType30.pickTitle.setText(mItemList.get(position).getPickTitle());


                viewHolderType30.txt_source.setVisibility(View.GONE);
                SpannableString splittedString30 = null;
                // Shows the underlined source title when a source exists and otherwise keeps the
                // link hidden, as the line above already set.
                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType30.txt_source.setVisibility(View.GONE);


                } else {
                    viewHolderType30.txt_source.setVisibility(View.VISIBLE);
                    splittedString30 = new SpannableString(mItemList.get(position).getSource_title());
                    splittedString30.setSpan(new UnderlineSpan(), 0, splittedString30.length(), 0);
                    viewHolderType30.txt_source.setText(splittedString30);
                }

                viewHolderType30.txt_source.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });


                break;
            case 31:
                ViewHolderType31 viewHolderType31 = (ViewHolderType31) holder;
                viewHolderType31.title_ctype_31.setText(mItemList.get(position).getTitle());

                // Every row of the nested list builds an RcyvwCtype31Sub, and that constructor
                // removes an entry from its own copy of the item's data. Rebinding the same item
                // rebuilds those adapters.
                RcyvwCtype31 rcyvwCtype31 = new RcyvwCtype31(mContext, mItemList.get(position).getSub_category());
                LinearLayoutManager rvLayoutManager31 = new LinearLayoutManager(mContext);
                rvLayoutManager31.setOrientation(LinearLayoutManager.VERTICAL);
                viewHolderType31.rcyVw_ctype_31.setLayoutManager(rvLayoutManager31);
                viewHolderType31.rcyVw_ctype_31.setAdapter(rcyvwCtype31);

                // The link is hidden first and shown again only for an item with a source, so a
                // holder never keeps the link state of an earlier bind.
                viewHolderType31.txt_source.setVisibility(View.GONE);
                SpannableString splittedString31 = null;
                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType31.txt_source.setVisibility(View.GONE);
                } else {
                    viewHolderType31.txt_source.setVisibility(View.VISIBLE);
                    splittedString31 = new SpannableString(mItemList.get(position).getSource_title());
                    splittedString31.setSpan(new UnderlineSpan(), 0, splittedString31.length(), 0);
                    viewHolderType31.txt_source.setText(splittedString31);
                }

                viewHolderType31.txt_source.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });


                break;


            case 33:
                ViewHolderType33 viewHolderType33 = (ViewHolderType33) holder;
                viewHolderType33.txt_title_33.setText(mItemList.get(position).getTitle());
                viewHolderType33.txt_description_33.setText(mItemList.get(position).getDescription());

                // Same source rule as the other card types: an empty source hides the link, and
                // any other source shows the underlined source title.
                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType33.txt_source_33.setVisibility(View.GONE);
                } else {
                    viewHolderType33.txt_source_33.setVisibility(View.VISIBLE);
                    SpannableString splittedString22 = new SpannableString(mItemList.get(position).getSource_title());
                    splittedString22.setSpan(new UnderlineSpan(), 0, splittedString22.length(), 0);
                    viewHolderType33.txt_source_33.setText(splittedString22);
                }

                viewHolderType33.txt_source_33.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });
                break;
        }
    }

    /**
     * Compares the item's type string against fixed codes in order and returns the internal view
     * type. For example, "27" gives 3, "16" gives 11, "29" gives 12 and "13" gives 6, while "25"
     * gives 13. Only "10", "23" and "30" to "33" keep their own number. Any string not listed,
     * such as "99", falls through to 4, the title-and-description card. A null type string throws
     * at the first comparison.
     */
    @Override
    public int getItemViewType(int position) {
        if (mItemList.get(position).getType().equalsIgnoreCase("22")) {
            return 1;
        } else if (mItemList.get(position).getType().equalsIgnoreCase("23")) {
            return 23;
        } else if (mItemList.get(position).getType().equalsIgnoreCase("10")) {
            return 10;
        } else if (mItemList.get(position).getType().equalsIgnoreCase("27")) {
            return 3;
        } else if (mItemList.get(position).getType().equalsIgnoreCase("19")) {
            return 5;
        } else if (mItemList.get(position).getType().equalsIgnoreCase("13")) {
            return 6;
        } else if (mItemList.get(position).getType().equalsIgnoreCase("14")) {
            return 7;
        } else if (mItemList.get(position).getType().equalsIgnoreCase("12")) {
            return 8;
        } else if (mItemList.get(position).getType().equalsIgnoreCase("11")) {
            return 9;
        } else if (mItemList.get(position).getType().equalsIgnoreCase("16")) {
            return 11;
        } else if (mItemList.get(position).getType().equalsIgnoreCase("29")) {
            return 12;
        } else if (mItemList.get(position).getType().equalsIgnoreCase("25")) {
            return 13;
        } else if (mItemList.get(position).getType().equalsIgnoreCase("30")) {
            return 30;
        } else if (mItemList.get(position).getType().equalsIgnoreCase("31")) {
            return 31;
        } else if (mItemList.get(position).getType().equalsIgnoreCase("32")) {
            return 32;
        } else if (mItemList.get(position).getType().equalsIgnoreCase("33")) {
            return 33;
        } else {
            return 4;
        }
    }

    /**
     * One row per entry of mItemList; with an empty list onBindViewHolder is never called.
     */
    @Override
    public int getItemCount() {
        return mItemList.size();
    }


    /**
     * Adapter for the nested source list inside view type 23 cards. Each sub-category row shows
     * its title and, when it has a source, an underlined "View" link.
     */
    public class RcyvwCtype23 extends RecyclerView.Adapter<RcyvwCtype23.MyViewHolder> {
        private List<SafetySubCategory> dataSet;
        Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {


            TextView txt_source_title, txt_source_link;
            View vwUnderline;

            public MyViewHolder(View view) {
                super(view);


                this.txt_source_title = (TextView) view.findViewById(R.id.txt_source_title);
                this.txt_source_link = (TextView) view.findViewById(R.id.txt_source_link);
                this.vwUnderline = (View) view.findViewById(R.id.vwUnderline);


            }
        }

        public RcyvwCtype23(Context context, List<SafetySubCategory> data) {
            this.dataSet = data;
            this.mContext = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.facility_ctype_23_rcyvw, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
            // Position 0 is styled as a heading, with its title centered and its divider line
            // hidden.
            if (listPosition == 0) {
                holder.txt_source_title.setGravity(Gravity.CENTER_HORIZONTAL);

                holder.vwUnderline.setVisibility(View.INVISIBLE);
            }
            holder.txt_source_title.setText(dataSet.get(listPosition).getTitle());

            // A fixed "View" label stands for the link, whatever the source is, and an empty
            // source hides it.
            if (dataSet.get(listPosition).getSource().equalsIgnoreCase("")) {
                holder.txt_source_link.setVisibility(View.GONE);
            } else {
                holder.txt_source_link.setVisibility(View.VISIBLE);
                SpannableString splitString = new SpannableString("View");
                splitString.setSpan(new UnderlineSpan(), 0, splitString.length(), 0);
                holder.txt_source_link.setText(splitString);
            }

            holder.txt_source_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the sub-category again by the bind-time position and passes its source
                    // to AwsS3Utils.generatePresignedURl.
                    AwsS3Utils.generatePresignedURl(dataSet.get(listPosition).getSource(), mContext);
                }
            });

        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }


    /**
     * Adapter for the vertical list of collapsible sub-cards in view type 13 cards. Each row shows
     * title, description and image, colors its card from the sub-item's color code, and toggles on
     * tap between a collapsed and an expanded look.
     */
    public class RcyvwCtype25 extends RecyclerView.Adapter<RcyvwCtype25.MyViewHolder> {
        private List<SafetySubCategory> dataSet;
        Context mContext;
        /**
         * cPosition is set just before the check, so only cExpanded, shared by every row of this
         * list, decides the toggle.
         */
        private int cPosition = 1;
        /**
         * A single flag for the whole nested list. Each instance starts false, and the outer
         * adapter builds a new instance every time the owning row binds.
         */
        private Boolean cExpanded = false;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView title, description;
            View circle_rcyvw_ctype_25;
            ImageView img_rcyvw_ctype_25;
            View circle, circle2;
            LinearLayout rel_ctype_25;
            ImageView img_description_25, img_title_25;
            RelativeLayout rel_card_ctype_25;
            View circleline3;

            public MyViewHolder(View view) {
                super(view);

                this.title = (TextView) view.findViewById(R.id.title);
                this.description = (TextView) view.findViewById(R.id.description);
                this.circle_rcyvw_ctype_25 = (View) view.findViewById(R.id.circle_rcyvw_ctype_25);
                this.img_rcyvw_ctype_25 = (ImageView) view.findViewById(R.id.img_rcyvw_ctype_25);
                this.circle = (View) view.findViewById(R.id.circle);
                this.circle2 = (View) view.findViewById(R.id.circle2);
                this.rel_ctype_25 = (LinearLayout) view.findViewById(R.id.rel_ctype_25);
                this.img_description_25 = (ImageView) view.findViewById(R.id.img_description_25);
                this.img_title_25 = (ImageView) view.findViewById(R.id.img_title_25);
                this.rel_card_ctype_25 = (RelativeLayout) view.findViewById(R.id.rel_card_ctype_25);
                this.circleline3 = (View) view.findViewById(R.id.circleline3);
            }
        }

        @Override
        public RcyvwCtype25.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.facility_ctype_25_rcyvw, parent, false);

            RcyvwCtype25.MyViewHolder myViewHolder = new RcyvwCtype25.MyViewHolder(view);
            return myViewHolder;
        }

        public RcyvwCtype25(Context context, List<SafetySubCategory> data) {
            this.dataSet = data;
            this.mContext = context;
        }


        @Override
        public void onBindViewHolder(final RcyvwCtype25.MyViewHolder holder, final int listPosition) {
            holder.title.setText(dataSet.get(listPosition).getTitle());
            holder.description.setText(dataSet.get(listPosition).getDescription());
            Glide.with(mContext).load(dataSet.get(listPosition).getImage()).into(holder.img_rcyvw_ctype_25);

            // The first row hides the upper circle. The last row hides both circles and shows
            // circleline3, so the end rows differ from the middle ones, and a list of one row gets
            // both treatments.
            if (listPosition == 0) {
                holder.circle.setVisibility(View.GONE);
            }

            if (listPosition == dataSet.size() - 1) {
                holder.circle.setVisibility(View.GONE);
                holder.circle2.setVisibility(View.GONE);
                holder.circleline3.setVisibility(View.VISIBLE);
            }

            if (!dataSet.get(listPosition).getColor_code().equalsIgnoreCase("")) {
                String colorCode = dataSet.get(listPosition).getColor_code();
                // mutate() gives this row's background its own drawable state. Without it,
                // recoloring could show on other rows inflated from the same drawable resource,
                // since such drawables share constant state.
                GradientDrawable drawable = (GradientDrawable) holder.rel_card_ctype_25.getBackground().mutate();
                if (!colorCode.equalsIgnoreCase("")) {
                    drawable.setColor(Color.parseColor(colorCode));
                }

            }

            // When the sub-item has a card image, a collapsed row shows the title image and loads
            // the description image while keeping it hidden, ready for the expand branch to swap
            // them. Without a card image, both image views stay hidden.
            if (!dataSet.get(listPosition).getCard_image().equalsIgnoreCase("")) {
                holder.img_description_25.setVisibility(View.GONE);
                holder.img_title_25.setVisibility(View.VISIBLE);
                System.out.println("------------------" + dataSet.get(listPosition).getCard_image());
                Glide.with(mContext).load(dataSet.get(listPosition).getTitle_image()).into(holder.img_title_25);
                Glide.with(mContext).load(dataSet.get(listPosition).getCard_image()).into(holder.img_description_25);
            } else {
                holder.img_description_25.setVisibility(View.GONE);
                holder.img_title_25.setVisibility(View.GONE);
            }


            // The branch depends only on the list-wide cExpanded. For example, tapping row 0 with
            // the flag false expands row 0 and sets the flag true. Tapping row 2 next runs the
            // collapse branch on row 2, which was already collapsed, and sets the flag false.
            // Tapping row 2 again then expands it.
            holder.rel_ctype_25.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cPosition = listPosition;
                    if (cPosition == listPosition && !cExpanded) {
                        cExpanded = true;
                        holder.description.setVisibility(View.VISIBLE);
                        holder.img_rcyvw_ctype_25.setVisibility(View.VISIBLE);
                        holder.circle_rcyvw_ctype_25.setVisibility(View.GONE);
                        holder.circle.setVisibility(View.VISIBLE);


                        if (!dataSet.get(listPosition).getCard_image().equalsIgnoreCase("")) {
                            holder.img_description_25.setVisibility(View.VISIBLE);
                            holder.img_title_25.setVisibility(View.GONE);
                        }

                    } else {
                        cExpanded = false;
                        holder.description.setVisibility(View.GONE);
                        holder.img_rcyvw_ctype_25.setVisibility(View.GONE);
                        holder.circle_rcyvw_ctype_25.setVisibility(View.VISIBLE);

                        // Collapsing reapplies the end-row rule for circle, because the expand
                        // branch made circle visible on every row.
                        if (listPosition == 0) {
                            holder.circle.setVisibility(View.GONE);
                        }
                        if (listPosition == dataSet.size() - 1) {
                            holder.circle.setVisibility(View.GONE);
                        }

                        if (!dataSet.get(listPosition).getCard_image().equalsIgnoreCase("")) {
                            holder.img_description_25.setVisibility(View.GONE);
                            holder.img_title_25.setVisibility(View.VISIBLE);
                        }


                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }


    /**
     * Adapter for the horizontal row inside view type 9 cards. Each sub-category shows its title,
     * its description and an image loaded from its content_data value rather than from an image
     * field.
     */
    public class RcyvwCtype11 extends RecyclerView.Adapter<RcyvwCtype11.MyViewHolder> {
        private List<SafetySubCategory> dataSet;
        Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView img_ctype_11;
            TextView txt_title_11, txt_description_11;

            public MyViewHolder(View view) {
                super(view);
                this.img_ctype_11 = (ImageView) view.findViewById(R.id.img_ctype_11);
                this.txt_title_11 = (TextView) view.findViewById(R.id.txt_title_11);
                this.txt_description_11 = (TextView) view.findViewById(R.id.txt_description_11);
            }
        }

        public RcyvwCtype11(Context context, List<SafetySubCategory> data) {
            this.dataSet = data;
            this.mContext = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.safety_ctype_11_rcyvw, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
            holder.txt_title_11.setText(dataSet.get(listPosition).getTitle());
            holder.txt_description_11.setText(dataSet.get(listPosition).getDescription());

            Glide.with(mContext).load(dataSet.get(listPosition).getContent_data()).into(holder.img_ctype_11);

        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }


    /**
     * Two-column table for view type 8 cards, showing test and result for each sub-category.
     */
    public class RcyvwCtype12 extends RecyclerView.Adapter<RcyvwCtype12.MyViewHolder> {
        private List<SafetySubCategory> dataSet;
        Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {


            TextView txt_rcy_test_12, txt_rcy_result_12;

            public MyViewHolder(View view) {
                super(view);


                this.txt_rcy_test_12 = (TextView) view.findViewById(R.id.txt_rcy_test_12);
                this.txt_rcy_result_12 = (TextView) view.findViewById(R.id.txt_rcy_result_12);
            }
        }

        public RcyvwCtype12(Context context, List<SafetySubCategory> data) {
            this.dataSet = data;
            this.mContext = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.safety_ctype_12_rcyvw, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
            // Row 0 is drawn bold on both columns, which sets it apart as the table's header row.
            if (listPosition == 0) {
                holder.txt_rcy_test_12.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.txt_rcy_result_12.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            holder.txt_rcy_test_12.setText(dataSet.get(listPosition).getTest());
            holder.txt_rcy_result_12.setText(dataSet.get(listPosition).getResult());


        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }


    /**
     * Three-column table for view type 12 cards, showing test, limits and method for each
     * sub-category, with row 0 drawn bold as the header.
     */
    public class RcyvwCtype29 extends RecyclerView.Adapter<RcyvwCtype29.MyViewHolder> {
        private List<SafetySubCategory> dataSet;
        Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {


            TextView txt_rcy_test_29, txt_rcy_limit_29, txt_rcy_method_29;

            public MyViewHolder(View view) {
                super(view);


                this.txt_rcy_test_29 = (TextView) view.findViewById(R.id.txt_rcy_test_29);
                this.txt_rcy_limit_29 = (TextView) view.findViewById(R.id.txt_rcy_limit_29);
                this.txt_rcy_method_29 = (TextView) view.findViewById(R.id.txt_rcy_method_29);
            }
        }

        public RcyvwCtype29(Context context, List<SafetySubCategory> data) {
            this.dataSet = data;
            this.mContext = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.safety_ctype_29_rcyvw, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
            if (listPosition == 0) {
                holder.txt_rcy_test_29.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.txt_rcy_limit_29.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.txt_rcy_method_29.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            holder.txt_rcy_test_29.setText(dataSet.get(listPosition).getTest());
            holder.txt_rcy_limit_29.setText(dataSet.get(listPosition).getLimits());
            holder.txt_rcy_method_29.setText(dataSet.get(listPosition).getMethod());


        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }


    /**
     * Adapter for the expandable rows inside view type 31 cards. Each sub-category becomes one row
     * whose heading is the first entry of its inner list, and tapping the row shows or hides a
     * third-level list of the remaining entries.
     */
    public class RcyvwCtype31 extends RecyclerView.Adapter<RcyvwCtype31.MyViewHolder> {
        private List<SafetySubCategory> dataSet;
        Context mContext;
        private int cPosition = 1;
        private Boolean cExpanded = false;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            RecyclerView rcyVw_ctype_31_sub;
            TextView description;
            RelativeLayout rel_expandClick;
            TextView txt_positive;
            View line;

            public MyViewHolder(View view) {
                super(view);


                this.title = (TextView) view.findViewById(R.id.title);
                this.rcyVw_ctype_31_sub = (RecyclerView) view.findViewById(R.id.rcyVw_ctype_31_sub);
                this.description = (TextView) view.findViewById(R.id.description);
                this.rel_expandClick = (RelativeLayout) view.findViewById(R.id.rel_expandClick);
                this.txt_positive = (TextView) view.findViewById(R.id.txt_positive);
                this.line = (View) view.findViewById(R.id.line);
            }
        }

        /**
         * Keeps the caller's list by reference. The first print reads data.size(), so a null list
         * throws here.
         */
        public RcyvwCtype31(Context context, List<SafetySubCategory> data) {
            System.out.println("First Size: " + data.size());
            this.dataSet = data;
            this.mContext = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.facility_ctype_31_rcyvw, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int itemPosition) {
            try {
                // Each row holder is kept out of the recycled pool, so a row scrolled off is
                // discarded rather than reused for another sub-category.
                holder.setIsRecyclable(false);
                // The heading comes from entry 0 of the inner list. An empty inner list throws at
                // get(0), and the catch below prints it and leaves the rest of the row unbound.
                holder.title.setText(dataSet.get(itemPosition).getInner_sub_category().get(0).getTitle());
                holder.description.setText(dataSet.get(itemPosition).getInner_sub_category().get(0).getDescription());

                // Every bind starts the row collapsed, with its third-level list hidden.
                holder.rcyVw_ctype_31_sub.setVisibility(View.GONE);

                // Odd and even positions get different background colors, so neighboring rows
                // alternate.
                if (itemPosition % 2 == 1) {
                    holder.rel_expandClick.setBackgroundColor(Color.parseColor("#F8F8F8"));
                } else {
                    holder.rel_expandClick.setBackgroundColor(Color.parseColor("#E8E8E8"));
                }

                // With exactly one inner entry the sub-list would be empty after its first entry
                // is dropped, so the expand marker is hidden.
                if (dataSet.get(itemPosition).getInner_sub_category().size() == 1) {
                    holder.txt_positive.setVisibility(View.GONE);
                }

                System.out.println("Second Size" + dataSet.get(itemPosition).getInner_sub_category().size());
                // The RcyvwCtype31Sub constructor copies this inner list before its removal, so
                // this item's data keeps every entry across binds.
                RcyvwCtype31Sub rcyvwCtype31Sub = new RcyvwCtype31Sub(mContext, dataSet.get(itemPosition).getInner_sub_category());
                LinearLayoutManager rvLayoutManager = new LinearLayoutManager(mContext);
                rvLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                holder.rcyVw_ctype_31_sub.setLayoutManager(rvLayoutManager);
                // View type 0 is the only type RcyvwCtype31Sub uses, and a pool limit of 0 keeps
                // no recycled sub-row views; each sub-row is inflated anew.
                holder.rcyVw_ctype_31_sub.getRecycledViewPool().setMaxRecycledViews(0, 0);
                holder.rcyVw_ctype_31_sub.setAdapter(rcyvwCtype31Sub);


                // Toggles the sub-list and switches the marker between "+" and "-", by whether
                // this row's own sub-list is shown.
                holder.rel_expandClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cPosition = itemPosition;
                        if (holder.rcyVw_ctype_31_sub.getVisibility() != View.VISIBLE) {
                            cExpanded = true;
                            holder.txt_positive.setText("-");
                            holder.line.setVisibility(View.GONE);
                            holder.rcyVw_ctype_31_sub.setVisibility(View.VISIBLE);

                        } else {
                            cExpanded = false;
                            holder.rcyVw_ctype_31_sub.setVisibility(View.GONE);
                            holder.line.setVisibility(View.VISIBLE);
                            holder.txt_positive.setText("+");
                        }
                    }
                });
            } catch (Exception ex) {
                // Any exception in the bind is printed to standard output and swallowed, so one
                // bad sub-category leaves its row partly filled instead of stopping the list.
                System.out.println("Error" + ex);
            }


        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }

    /**
     * Third-level list inside an expanded RcyvwCtype31 row. It shows the title and description of
     * every inner entry after the first, which the parent row already shows as its heading.
     */
    public class RcyvwCtype31Sub extends RecyclerView.Adapter<RcyvwCtype31Sub.MyViewHolder> {
        private List<InnerSubCategory> dataSet;
        private List<InnerSubCategory> dataSet2;
        Context mContext;
        private int cPosition = 1;
        private Boolean cExpanded = false;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            RecyclerView rcyVw_ctype_31_sub;
            TextView title;

            TextView description;
            RelativeLayout rel_expandClick;
            TextView txt_positive;

            public MyViewHolder(View view) {
                super(view);


                this.title = (TextView) view.findViewById(R.id.title);
                this.description = (TextView) view.findViewById(R.id.description);
                this.rel_expandClick = (RelativeLayout) view.findViewById(R.id.rel_expandClick);
                this.txt_positive = (TextView) view.findViewById(R.id.txt_positive);

            }
        }

        public RcyvwCtype31Sub(Context context, List<InnerSubCategory> data) {

            System.out.println("Inner list" + data.size());
            // The copy holds the same InnerSubCategory objects, so only the list is separate;
            // changing an entry's fields would still show in the parent's data.
            this.dataSet = new ArrayList<>(data);
            this.mContext = context;
            // The first entry is shown in the parent row, so it is dropped here
            if (dataSet.size() > 0) {
                // Every adapter drops the entry already used as the parent row's title from its
                // own copy, so the item's data stays whole.
                count++;
                dataSet.remove(0);

            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.facility_ctype_31_rcyvw_sub, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int itemPosition) {

            // Sub-row holders are also kept out of the recycled pool, matching the zero pool limit
            // the parent row sets.
            holder.setIsRecyclable(false);
            holder.title.setText(dataSet.get(itemPosition).getTitle());
            holder.description.setText(dataSet.get(itemPosition).getDescription());


        }

        /**
         * For an inner list of 3 entries the parent row shows entry 0 and this adapter reports 2
         * rows, entries 1 and 2. For 1 entry it reports 0 rows, which matches the hidden marker in
         * the parent row.
         */
        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }

}
