/*
 * Shows a list of CotentData items in a swipeable pager that opens at a chosen position.
 * newInstance packs the list as a Serializable and the start index into the arguments.
 * onCreateView binds the pager, reads both values back in initClasses and only then sets up the
 * adapter, so the list exists before the adapter needs it.
 */
package com.valsator.supplier.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valsator.supplier.R;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.adapters.ZoomAdapter;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.models.CotentData;
import com.valsator.supplier.utils.ExtendedViewPager;
import com.valsator.supplier.utils.Utility;

import java.io.Serializable;
import java.util.List;

public class ImageGalleryFragment extends Fragment {

    @InjectView(R.id.pagerGallery)
    ExtendedViewPager pageGallery;
    private ZoomAdapter mZoomAdapter;
    private View mView;
    private OnChangeFragment mChangeFragmentListener;
    private ESVApplication mApplication;
    private String TAG = "ImageGalleryFragment";
    private List<CotentData> mCotentDataList;
    private int mCurrentPos = 0;

    public static ImageGalleryFragment newInstance(List<CotentData> arrayList, int currentPos) {
        Bundle mBundle = new Bundle();
        // The cast requires the passed List implementation to be Serializable, such as ArrayList,
        // or it throws ClassCastException; its items must also be serializable when the Bundle is
        // saved.
        mBundle.putSerializable("ContentArray", (Serializable) arrayList);
        mBundle.putInt("current_pos", currentPos);

        ImageGalleryFragment mImageGalleryFragment = new ImageGalleryFragment();
        mImageGalleryFragment.setArguments(mBundle);
        return mImageGalleryFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires MainActivity as host; storing it as OnChangeFragment means MainActivity
        // implements that interface.
        mChangeFragmentListener = ((MainActivity) context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated anew on every call, so each new pager starts without an adapter and
        // gets a fresh one.
        mView = inflater.inflate(R.layout.image_gallery_fragment, container, false);
        ButterKnife.inject(this, mView);
        initClasses();
        initViews();
        setupViewPager();
        return mView;
    }

    private void initClasses() {
        mApplication = ESVApplication.getApplicationInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle = getArguments();
        if (bundle != null) {
            mCotentDataList = (List<CotentData>) bundle.getSerializable("ContentArray");
            mCurrentPos = bundle.getInt("current_pos");
        }
    }

    private void setupViewPager() {
        // Calling size() here requires the ContentArray argument; without arguments
        // mCotentDataList is null and this throws.
        Utility.debug(1, TAG, "setupViewPager " + mCotentDataList.size());
        // The null-adapter check stops an existing adapter from being replaced, and the start
        // position is applied only when the first adapter is set.
        if (pageGallery.getAdapter() == null) {
            mZoomAdapter = new ZoomAdapter(getActivity(), mCotentDataList);
            pageGallery.setAdapter(mZoomAdapter);
            pageGallery.setCurrentItem(mCurrentPos);
        }
    }

    private void initViews() {
    }
}
