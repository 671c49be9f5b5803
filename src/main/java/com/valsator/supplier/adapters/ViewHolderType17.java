/*
 * Holds the views of a row that shows a GIF: a ProportionalGif, a progress bar and a play area,
 * all looked up once from the item layout. It also carries a GifDrawable slot that stays null
 * until setGifFromBytes is called. This lets the adapter keep a decoded GIF with the recycled
 * holder. Setters only swap the stored references and do not touch the view tree.
 */
package com.valsator.supplier.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valsator.supplier.R;
import com.valsator.supplier.utils.ProportionalGif;

import pl.droidsonroids.gif.GifDrawable;

public class ViewHolderType17 extends RecyclerView.ViewHolder {

    private GifDrawable gifFromBytes=null;
    private ProportionalGif img_Gif;
    private ProgressBar progress_img;
    private RelativeLayout rlPlay;

    public ViewHolderType17(View itemView) {
        super(itemView);
        img_Gif=(ProportionalGif)itemView.findViewById(R.id.img_gif);
        progress_img = (ProgressBar) itemView.findViewById(R.id.progress_img);
        rlPlay=(RelativeLayout)itemView.findViewById(R.id.rlPlay);
    }

    public GifDrawable getGifFromBytes() {
        return gifFromBytes;
    }

    public void setGifFromBytes(GifDrawable gifFromBytes) {
        this.gifFromBytes = gifFromBytes;
    }

    public ProportionalGif getImg_Gif() {
        return img_Gif;
    }

    public void setImg_Gif(ProportionalGif img_Gif) {
        this.img_Gif = img_Gif;
    }

    public ProgressBar getProgress_img() {
        return progress_img;
    }

    public void setProgress_img(ProgressBar progress_img) {
        this.progress_img = progress_img;
    }

    public RelativeLayout getRlPlay() {
        return rlPlay;
    }

    public void setRlPlay(RelativeLayout rlPlay) {
        this.rlPlay = rlPlay;
    }
}
