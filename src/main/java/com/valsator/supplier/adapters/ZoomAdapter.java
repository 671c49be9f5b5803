/*
 * Shows a list of content items as swipeable, zoomable image pages, each with a caption and a
 * close control. The constructor keeps the activity, the list and an inflater. `instantiateItem`
 * then builds one page per position from that list. It picks the image source in a fixed order: a
 * bitmap already held by the item, then a Glide load of the item's description string, then a
 * placeholder view. `destroyItem` detaches the page again. The list is kept by reference, so
 * `getCount` and every page build read its current contents.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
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
import com.valsator.supplier.models.CotentData;
import com.valsator.supplier.utils.TouchImageView;
import com.valsator.supplier.utils.Utility;

import java.util.List;

public class ZoomAdapter extends PagerAdapter
{
    private static final String TAG = "ZoomAdapter";
    private FragmentActivity mContext;
    /**
     * Stored as passed in and not copied, so changes made by the caller show up in later
     * `getCount` and `instantiateItem` calls.
     */
    private List<CotentData> mCotentDataList;
    private LayoutInflater layoutInflater;

    public ZoomAdapter(FragmentActivity context, List<CotentData> cotentDataList)
    {
        mContext = context;
        mCotentDataList = cotentDataList;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // `ViewPager` calls `getCount` often, so this log line fires on every layout pass, not
        // once per list change.
        Utility.d(TAG,"Zoomadapter size "+mCotentDataList.size());
        return mCotentDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The page key is the page view itself, so identity comparison is enough. The cast
        // requires the root of `zoom_row` to be a `RelativeLayout`, or this throws
        // `ClassCastException`.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        // `attachToRoot` is false so the call returns the row root rather than the container; the
        // row is then added exactly once at the end of this method.
        View itemView = layoutInflater.inflate(R.layout.zoom_row, container,false);
        final     TouchImageView imgZoom = (TouchImageView) itemView.findViewById(R.id.imgZoom);
        final ImageView iplace = (ImageView) itemView.findViewById(R.id.iplace);

        // Starts every page in the loading state (zoom view shown, placeholder hidden), and each
        // branch below adjusts from there.
        iplace.setVisibility(View.GONE);
        imgZoom.setVisibility(View.VISIBLE);

        TextView txtCaption = (TextView)itemView.findViewById(R.id.imgCaption);

        RelativeLayout rlClose = (RelativeLayout) itemView.findViewById(R.id.rlClose);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top entry of the activity's fragment back stack, which closes the zoom
                // screen only if it was added to that stack.
                mContext.getSupportFragmentManager().popBackStack();
            }
        });
        // Assumes `position` is within the list's current size, since `get` is called without a
        // bounds check.
        txtCaption.setText(mCotentDataList.get(position).getTitle());
        final ProgressBar progress_img = (ProgressBar)itemView.findViewById(R.id.progress_view);
        progress_img.setVisibility(View.VISIBLE);

        Utility.d(TAG,"mCotentDataList.get(position).getDescription() in Zoom"+mCotentDataList.get(position).getDescription());
        // The held bitmap takes precedence: an item with both a bitmap and a description shows the
        // bitmap and starts no Glide request.
        if (mCotentDataList.get(position).getBitmapThumnail()!=null){
            Utility.d(TAG,"Exception Bitmap not null ");
            progress_img.setVisibility(View.GONE);
            imgZoom.setImageBitmap(mCotentDataList.get(position).getBitmapThumnail());
        }
        else if(mCotentDataList.get(position).getDescription()!=null && mCotentDataList.get(position).getDescription().trim().length()>0){
            // `SIZE_ORIGINAL` in both dimensions loads the image at full resolution so zooming has
            // detail, and `skipMemoryCache(false)` leaves Glide's memory cache in use.
            Glide.with(mContext)
                    .load(mCotentDataList.get(position).getDescription())
                    .skipMemoryCache(false)
                    .override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            Utility.d(TAG,"Exception of Glide");
                            // On failure the zoom view and spinner are hidden but the placeholder
                            // is not made visible, unlike the no-description branch.
                            imgZoom.setVisibility(View.GONE);
                            progress_img.setVisibility(View.INVISIBLE);
                            // Returning false leaves Glide's normal target handling in place
                            // instead of marking the event as consumed.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            Utility.d(TAG,"Exception of onResourceReady " + mCotentDataList.get(position).getDescription());
                            progress_img.setVisibility(View.INVISIBLE);
                            imgZoom.setVisibility(View.VISIBLE);
                            iplace.setVisibility(View.GONE);

                            imgZoom.setImageDrawable(resource);
                            return false;
                        }
                    })
                    .into(imgZoom);

        }else{
            progress_img.setVisibility(View.GONE);
            imgZoom.setVisibility(View.GONE);
            iplace.setVisibility(View.VISIBLE);

        }

        // The page must be in the container before it is returned; the returned view is the object
        // later passed to `isViewFromObject` and `destroyItem`.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((RelativeLayout) object);
    }
}
