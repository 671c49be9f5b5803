/*
 * Gives the same paging behavior as SliderPagerAdapter, but for the categoryfacilitydetail Stage
 * model, whose color is read through getColorCode. Each page is a list_item_slide view added to
 * the container and returned as its own key. isViewFromObject therefore compares by identity, and
 * destroyItem removes that view. getItemPosition answers POSITION_NONE, so a data-set change
 * rebuilds every page, and saveState returns null, so nothing is restored.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valsator.supplier.R;
import com.valsator.supplier.models.categoryfacilitydetail.Stage;
import com.valsator.supplier.utils.Utility;

import java.util.List;

public class SliderPagerAdapterCategory extends PagerAdapter {

    /**
     * Log lines from this class share their tag with SliderPagerAdapter.
     */
    private static final String TAG = "SliderPagerAdapter";
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private List<Stage> mImagemodelArrayList;
    private int CurrentPosition;
    public SliderPagerAdapterCategory(List<Stage> imagemodelArrayList, Context context, View.OnClickListener listener, int cPosition) {
        mImagemodelArrayList = imagemodelArrayList;
        // Reads the list size for logging, so the list must not be null.
        Utility.d(TAG, "Stages Count in adapter " + mImagemodelArrayList.size());
        this.mContext = context;
        mOnClickListener = listener;

    }

    public void setCurrent(int cPosition) {
        CurrentPosition = cPosition;
        Utility.d(TAG, "Current " + CurrentPosition);
    }


    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;

        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.list_item_slide, null);

        RelativeLayout mainSLide = (RelativeLayout) view.findViewById(R.id.mainSLide);
        // The page index in the tag lets the one shared listener identify the tapped stage.
        mainSLide.setTag(position);
        mainSLide.setOnClickListener(mOnClickListener);

        ImageView imageView = (ImageView) view.findViewById(R.id.imgSlide);
        LinearLayout lnSlide = (LinearLayout) view.findViewById(R.id.lnSlide);
        // mutate splits this drawable's state from others made from the same resource, so each
        // page's color stays its own.
        GradientDrawable gradientDrawable = (GradientDrawable) lnSlide.getBackground().mutate();
        // A color code that Color.parseColor cannot read makes it throw IllegalArgumentException
        // while the page is being created.
        gradientDrawable.setColor(Color.parseColor(mImagemodelArrayList.get(position).getColorCode()));

        // The icon is requested at 80x80 and may come from the memory cache.
        Glide.with(mContext).load(mImagemodelArrayList.get(position).getStageIcon())
                .skipMemoryCache(false).override(80, 80)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model,
                                               Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false from both callbacks keeps Glide's normal handling of
                        // failures and loaded images.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                   Target<GlideDrawable> target, boolean isFirstResource,
                                                   boolean isFromMemoryCache) {

                        return false;
                    }
                })
                .into(imageView);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mImagemodelArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }


}
