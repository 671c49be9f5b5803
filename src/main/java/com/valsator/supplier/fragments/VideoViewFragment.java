/*
 * Plays one video inside a fragment. newInstance stores a CotentData in the arguments, and
 * onCreateView inflates the layout, binds the views, reads the content back and starts loading.
 * The title fills the caption, the title image is shown as a thumbnail, and the description is
 * parsed as the video URI. A spinner and the thumbnail stay visible until the player is prepared;
 * then both are hidden and playback starts. Tapping the close area pops the back stack.
 */
package com.valsator.supplier.fragments;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.valsator.supplier.R;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.models.CotentData;
import com.valsator.supplier.utils.ProportionalImageView;
import com.valsator.supplier.utils.Utility;

public class VideoViewFragment extends Fragment implements View.OnClickListener {
    @InjectView(R.id.videoView)
    VideoView mVideoView;
    @InjectView(R.id.progress_view)
    ProgressBar progressView;
    @InjectView(R.id.imgThumnail)
    ProportionalImageView imgThumnail;
    @InjectView(R.id.videpCaption)
    TextView videpCaption;
    @InjectView(R.id.rlClose)
    RelativeLayout rlClose;

    private String TAG = "VideoViewFragment";
    private OnChangeFragment mChangeFragmentListener;
    private ESVApplication mApplication;
    private CotentData mCotentData;
    private MediaController mediacontroller;
    private View mView;

    /**
     * Stores the content under "ContentDetail", the key initClasses reads back; a fragment built
     * any other way leaves mCotentData null, and initViews then fails on its first line.
     */
    public static VideoViewFragment newInstance(CotentData contentData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ContentDetail", contentData);
        VideoViewFragment videoViewFragment = new VideoViewFragment();
        videoViewFragment.setArguments(bundle);

        return videoViewFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        mChangeFragmentListener = (MainActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.videoview_fragment, container, false);
        // Views must be bound before initViews touches them.
        ButterKnife.inject(this, mView);
        // initClasses runs first because initViews reads mCotentData.
        initClasses();
        initViews();
        return mView;
    }

    private void initClasses() {
        mApplication = ESVApplication.getApplicationInstance(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCotentData = (CotentData) bundle.getSerializable("ContentDetail");
        }
    }

    private void initViews() {
        // A null title leaves the caption as the layout defines it.
        if (mCotentData.getTitle() != null)
            videpCaption.setText(mCotentData.getTitle());
        rlClose.setOnClickListener(this);
        try {
            // SIZE_ORIGINAL asks Glide to decode the image at its own size rather than the size of
            // imgThumnail.
            Glide.with(getActivity())
                    .load(mCotentData.getTitle_image())
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(imgThumnail);

            //Creating MediaController
            showProgressDialog();
            // Anchoring to the video view places the play and seek controls over it.
            mediacontroller = new MediaController(getActivity());
            mediacontroller.setAnchorView(mVideoView);

            //specify the location of media file
            Uri uri = Uri.parse(mCotentData.getDescription());

            //Setting MediaController and URI; playback starts once prepared
            mVideoView.setMediaController(mediacontroller);
            // Preparation runs asynchronously; the OnPreparedListener set below is what starts
            // playback.
            mVideoView.setVideoURI(uri);

        } catch (Exception e) {
            // Failures in the thumbnail or player setup are only logged, and the prepared listener
            // is still attached after the catch.
            Utility.d(TAG, "Error " + e.getMessage());
            e.printStackTrace();
        }
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Once the player is ready, the spinner and the placeholder thumbnail are removed
                // so the video surface shows, and then playback begins.
                hideProgressDialog();
                imgThumnail.setVisibility(View.GONE);
                mVideoView.start();
            }
        });
    }

    /**
     * If progressView has been nulled by reset, the exception is printed instead of crashing the
     * caller.
     */
    private void showProgressDialog() {
        try {
            progressView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, unlike showProgressDialog, and guarded the same way.
     */
    public void hideProgressDialog() {
        try {
            progressView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only rlClose is registered with this listener, in initViews.
        switch (view.getId()) {
            case R.id.rlClose:
                // Removes this fragment by returning to the previous back stack entry.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }
}
