/*
 * Binds the views of a VideoViewFragment's layout to its fields and clears them again; inject must
 * run before any of those fields is read.
 */
package com.valsator.supplier.fragments;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;
import com.valsator.supplier.utils.ProportionalImageView;

public class VideoViewFragment$$ViewInjector
{
    /**
     * Finds each view by id in source, casts it to the field's type and stores it on target; the
     * quoted text names the field in the error raised when a required view is absent.
     */
    public static void inject(ButterKnife.Finder finder, final VideoViewFragment target, Object source)
    {
        target.mVideoView = ((VideoView)finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'"));
        target.progressView = ((ProgressBar)finder.findRequiredView(source, R.id.progress_view, "field 'progressView'"));
        target.imgThumnail = ((ProportionalImageView)finder.findRequiredView(source, R.id.imgThumnail, "field 'imgThumnail'"));
        target.videpCaption = ((TextView)finder.findRequiredView(source, R.id.videpCaption, "field 'videpCaption'"));
        target.rlClose = ((RelativeLayout)finder.findRequiredView(source, R.id.rlClose, "field 'rlClose'"));
    }

    /**
     * Nulls every bound field so the fragment stops holding views of a discarded layout.
     */
    public static void reset(VideoViewFragment target)
    {
        target.mVideoView = null;
        target.progressView = null;
        target.imgThumnail = null;
        target.videpCaption = null;
        target.rlClose = null;
    }
}
