/*
 * Supplies FancyCoverFlow with one square tile per Stage, showing the stage icon through Glide on
 * a colored background. getCoverFlowItem sizes each tile from ESVConstant.DEVICE_WIDTH and the
 * portrait_only resource flag, and reuses a recycled CustomViewGroup when one is handed back. It
 * then picks sizes and background color from the stage's isSelected flag. The list passed in is
 * used directly, so the count and selection flags the flow sees are whatever that list holds when
 * each item is drawn.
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
import com.valsator.supplier.models.categoryfacilitydetail.Stage;
import com.valsator.supplier.utils.Utility;

import java.util.List;

public class StageCoverAdapterCategory extends FancyCoverFlowAdapter {


    private static final String TAG = "StageCoverAdapter";
    private List<Stage> mImagemodelArrayList;
    private Context mContext;
    private int CurrentPosition;
    /**
     * The list must be non-null because its size is logged here. It is kept by reference and not
     * copied.
     */
    public StageCoverAdapterCategory(List<Stage> modelArrayList, Context mContext) {
        mImagemodelArrayList = modelArrayList;
        Utility.d(TAG,"Stages Count in adapter "+mImagemodelArrayList.size());
        this.mContext = mContext;
    }

    /**
     * Stores and logs the position. The selection styling in getCoverFlowItem comes from each
     * Stage's isSelected flag.
     */
    public void setCurrent(int currentposition)
    {
        CurrentPosition =currentposition;
        Utility.d(TAG,"Current "+CurrentPosition);
    }

    /**
     * All sizes are recomputed on every call, so a change in DEVICE_WIDTH shows on the next bind.
     */
    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
        CustomViewGroup customViewGroup = null;

        // Tile width is a quarter of the device width, using integer division after the int cast.
        // For example, a width of 1080 gives 270.
        int finalSize = (int) ESVConstant.DEVICE_WIDTH / 4;
        int size = 0;
        int widthpart = 0;
        int size_image_selected = 0;
        int margintop = 0;
        int size_image_un_selected = 0;
        // The portrait_only flag picks one of two size sets. In portrait with width 1080,
        // widthpart is 1080/6.7 truncated to 161, size is 180, both image sizes are 154 and the
        // margin is 90. In landscape with width 1920, widthpart and size are both 274 and both
        // image sizes are 174.
        if (mContext.getResources().getBoolean(R.bool.portrait_only))
        {
            widthpart = (int) (ESVConstant.DEVICE_WIDTH / 6.7);
            size = (int) ESVConstant.DEVICE_WIDTH / 6;

            size_image_selected = (int) ESVConstant.DEVICE_WIDTH / 7;
            margintop = size / 2;
            size_image_un_selected = (int) ESVConstant.DEVICE_WIDTH / 7;
        }
        else
        {
            widthpart = (int) ESVConstant.DEVICE_WIDTH / 7;
            size = (int) ESVConstant.DEVICE_WIDTH / 7;

            size_image_selected = (int) ESVConstant.DEVICE_WIDTH / 11;
            margintop = size / 2;
            size_image_un_selected = (int) ESVConstant.DEVICE_WIDTH / 11;
        }

        Utility.d(TAG,"width part "+widthpart+" Size unselected "+size+"top margin "+margintop+" size_image_un_selected "+size_image_un_selected);

        // A recycled view is assumed to be a CustomViewGroup built here. Its layout params are set
        // only on creation, so its finalSize width stays fixed for the life of the view.
        if (reuseableView != null) {
            customViewGroup = (CustomViewGroup) reuseableView;
        } else {
            customViewGroup = new CustomViewGroup(viewGroup.getContext());
            customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams(finalSize, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        customViewGroup.getLinearLayout().setBackground(ContextCompat.getDrawable(mContext, R.drawable.slide_back));
        FancyCoverFlow.LayoutParams parent_params = new FancyCoverFlow.LayoutParams(350, 350);

        Utility.d(TAG,"Position of selected "+String.valueOf(mImagemodelArrayList.get(i))+"----"+mImagemodelArrayList.get(i).isSelected());
        LinearLayout.LayoutParams lpImage= null;
        LinearLayout.LayoutParams lpLinearLayout= null;

        // Selected stages get a widthpart square container and unselected ones a size square. In
        // the portrait example that is 161 against 180 pixels, with the same 154 pixel image in
        // both.
        if(mImagemodelArrayList.get(i).isSelected())
        {
            lpLinearLayout=new LinearLayout.LayoutParams(widthpart,widthpart);

            lpImage=new LinearLayout.LayoutParams(size_image_selected,size_image_selected);
            Utility.d(TAG,"Position of selected inside "+i);
            // The listener returns false in both callbacks, so Glide still applies its default
            // handling and puts the loaded icon into the ImageView. The override makes Glide
            // resize the icon to the image size before display.
            Glide.with(mContext)
                    .load(mImagemodelArrayList.get(i).getStageIcon())
                    .skipMemoryCache(false)
                    .override(size_image_selected,size_image_selected)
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
                    .into(customViewGroup.getImageView());
        }
        else
        {
            lpLinearLayout=new LinearLayout.LayoutParams(size,size);
            lpImage=new LinearLayout.LayoutParams(size_image_un_selected,size_image_un_selected);
            Glide.with(mContext)
                    .load(mImagemodelArrayList.get(i).getStageIcon())
                    .skipMemoryCache(false)
                    .override(size_image_un_selected,size_image_un_selected)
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
                    .into(customViewGroup.getImageView());
        }


        customViewGroup.getLinearLayout().setBackgroundResource(R.drawable.slide_back_unselected);

        if (mImagemodelArrayList.get(i).isSelected()) {
            // mutate gives this tile its own copy of the background, so recoloring it does not
            // change other tiles built from the same resource. The cast needs
            // slide_back_unselected to inflate to a GradientDrawable. Color.parseColor throws for
            // a color code it cannot parse.
            GradientDrawable gradientDrawable = (GradientDrawable) customViewGroup.getLinearLayout().getBackground().mutate();
            gradientDrawable.setColor(Color.parseColor(mImagemodelArrayList.get(i).getColorCode()));
        }
        else {

            GradientDrawable gradientDrawable = (GradientDrawable) customViewGroup.getLinearLayout().getBackground().mutate();
            // Unselected tiles are filled white.
            gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        }
        // The container and image params are replaced on every bind, so a recycled tile switches
        // between selected and unselected sizes.
        lpImage.gravity = Gravity.CENTER;
        customViewGroup.getLinearLayout().setLayoutParams(lpLinearLayout);
        customViewGroup.getImageView().setLayoutParams(lpImage);
        customViewGroup.getImageView().setPadding(10, 10, 10, 10);
        // The position tag lets code that holds only the view find which stage it shows.
        customViewGroup.setTag(i);
        return customViewGroup;

    }

    @Override
    public int getCount() {
        return mImagemodelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return mImagemodelArrayList.get(i);
    }

    /**
     * Ids are just positions, so they point to different stages if the list is reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Tile view: a vertical outer layout holding an inner layout, which holds the ImageView. The
     * inner layout carries the colored background.
     */
    private static class CustomViewGroup extends LinearLayout {

        private ImageView imageView;
        private LinearLayout mLinearLayout ;

        private CustomViewGroup(Context context) {
            super(context);
            this.setOrientation(LinearLayout.VERTICAL);

            mLinearLayout= new LinearLayout(context);

            // These 200 and 250 pixel sizes are starting values only. getCoverFlowItem replaces
            // both layout params on every bind.
            LinearLayout.LayoutParams lpimage=new LinearLayout.LayoutParams(200, 200);
            lpimage.gravity = Gravity.CENTER;
            imageView = new ImageView(context);
            imageView.setLayoutParams(lpimage);
            imageView.setPadding(10, 10, 10, 10);

            LinearLayout.LayoutParams lpll= new LinearLayout.LayoutParams(250, 250);
            lpll.gravity=Gravity.CENTER;

            mLinearLayout.setOrientation(LinearLayout.VERTICAL);
            mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
            mLinearLayout.setLayoutParams(lpll);
            mLinearLayout.addView(imageView);
            this.addView(mLinearLayout);

        }

        public LinearLayout getLinearLayout() {
            return mLinearLayout;
        }

        public ImageView getImageView() {
            return imageView;
        }

    }
}
