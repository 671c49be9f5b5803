/*
 * Backs a ViewPager with one page per CotentData entry, each page showing an image loaded by Glide
 * from content_data, or a placeholder when that is blank. instantiateItem inflates gallery_row,
 * adds it to the container and returns the view itself as the page key. isViewFromObject and
 * destroyItem both rely on that key being the page's RelativeLayout root.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.valsator.supplier.R;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.models.CotentData;
import com.valsator.supplier.utils.ProportionalImageView;

import java.util.List;

public class GalleryAdapter  extends PagerAdapter{

    private final static String TAG="GalleryAdapter";
    private List<CotentData> mCotentDataList;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private OnChangeFragment mChangeFragmentListener;

    public GalleryAdapter(Context mContext, List<CotentData> dataList, OnChangeFragment listener){
        this.mContext = mContext;
        this.mCotentDataList = dataList;
        this.layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mChangeFragmentListener = listener;
    }
    @Override
    public int getCount() {
        return mCotentDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key is the inflated root view, so identity comparison is enough. The cast requires
        // gallery_row's root to be a RelativeLayout.
        return view == ((RelativeLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = layoutInflater.inflate(R.layout.gallery_row, container, false);
        ProportionalImageView mImageView = (ProportionalImageView) itemView.findViewById(R.id.imgGallery);
        ProgressBar mProgressBar = (ProgressBar)itemView.findViewById(R.id.progress_view);

        mProgressBar.setVisibility(View.VISIBLE);

        // Null or whitespace-only content_data counts as no image, because of trim().
        if(mCotentDataList.get(position).getContent_data()!=null && mCotentDataList.get(position).getContent_data().trim().length() > 0) {
            mProgressBar.setVisibility(View.GONE);
            Glide.with(mContext).load(mCotentDataList.get(position).getContent_data()).into(mImageView);
        }
        else
        {
            // No image URL: clear any pending load and show the placeholder
            mProgressBar.setVisibility(View.GONE);
            Glide.clear(mImageView);
            mImageView.setImageResource(R.drawable.placeholder_large);
        }

        itemView.setTag(position);

        // The page has to be attached here. ViewPager only receives the returned key, and
        // destroyItem later removes this same view.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
