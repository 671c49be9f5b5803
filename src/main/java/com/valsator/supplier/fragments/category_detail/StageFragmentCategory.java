/*
 * Shows one Stage in a fragment. newInstance puts the Stage into the arguments, and onCreateView
 * inflates and binds the layout once. initClasses then reads the Stage back to color the root
 * layout, and initViews sets up the list. onAttach runs before all of this and picks the host
 * activity type from a static category string. The nested SnappingLinearLayoutManager makes smooth
 * scrolls end with the target item at the start of the list.
 */
package com.valsator.supplier.fragments.category_detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valsator.supplier.R;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.activities.MainActivityOtherCategory;
import com.valsator.supplier.adapters.StageAdapter;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.fragments.ProductsFragment;
import com.valsator.supplier.models.categoryfacilitydetail.Stage;
import com.valsator.supplier.utils.Utility;

public class StageFragmentCategory extends Fragment implements View.OnClickListener
{
    @InjectView(R.id.rvStage)RecyclerView mRecyclerView;
    @InjectView(R.id.rel_stage_frag) RelativeLayout rel_stage_frag;
    private String TAG = "StageFragment";
    static StageAdapter mStageAdapter;
    private static int aux;
    @Override
    public void onClick(View view) {

    }private LinearLayoutManager mLayoutManager;

    private View view;
    private ESVApplication mApplication;
    private static AudioManager mAudioManager;
    private Stage mStage;
    private OnChangeFragment mChangeFragmentListener;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to MainActivity when the category equals "Product" ignoring case, and
        // to MainActivityOtherCategory otherwise; a host that is not of the chosen type throws
        // ClassCastException here.
        if(ProductsFragment.category.equalsIgnoreCase("Product")) {
            mChangeFragmentListener = (MainActivity) context;
        }else {
            mChangeFragmentListener = (MainActivityOtherCategory) context;
        }
    }

    public static StageFragmentCategory newInstance(Stage stageDetail)
    {
        Bundle args = new Bundle();
        // The key "StageDetail" must match the one initClasses reads back. The framework keeps
        // these arguments when it recreates the fragment.
        args.putSerializable("StageDetail", stageDetail);
        StageFragmentCategory fragment = new StageFragmentCategory();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the soft input mode of the whole host window, not only the area this fragment
        // covers.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field. A later onCreateView on the same instance
        // returns it without inflating, binding or reading the arguments again.
        if (view == null)
        {
            view = inflater.inflate(R.layout.stage_fragment, container, false);
            Utility.d(TAG, "Create of Stage");
            // Binding has to come before initClasses and initViews, because both use the bound
            // fields.
            ButterKnife.inject(this, view);
            initClasses();
            initViews();
        }
        return view;
    }

    private void initClasses()
    {
        mStage = new Stage();
        mApplication = ESVApplication.getApplicationInstance(getActivity());

        Bundle mBundle = new Bundle();
        // Without arguments, mStage stays the empty Stage made above and the background keeps its
        // inflated color.
        mBundle = getArguments();
        if (mBundle != null) {
            mStage = (Stage) mBundle.getSerializable("StageDetail");
            // parseColor takes forms such as "#RRGGBB" or "#AARRGGBB". For example, "#1E88E5"
            // gives an opaque blue, while an unknown string throws IllegalArgumentException.
            rel_stage_frag.setBackgroundColor(Color.parseColor(mStage.getBackgroundColor()));
        }
    }

    private void initViews()
    {
        // Lets the list hand its scrolling to a nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, true);
    }

    private void initAdapter()
    {
        try
        {

            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            aux++;
            mRecyclerView.setAdapter(mStageAdapter);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                }
            },30);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    public class SnappingLinearLayoutManager extends LinearLayoutManager {

        public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // A new scroller is made for each call, and startSmoothScroll stops any smooth scroll
            // already running.
            RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class TopSnappedSmoothScroller extends LinearSmoothScroller {
            public TopSnappedSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Asks the enclosing manager, so the direction follows its orientation and
                // reverse-layout setting.
                return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // Snapping to start puts the target's leading edge at the list's top, instead of
                // scrolling only far enough to make the target visible.
                return SNAP_TO_START;
            }
        }
    }
}
