/*
 * Feeds a FancyCoverFlow carousel with one tile per Stage, sizing each tile from
 * ESVConstant.DEVICE_WIDTH and the portrait_only resource flag. getCoverFlowItem reuses or builds
 * a CustomViewGroup, then on every call resets the inner box and icon sizes and loads the stage
 * icon with Glide at the chosen size. It also fills the box with the stage color when isSelected
 * is true, or with white otherwise. Since all sizing and coloring happen on each bind, changing a
 * stage's selected flag and redrawing the carousel is enough to change its look. getCount, getItem
 * and getItemId index straight into the list.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;
import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valsator.supplier.R;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.models.Stage;
import com.valsator.supplier.utils.Utility;

import java.util.List;

public class StageCoverAdapter extends FancyCoverFlowAdapter {

    private static final String TAG = "StageCoverAdapter";
    private Context mContext;
    private List<Stage> mImagemodelArrayList;
    private int CurrentPosition;

    public StageCoverAdapter(List<Stage> imagemodelArrayList, Context context) {
        mImagemodelArrayList = imagemodelArrayList;
        Utility.d(TAG, "Stages Count in adapter " + mImagemodelArrayList.size());
        this.mContext = context;

    }

    public void setCurrent(int cPosition) {
        CurrentPosition = cPosition;
        Utility.d(TAG, "Current " + CurrentPosition);
    }

    @Override
    public int getCount() {
        return mImagemodelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return mImagemodelArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids move with the items if the list is reordered.
        return i;
    }


    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {

        CustomViewGroup customViewGroup = null;
        View originalView = null;
        int widthPart = 0;
        int sizeUnselected = 0;
        int sizeSelected = 0;
        int top_margin = 0;
        int size_image_un_selected = 0;
        // Width of a newly created tile: a quarter of the device width, e.g. 270 on a 1080-wide
        // screen.
        int temp =(int)ESVConstant.DEVICE_WIDTH/4;

        // portrait_only picks the set of divisors. On a 1080-wide device in the portrait set,
        // widthPart is 161 (1080/6.7 truncated), sizeUnselected 180, top_margin 90, and
        // sizeSelected and size_image_un_selected 154.
        if (mContext.getResources().getBoolean(R.bool.portrait_only)) {
            // Here the division runs before the int cast, while the lines below cast first and
            // then divide as integers.
            widthPart = ((int) (ESVConstant.DEVICE_WIDTH/6.7));
            sizeUnselected = (int) ESVConstant.DEVICE_WIDTH / 6;
            sizeSelected = (int) ESVConstant.DEVICE_WIDTH / 7;
            top_margin = sizeUnselected / 2;
            size_image_un_selected = (int) ESVConstant.DEVICE_WIDTH / 7;

        } else {
            // On a 1920-wide device in this set, widthPart and sizeUnselected are 274, and
            // sizeSelected and size_image_un_selected are 174.
            widthPart = (int) ESVConstant.DEVICE_WIDTH / 7;
            sizeUnselected = (int) ESVConstant.DEVICE_WIDTH /  7;
            sizeSelected = (int) ESVConstant.DEVICE_WIDTH / 11;
            top_margin = sizeUnselected / 2;
            size_image_un_selected = (int) ((int) ESVConstant.DEVICE_WIDTH / 11);

        }

        Utility.d(TAG,"width part "+widthPart+" Size unselected "+sizeUnselected +"top margin "+top_margin + " size_image_un_selected "+size_image_un_selected);

        // The cast to CustomViewGroup holds as long as every recycled view the carousel hands back
        // was made by this method.
        if (reuseableView != null) {
            customViewGroup = (CustomViewGroup) reuseableView;
            originalView = customViewGroup;
        } else {

            customViewGroup = new CustomViewGroup(viewGroup.getContext());
            // -1 is MATCH_PARENT, so new tiles span the carousel height; recycled tiles keep the
            // params they got when they were created.
            customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams(temp, -1));
            originalView = customViewGroup;


        }


        customViewGroup.getLinearLayout().setBackground(ContextCompat.getDrawable(mContext, R.drawable.slide_back));

        FancyCoverFlow.LayoutParams imgSlide = new FancyCoverFlow.LayoutParams(350, 350);
        Utility.d(TAG, "Position of selected " + String.valueOf(mImagemodelArrayList.get(i)) + "----" + mImagemodelArrayList.get(i).isSelected());
        LinearLayout.LayoutParams imgParams;
        LinearLayout.LayoutParams imgSlideParams;

        // Selected tiles get a widthPart box with a sizeSelected icon, and others get a
        // sizeUnselected box with a size_image_un_selected icon. Glide decodes each icon at the
        // same size its ImageView is given.
        if (mImagemodelArrayList.get(i).isSelected()) {
            imgParams = new LinearLayout.LayoutParams((int)widthPart, (int)widthPart);//mainSlide
            imgSlideParams = new LinearLayout.LayoutParams(sizeSelected, sizeSelected);//imgSlide
            Utility.d(TAG, "Position of selected inside " + i);
            Glide.with(mContext).load(mImagemodelArrayList.get(i).getStageIcon())
                    .skipMemoryCache(false).override(sizeSelected, sizeSelected)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model,
                                                   Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide do its default error and success
                            // handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                                       Target<GlideDrawable> target, boolean isFirstResource,
                                                       boolean isFromMemoryCache) {
                            return false;
                        }
                    })
                    .into(customViewGroup.getImageView());

        } else {
            imgParams = new LinearLayout.LayoutParams(sizeUnselected, sizeUnselected); //mainSlide

            imgSlideParams = new LinearLayout.LayoutParams(size_image_un_selected,size_image_un_selected);//imgSlide
            Glide.with(mContext).load(mImagemodelArrayList.get(i).getStageIcon())
                    .skipMemoryCache(false).override(size_image_un_selected, size_image_un_selected)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model,
                                                   Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                                       Target<GlideDrawable> target, boolean isFirstResource,
                                                       boolean isFromMemoryCache) {
                            return false;
                        }
                    })
                    .into(customViewGroup.getImageView());


        }

        // This background is set on every bind, and the fill color chosen below is written into
        // it.
        customViewGroup.getLinearLayout().setBackgroundResource(R.drawable.slide_back_unselected);


        if (mImagemodelArrayList.get(i).isSelected()) {
            // mutate keeps this tile's fill color from spreading to other tiles that use the same
            // drawable resource.
            GradientDrawable gradientDrawable = (GradientDrawable) customViewGroup.getLinearLayout().getBackground().mutate();
            // The stage's color code must be readable by Color.parseColor, or
            // IllegalArgumentException is thrown during the bind.
            gradientDrawable.setColor(Color.parseColor(mImagemodelArrayList.get(i).getColorcode()));
        } else {
            GradientDrawable gradientDrawable = (GradientDrawable) customViewGroup.getLinearLayout().getBackground().mutate();
            gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        }
        imgSlideParams.gravity = Gravity.CENTER;
        customViewGroup.getLinearLayout().setLayoutParams(imgParams);
        customViewGroup.getImageView().setLayoutParams(imgSlideParams);


        customViewGroup.getImageView().setPadding(10, 10, 10, 10);
        // The position is stored as the tile's tag so code holding only the view can recover its
        // index.
        customViewGroup.setTag((Integer) i);
        return originalView;
    }


    /**
     * Carousel tile: a vertical LinearLayout wrapping an inner LinearLayout that holds the stage
     * icon. The 250 and 200 pixel sizes are only starting values, since getCoverFlowItem replaces
     * both sets of layout params on every bind.
     */
    private static class CustomViewGroup extends LinearLayout {


        private ImageView imageView;
        private LinearLayout mLinearLayout;

        private CustomViewGroup(Context context) {
            super(context);


            setOrientation( LinearLayout.VERTICAL);
            mLinearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams imgSlideParams = new LinearLayout.LayoutParams(200, 200);
            imgSlideParams.gravity = Gravity.CENTER;
            imageView = new android.widget.ImageView(context);
            imageView.setLayoutParams(imgSlideParams);
            imageView.setPadding(10, 10, 10, 10);

            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(250, 250);
            linearLayoutParams.gravity = Gravity.CENTER;
            mLinearLayout.setOrientation(LinearLayout.VERTICAL);
            mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);

            mLinearLayout.setLayoutParams(linearLayoutParams);
            mLinearLayout.addView(imageView);
            addView(mLinearLayout);

        }

        public LinearLayout getLinearLayout() {
            return mLinearLayout;
        }

        public ImageView getImageView() {
            return imageView;

        }
    }
}
