/*
 * Renders a scrolling list of Healthsubcategory cards, picking one of several layouts for each row
 * from the row's content type string. getItemViewType turns that string into a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it from
 * the item at the same position. Several card kinds host a nested RecyclerView, fed by an inner
 * adapter class with the item's sub-category list. Two static fields, expanded and
 * currentPosition, are shared by every instance of this adapter and written by the expand and
 * collapse taps. An optional checkbox on each card adds or removes the card id in one of two
 * shared ESVArrayConstant collections. Source links call AwsS3Utils.generatePresignedURl with the
 * item's source value.
 */
package com.valsator.supplier.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.valsator.supplier.models.Healthsubcategory;
import com.valsator.supplier.models.InnerSubCategory;
import com.valsator.supplier.models.SubCategoryListData;
import com.valsator.supplier.utils.AwsS3Utils;
import com.valsator.supplier.utils.GridSpacingItemDecoration;
import com.valsator.supplier.utils.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Items are read from the list by adapter position on every bind and every tap, so the list
 * contents at tap time decide what a click opens.
 */
public class HealthSubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. If the caller changes it, the usual RecyclerView notify calls
     * are needed for the rows to follow. A null list makes getItemCount report 0.
     */
    private List<Healthsubcategory> mItemList;
    /**
     * Holds the popup built by the most recent type 4 info tap. The cancel icon's listener
     * dismisses whatever this field holds when it runs, not a dialog captured at build time.
     */
    Dialog dialog;
    /**
     * Static, so it is shared by every instance of this adapter and by every expandable card.
     * It only records the last toggle; each card opens or closes by whether its own content shows.
     */
    private static Boolean expanded = false;
    /**
     * Used for Glide loads, dialogs, resource colors, nested adapters and the presigned URL calls.
     * Inflation uses the parent's context instead.
     */
    private FragmentActivity mContext;
    private String strFooter;
    private String TAG = "HealthSubCategoryAdapter";
    private String[] colorArray = {"#FFE082", "#7EDCB5", "#F1AEAF", "#94C7E8", "#CF76BB"};
    private String headerColor = "#304772";
    /**
     * Written on each type 6 bind and read by that bind's span size lookup when the grid lays out,
     * so the lookup sees the value from the latest type 6 bind.
     */
    private int size;

    private View.OnClickListener mOnClickListener;
    /**
     * Static and shared across instances. Every click handler assigns it.
     */
    private static int currentPosition = 1;

    /**
     * Stores the three references as given. It does no work of its own; rows are built lazily as
     * RecyclerView asks for them.
     */
    public HealthSubCategoryAdapter(FragmentActivity context, List<Healthsubcategory> itemList, View.OnClickListener onClickListener) {
        mItemList = itemList;
        mContext = context;
        mOnClickListener = onClickListener;
    }

    /**
     * Static, so it resets the shared state for every instance at once. It sets currentPosition to
     * -1 rather than the field's starting value of 1, and clears expanded.
     */
    public static void setposition() {
        currentPosition = -1;
        expanded = false;
    }

    /**
     * Every value getItemViewType can return has a case here, so viewHolder is always set before
     * the focus call below. A new content type has to be added in both methods together.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        View view;


        // View types 1 to 7 come from content types "28", "22", "10", "15", "27", "21" and "19".
        // The others keep the content type number, except "29", which maps to 35.
        switch (viewType) {
            case 1:
                view = layoutInflater.inflate(R.layout.safety_ctype_28, parent, false);
                viewHolder = new ViewHolderType28(view);
                break;
            case 2:
                view = layoutInflater.inflate(R.layout.safety_ctype_22, parent, false);
                viewHolder = new ViewHolderType22(view);
                break;
            case 3:
                view = layoutInflater.inflate(R.layout.safety_ctype_10, parent, false);
                viewHolder = new ViewHolderType10(view);
                break;
            case 4:
                view = layoutInflater.inflate(R.layout.health_ctype_15, parent, false);
                viewHolder = new ViewHolderType15(view);
                break;
            case 14:
                view = layoutInflater.inflate(R.layout.safety_ctype_14, parent, false);
                viewHolder = new ViewHolderType14(view);
                break;
            case 5:
                view = layoutInflater.inflate(R.layout.safety_ctype_27, parent, false);
                viewHolder = new ViewHolderType27(view);
                break;
            case 6:

                view = layoutInflater.inflate(R.layout.health_ctype_21, parent, false);
                viewHolder = new ViewHolderType21(view);
                break;
            case 7:

                view = layoutInflater.inflate(R.layout.safety_ctype_19, parent, false);
                viewHolder = new ViewHolderType19(view);
                break;
            case 12:
                view = layoutInflater.inflate(R.layout.safety_ctype_12, parent, false);
                viewHolder = new ViewHolderType12(view);
                break;

            case 23:
                view = layoutInflater.inflate(R.layout.facility_ctype_23, parent, false);
                viewHolder = new ViewHolderType23(view);
                break;

            case 33:
                view = layoutInflater.inflate(R.layout.safety_ctype_33, parent, false);
                viewHolder = new ViewHolderType33(view);
                break;

            case 35:
                // View type 35 reuses the type 12 layout and holder. Only the bind step tells the
                // two apart, by choosing a different nested adapter and source label.
                view = layoutInflater.inflate(R.layout.safety_ctype_12, parent, false);
                viewHolder = new ViewHolderType12(view);
                break;

            case 13:
                view = layoutInflater.inflate(R.layout.health_ctype_13, parent, false);
                viewHolder = new ViewHolderType13(view);
                break;

            case 30:
                view = layoutInflater.inflate(R.layout.facility_ctype_30, parent, false);
                viewHolder = new ViewHolderType30(view);
                // A holder marked not recyclable is not put back in the pool. Each type 30 card
                // keeps its own views, including the GradientDrawable whose color the bind step
                // changes.
                viewHolder.setIsRecyclable(false);
                break;
            case 31:
                view = layoutInflater.inflate(R.layout.facility_ctype_31, parent, false);
                viewHolder = new ViewHolderType31(view);
                // Type 31 cards hold a nested list whose rows keep their own expand state, so
                // these holders are kept out of the pool as well.
                viewHolder.setIsRecyclable(false);
                break;

            case 32:
                view = layoutInflater.inflate(R.layout.type_32, parent, false);
                viewHolder = new ViewHolderType32(view);
                break;
        }
        // Keeps whole card views from taking focus, so focus goes to the clickable views inside
        // them rather than the card root.
        viewHolder.itemView.setFocusable(false);

        return viewHolder;
    }

    /**
     * Binding runs in two stages: first the optional selection checkbox, present only in layouts
     * that have an ivCustCheck view, then a switch on the view type. The switch fills the type's
     * fields and attaches its click listeners. Each listener captures the bind-time position, so
     * it reads mItemList at that index when tapped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Debug log of the raw content type string for the row being bound.
        Utility.d(TAG, "ContentType " + mItemList.get(position).getContenttype());

        // Layouts without an ivCustCheck view return null here, and the whole checkbox block is
        // skipped for them.
        ivCustCheck = holder.itemView.findViewById(R.id.ivCustCheck);
        if (ivCustCheck != null) {

            // A global flag decides whether selection checkboxes show. When hidden, the box is
            // still bound and checked from the shared collections.
            if (ESVConstant.isCustomeViewWithCheck) {
                ivCustCheck.setVisibility(View.VISIBLE);

            } else {
                ivCustCheck.setVisibility(View.GONE);
            }

            // The old listener is removed before setChecked. Otherwise the programmatic change
            // would fire the listener left by the holder's previous row and add or remove that
            // row's card id.
            ivCustCheck.setOnCheckedChangeListener(null);
            // Positions that Utility.inRange places between 0 and cardHLastIndex read from
            // cardIdForH. All others read from cardIdForHC. The same split is used when the box is
            // toggled, so a card is always checked against the collection it was added to.
            ivCustCheck.setChecked(Utility.inRange(position, 0, ESVArrayConstant.cardHLastIndex)
                    ? ESVArrayConstant.cardIdForH.contains(mItemList.get(position).getCard_id())
                    : ESVArrayConstant.cardIdForHC.contains(mItemList.get(position).getCard_id()));
            // Installed only after the checked state is set, so it fires only for user toggles.
            // Checking adds the card id, and unchecking removes it.
            ivCustCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        if (Utility.inRange(position, 0, ESVArrayConstant.cardHLastIndex))
                            ESVArrayConstant.cardIdForH.add(mItemList.get(position).getCard_id());
                        else
                            ESVArrayConstant.cardIdForHC.add(mItemList.get(position).getCard_id());
                    } else {
                        // Boxing the id as an Integer makes remove match by value. If the
                        // collection is a List, this picks remove(Object) rather than the
                        // remove(int) index overload.
                        Integer ttt = mItemList.get(position).getCard_id();
                        //find type of the card
                        if (Utility.inRange(position, 0, ESVArrayConstant.cardHLastIndex))
                            ESVArrayConstant.cardIdForH.remove(ttt);
                        else
                            ESVArrayConstant.cardIdForHC.remove(ttt);

                    }
                }
            });
        }
        // The holder's own view type is used, which is the value getItemViewType returned when the
        // holder was created for this row.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 33:
                ViewHolderType33 viewHolderType33 = (ViewHolderType33) holder;
                viewHolderType33.txt_title_33.setText(mItemList.get(position).getTitle());
                viewHolderType33.txt_description_33.setText(mItemList.get(position).getDescription());
                // An empty source string means there is nothing to link, so the link is hidden.
                // Otherwise the source title is shown underlined.
                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType33.txt_source_33.setVisibility(View.GONE);

                } else {
                    SpannableString sourceLinkString = new SpannableString(mItemList.get(position).getSource_title());
                    // The underline spans the whole title. For a title of 6 characters the span
                    // covers 0 to 6, so the entire label reads as a link.
                    sourceLinkString.setSpan(new UnderlineSpan(), 0, sourceLinkString.length(), 0);
                    viewHolderType33.txt_source_33.setVisibility(View.VISIBLE);
                    viewHolderType33.txt_source_33.setText(sourceLinkString);
                }
                // The listener is attached in both branches. Taps read the source from mItemList
                // at the captured position, not from the text shown.
                viewHolderType33.txt_source_33.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });
                break;
            case 32:
                ViewHolderType32 viewHolderType32 = (ViewHolderType32) holder;
                viewHolderType32.txt_32_title.setText(mItemList.get(position).getTitle());
                break;
            case 31:
                ViewHolderType31 viewHolderType31 = (ViewHolderType31) holder;
                viewHolderType31.title_ctype_31.setText(mItemList.get(position).getTitle());
                // A fresh nested adapter and layout manager are built on every bind, so the inner
                // list always shows this item's sub-category entries.
                RcyvwCtype31 rcyvwCtype31 = new RcyvwCtype31(mContext, mItemList.get(position).getSub_category());
                RecyclerView.LayoutManager recyce31 = new LinearLayoutManager(mContext);
                ((LinearLayoutManager) recyce31).setOrientation(LinearLayoutManager.VERTICAL);
                viewHolderType31.rcyVw_ctype_31.setLayoutManager(recyce31);
                viewHolderType31.rcyVw_ctype_31.setAdapter(rcyvwCtype31);
                // Hidden first, then shown again only when a source exists, so a holder's earlier
                // visibility never carries over.
                viewHolderType31.txt_source.setVisibility(View.GONE);
                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType31.txt_source.setVisibility(View.GONE);
                } else {
                    viewHolderType31.txt_source.setVisibility(View.VISIBLE);
                    SpannableString sourceLinkString = new SpannableString(mItemList.get(position).getSource_title());
                    sourceLinkString.setSpan(new UnderlineSpan(), 0, sourceLinkString.length(), 0);
                    viewHolderType31.txt_source.setText(sourceLinkString);
                }
                viewHolderType31.txt_source.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });
                break;
            case 30:
                ViewHolderType30 viewHolderType30 = (ViewHolderType30) holder;
                viewHolderType30.title.setText(mItemList.get(position).getTitle());
                // The card's "Updated" line uses the device's current time at bind time, not a
                // value from the item. It changes when the row is rebound on a later day.
                Date date = Calendar.getInstance().getTime();
                System.out.println("Current time => " + date);
                // The cast requires the title_layout background to be a GradientDrawable, such as
                // a shape drawable, for setColor to be available.
                GradientDrawable drawable = (GradientDrawable) viewHolderType30.title_layout.getBackground();
                drawable.setColor(mContext.getResources().getColor(R.color.transparent));
                // The pattern gives a two-digit month, a two-digit day and a four-digit year
                // separated by slashes, in the default locale.
                DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                String formattedDate = df.format(date);
                viewHolderType30.date.setText("Updated " + formattedDate);
                // The pick value and pick title come from the item as strings and are shown as
                // given.
                viewHolderType30.pickValue.setText(mItemList.get(position).getPickValue());
                viewHolderType30.pickTitle.setText(mItemList.get(position).getPickTitle());
                viewHolderType30.txt_source.setVisibility(View.GONE);

                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType30.txt_source.setVisibility(View.GONE);
                } else {
                    viewHolderType30.txt_source.setVisibility(View.VISIBLE);
                    SpannableString sourceLinkString = new SpannableString(mItemList.get(position).getSource_title());
                    sourceLinkString.setSpan(new UnderlineSpan(), 0, sourceLinkString.length(), 0);
                    viewHolderType30.txt_source.setText(sourceLinkString);
                }

                viewHolderType30.txt_source.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });
                break;
            case 35:
                // Rebinding any type 12 or type 35 row clears the shared expanded flag.
                expanded = false;
                // This holder is the type 12 holder, inflated from the type 12 layout for content
                // type "29".
                final ViewHolderType12 viewHolderType35 = (ViewHolderType12) holder;
                viewHolderType35.txt_title_12.setText(mItemList.get(position).getTitle());
                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType35.txt_source_12.setVisibility(View.GONE);
                } else {

                    SpannableString sourceLinkString = new SpannableString(mItemList.get(position).getSource_title());
                    sourceLinkString.setSpan(new UnderlineSpan(), 0, sourceLinkString.length(), 0);
                    viewHolderType35.txt_source_12.setVisibility(View.VISIBLE);
                    viewHolderType35.txt_source_12.setText(sourceLinkString);
                }
                viewHolderType35.txt_source_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });
                // The date and company name go in the same fields as type 12. This type also fills
                // the extra test field with the tested_by value.
                viewHolderType35.txt_date_12.setText(mItemList.get(position).getDate());
                viewHolderType35.txt_testedby_12.setText(mItemList.get(position).getCompany_name());
                viewHolderType35.test.setText(mItemList.get(position).getTested_by());
                // Type 35 uses the three-column nested adapter (test, limits, method), while type
                // 12 uses the two-column one (test, result).
                RcyvwCtype29 rcyvwCtype35 = new RcyvwCtype29(mContext, mItemList.get(position).getSub_category());
                RecyclerView.LayoutManager recyce35 = new LinearLayoutManager(mContext);
                ((LinearLayoutManager) recyce35).setOrientation(LinearLayoutManager.VERTICAL);
                viewHolderType35.rcyVw_12.setLayoutManager(recyce35);
                viewHolderType35.rcyVw_12.setAdapter(rcyvwCtype35);
                // Freezing stops the nested list from laying out or scrolling by itself, so it
                // behaves as static content inside the expandable card.
                viewHolderType35.rcyVw_12.setLayoutFrozen(true);
                // A tap on the card header flips content and source sections together and shows
                // the expand hint only while collapsed.
                viewHolderType35.rel_ctype_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card opens or closes by whether its own content is shown.
                        currentPosition = position;
                        if (viewHolderType35.content_layout_12.getVisibility() != View.VISIBLE) {
                            expanded = true;
                            viewHolderType35.content_layout_12.setVisibility(View.VISIBLE);
                            viewHolderType35.source_layout_12.setVisibility(View.VISIBLE);
                            viewHolderType35.expandView_12.setVisibility(View.GONE);

                        } else {
                            expanded = false;
                            viewHolderType35.content_layout_12.setVisibility(View.GONE);
                            viewHolderType35.source_layout_12.setVisibility(View.GONE);
                            viewHolderType35.expandView_12.setVisibility(View.VISIBLE);
                        }

                    }
                });
                break;
            case 12:
                expanded = false;
                final ViewHolderType12 viewHolderType12 = (ViewHolderType12) holder;
                viewHolderType12.txt_title_12.setText(mItemList.get(position).getTitle());
                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType12.txt_source_12.setVisibility(View.GONE);
                } else {

                    // Unlike the other types, the link label here is always the fixed text,
                    // whatever the item's source title.
                    SpannableString sourceLinkString = new SpannableString("View COA");
                    sourceLinkString.setSpan(new UnderlineSpan(), 0, sourceLinkString.length(), 0);
                    viewHolderType12.txt_source_12.setVisibility(View.VISIBLE);
                    viewHolderType12.txt_source_12.setText(sourceLinkString);
                }
                viewHolderType12.txt_source_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });
                viewHolderType12.txt_date_12.setText(mItemList.get(position).getDate());
                viewHolderType12.txt_testedby_12.setText(mItemList.get(position).getCompany_name());
                // The two-column nested adapter shows the item's sub-categories as test and result
                // rows, with the first row in bold.
                RcyvwCtype12 rcyvwCtype12 = new RcyvwCtype12(mContext, mItemList.get(position).getSub_category());
                RecyclerView.LayoutManager recyce12 = new LinearLayoutManager(mContext);
                ((LinearLayoutManager) recyce12).setOrientation(LinearLayoutManager.VERTICAL);
                viewHolderType12.rcyVw_12.setLayoutManager(recyce12);
                viewHolderType12.rcyVw_12.setAdapter(rcyvwCtype12);
                viewHolderType12.rcyVw_12.setLayoutFrozen(true);
                // The same header toggle as type 35. A tap opens the content and source sections
                // when content is hidden and closes them otherwise.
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
            case 1:
                ViewHolderType28 viewHolderType28 = (ViewHolderType28) holder;
                viewHolderType28.txt_title_28.setText(mItemList.get(position).getTitle());
                viewHolderType28.txt_description_28.setText(mItemList.get(position).getDescription());
                break;
            case 13:
                ViewHolderType13 viewHolderType13 = (ViewHolderType13) holder;
                // Glide loads the item's image asynchronously into the view, so the bind returns
                // before the image appears.
                Glide.with(mContext).load(mItemList.get(position).getImage())
                        .into(viewHolderType13.img_ctype_13);
                // With no source, the view stays visible holding a single space, so it keeps its
                // place in the layout instead of collapsing.
                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType13.txt_source_13.setVisibility(View.VISIBLE);
                    viewHolderType13.txt_source_13.setText(" ");

                } else {
                    viewHolderType13.txt_source_13.setVisibility(View.VISIBLE);
                    SpannableString sourceLinkString = new SpannableString(mItemList.get(position).getSource_title());
                    sourceLinkString.setSpan(new UnderlineSpan(), 0, sourceLinkString.length(), 0);
                    viewHolderType13.txt_source_13.setText(sourceLinkString);
                }
                // The link listener is attached whether or not a source is present.
                viewHolderType13.txt_source_13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });
                break;
            case 2:
                final ViewHolderType22 viewHolderType22 = (ViewHolderType22) holder;
                viewHolderType22.txtCategory.setText(mItemList.get(position).getTitle());
                // Letter spacing is in ems, so 0.2 adds a fifth of the text size between
                // characters.
                viewHolderType22.txtCategory.setLetterSpacing(.2f);
                break;
            case 3:
                final ViewHolderType10 viewHolderType10 = (ViewHolderType10) holder;
                final ViewHolderType10 finalViewHolderType101 = viewHolderType10;
                viewHolderType10.txtSubTitle.setText(mItemList.get(position).getTitle());
                // An empty color code keeps the layout's default title color. Any other value must
                // be a color string Color.parseColor accepts.
                if (!mItemList.get(position).getColor_code().equalsIgnoreCase("")) {
                    viewHolderType10.txtSubTitle.setTextColor(Color.parseColor(mItemList.get(position).getColor_code()));

                }
                viewHolderType10.txtSafetyElementDetail.setText(mItemList.get(position).getDescription());
                Glide.with(mContext).load(mItemList.get(position).getImage())
                        .into(viewHolderType10.img_detected);
                // The whole card toggles its bottom section. The expand hint is visible only while
                // that section is hidden.
                viewHolderType10.carouselCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        currentPosition = position;
                        if (finalViewHolderType101.expandBottomLayout.getVisibility() != View.VISIBLE) {
                            expanded = true;
                            finalViewHolderType101.expandBottomLayout.setVisibility(View.VISIBLE);
                            finalViewHolderType101.expandView.setVisibility(View.GONE);

                        } else {
                            expanded = false;
                            finalViewHolderType101.expandBottomLayout.setVisibility(View.GONE);
                            finalViewHolderType101.expandView.setVisibility(View.VISIBLE);
                        }

                    }
                });

                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType10.txt_source_10.setVisibility(View.GONE);
                } else {
                    SpannableString sourceLinkString;
                    // A missing or empty source title falls back to the fixed label, so the link
                    // never shows blank while a source exists.
                    if (mItemList.get(position).getSource_title() != null && !mItemList.get(position).getSource_title().equalsIgnoreCase("")) {
                        sourceLinkString = new SpannableString(mItemList.get(position).getSource_title());
                    } else {
                        sourceLinkString = new SpannableString("Source");
                    }
                    sourceLinkString.setSpan(new UnderlineSpan(), 0, sourceLinkString.length(), 0);
                    viewHolderType10.txt_source_10.setText(sourceLinkString);
                }

                viewHolderType10.txt_source_10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });
                break;

            case 4:
                ViewHolderType15 viewHolderType15 = (ViewHolderType15) holder;
                Glide.with(mContext).load(mItemList.get(position).getImage())
                        .into(viewHolderType15.img_ctype_15);
                viewHolderType15.txt_ctype_15.setText(mItemList.get(position).getTitle());

                // Only taps are handled here; the card shows its image and title without any popup
                // until tapped.
                viewHolderType15.rel_info_layout_15.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a popup type of "1" builds a dialog. Any other value makes the tap
                        // do nothing.
                        if (mItemList.get(position).getPopup_type().equalsIgnoreCase("1")) {
                            dialog = new Dialog(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert);

                            // The title feature must be requested before setContentView, otherwise
                            // Android rejects the request. That is why this call comes first.
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setContentView(R.layout.ingredient_dialog_two);
                            // Asks the window to blur what lies behind the dialog while it is
                            // shown.
                            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                            // A transparent window background lets the dialog layout's own shape
                            // and corners show without the theme's default frame.
                            dialog.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(Color.TRANSPARENT));
                            dialog.getWindow().setGravity(Gravity.CENTER);
                            // Both lookups assume the dialog layout contains these ids. Unlike the
                            // detail text and cancel icon below, they are used without a null
                            // check.
                            final ImageView imageView = (ImageView) dialog.findViewById(R.id.topbarimage);
                            final TextView txt_source = dialog.findViewById(R.id.txt_source);
                            if (mItemList.get(position).getPopup_type().equalsIgnoreCase("0")) {
                                txt_source.setVisibility(View.GONE);
                            } else {
                                txt_source.setVisibility(View.VISIBLE);
                                SpannableString sourceLinkString = new SpannableString("Source");
                                sourceLinkString.setSpan(new UnderlineSpan(), 0, sourceLinkString.length(), 0);
                                txt_source.setText(sourceLinkString);
                            }

                            txt_source.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                                }
                            });
                            // Clipping to the outline makes the top image follow its background's
                            // shape, such as rounded corners.
                            imageView.setClipToOutline(true);
                            TextView txtvw = dialog.findViewById(R.id.tx_ing_detail);

                            // The detail text is filled only if the layout has it. The title is
                            // drawn in the sky color, and the description is appended directly
                            // after it with no separator.
                            if (txtvw != null) {
                                SpannableStringBuilder builder = new SpannableStringBuilder();

                                String firstWord = mItemList.get(position).getTitle();
                                SpannableString spannableString = new SpannableString(firstWord);
                                ForegroundColorSpan blackSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorsky));
                                spannableString.setSpan(blackSpan, 0, firstWord.length(), 0);
                                builder.append(spannableString);
                                builder.append(mItemList.get(position).getDescription());

                                txtvw.setText(builder, TextView.BufferType.SPANNABLE);

                            }
                            // The cancel icon is optional in the layout. When present, it
                            // dismisses the dialog held in the shared field.
                            ImageView cancelIcon = (ImageView) dialog.findViewById(R.id.cancelIcon);
                            if (cancelIcon != null) {
                                cancelIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                            // Outside taps also close the dialog, since setCanceledOnTouchOutside
                            // was enabled above.
                            dialog.show();

                        }
                    }
                });
                break;

            case 5:
                ViewHolderType27 viewHolderType27 = (ViewHolderType27) holder;
                Glide.with(mContext).load(mItemList.get(position).getImage())
                        .into(viewHolderType27.img_ctype_27);


                viewHolderType27.txt_title_27.setText(mItemList.get(position).getTitle());
                // As in type 3, only an empty color code is skipped; a null value still throws.
                if (!mItemList.get(position).getColor_code().equalsIgnoreCase("")) {
                    viewHolderType27.txt_title_27.setTextColor(Color.parseColor(mItemList.get(position).getColor_code()));
                }
                viewHolderType27.txt_description_27.setText(mItemList.get(position).getDescription());
                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType27.txt_source_27.setVisibility(View.GONE);

                } else {
                    // The source link is hidden in both branches at bind time. It only appears
                    // when the card is expanded by the toggle below.
                    viewHolderType27.txt_source_27.setVisibility(View.GONE);
                    // A null source title leaves the link text as it was. An empty one sets empty
                    // text.
                    if (mItemList.get(position).getSource_title() != null) {
                        String source;
                        if (!mItemList.get(position).getSource_title().equalsIgnoreCase("")) {
                            source = mItemList.get(position).getSource_title();
                        } else {
                            source = "";
                        }
                        SpannableString sourceLinkString = new SpannableString(source);
                        sourceLinkString.setSpan(new UnderlineSpan(), 0, sourceLinkString.length(), 0);
                        viewHolderType27.txt_source_27.setText(sourceLinkString);
                    }
                }
                viewHolderType27.txt_source_27.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });
                // Expansion is judged from the description's visibility. Opening shows the
                // description, the source link and the close hint; closing reverses all three.
                viewHolderType27.rel_ctype_27.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        if (viewHolderType27.txt_description_27.getVisibility() != View.VISIBLE) {
                            expanded = true;
                            viewHolderType27.txt_description_27.setVisibility(View.VISIBLE);
                            viewHolderType27.expandView_27.setVisibility(View.GONE);
                            viewHolderType27.closeView_27.setVisibility(View.VISIBLE);
                            viewHolderType27.txt_source_27.setVisibility(View.VISIBLE);

                        } else {
                            expanded = false;
                            viewHolderType27.txt_source_27.setVisibility(View.GONE);
                            viewHolderType27.txt_description_27.setVisibility(View.GONE);
                            viewHolderType27.expandView_27.setVisibility(View.VISIBLE);
                            viewHolderType27.closeView_27.setVisibility(View.GONE);

                        }

                    }
                });
                break;

            //Recyclerview - 21
            case 6:
                ViewHolderType21 viewHolderType21 = (ViewHolderType21) holder;
                // Unit and serving values and their labels are shown as given by the item.
                viewHolderType21.text_noOfUnits.setText(mItemList.get(position).getUnit_value());
                viewHolderType21.text_units.setText(mItemList.get(position).getUnit_text());
                viewHolderType21.text_noOfServings.setText(mItemList.get(position).getServing_value());
                viewHolderType21.text_servings.setText(mItemList.get(position).getServing_text());

                // Two-column grid for the item's sub-categories.
                GridLayoutManager gridProduct = new GridLayoutManager(mContext, 2);
                size = mItemList.get(position).getSub_category().size();

                // With an odd count the last cell spans both columns. For size 5, cells 0 to 3
                // take one column each and cell 4 takes two. For size 4, every cell takes one.
                gridProduct.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        if (size % 2 != 0) {
                            return (i == size - 1) ? 2 : 1;
                        } else {
                            return 1;
                        }
                    }
                });
                viewHolderType21.rcyVw_ctype_21.setLayoutManager(gridProduct);
                viewHolderType21.rcyVw_ctype_21.setItemAnimator(new DefaultItemAnimator());
                // ProgressAdapter renders each sub-category entry as one grid cell.
                ProgressAdapter adapter = new ProgressAdapter(mContext, mItemList.get(position).getSub_category());
                viewHolderType21.rcyVw_ctype_21.setAdapter(adapter);
                break;


            case 14:
                ViewHolderType14 viewHolderType14 = (ViewHolderType14) holder;
                viewHolderType14.txt_title_14.setText(mItemList.get(position).getTitle());
                Glide.with(mContext).load(mItemList.get(position).getImage())
                        .into(viewHolderType14.img_ctype_14);

                if (mItemList.get(position).getSource().equalsIgnoreCase("")) {
                    viewHolderType14.txt_source_14.setVisibility(View.GONE);
                } else {
                    SpannableString sourceLinkString;
                    if (mItemList.get(position).getSource_title() != null && !mItemList.get(position).getSource_title().equalsIgnoreCase("")) {
                        sourceLinkString = new SpannableString(mItemList.get(position).getSource_title());
                    } else {
                        // Same fallback rule as type 3, with a different default label when the
                        // source title is missing or empty.
                        sourceLinkString = new SpannableString("View Audit");
                    }

                    sourceLinkString.setSpan(new UnderlineSpan(), 0, sourceLinkString.length(), 0);
                    // The paint flag underlines the whole view on top of the span, so the label
                    // stays underlined even if the text is replaced without a span.
                    viewHolderType14.txt_source_14.setPaintFlags(viewHolderType14.txt_source_14.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    viewHolderType14.txt_source_14.setText(sourceLinkString);
                }

                viewHolderType14.txt_source_14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AwsS3Utils.generatePresignedURl(mItemList.get(position).getSource(), mContext);
                    }
                });
                // Date and score are shown as strings straight from the item.
                viewHolderType14.txt_date_14.setText(mItemList.get(position).getDate());
                viewHolderType14.txt_score_14.setText(mItemList.get(position).getScore());
                break;
            case 7:
                ViewHolderType19 viewHolderType19 = (ViewHolderType19) holder;
                Glide.with(mContext).load(mItemList.get(position).getImage())
                        .into(viewHolderType19.img_ctype_19);
                break;
            case 23:
                final ViewHolderType23 viewHolderType23 = (ViewHolderType23) holder;
                // A fresh two-line nested adapter per bind; its first row is laid out as a
                // centered header.
                RcyvwCtype23 rcyvwCtype23 = new RcyvwCtype23(mContext, mItemList.get(position).
                        getSub_category());
                RecyclerView.LayoutManager recyce23 = new LinearLayoutManager(mContext);

                ((LinearLayoutManager) recyce23).setOrientation(LinearLayoutManager.VERTICAL);
                viewHolderType23.rcyVw_ctype_23.setLayoutManager(recyce23);
                viewHolderType23.rcyVw_ctype_23.setAdapter(rcyvwCtype23);
                // Frozen like types 12 and 35, so the nested list acts as static content inside
                // the card.
                viewHolderType23.rcyVw_ctype_23.setLayoutFrozen(true);

                viewHolderType23.txtSubTitle.setText(mItemList.get(position).getTitle());
                // Same color rule as type 3: an empty code keeps the default color.
                if (!mItemList.get(position).getColor_code().equalsIgnoreCase("")) {
                    viewHolderType23.txtSubTitle.setTextColor(Color.parseColor(mItemList.get(position).getColor_code()));
                }
                Glide.with(mContext).load(mItemList.get(position).getImage())
                        .into(viewHolderType23.img_detected);
                // Tapping the card shows or hides the bottom section holding the nested list.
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

        }
    }


    /**
     * Each call compares the content type string in order and returns at the first match. Content
     * type "29" becomes view type 35, so it never clashes with a real content type 29.
     */
    @Override
    public int getItemViewType(int position) {

        if (mItemList.get(position).getContenttype().equalsIgnoreCase("28")) {
            return 1;
        } else if (mItemList.get(position).getContenttype().equalsIgnoreCase("22")) {
            return 2;
        } else if (mItemList.get(position).getContenttype().equalsIgnoreCase("10")) {
            return 3;
        } else if (mItemList.get(position).getContenttype().equalsIgnoreCase("15")) {
            return 4;
        } else if (mItemList.get(position).getContenttype().equalsIgnoreCase("27")) {
            return 5;
        } else if (mItemList.get(position).getContenttype().equalsIgnoreCase("21")) {
            return 6;
        } else if (mItemList.get(position).getContenttype().equalsIgnoreCase("19")) {
            return 7;
        } else if (mItemList.get(position).getContenttype().equalsIgnoreCase("23")) {
            return 23;
        } else if (mItemList.get(position).getContenttype().equalsIgnoreCase("12")) {
            return 12;
        } else if (mItemList.get(position).getContenttype().equalsIgnoreCase("13")) {
            return 13;
        } else if (mItemList.get(position).getContenttype().equalsIgnoreCase("30")) {
            return 30;
        } else if (mItemList.get(position).getContenttype().equalsIgnoreCase("31")) {
            return 31;
        } else if (mItemList.get(position).getContenttype().equalsIgnoreCase("32")) {
            return 32;
        } else if (mItemList.get(position).getContenttype().equalsIgnoreCase("33")) {
            return 33;
        } else if (mItemList.get(position).getContenttype().equalsIgnoreCase("29")) {
            return 35;
        } else if (mItemList.get(position).getContenttype().equalsIgnoreCase("14")) {
            return 14;
        } else {
            // Any unlisted content type is rendered with the type 22 category header layout,
            // showing only the item's title.
            return 2; // default view
        }
    }

    /**
     * A null or empty list gives 0, so RecyclerView never calls the bind method against a missing
     * list.
     */
    @Override
    public int getItemCount() {
        if (mItemList != null && mItemList.size() > 0)
            return mItemList.size();
        else
            return 0;
    }

    /**
     * Converts density-independent pixels to pixels with the screen's display metrics, rounded to
     * the nearest int. At density 2.0, 5 dp gives 10 px.
     */
    private int dpToPx(int dp) {
        Resources r = mContext.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Image-only card for content type "19".
     */
    class ViewHolderType19 extends RecyclerView.ViewHolder {
        ImageView img_ctype_19;

        ViewHolderType19(View itemView) {
            super(itemView);
            img_ctype_19 = itemView.findViewById(R.id.img_ctype_19);
        }
    }


    /**
     * Holder for content type "14": image, title, underlined source link, date and score.
     */
    class ViewHolderType14 extends RecyclerView.ViewHolder {
        ImageView img_ctype_14;
        TextView txt_source_14, txt_score_14, txt_date_14, txt_title_14;

        ViewHolderType14(View itemView) {
            super(itemView);
            img_ctype_14 = itemView.findViewById(R.id.img_ctype_14);
            txt_source_14 = itemView.findViewById(R.id.txt_source_14);
            txt_score_14 = itemView.findViewById(R.id.txt_score_14);
            txt_date_14 = itemView.findViewById(R.id.txt_date_14);
            txt_title_14 = itemView.findViewById(R.id.txt_title_14);
        }
    }

    /**
     * Holder for content type "21": unit and serving counts above a two-column grid.
     */
    class ViewHolderType21 extends RecyclerView.ViewHolder {
        RecyclerView rcyVw_ctype_21;
        TextView text_noOfUnits, text_units, text_noOfServings, text_servings;

        ViewHolderType21(View itemView) {
            super(itemView);
            rcyVw_ctype_21 = itemView.findViewById(R.id.rcyVw_ctype_21);
            // The spacing decoration is added once, when the holder is created. Adding it during
            // bind would stack a new decoration each time the holder is reused.
            rcyVw_ctype_21.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(5), true));
            text_noOfUnits = itemView.findViewById(R.id.text_noOfUnits);
            text_units = itemView.findViewById(R.id.text_units);
            text_noOfServings = itemView.findViewById(R.id.text_noOfServings);
            text_servings = itemView.findViewById(R.id.text_servings);


        }
    }

    /**
     * Holder for content type "10". Only the title, detail text, image, source link, card, expand
     * hint and bottom section are used by the bind step.
     */
    class ViewHolderType10 extends RecyclerView.ViewHolder {
        LinearLayout carouselCard;
        TextView txtleft_detected_notdetected, txtSubTitle, expandView, txtSafetyElementDetail, removeView, txt_source_10;

        RelativeLayout expandTopLayout, rel_SafetyImgLyt, rlSafetyBack, relTextImg, expandBottomLayout, removelayout;
        ImageView img_detected;

        ViewHolderType10(View itemView) {
            super(itemView);
            carouselCard = itemView.findViewById(R.id.carouselCard);
            txtleft_detected_notdetected = itemView.findViewById(R.id.txtleft_detected_notdetected);
            txtSubTitle = itemView.findViewById(R.id.txtSubTitle);
            expandView = itemView.findViewById(R.id.expandView);
            txtSafetyElementDetail = itemView.findViewById(R.id.txtSafetyElementDetail);
            removeView = itemView.findViewById(R.id.removeView);
            txt_source_10 = itemView.findViewById(R.id.txt_source_10);
            expandTopLayout = itemView.findViewById(R.id.expandTopLayout);
            rel_SafetyImgLyt = itemView.findViewById(R.id.rel_SafetyImgLyt);
            rlSafetyBack = itemView.findViewById(R.id.rlSafetyBack);
            relTextImg = itemView.findViewById(R.id.relTextImg);
            expandBottomLayout = itemView.findViewById(R.id.expandBottomLayout);
            removelayout = itemView.findViewById(R.id.removelayout);
            img_detected = itemView.findViewById(R.id.img_detected);
        }
    }

    /**
     * Holder for content type "23": an expandable card with a title, image and a nested list in
     * its bottom section.
     */
    class ViewHolderType23 extends RecyclerView.ViewHolder {
        LinearLayout carouselCard;
        TextView txtleft_detected_notdetected, txtSubTitle, expandView, removeView;
        RecyclerView rcyVw_ctype_23;
        RelativeLayout expandTopLayout, rel_SafetyImgLyt, rlSafetyBack, relTextImg, expandBottomLayout, removelayout;
        ImageView img_detected;

        ViewHolderType23(View itemView) {
            super(itemView);
            rcyVw_ctype_23 = (RecyclerView) itemView.findViewById(R.id.rcyVw_ctype_23);
            carouselCard = itemView.findViewById(R.id.carouselCard);
            txtleft_detected_notdetected = itemView.findViewById(R.id.txtleft_detected_notdetected);
            txtSubTitle = itemView.findViewById(R.id.txtSubTitle);
            expandView = itemView.findViewById(R.id.expandView);
            removeView = itemView.findViewById(R.id.removeView);
            expandTopLayout = itemView.findViewById(R.id.expandTopLayout);
            rel_SafetyImgLyt = itemView.findViewById(R.id.rel_SafetyImgLyt);
            rlSafetyBack = itemView.findViewById(R.id.rlSafetyBack);
            relTextImg = itemView.findViewById(R.id.relTextImg);
            expandBottomLayout = itemView.findViewById(R.id.expandBottomLayout);
            removelayout = itemView.findViewById(R.id.removelayout);
            img_detected = itemView.findViewById(R.id.img_detected);
        }
    }

    /**
     * Nested adapter for type 23 cards: one row per sub-category entry, each with a title and,
     * when it has a source, a "View" link.
     */
    public class RcyvwCtype23 extends RecyclerView.Adapter<RcyvwCtype23.MyViewHolder> {
        Context mContext;

        private List<SubCategoryListData> dataSet;

        public RcyvwCtype23(Context mContext, List<SubCategoryListData> data) {
            this.dataSet = data;
            this.mContext = mContext;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.facility_ctype_23_rcyvw, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
            // Row 0 is treated as the header: its title is centered and its underline view is made
            // invisible while still taking space.
            if (listPosition == 0) {
                holder.txt_source_title.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.vwUnderline.setVisibility(View.INVISIBLE);
            }

            holder.txt_source_title.setText(dataSet.get(listPosition).getTitle());
            // An empty source hides the link. Any other value shows a fixed underlined label.
            if (dataSet.get(listPosition).getSource().equalsIgnoreCase("")) {
                holder.txt_source_link.setVisibility(View.GONE);

            } else {
                holder.txt_source_link.setVisibility(View.VISIBLE);
                SpannableString sourceLinkString = new SpannableString("View");
                sourceLinkString.setSpan(new UnderlineSpan(), 0, sourceLinkString.length(), 0);
                holder.txt_source_link.setText(sourceLinkString);
            }

            // The click reads the source from the nested list at the captured position and asks
            // AwsS3Utils for a presigned link.
            holder.txt_source_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AwsS3Utils.generatePresignedURl(dataSet.get(listPosition).getSource(), mContext);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }



        /**
         * Row views for the type 23 nested list: title, link and the divider view hidden on the
         * header row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txt_source_title, txt_source_link;
            View vwUnderline;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.txt_source_title = itemView.findViewById(R.id.txt_source_title);
                this.txt_source_link = itemView.findViewById(R.id.txt_source_link);
                vwUnderline = itemView.findViewById(R.id.vwUnderline);
            }
        }
    }

    /**
     * Holder for content type "33": title, description and an optional source link.
     */
    class ViewHolderType33 extends RecyclerView.ViewHolder {
        TextView txt_title_33, txt_description_33, txt_source_33;

        ViewHolderType33(View itemView) {
            super(itemView);
            txt_title_33 = itemView.findViewById(R.id.txt_title_33);
            txt_description_33 = itemView.findViewById(R.id.txt_description_33);
            txt_source_33 = itemView.findViewById(R.id.txt_source_33);

        }
    }

    /**
     * Holder for content type "31": a title, a source link and the nested list driven by
     * RcyvwCtype31.
     */
    class ViewHolderType31 extends RecyclerView.ViewHolder {
        TextView title_ctype_31, txt_source;
        RecyclerView rcyVw_ctype_31;

        ViewHolderType31(View itemView) {
            super(itemView);
            title_ctype_31 = itemView.findViewById(R.id.title_ctype_31);
            txt_source = itemView.findViewById(R.id.txt_source);
            rcyVw_ctype_31 = itemView.findViewById(R.id.rcyVw_ctype_31);

        }
    }

    /**
     * Holder for content type "32", which shows only a title.
     */
    class ViewHolderType32 extends RecyclerView.ViewHolder {
        TextView txt_32_title;

        ViewHolderType32(View itemView) {
            super(itemView);
            txt_32_title = itemView.findViewById(R.id.txt_32_title);
        }
    }

    /**
     * Nested list for type 31. Each row shows the first InnerSubCategory as its heading and
     * expands to show the remaining entries. cPosition and cExpanded belong to this adapter
     * instance; each row opens or closes by whether its own entries are shown.
     */
    public class RcyvwCtype31 extends RecyclerView.Adapter<RcyvwCtype31.MyViewHolder> {
        Context mContext;
        private int cPosition = 1;
        private Boolean cExpanded = false;
        private List<SubCategoryListData> dataSet;

        public RcyvwCtype31(Context mContext, List<SubCategoryListData> data) {
            // The data list must not be null, since its size is read here at construction.
            System.out.println("First Size: " + data.size());
            this.dataSet = data;
            this.mContext = mContext;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.facility_ctype_31_rcyvw, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int itemPosition) {


            // Any exception while binding this row, such as an item with an empty inner list, is
            // caught and printed. The row is then left only partly bound.
            try {
                // Marking each nested row not recyclable keeps its expanded or collapsed views
                // tied to that row.
                holder.setIsRecyclable(false);
                System.out.println("Crash here" + dataSet.get(itemPosition).getInner_sub_category().size());
                System.out.println("It crashes here" + ((InnerSubCategory) dataSet.get(itemPosition).getInner_sub_category().get(0)).getTitle());

                // The first inner entry supplies the row's visible heading and description.
                // RcyvwCtype31Sub drops it, so it is not shown twice.
                holder.title.setText(((InnerSubCategory) dataSet.get(itemPosition).getInner_sub_category().get(0)).getTitle());
                holder.description.setText(((InnerSubCategory) dataSet.get(itemPosition).getInner_sub_category().get(0)).getDescription());
                // Every bind starts the row collapsed, regardless of any earlier toggle.
                holder.rcyVw_ctype_31_sub.setVisibility(View.GONE);
                // Rows alternate background color by parity: positions 1, 3, 5 take the first
                // color and 0, 2, 4 the second.
                if (itemPosition % 2 == 1) {
                    holder.rel_expandClick.setBackgroundColor(Color.parseColor("#F8F8F8"));
                } else {
                    holder.rel_expandClick.setBackgroundColor(Color.parseColor("#E8E8E8"));
                }

                // With only one inner entry there is nothing to expand, so the plus and minus
                // toggle is hidden.
                if (dataSet.get(itemPosition).getInner_sub_category().size() == 1) {
                    holder.txt_positive.setVisibility(View.GONE);
                }

                System.out.println("Second Size" + dataSet.get(itemPosition).getInner_sub_category().size());
                // The sub adapter gets the full inner list and removes the heading entry itself.
                RcyvwCtype31Sub rcyvwCtype31 = new RcyvwCtype31Sub(mContext, dataSet.get(itemPosition).getInner_sub_category());
                RecyclerView.LayoutManager recyce31 = new LinearLayoutManager(mContext);
                ((LinearLayoutManager) recyce31).setOrientation(LinearLayoutManager.VERTICAL);
                holder.rcyVw_ctype_31_sub.setLayoutManager(recyce31);
                // Sets the pool size for view type 0 to zero, so inner rows of that type are never
                // kept for reuse.
                holder.rcyVw_ctype_31_sub.getRecycledViewPool().setMaxRecycledViews(0, 0);
                holder.rcyVw_ctype_31_sub.setAdapter(rcyvwCtype31);
                // The row toggles its sub list by its current visibility. The toggle text flips
                // between "-" when open and "+" when closed, and the separator line shows only
                // while collapsed.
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
            } catch (Exception e) {
                System.out.println("Error" + e);
            }


        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView title, description, txt_positive;
            RecyclerView rcyVw_ctype_31_sub;
            RelativeLayout rel_expandClick;
            View line;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.title = (TextView) itemView.findViewById(R.id.title);
                this.rcyVw_ctype_31_sub = (RecyclerView) itemView.findViewById(R.id.rcyVw_ctype_31_sub);
                this.description = (TextView) itemView.findViewById(R.id.description);
                this.rel_expandClick = (RelativeLayout) itemView.findViewById(R.id.rel_expandClick);
                this.txt_positive = (TextView) itemView.findViewById(R.id.txt_positive);
                this.line = itemView.findViewById(R.id.line);
            }
        }
    }


    /**
     * Shows the entries of one inner sub-category list after its first element, which the parent
     * row already shows as its heading.
     */
    public class RcyvwCtype31Sub extends RecyclerView.Adapter<RcyvwCtype31Sub.MyViewHolder> {
        Context mContext;
        private int cPosition = 1;
        private Boolean cExpanded = false;
        private List<InnerSubCategory> dataSet;

        public RcyvwCtype31Sub(Context mContext, List<InnerSubCategory> data) {
            System.out.println("Inner list" + data.size());
            // Works on a copy, so removing the first element leaves the caller's list intact. For
            // 3 inner entries the sub list shows 2; for 1 entry it shows none.
            dataSet = new ArrayList<>();
            dataSet.addAll(data);
            this.mContext = mContext;
            if (dataSet.size() > 0) {
                dataSet.remove(0);
            }

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.facility_ctype_31_rcyvw_sub, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int itemPosition) {
            // Each sub row is kept out of recycling and filled with its entry's title and
            // description.
            holder.setIsRecyclable(false);
            holder.title.setText(dataSet.get(itemPosition).getTitle());
            holder.description.setText(dataSet.get(itemPosition).getDescription());


        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }


        /**
         * The layout is looked up for title, description and two further ids; only title and
         * description are bound.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView title, description, txt_positive;
            RecyclerView rcyVw_ctype_31_sub;
            RelativeLayout rel_expandClick;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.title = (TextView) itemView.findViewById(R.id.title);
                this.description = (TextView) itemView.findViewById(R.id.description);
                this.rel_expandClick = (RelativeLayout) itemView.findViewById(R.id.rel_expandClick);
                this.txt_positive = (TextView) itemView.findViewById(R.id.txt_positive);
            }
        }
    }


    /**
     * Holder for content type "30": title inside a colored title layout, the bind-time date, a
     * pick value with its title, and a source link.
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
     * Shared by view types 12 and 35. The test field is filled only for type 35, and the content
     * and source layouts are what the header tap toggles.
     */
    class ViewHolderType12 extends RecyclerView.ViewHolder {
        TextView txt_title_12, txt_date_12, txt_testedby_12, txt_source_12, test;
        RecyclerView rcyVw_12;
        RelativeLayout rel_ctype_12, source_layout_12, content_layout_12;
        TextView expandView_12;

        ViewHolderType12(View itemView) {
            super(itemView);
            txt_title_12 = itemView.findViewById(R.id.txt_title_12);
            txt_date_12 = itemView.findViewById(R.id.txt_date_12);
            txt_testedby_12 = itemView.findViewById(R.id.txt_testedby_12);
            txt_source_12 = itemView.findViewById(R.id.txt_source_12);
            rcyVw_12 = itemView.findViewById(R.id.rcyVw_12);
            test = itemView.findViewById(R.id.test);
            rel_ctype_12 = itemView.findViewById(R.id.rel_ctype_12);
            source_layout_12 = itemView.findViewById(R.id.source_layout_12);
            content_layout_12 = itemView.findViewById(R.id.content_layout_12);
            expandView_12 = itemView.findViewById(R.id.expandView_12);
        }
    }

    /**
     * Holder for content type "13": one image and a source line that always keeps its space.
     */
    class ViewHolderType13 extends RecyclerView.ViewHolder {
        ImageView img_ctype_13;
        TextView txt_source_13;

        ViewHolderType13(View itemView) {
            super(itemView);
            img_ctype_13 = itemView.findViewById(R.id.img_ctype_13);
            txt_source_13 = itemView.findViewById(R.id.txt_source_13);
        }
    }

    /**
     * Holder for content type "15". The info layout is the tap target that may open the detail
     * popup.
     */
    class ViewHolderType15 extends RecyclerView.ViewHolder {
        ImageView img_info_15, img_ctype_15;
        TextView txt_ctype_15;
        RelativeLayout rel_info_layout_15;

        ViewHolderType15(View itemView) {
            super(itemView);
            txt_ctype_15 = itemView.findViewById(R.id.txt_ctype_15);
            img_ctype_15 = itemView.findViewById(R.id.img_ctype_15);
            rel_info_layout_15 = itemView.findViewById(R.id.rel_info_layout_15);
        }
    }

    /**
     * Holder for content type "27": title, collapsible description and source link, with expand
     * and close hints swapped by the header tap.
     */
    class ViewHolderType27 extends RecyclerView.ViewHolder {
        TextView txt_title_27, txt_description_27, txt_source_27;
        RelativeLayout rel_ctype_27;
        ImageView img_ctype_27;
        TextView closeView_27, expandView_27;

        ViewHolderType27(View itemView) {
            super(itemView);
            txt_title_27 = itemView.findViewById(R.id.txt_title_27);
            txt_description_27 = itemView.findViewById(R.id.txt_description_27);
            rel_ctype_27 = itemView.findViewById(R.id.rel_ctype_27);
            img_ctype_27 = itemView.findViewById(R.id.img_ctype_27);
            closeView_27 = itemView.findViewById(R.id.closeView_27);
            expandView_27 = itemView.findViewById(R.id.expandView_27);
            txt_source_27 = itemView.findViewById(R.id.txt_source_27);
        }
    }

    /**
     * Holder for content type "28": title and description only.
     */
    class ViewHolderType28 extends RecyclerView.ViewHolder {
        TextView txt_title_28, txt_description_28;

        ViewHolderType28(View itemView) {
            super(itemView);
            txt_title_28 = itemView.findViewById(R.id.txt_title_28);
            txt_description_28 = itemView.findViewById(R.id.txt_description_28);
        }
    }

    /**
     * Holder for content type "22" and for every unrecognized content type.
     */
    class ViewHolderType22 extends RecyclerView.ViewHolder {
        RelativeLayout rel_ctype_22;

        TextView txtCategory;

        ViewHolderType22(View itemView) {
            super(itemView);
            rel_ctype_22 = itemView.findViewById(R.id.rel_ctype_22);
            txtCategory = itemView.findViewById(R.id.txtCategory);
        }
    }


    /**
     * Two-column nested list for type 12 cards: each sub-category entry shows its test and result,
     * with row 0 drawn bold as a header.
     */
    public class RcyvwCtype12 extends RecyclerView.Adapter<RcyvwCtype12.MyViewHolder> {

        private List<SubCategoryListData> dataSet;
        Context mContext;

        public RcyvwCtype12(Context mContext, List<SubCategoryListData> data) {
            this.dataSet = data;
            this.mContext = mContext;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.safety_ctype_12_rcyvw, parent, false);

            MyViewHolder viewHolder = new MyViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Bold is applied only to row 0. Other rows keep whatever typeface their views already
            // have.
            if (position == 0) {
                holder.txt_rcy_test_12.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.txt_rcy_result_12.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            holder.txt_rcy_test_12.setText(dataSet.get(position).getTest());
            holder.txt_rcy_result_12.setText(dataSet.get(position).getResult());

        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txt_rcy_test_12, txt_rcy_result_12;


            public MyViewHolder(View itemView) {
                super(itemView);
                this.txt_rcy_test_12 = (TextView) itemView.findViewById(R.id.txt_rcy_test_12);
                this.txt_rcy_result_12 = (TextView) itemView.findViewById(R.id.txt_rcy_result_12);

            }
        }
    }


    /**
     * Three-column nested list for type 35 cards, which have content type "29": test, limits and
     * method per entry, with row 0 bold as a header.
     */
    public class RcyvwCtype29 extends RecyclerView.Adapter<RcyvwCtype29.MyViewHolder> {

        private List<SubCategoryListData> dataSet;
        Context mContext;

        public RcyvwCtype29(Context mContext, List<SubCategoryListData> data) {
            this.dataSet = data;
            this.mContext = mContext;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.safety_ctype_29_rcyvw, parent, false);

            MyViewHolder viewHolder = new MyViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Row 0's three columns are made bold so the first entry reads as the column header.
            if (position == 0) {
                holder.txt_rcy_test_29.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.txt_rcy_limit_29.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.txt_rcy_method_29.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            holder.txt_rcy_test_29.setText(dataSet.get(position).getTest());
            holder.txt_rcy_limit_29.setText(dataSet.get(position).getLimits());
            holder.txt_rcy_method_29.setText(dataSet.get(position).getMethod());


        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txt_rcy_test_29, txt_rcy_limit_29, txt_rcy_method_29;


            public MyViewHolder(View itemView) {
                super(itemView);
                this.txt_rcy_test_29 = (TextView) itemView.findViewById(R.id.txt_rcy_test_29);
                this.txt_rcy_limit_29 = (TextView) itemView.findViewById(R.id.txt_rcy_limit_29);
                this.txt_rcy_method_29 = (TextView) itemView.findViewById(R.id.txt_rcy_method_29);
            }
        }
    }

    /**
     * Reassigned on every bind to the checkbox found in the row being bound, or null when that
     * layout has none. Only the local bind step uses it; listeners capture the position, not this
     * field.
     */
    private CheckBox ivCustCheck;
}
