/*
 * Draws a horizontal bar chart as a RecyclerView list. Every position except the last is a bar row
 * with a title, a round image and a display-only SeekBar whose progress comes from the row's unit
 * value. The last position is a footer that lays out the x-axis labels from xArray. The
 * constructor works out every width once from ESVConstant.DEVICE_WIDTH, so the bar rows and the
 * footer use the same horizontal scale. getItemViewType picks the row kind, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it in. Thumbs load asynchronously
 * through Glide and are cached on the holder, and a per-bind tag token keeps a late result from
 * landing on a recycled row.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.valsator.supplier.R;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.models.HealthValue;
import com.valsator.supplier.utils.Utility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HealthBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = HealthBarAdapter.class.getSimpleName();
    private List<HealthValue> mHealthValues;
    private Context mContext;
    private String unitValue;
    /**
     * Two "#RRGGBB" colours used in turn by row position parity; Color.parseColor needs this exact
     * form.
     */
    private String[] progressArray = {"#C9C887", "#FF7F98"};
    /**
     * Pixel widths set once in the constructor. On a 1080-pixel device widthFactor is 360, which
     * is both the width of one footer label cell and the basis of the bar width.
     */
    private int widthFactor, widthSeekbar, xBarLength, widthDummyFactor, widthDummy;
    /**
     * Device width divided by 2.7, e.g. 400.0 on a 1080-pixel device; truncated to give the
     * label-column and footer-spacer widths.
     */
    float divideWidth;
    private float xInterval;
    /**
     * X-axis labels. Their count sets the bar width and the number of footer cells, and the
     * constructor calls size() on it, so it must not be null.
     */
    private ArrayList<String> xArray = new ArrayList<>();
    /**
     * maxHV and minLV are compared with each row's parsed unit value to choose how progress is
     * computed, and minValue is the offset subtracted from it.
     */
    int maxHV, minLV, minValue;
    int maxSeek = 0;

    /**
     * Stores the data and derives the widths. With DEVICE_WIDTH 1080 and four labels: divideWidth
     * is 400.0, widthDummyFactor and widthDummy are 400, widthFactor is 360, and widthSeekbar is
     * (int)(1080 / 3.5) = 308 times 4 = 1232. With two or fewer labels widthSeekbar falls back to
     * 400.
     */
    public HealthBarAdapter(Context mContext, List<HealthValue> mHealthValues, String unitValue, ArrayList<String> xArray, int maxHV, int minLV, int maxSeek, int minValue) {
        this.mContext = mContext;
        this.mHealthValues = mHealthValues;
        this.unitValue = unitValue;
        this.xArray = xArray;
        this.maxHV = maxHV;
        this.minLV = minLV;
        this.maxSeek = maxSeek;
        this.minValue = minValue;
        divideWidth = (float) ESVConstant.DEVICE_WIDTH / 2.7f;
        // widthDummyFactor sizes the footer spacer and widthDummy sizes each row's label column,
        // so the two hold the same truncated value and bars start at the same x as the footer
        // labels.
        widthDummyFactor = (int) ((int) divideWidth);
        widthDummy = (int) ((int) ESVConstant.DEVICE_WIDTH / 2.7f);
        widthFactor = (int) ESVConstant.DEVICE_WIDTH / 3;
        xInterval = (float) widthFactor / 3.5f;
        // With more than two labels the bar grows by one 1/3.5-width step per label, so its length
        // tracks the number of axis cells.
        if (xArray.size() > 2) {
            widthSeekbar = (int) ((int) ESVConstant.DEVICE_WIDTH / 3.5)
                    * xArray.size();
        } else {
            widthSeekbar = (int) divideWidth;
        }
        xBarLength = widthFactor * xArray.size();

        Utility.d(TAG, "widthSeekbar Length" + widthSeekbar + " xBarLength " + xBarLength);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Utility.d(TAG, "View type " + viewType);
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.health_bar_row, parent, false);
                holder = new ViewHolderBar(view);
                break;

            case 2:
                view = inflater.inflate(R.layout.health_bar_footer, parent, false);
                holder = new ViewHolderBar_Footer(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int progressValue = 0;
        Utility.d(TAG, "View type holder.getItemViewType() " + holder.getItemViewType());
        switch (holder.getItemViewType()) {
            case 1:
                final ViewHolderBar viewHolderBar = (ViewHolderBar) holder;
                Utility.d(TAG, "width Factor " + widthFactor + "widthSeekbar " + widthSeekbar);
                // The title is set only when it has visible text; otherwise it is cleared.
                if (mHealthValues.get(position).getTitle() != null && mHealthValues.get(position)
                        .getTitle().trim().length() > 0) {
                    viewHolderBar.getTxtValueName().setText(mHealthValues.get(position).getTitle());
                } else {
                    viewHolderBar.getTxtValueName().setText("");
                }

                // Loads the row image at its original size, with a placeholder on error. Both
                // listener callbacks return false, so Glide still applies the image or the error
                // drawable itself.
                if (mHealthValues.get(position).getImage() != null && mHealthValues.get
                        (position).getImage().trim().length() > 0) {
                    Glide.with(mContext).load(mHealthValues.get
                            (position).getImage())
                            .skipMemoryCache(false).error(R.drawable.rounded_place_holder)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<
                                        GlideDrawable> target, boolean isFirstResource) {
                                    Utility.d(TAG, "loading image " + e);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model,
                                                               Target<GlideDrawable> target, boolean
                                                                       isFromMemoryCache, boolean
                                                                       isFirstResource) {
                                    Utility.d(TAG, "loading image Target " + target.toString());
                                    return false;
                                }
                            })
                            .into(viewHolderBar.getHealthImage());
                } else {
                    // Clearing the view's Glide request first stops an earlier, still-running load
                    // for this recycled view from replacing the placeholder later.
                    Glide.clear(viewHolderBar.getHealthImage());
                    viewHolderBar.getHealthImage().setImageResource(R.drawable.rounded_place_holder);
                }
                // Every row gets the same bar width, so equal progress values end at the same x in
                // every row.
                viewHolderBar.getRelSeekbar().getLayoutParams().width = (int) widthSeekbar;
                viewHolderBar.getPbProcessing().getLayoutParams().width = (int) widthSeekbar;
                viewHolderBar.getRelValue().getLayoutParams().width = (int) widthDummy;

                // 0 for even positions and 1 for odd ones, used as the index into progressArray.
                int switchVAL = position % 2;
                // Assumes the SeekBar's progress drawable is a LayerDrawable with a ClipDrawable
                // under android.R.id.progress. With any other drawable the cast throws or the
                // layer lookup returns null.
                LayerDrawable progressDrawableTemp = (LayerDrawable) viewHolderBar
                        .getPbProcessing().getProgressDrawable();
                ClipDrawable clipDrawableTemp = (ClipDrawable) progressDrawableTemp
                        .findDrawableByLayerId(android.R.id.progress);
                // SRC_IN tints only the filled clip layer and leaves the background track
                // unchanged.
                clipDrawableTemp.setColorFilter(Color.parseColor(progressArray[switchVAL]), PorterDuff.Mode.SRC_IN);
                viewHolderBar.getPbProcessing().setProgressDrawable(progressDrawableTemp);

                viewHolderBar.getPbProcessing().setEnabled(false);
                // Consume touches so the bar is display-only
                viewHolderBar.getPbProcessing().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // The bar range is maxHV - minValue, but when that difference equals minValue the
                // range becomes maxHV. With maxHV 10 and minValue 5 the max is 10 rather than 5;
                // with maxHV 20 and minValue 5 the max is 15.
                int maxProgress = maxHV - minValue;
                if (maxProgress == minValue) {
                    viewHolderBar.getPbProcessing().setMax(maxHV);
                    maxProgress = maxHV;
                } else {
                    viewHolderBar.getPbProcessing().setMax(maxProgress);
                }

                Utility.d(TAG, "Max Progress " + maxProgress +
                        "\n maxHv " + maxHV + " min value " + minValue);
                // The unit value is parsed with Integer.valueOf on each use, so a null or
                // non-numeric value throws NumberFormatException. A value equal to minLV is offset
                // by minValue unless minValue is 1. With minLV 3 and unit 3, minValue 2 gives 1
                // and minValue 1 gives 3.
                if ((int) minLV == Integer.valueOf(mHealthValues.get(position).getUnitvalue())) {
                    if (minValue != 1) {
                        progressValue = Integer.valueOf(mHealthValues.get(position).getUnitvalue()) - minValue;
                    } else {
                        progressValue = Integer.valueOf(mHealthValues.get(position).getUnitvalue());
                    }
                    Utility.d(TAG, "Progres Value " + progressValue + "\n" + Integer.valueOf(mHealthValues.get(position).getUnitvalue()));
                } else if ((int) maxHV == Integer.valueOf(mHealthValues.get(position).getUnitvalue())) {
                    // A value equal to maxHV is set to maxHV without subtracting anything. With
                    // maxHV 20 and minValue 5 this is 20, and the SeekBar clamps it to its max of
                    // 15.
                    progressValue = maxHV;
                } else {
                    Utility.d(TAG, "Set Progrss in else " + (Integer.valueOf(mHealthValues.get(position).getUnitvalue()) - minLV));
                    // Any other value is offset by minValue, e.g. unit 12 with minValue 5 gives 7.
                    // A negative result is not raised by the check below, and setProgress clamps
                    // it to 0.
                    progressValue = Integer.valueOf(mHealthValues.get(position).getUnitvalue()) - minValue;
                }
                // A result of 0 is raised to 1 so the bar never shows
                // as empty. With unit value 5 and minValue 5 the progress becomes 1.
                if (progressValue == 0) {
                    Utility.d(TAG, "Set Progrss in if " + mHealthValues.get(position).getUnitvalue() + " after minus" + (Integer.valueOf(mHealthValues.get(position).getUnitvalue()) - minValue));
                    progressValue = 1;
                }
                viewHolderBar.getPbProcessing().setProgress(progressValue);
                Utility.d(TAG, "progress after " + mHealthValues.get(position).getUnitvalue() + "progress Value in last" + progressValue);
                viewHolderBar.getPbProcessing().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        int progressValueTmp = (int) (Math.round(progress * (maxHV - minLV) / 21)
                                + minLV) / 1;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                // Thumb size in pixels from the portrait_only resource flag: 100 when true and 42
                // otherwise. It is used both as the Glide override size and as the SimpleTarget
                // size.
                int iconHeight;
                if (!mContext.getResources().getBoolean(R.bool.portrait_only)) {
                    iconHeight = 42;
                } else {
                    iconHeight = 100;
                }
                // A fresh object is created on every bind and stored as the SeekBar tag. The
                // bitmap callback compares it by identity, so a bitmap that arrives after this
                // holder has been bound to another position is dropped.
                final Object bindToken = new Object();
                viewHolderBar.getPbProcessing().setTag(bindToken);
                if (mHealthValues.get(position).getIcon() != null && mHealthValues.get(position).getIcon().trim().length() > 0) {
                    final String thumbIcon = mHealthValues.get(position).getIcon();
                    // The thumb is loaded once per icon. A recycled holder that already has
                    // a drawable for the same icon keeps it and skips the load.
                    if (viewHolderBar.getBitmapDrawable() == null || !thumbIcon.equals(viewHolderBar.bitmapIcon)) {
                        Utility.d(TAG, "Number Thumb  " + mHealthValues.get(position).getIcon());
                        // Copied into a final local because progressValue is reassigned above and
                        // cannot be captured by the anonymous target.
                        final int finalProgressValue = progressValue;
                        // Loaded as a Bitmap and kept out of the memory cache. Repeat loads are
                        // avoided by the drawable and icon string cached on the holder instead.
                        Glide.with(mContext).load(mHealthValues.get
                                (position).getIcon()).asBitmap().skipMemoryCache(true)
                                .override(iconHeight, iconHeight)
                                .into(new SimpleTarget<Bitmap>(iconHeight, iconHeight) {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation
                                            anim) {
                                        if (viewHolderBar.getPbProcessing().getTag() != bindToken) {
                                            return;
                                        }
                                        Utility.d(TAG, "Receive Width  " + bitmap.getWidth() +
                                                "Height " + bitmap.getHeight());

                                        int height = bitmap.getHeight();
                                        int width = bitmap.getWidth();
                                        // Draws the loaded bitmap at 0,0 onto a new transparent
                                        // bitmap of the same size and config, then wraps the copy
                                        // in a BitmapDrawable for use as the thumb.
                                        Bitmap drawableBitmap = Bitmap.createBitmap(width,
                                                height, bitmap.getConfig());
                                        Canvas canvas = new Canvas(drawableBitmap);
                                        canvas.drawColor(Color.TRANSPARENT);
                                        canvas.drawBitmap(bitmap, 0, 0, null);
                                        final BitmapDrawable drawable =
                                                new BitmapDrawable(mContext.getResources(),
                                                        drawableBitmap);
                                        Utility.d(TAG, "Get progressValue " + viewHolderBar
                                                .getPbProcessing().getProgress());
                                        Utility.d(TAG, "Width of thumb " + width + "height " +
                                                height);
                                        // The left edge is the current progress value and the
                                        // bottom is the bar height. With progress 7, a
                                        // 100-pixel-wide bitmap and a 40-pixel bar the bounds are
                                        // (7, 0, 100, 40).
                                        drawable.setBounds(new Rect(viewHolderBar.getPbProcessing()
                                                .getProgress(), 0, width, viewHolderBar.getPbProcessing()
                                                .getHeight()));
                                        viewHolderBar.getPbProcessing().setThumbOffset(-5);
                                        // The drawable and its icon string are stored together so
                                        // the next bind with the same icon can skip the load.
                                        viewHolderBar.setBitmapDrawable(drawable);
                                        viewHolderBar.bitmapIcon = thumbIcon;
                                        viewHolderBar.getPbProcessing().setThumb(viewHolderBar
                                                .getBitmapDrawable());
                                        Utility.d(TAG, "Bitmap First " + viewHolderBar
                                                .getBitmapDrawable().getIntrinsicHeight());
                                        // Reset the progress so the new thumb is positioned
                                        viewHolderBar.getPbProcessing().setProgress(0);
                                        // Setting the real value right after 0 makes the SeekBar
                                        // place the new thumb at the bar's actual progress.
                                        viewHolderBar.getPbProcessing().setProgress(finalProgressValue);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        Utility.d(TAG, "Number Thumb  Exception " + e.getMessage());
                                    }
                                });
                    }
                } else {
                    // With no icon, the cached drawable and the thumb are both cleared so a
                    // recycled row shows no thumb from its earlier position.
                    viewHolderBar.setBitmapDrawable(null);
                    viewHolderBar.getPbProcessing().setThumb(null);
                }
                // One-shot listener: it removes itself on the first layout change it receives.
                viewHolderBar.getPbProcessing().addOnLayoutChangeListener(new View
                        .OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int
                            oldLeft, int oldTop, int oldRight, int oldBottom) {
                        viewHolderBar.getPbProcessing().removeOnLayoutChangeListener(this);
                    }
                });
                break;
            case 2:
                ViewHolderBar_Footer viewHolder = (ViewHolderBar_Footer) holder;
                viewHolder.getViewDummy().getLayoutParams().width = (int)
                        widthDummyFactor;
                // Existing label views are removed first, so binding the footer again does not add
                // a second set of labels.
                viewHolder.getValueLn().removeAllViews();
                for (int i = 0; i < xArray.size(); i++) {
                    View view = View.inflate(mContext, R.layout.graphvalue_indicator, null);

                    // Each label cell is widthFactor wide, e.g. 360 on a 1080-pixel device, so
                    // cells follow one another in the footer's LinearLayout.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                            (widthFactor, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    TextView txtValue = (TextView) view.findViewById(R.id.textIndicator);
                    Utility.d(TAG, "MAX of Gl xArray Value " + xArray.get(i));
                    txtValue.setText(xArray.get(i));
                    View viewLine = view.findViewById(R.id.viewLine);
                    // Only the last label's line is painted white; the others keep the colour from
                    // the layout.
                    if (i == xArray.size() - 1) {
                        viewLine.setBackgroundColor(Color.WHITE);
                    }
                    view.setLayoutParams(params);
                    viewHolder.getValueLn().addView(view);
                    Utility.d(TAG, "MAX of Gl xArray Value " + xArray.get(i));
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is shown as the footer
        Utility.d(TAG, "View type  " + position + " Size " + mHealthValues.size());
        return position == (mHealthValues.size() - 1) ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        // The count includes the footer slot, which is the list's last element.
        return mHealthValues.size();
    }

    /**
     * Holds the footer views, looked up once when the holder is created: the label row and the
     * spacer that aligns it with the bars' label column.
     */
    public class ViewHolderBar_Footer extends RecyclerView.ViewHolder {
        RelativeLayout footerView;
        LinearLayout valueLn;
        View viewDummy;

        public ViewHolderBar_Footer(View itemView) {
            super(itemView);
            footerView = (RelativeLayout) itemView.findViewById(R.id.footerView);
            valueLn = (LinearLayout) itemView.findViewById(R.id.valueLn);
            viewDummy = itemView.findViewById(R.id.viewDummy);
        }

        public RelativeLayout getFooterView() {
            return footerView;
        }

        public LinearLayout getValueLn() {
            return valueLn;
        }

        public void setValueLn(LinearLayout valueLn) {
            this.valueLn = valueLn;
        }

        public View getViewDummy() {
            return viewDummy;
        }

        public void setViewDummy(View viewDummy) {
            this.viewDummy = viewDummy;
        }
    }

    /**
     * Holds one bar row. bitmapDrawable caches the loaded thumb, and bitmapIcon the icon it came from.
     */
    public class ViewHolderBar extends RecyclerView.ViewHolder {
        SeekBar pbProcessing;
        RelativeLayout relValue, relSeekbar;
        TextView txtValueName;
        CircleImageView healthImage;
        BitmapDrawable bitmapDrawable;
        String bitmapIcon;


        public ViewHolderBar(View itemView) {
            super(itemView);
            pbProcessing = (SeekBar) itemView.findViewById(R.id.pbProcessing);
            relValue = (RelativeLayout) itemView.findViewById(R.id.relValue);
            relSeekbar = (RelativeLayout) itemView.findViewById(R.id.relSeekbar);
            healthImage = (CircleImageView) itemView.findViewById(R.id.healthImage);
            txtValueName = (TextView) itemView.findViewById(R.id.txtValueName);
        }

        public BitmapDrawable getBitmapDrawable() {
            return bitmapDrawable;
        }

        public void setBitmapDrawable(BitmapDrawable bitmapDrawable) {
            this.bitmapDrawable = bitmapDrawable;
        }

        public CircleImageView getHealthImage() {
            return healthImage;
        }

        public void setHealthImage(CircleImageView healthImage) {
            this.healthImage = healthImage;
        }

        public TextView getTxtValueName() {
            return txtValueName;
        }

        public void setTxtValueName(TextView txtValueName) {
            this.txtValueName = txtValueName;
        }

        public SeekBar getPbProcessing() {
            return pbProcessing;
        }

        public void setPbProcessing(SeekBar pbProcessing) {
            this.pbProcessing = pbProcessing;
        }

        public RelativeLayout getRelValue() {
            return relValue;
        }

        public void setRelValue(RelativeLayout relValue) {
            this.relValue = relValue;
        }

        public RelativeLayout getRelSeekbar() {
            return relSeekbar;
        }

        public void setRelSeekbar(RelativeLayout relSeekbar) {
            this.relSeekbar = relSeekbar;
        }
    }
}
