/*
 * Holds the views of a video row: title, thumbnail, progress bar, play button, a transparent
 * overlay, a VideoView, and a mute icon with its surrounding layout. All are found once by id when
 * the holder is built, so adapters reach them through the getters instead of searching the row on
 * every bind. The setters only replace the stored reference and leave the view tree unchanged.
 */
package com.valsator.supplier.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.valsator.supplier.R;
import com.valsator.supplier.utils.ProportionalImageView;

public class ViewHolderType18 extends RecyclerView.ViewHolder {

    private TextView content_title;
    private ProportionalImageView img_videothumnail;
    private ProgressBar progress_img;
    private ImageView img_Play,video_mute;
    private RelativeLayout reltransparent,video_mute_layout;
    private VideoView videoView;

    /**
     * Each lookup gives null if the layout lacks that id. The casts throw ClassCastException if an
     * id names a view of another type.
     */
    public ViewHolderType18(View itemView) {
        super(itemView);
        content_title = (TextView) itemView.findViewById(R.id.content_title);
        img_videothumnail = (ProportionalImageView) itemView.findViewById(R.id.img_videothumnail);
        progress_img = (ProgressBar) itemView.findViewById(R.id.progress_img);
        // The play icon is stored as img_Play, though its layout id is img_videoplay.
        img_Play = (ImageView) itemView.findViewById(R.id.img_videoplay);
        reltransparent=(RelativeLayout)itemView.findViewById(R.id.reltransparent);
        videoView=(VideoView)itemView.findViewById(R.id.videoView);
        video_mute=(ImageView)itemView.findViewById(R.id.video_mute);
        video_mute_layout=(RelativeLayout)itemView.findViewById(R.id.video_mute_layout);
    }

    public RelativeLayout getVideo_mute_layout() {
        return video_mute_layout;
    }

    public void setVideo_mute_layout(RelativeLayout video_mute_layout) {
        this.video_mute_layout = video_mute_layout;
    }

    public ImageView getVideo_mute() {
        return video_mute;
    }

    public void setVideo_mute(ImageView video_mute) {
        this.video_mute = video_mute;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public TextView getContent_title() {
        return content_title;
    }

    public void setContent_title(TextView content_title) {
        this.content_title = content_title;
    }

    public ProportionalImageView getImg_videothumnail() {
        return img_videothumnail;
    }

    public void setImg_videothumnail(ProportionalImageView img_videothumnail) {
        this.img_videothumnail = img_videothumnail;
    }

    public ProgressBar getProgress_img() {
        return progress_img;
    }

    public void setProgress_img(ProgressBar progress_img) {
        this.progress_img = progress_img;
    }

    public ImageView getImg_Play() {
        return img_Play;
    }

    public void setImg_Play(ImageView img_Play) {
        this.img_Play = img_Play;
    }

    public RelativeLayout getReltransparent() {
        return reltransparent;
    }

    public void setReltransparent(RelativeLayout reltransparent) {
        this.reltransparent = reltransparent;
    }
}
