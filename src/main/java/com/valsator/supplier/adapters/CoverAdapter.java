/*
 * Supplies the cards of a FancyCoverFlow carousel from a list of HealthCategory items, with one
 * text label per item. getCoverFlowItem reuses a recycled CustomViewGroup or builds a new one,
 * then restyles its single TextView from the item's selected flag and title. getCount, getItem and
 * getItemId expose the same list by position. Recycled cards still carry the previous item's
 * styling, so each property that differs between states is set again on every call.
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
import com.valsator.supplier.models.HealthCategory;
import com.valsator.supplier.utils.Utility;

import java.util.List;

public class CoverAdapter extends FancyCoverFlowAdapter {
    private static final String TAG = "CustomViewGroup";
    /**
     * Stored by reference, not copied. Positions index straight into it, so an out-of-range
     * position throws IndexOutOfBoundsException.
     */
    private List<HealthCategory> mHealthCategories;
    private Context mContext;
    private View.OnClickListener mOnClickListener;

    public CoverAdapter(Context mContext, List<HealthCategory> mHealthCategories, View.OnClickListener listener){
        this.mContext = mContext;
        this.mHealthCategories = mHealthCategories;
        this.mOnClickListener = listener;
    }
    @Override
    public View getCoverFlowItem(final int position, View reusableView, ViewGroup parent) {

        // The int cast binds before the division, so this is integer division: a width of 720
        // gives 360, and 721 also gives 360. Selected and unselected cards both get this width.
        int cardHeight = (int) ESVConstant.DEVICE_WIDTH/2;
        int cardHeightselected = (int) ESVConstant.DEVICE_WIDTH/2;

        CustomViewGroup customViewGroup = null;

        if (reusableView != null) {

            // A recycled view is taken to be one this adapter built earlier. Any other View type
            // would fail this cast with ClassCastException.
            customViewGroup = (CustomViewGroup) reusableView;

        } else {

            customViewGroup = new CustomViewGroup(parent.getContext());

            customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams(FancyCoverFlow.LayoutParams.WRAP_CONTENT, FancyCoverFlow.LayoutParams.MATCH_PARENT));

        }
        customViewGroup.getTextView().setTextColor(Color.parseColor("#FFFFFF"));
        customViewGroup.getTextView().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The selected flag picks the background drawable and text colour. Padding, size and width
        // are set in both branches so that a recycled card never keeps values from the other
        // state.
        if (mHealthCategories.get(position).isSelected()) {

            customViewGroup.getTextView().setBackground(ContextCompat.getDrawable(mContext, R.drawable.health_back_top));
            // Drops the vertical padding set by CustomViewGroup and keeps 50 px on the left and
            // right.
            customViewGroup.getTextView().setPadding(50, 0, 50, 0);
            customViewGroup.getTextView().setTextSize(18);
            customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams((int) cardHeightselected, FancyCoverFlow.LayoutParams.MATCH_PARENT));
            customViewGroup.getTextView().setTextColor(mContext.getResources().getColor(R.color.colorwhite));

        } else {
            customViewGroup.getTextView().setBackground(ContextCompat.getDrawable(mContext, R.drawable.health_back_unselected));
            customViewGroup.getTextView().setTextSize(18);
            customViewGroup.getTextView().setPadding(50, 0, 50, 0);
            customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams((int) cardHeight, FancyCoverFlow.LayoutParams.MATCH_PARENT));
            customViewGroup.getTextView().setTextColor(mContext.getResources().getColor(R.color.colorsky));
        }
        // toString() is called on the title, so a null title throws NullPointerException.
        customViewGroup.getTextView().setText(mHealthCategories.get(position).getTitle().toString());
        Typeface mediumTypeface  =Typeface.createFromAsset(mContext.getAssets(),"font/Roboto-Light.ttf");
        customViewGroup.getTextView().setTypeface(mediumTypeface, Typeface.BOLD);
        // Applied last, so the label is centred both ways, replacing the LEFT gravity set in the
        // constructor.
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
        // The id is the position, so an item's id changes when items are inserted or removed
        // before it.
        return i;
    }

    /**
     * A vertical LinearLayout holding one TextView, which the adapter restyles through getTextView
     * on each bind.
     */
    private static class CustomViewGroup extends LinearLayout {

        private TextView textView = null;

        private CustomViewGroup(Context context) {

            super(context);

            setOrientation(LinearLayout.VERTICAL);
            textView = new TextView(context);
            float sizeUnit = ESVConstant.DEVICE_WIDTH;
            // Fixed 120 px label height with wrap-content width. Every branch below ends with
            // these same dimensions and 50 px margins on all four sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120);
            Utility.d(TAG, "DEV " + ESVConstant.DEVICE_HEIGHT + " W " + ESVConstant.DEVICE_WIDTH);

            if (ESVConstant.DEVICE_HEIGHT == 1280 && ESVConstant.DEVICE_WIDTH == 720) {
                params.topMargin = 50;
                params.bottomMargin = 50;
                params.leftMargin = 50;
                params.rightMargin = 50;
            }
            else {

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
            // getCoverFlowItem overwrites this padding with 50,0,50,0 whenever it binds the view.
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
