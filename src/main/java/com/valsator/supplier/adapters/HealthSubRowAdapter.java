/*
 * Shows a list of Contentdatum items as rows, each with a title and an image that Glide loads from
 * the item's image string. Rows after index 3 show an info icon, and tapping that row's info area
 * opens a dialog with the coloured title followed by the card description. onCreateViewHolder only
 * inflates the row layout. onBindViewHolder looks up the row's views, loads the image, sets the
 * icon's visibility and attaches the tap listener. The fields imgView, contentImage, info_layout
 * and dialog are shared by all rows and are overwritten on each create, bind or tap, so they hold
 * the most recent row's views.
 */
package com.valsator.supplier.adapters;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valsator.supplier.R;
import com.valsator.supplier.models.Contentdatum;
import com.valsator.supplier.utils.Utility;

import java.util.List;

public class HealthSubRowAdapter extends RecyclerView.Adapter<ViewHolder_Contents> {

    /**
     * Set once in the constructor and returned as the view type for every position.
     */
    private int mViewType;
    /**
     * The caller's list is kept by reference, so later changes to it show up here after a notify
     * call. Null is allowed and counts as zero rows.
     */
    private List<Contentdatum> contenttypedatas;
    private FragmentActivity mContext;
    private static final String TAG = "HealthSubRowAdapter";
    /**
     * These point at whichever row was bound last, because every bind reassigns them.
     */
    private ImageView imgView, contentImage;
    private Dialog dialog;
    RelativeLayout info_layout;


    public HealthSubRowAdapter(List<Contentdatum> contenttypedatas, FragmentActivity context, int type) {
        this.contenttypedatas = contenttypedatas;
        this.mContext = context;
        this.mViewType = type;

    }

    @Override
    public ViewHolder_Contents onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_category_content_row, parent, false);
        // These lookups are repeated in onBindViewHolder before the views are used, so the bind
        // step decides what these fields hold.
        imgView = (ImageView) itemView.findViewById(R.id.img_info_table);
        info_layout = (RelativeLayout) itemView.findViewById(R.id.info_layout);
        ViewHolder_Contents viewHolder = new ViewHolder_Contents(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder_Contents contents, final int position) {

        contents.getTxtContent().setText(contenttypedatas.get(position).getTitle());

        imgView = (ImageView) contents.itemView.findViewById(R.id.img_info_table);
        contentImage = (ImageView) contents.itemView.findViewById(R.id.contentImage);
        info_layout = (RelativeLayout) contents.itemView.findViewById(R.id.info_layout);


        // Log.e takes a non-null message, so the image string is passed through String.valueOf.
        Log.e("Image: ", String.valueOf(contenttypedatas.get(position).getImage()));
        // Both listener methods only log and return false, which leaves Glide's own handling in
        // place: the loaded drawable is set into contentImage, or the failure goes through Glide's
        // default error path.
        Glide.with(mContext).load(contenttypedatas.get(position).getImage()).skipMemoryCache(false).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                Utility.d(TAG, "loading image " + e);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                Utility.d(TAG, "loading image Target " + target.toString());
                return false;
            }
        }).into(contentImage);

        // Rows 0 to 3 hide the info icon. Rows above 3 set it back to visible for recycled holders.
        if (position <= 3) {
            imgView.setVisibility(View.INVISIBLE);
        } else {
            imgView.setVisibility(View.VISIBLE);
        }

        // position is captured when the row is bound, so the listener uses the index the row had
        // at that moment.
        info_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This uses the same threshold as the icon visibility, so tapping rows 0 to 3 does
                // nothing.
                if (position > 3) {
                    Log.i("Ingredient ALERT==>", " Ingredient at position: " + position + "tapped");
                    // A new dialog is built on every tap and stored in the shared dialog field.
                    dialog = new Dialog(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert);
                    // requestFeature has to run before setContentView, and Android rejects it once
                    // content has been set.
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(true);
                /*
                 * Layout for the custom Dialog
				 */
                    dialog.setContentView(R.layout.ingredient_dialog_two);
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

                /*
                 * Transparent background of dialog and
				 * setting up its position
				 */
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setGravity(Gravity.CENTER);

                    ImageView iconImg = (ImageView) dialog.findViewById(R.id.topbarimage);
                    // setClipToOutline clips the image to its outline shape and is only available
                    // from API 21.
                    iconImg.setClipToOutline(true);

                    TextView tx_ing_detail = (TextView) dialog.findViewById(R.id.tx_ing_detail);
                    // If the dialog layout has no tx_ing_detail view, the dialog shows without the
                    // text.
                    if (tx_ing_detail != null) {

                        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
                        String head_text = contenttypedatas.get(position).getTitle();
                        SpannableString strSpannable = new SpannableString(head_text);
                        // Only the title gets the colorsky colour, applied from index 0 to its
                        // length.
                        strSpannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorsky)), 0, head_text.length(), 0);
                        strBuilder.append(strSpannable);
                        // The description is appended right after the title with no separator, so
                        // a title "Salt" and a description "Rich in..." read "SaltRich in...".
                        strBuilder.append(contenttypedatas.get(position).getCardDescription());
                        tx_ing_detail.setText(strBuilder, TextView.BufferType.SPANNABLE);

                    }

                /*
                 * When the cancel icon in the dialog is tapped,
				 * the dialog is dismissed
				 */
                    ImageView cancelIcon = (ImageView) dialog.findViewById(R.id.cancelIcon);

                    if (cancelIcon != null) {

                        cancelIcon.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // This closes the dialog that the shared field holds at the moment
                                // of the tap.
                                dialog.dismiss();

                            }
                        });
                    }
                /*
                 * Showing the dialog!
				 */
                    dialog.show();
                }
            }
        });


    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so all holders share one recycled pool.
        return mViewType;
    }


    @Override
    public int getItemCount() {
        // A null list gives 0 rows instead of calling size() on null.
        return contenttypedatas != null ? contenttypedatas.size() : 0;
    }
}
