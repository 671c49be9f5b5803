/*
 * Shows one Stage, handed in through the fragment arguments, as a vertical list whose smooth
 * scrolls stop with the target item at the top. newInstance stores the Stage in the arguments.
 * onCreateView inflates the layout and injects the views. initClasses then reads the Stage back
 * and colors the background, and initViews builds the adapter. The inflated view is kept in a
 * field, so a later onCreateView on the same instance returns it without rebuilding anything. The
 * fragment passes itself to the adapter, and each onClick rebuilds the adapter from the same
 * Stage.
 */
package com.valsator.supplier.fragments;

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
import com.valsator.supplier.adapters.StageAdapter;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.models.Stage;
import com.valsator.supplier.utils.Utility;

public class StageFragment extends Fragment implements View.OnClickListener{
    private String TAG=StageFragment.class.getSimpleName();
    /**
     * Static, so one adapter slot is shared by every instance and holds whatever the latest
     * initAdapter call created.
     */
    static StageAdapter mStageAdapter;
    /**
     * The cached root view. Once set, onCreateView skips inflation, injection and adapter setup
     * for this instance.
     */
    private View view;
    @InjectView(R.id.rvStage)
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private OnChangeFragment mChangeFragmentListener;
    private Stage mStage;
    private ESVApplication mApplication;

    @InjectView(R.id.rel_stage_frag)
    RelativeLayout rel_stage_frag;

    public StageFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the container activity is not a MainActivity
        if(ProductsFragment.category.equalsIgnoreCase("Product")) {
            mChangeFragmentListener = (MainActivity) context;
        }else {
            mChangeFragmentListener = (MainActivity) context;
        }
    }

    /**
     * The Stage goes under the "StageDetail" key, which initClasses reads back after the fragment
     * is created.
     */
    public static StageFragment newInstance(Stage stage) {
        Bundle args = new Bundle();
        args.putSerializable("StageDetail", stage);
        StageFragment fragment = new StageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.stage_fragment, container, false);
            Utility.d(TAG,"Create of Stage");
            // Injection has to come before initClasses, which colors rel_stage_frag, and before
            // initViews, which configures mRecyclerView.
            ButterKnife.inject(this, view);
            initClasses();
            initViews();
        }
        return view;
    }

    private void initClasses() {
        // An empty Stage is kept only when there are no arguments, and in that case the background
        // color is left as the layout defines it.
        mStage = new Stage();
        mApplication = ESVApplication.getApplicationInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle = getArguments();
        if (bundle != null) {
            mStage = (Stage) bundle.getSerializable("StageDetail");
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // nothing here catches it.
            rel_stage_frag.setBackgroundColor(Color.parseColor(mStage.getBackground_color()));
        }
        if(mStage.getContenttypedatas()!=null){
            Utility.d(TAG,"Length of Content "+mStage.getContenttypedatas().size());
        }

        // Stored in a static field that initAdapter uses to set the music stream volume.
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    }

    private void initViews() {
        initAdapter();
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, true);
    }

    @Override
    public void onClick(View view) {
        // A click reported to this fragment rebuilds the adapter and layout manager and returns
        // the list to its first item.
        initAdapter();
    }
    private static AudioManager mAudioManager;
    private static int aux=0;
    /**
     * Each call sets the music stream volume to zero, then builds a new adapter and snapping
     * layout manager from mStage and attaches them. It scrolls to position 0 at once and again 30
     * ms later. An exception is printed and swallowed, and any steps already done stay in effect.
     */
    private void initAdapter() {
        try {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,0,0);
            aux++;
                mStageAdapter = new StageAdapter(mStage.getStageTitle(), mStage.getContenttypedatas(), getActivity(), mChangeFragmentListener,this);
                mLayoutManager = new SnappingLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setHasFixedSize(false);
                // A maximum of 0 for view type 0 means holders of that type are never kept in the
                // pool, so they are inflated anew instead of reused.
                mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
                mRecyclerView.getLayoutManager().scrollToPosition(0);
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setAdapter(mStageAdapter);
                // The first scrollToPosition runs before the new adapter's items are laid out.
                // This Handler repeats it 30 ms later on the thread that created the Handler.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.getLayoutManager().scrollToPosition(0);
                    }
                }, 30);

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Layout manager whose smooth scrolls end with the target item aligned to the top of the list,
     * whichever direction they move. Instant scrollToPosition calls are not affected.
     */
    public class SnappingLinearLayoutManager extends LinearLayoutManager {

        public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

            // A new scroller is needed on each call, because a smooth scroller is started once and
            // then stops.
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
                // Uses the enclosing layout manager to get the direction toward the target, so the
                // scroller knows whether to move up or down before the target is laid out.
                return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
             // SNAP_TO_START places the target's top edge at the list's top edge, rather than
             // stopping as soon as the item becomes visible.
             return LinearSmoothScroller.SNAP_TO_START;
            }
        }
    }
}
