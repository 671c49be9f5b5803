/*
 * Holds the views of a single-image row: a title, a progress bar, a ProportionalImageView for the
 * content and the enclosing rlSingleImage layout. The views are looked up once when the holder is
 * created, and the getters hand them to the adapter on every bind. Setters only replace the stored
 * reference and leave the layout unchanged, so a replacement view shows only if it is already part
 * of the row.
 */
package com.valsator.supplier.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsator.supplier.R;
import com.valsator.supplier.utils.ProportionalImageView;

public class ViewHolderType19 extends RecyclerView.ViewHolder {

    private TextView content_title;
    private ProgressBar progress_img;
    private ProportionalImageView img_Content;
    private RelativeLayout rlSingleImage;

    public ViewHolderType19(View itemView) {
        super(itemView);
        content_title = (TextView) itemView.findViewById(R.id.content_title);
        progress_img = (ProgressBar) itemView.findViewById(R.id.progress_img);
        img_Content = (ProportionalImageView) itemView.findViewById(R.id.img_Content);
        rlSingleImage=(RelativeLayout)itemView.findViewById(R.id.rlSingleImage);
    }

    public RelativeLayout getRlSingleImage() {
        return rlSingleImage;
    }

    public void setRlSingleImage(RelativeLayout rlSingleImage) {
        this.rlSingleImage = rlSingleImage;
    }

    public TextView getContent_title() {
        return content_title;
    }

    public void setContent_title(TextView content_title) {
        this.content_title = content_title;
    }

    public ProgressBar getProgress_img() {
        return progress_img;
    }

    public void setProgress_img(ProgressBar progress_img) {
        this.progress_img = progress_img;
    }

    public ProportionalImageView getImg_Content() {
        return img_Content;
    }

    public void setImg_Content(ProportionalImageView img_Content) {
        this.img_Content = img_Content;
    }
}
