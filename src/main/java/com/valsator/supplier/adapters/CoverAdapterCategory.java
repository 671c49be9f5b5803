/*
 * Feeds a FancyCoverFlow carousel from a list of Category items, drawing each item as one styled
 * text card. getCoverFlowItem reuses a recycled CustomViewGroup when one is offered and builds one
 * otherwise. It then sets the card's width, background, colour, padding and title from the item at
 * that position. The count, item and id methods all read the same list by index, so the list must
 * not shrink between a count and later lookups.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;
import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import com.valsator.supplier.R;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.models.categorydetail.Category;
import com.valsator.supplier.utils.Utility;

import java.util.List;

public class CoverAdapterCategory extends FancyCoverFlowAdapter {
    private static final String TAG = "CustomViewGroup";
    /**
     * Kept as the caller's own list object, so later changes to it are seen by later calls.
     */
    private List<Category> mHealthCategories;
    private Context mContext;
    private View.OnClickListener mOnClickListener;

    public CoverAdapterCategory(Context mContext, List<Category> mHealthCategories, View.OnClickListener listener){
        this.mContext = mContext;
        this.mHealthCategories = mHealthCategories;
        this.mOnClickListener = listener;
    }
    @Override
    public View getCoverFlowItem(final int position, View reusableView, ViewGroup parent) {

        CustomViewGroup customViewGroup = null;
        // Integer division after the cast: a DEVICE_WIDTH of 1080 gives 540 px, and an odd width
        // such as 1081 also rounds down to 540.
        int cardHeight = (int) ESVConstant.DEVICE_WIDTH/2;
        int cardHeightselected = (int) ESVConstant.DEVICE_WIDTH/2;

        if (reusableView != null) {

            // This cast only works for views this adapter created. A view of any other class would
            // throw ClassCastException.
            customViewGroup = (CustomViewGroup) reusableView;

        } else {

            customViewGroup = new CustomViewGroup(parent.getContext());

            customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams(FancyCoverFlow.LayoutParams.WRAP_CONTENT, FancyCoverFlow.LayoutParams.MATCH_PARENT));

        }
        customViewGroup.getTextView().setTextColor(Color.parseColor("#FFFFFF"));
        customViewGroup.getTextView().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // isSelected() decides between the two drawables and colours. The shared properties are
        // repeated in both branches because a recycled card arrives styled for whatever item it
        // showed before.
        if (mHealthCategories.get(position).isSelected()) {

            customViewGroup.getTextView().setBackground(ContextCompat.getDrawable(mContext, R.drawable.health_back_top));
            customViewGroup.getTextView().setPadding(50, 0, 50, 0);
            customViewGroup.getTextView().setTextSize(18);
            // Replaces the WRAP_CONTENT width from creation with the fixed half-width computed
            // above.
            customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams((int) cardHeightselected, FancyCoverFlow.LayoutParams.MATCH_PARENT));
            customViewGroup.getTextView().setTextColor(mContext.getResources().getColor(R.color.colorwhite));

        } else {
            customViewGroup.getTextView().setBackground(ContextCompat.getDrawable(mContext, R.drawable.health_back_unselected));
            customViewGroup.getTextView().setTextSize(18);
            customViewGroup.getTextView().setPadding(50, 0, 50, 0);
            customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams((int) cardHeight, FancyCoverFlow.LayoutParams.MATCH_PARENT));
            customViewGroup.getTextView().setTextColor(mContext.getResources().getColor(R.color.colorsky));
        }
        // A null title fails here with NullPointerException when toString() is called on it.
        customViewGroup.getTextView().setText(mHealthCategories.get(position).getTitle().toString());
        Typeface mediumTypeface  =Typeface.createFromAsset(mContext.getAssets(),"font/Roboto-Light.ttf");
        customViewGroup.getTextView().setTypeface(mediumTypeface, Typeface.BOLD);
        // Set after the typeface, this CENTER gravity is the one in effect. It overrides both the
        // LEFT gravity from the constructor and the gravity set before the branch.
        customViewGroup.getTextView().setGravity(Gravity.CENTER);
        return customViewGroup;
    }


    @Override
    public int getCount() {
        return mHealthCategories.size();
    }

    @Override
    public Object getItem(int i) {
        return mHealthCategories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they are not stable when the list is reordered.
        return i;
    }

    /**
     * One TextView inside a vertical LinearLayout whose CENTER_VERTICAL gravity centres the label
     * in the card's full height.
     */
    private static class CustomViewGroup extends LinearLayout {

        private TextView textView = null;

        private CustomViewGroup(Context context) {

            super(context);

            setOrientation(LinearLayout.VERTICAL);
            textView = new TextView(context);
            float sizeUnit = ESVConstant.DEVICE_WIDTH;
            // Label box of wrap-content width and 120 px height. The branches that follow leave
            // the same size and 50 px margins on every side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120);
            Utility.d(TAG, "DEV " + ESVConstant.DEVICE_HEIGHT + " W " + ESVConstant.DEVICE_WIDTH);

            if (ESVConstant.DEVICE_HEIGHT == 1280 && ESVConstant.DEVICE_WIDTH == 720) {
                params.topMargin = 50;
                params.bottomMargin = 50;
                params.leftMargin = 50;
                params.rightMargin = 50;
            }
            else {

                // portrait_only is only consulted when the display is not 720 by 1280.
                if (context.getResources().getBoolean(R.bool.portrait_only))
                {
                    params.topMargin = 50;
                    params.bottomMargin = 50;
                    params.leftMargin = 50;
                    params.rightMargin = 50;
                }
                else {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120);
                    params.topMargin = 50;
                    params.bottomMargin = 50;
                    params.leftMargin = 50;
                    params.rightMargin = 50;
                }
            }
            params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER;
            textView.setLayoutParams(params);
            // Overwritten to 50,0,50,0 by getCoverFlowItem on every bind.
            textView.setPadding(50,50,50,50);
            Typeface mediumTypeface  =Typeface.createFromAsset(getContext().getAssets(),"font/BebasNeue Bold.ttf");
            textView.setAllCaps(true);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setGravity(Gravity.LEFT);
            this.addView(textView);
            setGravity(Gravity.CENTER_VERTICAL);

        }

        private TextView getTextView() {
            return textView;
        }
    }
}
