/*
 * Shows a list of Contenttypedata records as a RecyclerView of mixed cards. getItemViewType maps
 * each record's content-type string to an internal view-type code, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder then fills that layout with text, Glide images, GIF bytes,
 * a looping video, a paged gallery, or a nested list that an inner RcyvwCtype adapter builds from
 * the record's sub_category. The constructor stores the audio manager in a static field and mutes
 * music; most binds mute again and bump the static counter aux, whose parity the video mute button
 * reads. Check boxes write card ids into ESVArrayConstant.cardIdForF, and card clicks expand or
 * collapse panels in place.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.valsator.supplier.R;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.fragments.StageFragment;
import com.valsator.supplier.models.Contenttypedata;
import com.valsator.supplier.models.CotentData;
import com.valsator.supplier.models.InnerSubCategory;
import com.valsator.supplier.utils.AwsS3Utils;
import com.valsator.supplier.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class StageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Divides pixels by densityDpi/160, the scale factor relative to a 160 dpi baseline. For
     * example, at 480 dpi the factor is 3, so 300 px becomes 100 dp. The GIF branch of
     * onBindViewHolder calls it on a decoded GIF's intrinsic width and height and logs the
     * results.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The 160f literal forces float division. With int division, 240/160 would give 1 instead
        // of 1.5, so every conversion on a 240 dpi screen would be off by a third.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Backing list for every row. The adapter indexes it by adapter position and never copies it,
     * so changes the caller makes to it appear on the next bind. getItemCount treats null as
     * empty, but every other method dereferences it directly.
     */
    private List<Contenttypedata> contenttypedatas;
    /**
     * The activity serves as the Context for Glide requests, resource lookups, the gallery and
     * inner adapters, the MediaController, and Firebase Analytics.
     */
    private FragmentActivity mContext;
    /**
     * Passed unchanged to each GalleryAdapter that a type 5 row creates; this class never calls
     * it.
     */
    private OnChangeFragment mChangeFragmentListener;
    /**
     * Static, so every StageAdapter instance shares it. Each expand or collapse click handler
     * overwrites it with the adapter position that the clicked row was bound at.
     */
    private static int currentPosition = 1;
    /**
     * Boxed flag that the expand/collapse click handlers of types 8, 9, 14, 34 and 35 set to true
     * or false. Binding a type 34 or 35 row resets it to false, so it reflects only the latest
     * click or bind, not the state of any particular row.
     */
    private Boolean expanded = false;
    private Boolean once = true;
    private static final String TAG = "StageAdapter";
    /**
     * Holds only the check box of the most recently bound row, because each bind overwrites it.
     * The listener attached to it captures the bind position rather than reading this field.
     */
    private CheckBox ivCustCheck;

    /**
     * Replaced by a new MediaController each time a type 10 row with a video URL is bound.
     */
    private MediaController mediacontroller;
    /**
     * Static counter that starts at 0. It is incremented by muteAudio, by most binds, by each
     * video's onPrepared, and by each mute-button click. In the mute handler, even values take the
     * "mute icon" branch and odd values take the "unmute icon" branch, so the parity depends on
     * every earlier increment across all rows and adapter instances.
     */
    private static int aux;
    /**
     * Static and assigned in the constructor. muteAudio and the bind-time mutes require at least
     * one StageAdapter to have been constructed first, and each new instance replaces the shared
     * reference.
     */
    private static AudioManager mAudioManager;
    /**
     * Page title given by the caller. The type 10 mute handler compares it case-insensitively with
     * "Sustainability" to pick its volume behaviour.
     */
    private String pageTitle = "";

    /**
     * Used only to log one "facility_video_viewed" event per type 10 bind.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Stores the list, activity, listener and page title, then obtains the system audio manager
     * into the static field. It must do so before calling muteAudio, which dereferences that
     * field.
     */
    public StageAdapter(String pTitle, List<Contenttypedata> contenttypedatas, FragmentActivity context, OnChangeFragment change_fragment, StageFragment fragment) {
        // Must be called before the adapter is attached to a RecyclerView, which is why it comes
        // first.
        setHasStableIds(true);
        this.contenttypedatas = contenttypedatas;
        this.mContext = context;
        this.mChangeFragmentListener = change_fragment;
        this.pageTitle = pTitle;

        // Overwrites the static audio manager that any earlier StageAdapter instance set.
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        // Silences the music stream as soon as the adapter exists and moves aux from, for example,
        // 0 to 1 on first use.
        muteAudio();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Starts as null and is assigned by whichever case matches. Every code that
        // getItemViewType can return (1, 4-11, 13-16, 30, 32-35) has a case, and the fallback 30
        // gets the empty layout.
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        switch (viewType) {

            case 1:
                itemView = inflater.inflate(R.layout.facility_ctype_17, viewGroup, false);
                viewHolder = new ViewHolderType17(itemView);
                // A holder marked non-recyclable is never put back in the pool for reuse by
                // another position, so its expanded panels, running GIF or video stay attached to
                // it.
                viewHolder.setIsRecyclable(false);
                break;

            case 2:
                itemView = inflater.inflate(R.layout.content_type_two, viewGroup, false);
                viewHolder = new ViewHolder_Content_Type_Two(itemView);
                viewHolder.setIsRecyclable(false);
                break;

            // Code 3 builds a ViewHolderType18 from content_type_three, whereas code 10 builds the
            // same holder class from facility_ctype_18.
            case 3:
                itemView = inflater.inflate(R.layout.content_type_three, viewGroup, false);
                viewHolder = new ViewHolderType18(itemView);
                viewHolder.setIsRecyclable(false);
                break;

            case 4:
                itemView = inflater.inflate(R.layout.facility_ctype_19, viewGroup, false);
                viewHolder = new ViewHolderType19(itemView);
                // Left recyclable here, but onBindViewHolder marks every holder non-recyclable on
                // its first bind anyway.
                break;

            case 5:
                itemView = inflater.inflate(R.layout.content_type_five, viewGroup, false);
                viewHolder = new ViewHolder_Content_Type_Five(itemView);
                viewHolder.setIsRecyclable(false);

                break;

            case 6:
                itemView = inflater.inflate(R.layout.safety_ctype_11, viewGroup, false);
                viewHolder = new ViewHolderType11(itemView);
                viewHolder.setIsRecyclable(false);
                break;

            case 7:
                itemView = inflater.inflate(R.layout.facility_ctype_24, viewGroup, false);
                viewHolder = new ViewHolderType24(itemView);
                viewHolder.setIsRecyclable(false);
                break;

            case 8:

                itemView = inflater.inflate(R.layout.facility_ctype_23, viewGroup, false);
                viewHolder = new ViewHolderType23(itemView);
                viewHolder.setIsRecyclable(false);
                break;

            case 9:

                itemView = inflater.inflate(R.layout.facility_ctype_16, viewGroup, false);
                viewHolder = new ViewHolderType16(itemView);
                viewHolder.setIsRecyclable(false);
                break;

            case 10:

                itemView = inflater.inflate(R.layout.facility_ctype_18, viewGroup, false);
                viewHolder = new ViewHolderType18(itemView);
                viewHolder.setIsRecyclable(false);
                break;

            case 11:

                itemView = inflater.inflate(R.layout.facility_ctype_25, viewGroup, false);
                viewHolder = new ViewHolderType25(itemView);
                viewHolder.setIsRecyclable(false);
                break;

            case 12:

                // Codes 11 and 12 inflate the same layout and holder class. Code 11's bind branch
                // fills the nested list vertically with RcyvwCtype25, and code 12's fills it
                // horizontally with RcyvwCtype20.
                itemView = inflater.inflate(R.layout.facility_ctype_25, viewGroup, false);
                viewHolder = new ViewHolderType25(itemView);
                break;

            case 13:

                itemView = inflater.inflate(R.layout.facility_ctype_26, viewGroup, false);
                viewHolder = new ViewHolderType26(itemView);
                viewHolder.setIsRecyclable(false);
                break;

            case 14:

                itemView = inflater.inflate(R.layout.safety_ctype_10, viewGroup, false);
                viewHolder = new ViewHolderType10(itemView);
                viewHolder.setIsRecyclable(false);
                break;

            case 15:


                itemView = inflater.inflate(R.layout.facility_ctype_30, viewGroup, false);
                viewHolder = new ViewHolderType30(itemView);
                viewHolder.setIsRecyclable(false);
                break;

            case 16:


                itemView = inflater.inflate(R.layout.facility_ctype_31, viewGroup, false);
                viewHolder = new ViewHolderType31(itemView);
                viewHolder.setIsRecyclable(false);
                break;

            // Codes 32, 33, 34, 35 and 30 skip setIsRecyclable here; the blanket call in
            // onBindViewHolder covers them.
            case 32:

                itemView = inflater.inflate(R.layout.type_32, viewGroup, false);
                viewHolder = new ViewHolderType32(itemView);
                break;

            case 33:

                itemView = inflater.inflate(R.layout.safety_ctype_33, viewGroup, false);
                viewHolder = new ViewHolderType33(itemView);
                break;

            case 34:

                itemView = inflater.inflate(R.layout.safety_ctype_12, viewGroup, false);
                viewHolder = new ViewHolderType12(itemView);
                break;

            case 35:

                // Codes 34 and 35 share the safety_ctype_12 layout and ViewHolderType12. Their
                // bind branches differ only in the nested adapter: a two-column RcyvwCtype12
                // versus a three-column RcyvwCtype29.
                itemView = inflater.inflate(R.layout.safety_ctype_12, viewGroup, false);
                viewHolder = new ViewHolderType12(itemView);
                break;

            case 30:

                // Fallback layout for any content type that getItemViewType does not recognise. It
                // has no views to bind.
                itemView = inflater.inflate(R.layout.safety_ctype_empty, viewGroup, false);

                viewHolder = new ViewHolderTypeEmpty(itemView);

                break;
        }

        // Applied after the switch, so every row type's root view becomes non-focusable.
        viewHolder.itemView.setFocusable(false);

        return viewHolder;
    }

    /**
     * Static helper. It sets the music stream volume index to 0 with no flags (no system volume
     * UI) and increments aux, which flips its parity. onBindViewHolder repeats these two
     * statements inline in several places.
     */
    public static void muteAudio() {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        aux++;
    }

    @Override
    public int getItemViewType(int position) {

        // Each branch fetches the record's content type again and compares it case-insensitively,
        // and the first match wins. For example, "20" gives 5, "12" gives 34 and "29" gives 35. A
        // record whose content type is null throws NullPointerException from equalsIgnoreCase.
        if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("17")) {
            return 1;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("19")) {
            return 4;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("11")) {
            return 6;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("24")) {
            return 7;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("23")) {
            return 8;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("16")) {
            return 9;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("18")) {
            return 10;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("25")) {
            return 11;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("20")) {
            return 5;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("26")) {
            return 13;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("10")) {
            return 14;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("30")) {
            return 15;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("31")) {
            return 16;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("32")) {
            return 32;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("33")) {
            return 33;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("12")) {
            return 34;
        } else if (contenttypedatas.get(position).getContenttype().equalsIgnoreCase("29")) {
            return 35;
        } else {
            // Any unrecognised content-type string, including an empty one, becomes the empty row
            // layout.
            return 30;
        }
    }

    // Finds the stage title whose position range contains the given position
    private String getRangeStageTitle(int num) {
        // Walks the keys of the raw-typed rangeForF map in its iteration order and returns the
        // first key whose value collection contains the position. If ranges overlap, that order
        // decides which title wins.
        Iterator iterator = ESVArrayConstant.rangeForF.keySet().iterator();
        Object key;

        while (iterator.hasNext()) {
            key = iterator.next();

            // num is auto-boxed to an Integer here, so contains matches only if the range
            // collections hold Integer positions.
            if (ESVArrayConstant.rangeForF.get(key).contains(num)) {
                System.out.println("Mached Key: " + key);
                // The cast requires the keys to be Strings; any other key type throws
                // ClassCastException here.
                return (String) key;
            }
        }

        // A position covered by no range yields null. The check-box listener treats null as
        // "change nothing".
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // Screen width in dp is pixels divided by density. For example, 1080 px at density 3.0
        // gives 360 dp, and wReqrd is 80% of that, 288. The GIF and image branches compare their
        // intrinsic widths against wReqrd to choose between a fixed size and a fill or wrap
        // layout.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
// Size of the device is in pixels - We need to change this to dp
        float dpWidth = dm.widthPixels / dm.density;
        float wReqrd = dpWidth * 0.8f;
        // Every holder, whatever its type, becomes non-recyclable on its first bind, so
        // RecyclerView keeps a separate holder per position instead of reusing views.
        viewHolder.setIsRecyclable(false);

        // Only layouts that contain R.id.ivCustCheck return a check box. For all others this is
        // null and the check-box block is skipped.
        ivCustCheck = ((CheckBox)viewHolder.itemView.findViewById(R.id.ivCustCheck));

        if(ivCustCheck != null) {

            // The global flag ESVConstant.isCustomeViewWithCheck decides, for every row, whether
            // the check box is visible.
            if (ESVConstant.isCustomeViewWithCheck) {
                ivCustCheck.setVisibility(View.VISIBLE);
            } else {
                ivCustCheck.setVisibility(View.GONE);
            }

            // The listener captures the bind-time position, so a later insert or removal in
            // contenttypedatas makes it refer to whatever record then sits at that index.
            ivCustCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // The stage title is looked up afresh on every toggle, so changes to rangeForF
                    // after binding are picked up.
                    String key = getRangeStageTitle(position);

                    if(isChecked){

                        // Checking records cardId -> stage title. Because the key is
                        // String.valueOf(card id), two rows with the same card id share one entry
                        // and the later check overwrites the title.
                        if(key != null) {
                            ESVArrayConstant.cardIdForF.put(String.valueOf(contenttypedatas.get(position).getCard_id()), key);
                        }

                    } else {
                        if(key != null) {
                            // Unchecking removes the card id. When the position has no stage
                            // title, nothing is removed, even if an entry exists for that card id.
                            ESVArrayConstant.cardIdForF.remove(String.valueOf(contenttypedatas.get(position).getCard_id()));
                        }
                    }

                }
            });
        }

        // Code 3 is the only type that skips this mute. Cases 1, 2, 4 and 5 mute again inside the
        // switch, so binding one of those rows adds 2 to aux. For example, aux at 5 becomes 7,
        // leaving its parity unchanged.
        if (viewHolder.getItemViewType() != 3) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            aux++;
        }


        switch (viewHolder.getItemViewType()) {
            case 1:

                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                aux++;

                final ViewHolderType17 vh17 = (ViewHolderType17) viewHolder;

                // A record with no GIF URL gets the placeholder image and no Glide request.
                if (contenttypedatas.get(position).getContent_data() != null) {

                    vh17.getProgress_img().setVisibility(View.VISIBLE);

                    // Tags the play overlay with the adapter position so that code reading the
                    // view can find which record it belongs to.
                    vh17.getRlPlay().setTag(position);

                    Utility.d(TAG, "URL of GIF " + contenttypedatas.get(position).getDescription());
                    Utility.d(TAG, "Width req " + wReqrd);

                    // asGif().toBytes() delivers the raw encoded GIF bytes rather than a Glide
                    // drawable. The SimpleTarget can then build a GifDrawable from those bytes
                    // itself. The placeholder and error drawable are the same large placeholder.
                    Glide.with(mContext)
                            .load(contenttypedatas.get(position).getContent_data())
                            .asGif()
                            .toBytes()
                            .error(R.drawable.placeholder_large)
                            .placeholder(R.drawable.placeholder_large)
                            .into(new SimpleTarget<byte[]>() {

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    // On failure the spinner is hidden and the placeholder is set
                                    // explicitly, because this target is not bound to the
                                    // ImageView.
                                    super.onLoadFailed(e, errorDrawable);
                                    vh17.getProgress_img().setVisibility(View.GONE);
                                    vh17.getImg_Gif().setImageResource(R.drawable.placeholder_large);
                                }

                                @Override
                                public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {


                                    // The spinner is hidden before decoding, so it also stays
                                    // hidden when decoding throws below.
                                    vh17.getProgress_img().setVisibility(View.GONE);


                                    GifDrawable gifDrawable = null;
                                    try {
                                        // Building a GifDrawable from bytes throws IOException on
                                        // data that is not a decodable GIF. The catch only prints
                                        // the trace, so the view keeps whatever it showed before.
                                        gifDrawable = new GifDrawable(resource);

                                        Utility.d(TAG, "Width of Gif" + gifDrawable.getCurrentFrame().getWidth() + "Drawable" + gifDrawable.getCurrent().getIntrinsicWidth() + " width " + dpWidth + " wReqrd " + wReqrd);
                                        // These dp values are only logged; the layout decision
                                        // uses the raw intrinsic pixel width.
                                        float wdp = convertPixelsToDp(gifDrawable.getIntrinsicWidth(), mContext);
                                        float height = convertPixelsToDp(gifDrawable.getIntrinsicHeight(), mContext);
                                        // A GIF narrower than wReqrd is shown at its exact
                                        // intrinsic pixel size and centred. For example, a 200 px
                                        // GIF against a wReqrd of 288 gets a 200 px wide view; a
                                        // 400 px one takes the wrap-content branch.
                                        if (gifDrawable.getIntrinsicWidth() < wReqrd) {
                                            Utility.d(TAG, "wdp in dp " + wdp + " height in dp" + height);
                                            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(gifDrawable.getIntrinsicWidth(), gifDrawable.getIntrinsicHeight());
                                            rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                            vh17.getImg_Gif().setLayoutParams(rl);
                                        } else {
                                            // Wider GIFs wrap their content and are centred in the
                                            // RelativeLayout parent.
                                            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                            rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                            vh17.getImg_Gif().setLayoutParams(rl);
                                        }

                                        // The drawable is stored on the holder first and read back
                                        // for display and start. The GifDrawable does not animate
                                        // until start is called.
                                        vh17.setGifFromBytes(gifDrawable);
                                        vh17.getImg_Gif().setImageDrawable(vh17.getGifFromBytes());
                                        vh17.getGifFromBytes().start();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }


                                }
                            });

                } else {

                    Utility.d(TAG, "Else in Content type Gif null");

                    vh17.getProgress_img().setVisibility(View.GONE);
                    vh17.getImg_Gif().setImageResource(R.drawable.placeholder_large);
                    // Cancels any Glide request still tied to the GIF view, so a pending load
                    // cannot later overwrite the placeholder.
                    Glide.clear(vh17.getImg_Gif());

                }
                break;
            case 2:

                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                aux++;

                ViewHolder_Content_Type_Two two = (ViewHolder_Content_Type_Two) viewHolder;
                // A null record or title leaves the TextView with its inflated text and only logs;
                // the description below is handled the same way.
                if (contenttypedatas.get(position) != null && contenttypedatas.get(position).getTitle() != null)
                    two.getContent_title().setText(contenttypedatas.get(position).getTitle());
                else
                    Utility.d(TAG, "Content type 2 tittle is empty");

                if (contenttypedatas.get(position) != null && contenttypedatas.get(position).getDescription() != null)
                    two.getContent_detail().setText(contenttypedatas.get(position).getDescription());
                else
                    Utility.d(TAG, "Content type 2 Description is empty");
                break;
            // Nothing is bound for code 3. It is also the one code that skips the pre-switch mute.
            case 3:
                break;
            case 4:
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                aux++;

                final ViewHolderType19 vh4 = (ViewHolderType19) viewHolder;

                // The image branch runs only when both the record and its image URL are non-null;
                // otherwise the else branch clears the view.
                if (contenttypedatas.get(position) != null && contenttypedatas.get(position).getImage() != null) {
                    vh4.getProgress_img().setVisibility(View.VISIBLE);
                    // The single-image container is tagged with the adapter position so that the
                    // record can be recovered from the view.
                    vh4.getRlSingleImage().setTag(position);


                    // SIZE_ORIGINAL loads the image at its source resolution instead of
                    // downscaling it to the view, so the intrinsic width checked below is the real
                    // pixel width.
                    Glide.with(mContext).load(contenttypedatas.get(position).getImage())
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .skipMemoryCache(false)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    Utility.d(TAG, "loading image " + e);

                                    vh4.getProgress_img().setVisibility(View.GONE);
                                    vh4.getImg_Content().setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.placeholder_large));
                                    // Returning false lets Glide go on to deliver the failure to
                                    // the ImageView target as usual after this listener runs.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    Utility.d(TAG, "resource.getIntrinsicWidth of Images" + resource.getIntrinsicWidth() + "wreg " + wReqrd);


                                    // Same rule as the GIF branch, for example a 150 px image
                                    // against a wReqrd of 288 gets a fixed 150 px centred view.
                                    // Wider images fill the parent in both dimensions instead of
                                    // wrapping.
                                    if (resource.getIntrinsicWidth() < wReqrd) {
                                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                        rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                        vh4.getImg_Content().setLayoutParams(rl);
                                    } else {
                                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                        rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                        vh4.getImg_Content().setLayoutParams(rl);
                                    }

                                    vh4.getProgress_img().setVisibility(View.GONE);
                                    // Returning false leaves Glide to set the loaded drawable on
                                    // the ImageView; this listener only adjusts layout params
                                    // first.
                                    return false;
                                }
                            })
                            .into(vh4.getImg_Content());

                } else {
                    Utility.d(TAG, "Else in Content type Image V4 null");
                    vh4.getProgress_img().setVisibility(View.GONE);
                    // With no image URL, the spinner is hidden and any in-flight request for this
                    // ImageView is cancelled.
                    Glide.clear(vh4.getImg_Content());

                }
                break;
            case 5:
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                aux++;

                final ViewHolder_Content_Type_Five vh5 = (ViewHolder_Content_Type_Five) viewHolder;

                // The gallery is built only when sub_category has at least one entry; a null or
                // empty list leaves the pager without an adapter.
                if (contenttypedatas.get(position).getSub_category() != null && contenttypedatas.get(position).getSub_category().size() > 0) {

                    final int size = contenttypedatas.get(position).getSub_category().size();
                    Utility.d(TAG, "Zoomadapter size " + size);
                    // The pager pages through the record's sub_category entries through
                    // GalleryAdapter, which also receives the fragment-change listener.
                    final GalleryAdapter adapter = new GalleryAdapter(mContext, contenttypedatas.get(position).getSub_category(), mChangeFragmentListener);
                    vh5.getPager_image().setAdapter(adapter);

                    final List<Drawable> mDrawables = new ArrayList<>();

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

                    // A one-row horizontal GridLayoutManager lays the indicator dots out side by
                    // side.
                    final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


                    vh5.getRecyclerView().setLayoutManager(gridLayoutManager);
                    // Disables nested scrolling so the dot strip does not take part in the parent
                    // list's scroll handling.
                    vh5.getRecyclerView().setNestedScrollingEnabled(false);

                    // Dots appear only for two or more pages; a single-page gallery keeps a dot
                    // RecyclerView with no adapter.
                    if (size > 1) {

                        // Builds one dot per page with the first selected. For example, 3 pages
                        // give [selected, unselected, unselected].
                        for (int j = 0; j < size; j++) {
                            if (j == 0) {
                                mDrawables.add(mContext.getResources().getDrawable(R.drawable.selecteditem_dot));
                            } else {
                                mDrawables.add(mContext.getResources().getDrawable(R.drawable.nonselecteditem_dot));
                            }
                        }

                        // The adapter is given mDrawables, the same list that the scroll callback
                        // refills below.
                        final PageIndicatorAdapter pageIndicatorAdapter = new PageIndicatorAdapter(mContext, mDrawables);

                        vh5.getRecyclerView().setAdapter(pageIndicatorAdapter);
                        vh5.getRecyclerView().scrollToPosition(0);

                        vh5.getPager_image().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            public void onPageScrolled(int position1, float positionOffset, int positionOffsetPixels) {
                                // Refilled on every scroll callback. position1 is the index of the
                                // leftmost page currently visible, so while dragging from page 0
                                // to page 1 the first dot stays selected until page 1 reaches that
                                // slot.
                                mDrawables.clear();
                                for (int k = 0; k < size; k++) {
                                    if (k == position1) {
                                        mDrawables.add(mContext.getResources().getDrawable(R.drawable.selecteditem_dot));

                                    } else {
                                        mDrawables.add(mContext.getResources().getDrawable(R.drawable.nonselecteditem_dot));
                                    }
                                }

                                // A full notifyDataSetChanged redraws every dot after the list has
                                // been refilled.
                                pageIndicatorAdapter.notifyDataSetChanged();

                                // Keeps the selected dot scrolled into view when there are more
                                // dots than fit.
                                vh5.getRecyclerView().scrollToPosition(position1);
                            }

                            public void onPageScrollStateChanged(int state) {
                            }

                            // This parameter shadows the bound row's position inside the callback;
                            // the method body is empty.
                            public void onPageSelected(int position) {
                            }
                        });
                        Utility.d(TAG, "Content Array for Viewpager size " + vh5.getPager_image().getChildCount());

                    }
                }
                break;
            case 6:
                ViewHolderType11 rcvvwHvrTyp11 = (ViewHolderType11) viewHolder;
                // Builds a new RcyvwCtype11 over the record's sub_category on every bind. The
                // entries are laid out horizontally, and a null sub_category makes that adapter's
                // getItemCount throw.
                RcyvwCtype11 rcyvwCtype11 =
                        new RcyvwCtype11(mContext, contenttypedatas.get(position).getSub_category());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rcvvwHvrTyp11.rcyVw_11.setLayoutManager(linearLayoutManager);
                rcvvwHvrTyp11.rcyVw_11.setAdapter(rcyvwCtype11);

                break;
            case 7:

                ViewHolderType24 vh24 = (ViewHolderType24) viewHolder;
                // Type 24 shows only the record's title.
                vh24.txt_facility_ctype_24.setText(contenttypedatas.get(position).getTitle());

                break;

            case 8:

                ViewHolderType23 rcvvwHvrTyp23 = (ViewHolderType23) viewHolder;
                // Vertical list of source rows from sub_category, rendered by RcyvwCtype23.
                RcyvwCtype23 rcyvwCtype23 =
                        new RcyvwCtype23(mContext, contenttypedatas.get(position).getSub_category());
                LinearLayoutManager linearLayoutManager23 = new LinearLayoutManager(mContext);
                linearLayoutManager23.setOrientation(LinearLayoutManager.VERTICAL);
                rcvvwHvrTyp23.rcyVw_ctype_23.setLayoutManager(linearLayoutManager23);
                rcvvwHvrTyp23.rcyVw_ctype_23.setAdapter(rcyvwCtype23);
                // A frozen RecyclerView ignores layout requests and scroll calls, so this nested
                // list does not scroll inside the card.
                rcvvwHvrTyp23.rcyVw_ctype_23.setLayoutFrozen(true);

                rcvvwHvrTyp23.txtSubTitle.setText(contenttypedatas.get(position).getTitle());
                // Unlike the year colour in case 9, the colour code is parsed here without an
                // empty check, so an empty or malformed color_code makes Color.parseColor throw
                // IllegalArgumentException.
                rcvvwHvrTyp23.txtSubTitle.setTextColor(Color.parseColor(contenttypedatas.get(position).getColor_code()));

                //glide Image Update
                Glide.with(mContext)
                        .load(contenttypedatas.get(position).getImage())
                        .into(rcvvwHvrTyp23.img_detected);

                rcvvwHvrTyp23.carouselCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The card opens or closes by whether its own content is shown.
                        currentPosition = position;
                        // After each click, expandBottomLayout and expandView always have opposite
                        // visibility, so the collapsed hint shows only while the details are
                        // hidden.
                        if (rcvvwHvrTyp23.expandBottomLayout.getVisibility() != View.VISIBLE) {
                            expanded = true;
                            rcvvwHvrTyp23.expandBottomLayout.setVisibility(View.VISIBLE);
                            rcvvwHvrTyp23.expandView.setVisibility(View.GONE);
                        } else {
                            expanded = false;
                            rcvvwHvrTyp23.expandBottomLayout.setVisibility(View.GONE);
                            rcvvwHvrTyp23.expandView.setVisibility(View.VISIBLE);
                        }
                    }
                });

                break;

            case 9:
                ViewHolderType16 vh16 = (ViewHolderType16) viewHolder;
                vh16.txt_year_16.setText(contenttypedatas.get(position).getYear());
                // year_color is parsed without an empty check; an empty or malformed value throws
                // from Color.parseColor.
                vh16.txt_year_16.setTextColor(Color.parseColor(contenttypedatas.get(position).getYear_color()));
                // mutate() gives this view its own drawable state, so recolouring it does not
                // change other views inflated from the same background resource.
                GradientDrawable bgShape16 = (GradientDrawable) vh16.rel_ctype_16.getBackground().mutate();
                // An empty color_code keeps the layout's own background colour.
                if (!contenttypedatas.get(position).getColor_code().equalsIgnoreCase(""))
                    bgShape16.setColor(Color.parseColor(contenttypedatas.get(position).getColor_code()));
                vh16.txt_title_16.setText(contenttypedatas.get(position).getTitle());
                vh16.txt_description_16.setText(contenttypedatas.get(position).getDescription());
                // Each bind starts the card collapsed, with description and source link hidden.
                vh16.txt_description_16.setVisibility(View.GONE);
                vh16.txt_source_16.setVisibility(View.GONE);
                vh16.txt_source_16.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's source value and the activity go to
                        // AwsS3Utils.generatePresignedURl when the source link is tapped.
                        AwsS3Utils.generatePresignedURl(contenttypedatas.get(position).getSource(), mContext);
                    }
                });
                vh16.rel_ctype_16.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        currentPosition = position;
                        // The card's expanded state comes from the description's visibility, not
                        // from the shared expanded flag.
                        if (vh16.txt_description_16.getVisibility() != View.VISIBLE) {
                            expanded = true;

                            // The source link is revealed only for a non-empty source. A null
                            // source throws NullPointerException here.
                            if (contenttypedatas.get(position).getSource().equalsIgnoreCase("")) {
                                vh16.txt_source_16.setVisibility(View.GONE);

                            } else {
                                vh16.txt_source_16.setVisibility(View.VISIBLE);
                                // The link text is the record's source_title, underlined across
                                // its full length.
                                SpannableString content = new SpannableString(contenttypedatas.get(position).getSource_title());
                                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                                ((ViewHolderType16) viewHolder).txt_source_16.setText(content);

                            }

                            vh16.txt_description_16.setVisibility(View.VISIBLE);

                        } else {
                            // Collapsing hides both the description and the source link, even when
                            // the link was never shown.
                            expanded = false;

                            vh16.txt_description_16.setVisibility(View.GONE);
                            vh16.txt_source_16.setVisibility(View.GONE);

                        }

                    }
                });
                break;
            case 10:

                // Type 10 bumps aux once more on top of the pre-switch mute, adding 2 per bind
                // before the video's onPrepared adds another.
                aux++;

                ViewHolderType18 rcvvwHvrTyp3 = (ViewHolderType18) viewHolder;
                // Repeats the blanket non-recyclable call made at the top of onBindViewHolder.
                rcvvwHvrTyp3.setIsRecyclable(false);

                // The play button gets the position as its tag, but its click handler does
                // nothing.
                rcvvwHvrTyp3.getImg_Play().setTag(position);
                rcvvwHvrTyp3.getImg_Play().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                Utility.d(TAG, "Content type 3 Video Thumnail" + contenttypedatas.get(position).getContent_data());
                // Video setup runs only for a non-null, non-empty URL. Otherwise the row shows no
                // video, and its progress indicator keeps its inflated visibility.
                if (contenttypedatas.get(position).getContent_data() != null &&
                        !contenttypedatas.get(position).getContent_data().isEmpty()) {
                    Uri uri = Uri.parse(contenttypedatas.get(position).getContent_data());
                    // A new controller is created on every bind of a type 10 row with a video.
                    mediacontroller = new MediaController(mContext);
                    rcvvwHvrTyp3.getVideo_mute_layout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // On the page titled "Sustainability", playing the one content URL
                            // compared here, both branches keep the volume at 0; only the icon
                            // alternates between the mute and unmute drawables.
                            if (pageTitle.equalsIgnoreCase("Sustainability")
                                    && contenttypedatas.get(position).getContent_data()
                                    .equalsIgnoreCase("https://api.media-host.example/admin/stagecontent/crinstajuly01_600px.mp4")) {
                                // An even aux shows the mute icon and an odd aux the unmute icon.
                                // Each click then increments aux, so consecutive clicks alternate
                                // unless another bind changes aux in between.
                                if (aux % 2 == 0) {
                                    rcvvwHvrTyp3.getVideo_mute().setImageDrawable(mContext.getDrawable(R.drawable.mute));
                                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                                    aux++;
                                } else {
                                    rcvvwHvrTyp3.getVideo_mute().setImageDrawable(mContext.getDrawable(R.drawable.unmute));
                                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                                    aux++;
                                }
                            } else {

                                if (aux % 2 == 0) {
                                    rcvvwHvrTyp3.getVideo_mute().setImageDrawable(mContext.getDrawable(R.drawable.mute));
                                    // In the general case an even aux sets the music stream to
                                    // volume index 10 and an odd aux sets it to 0. The loudness of
                                    // index 10 depends on the device's maximum for that stream.
                                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
                                    aux++;
                                } else {
                                    rcvvwHvrTyp3.getVideo_mute().setImageDrawable(mContext.getDrawable(R.drawable.unmute));
                                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                                    aux++;
                                }
                            }

                        }
                    });
                    // The URI is set before the listener and start, so the listener is in place
                    // when preparation finishes.
                    rcvvwHvrTyp3.getVideoView().setVideoURI(uri);
                    // onPrepared forces the stream silent again and bumps aux. As a result, the
                    // mute button's next click lands on the opposite branch from what the
                    // bind-time count alone would give.
                    rcvvwHvrTyp3.getVideoView().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                            aux++;
                            // Looping is set on the prepared player, so the clip restarts by
                            // itself at the end.
                            mp.setLooping(true);
                            rcvvwHvrTyp3.getProgress_img().setVisibility(View.GONE);
                        }

                    });

                    // Calling start before preparation completes tells VideoView to begin playback
                    // as soon as it is prepared.
                    rcvvwHvrTyp3.getVideoView().start();

                }

                // The event is logged with an empty Bundle on every bind of a type 10 row, whether
                // or not the record has a video URL.
                Bundle params = new Bundle();
                mFirebaseAnalytics.logEvent("facility_video_viewed", params);

                break;
            case 11:
                ViewHolderType25 rcvvwHvrTyp25 = (ViewHolderType25) viewHolder;
                // Type 25 shows its sub_category as a vertical timeline through RcyvwCtype25.
                RcyvwCtype25 rcyvwCtype25 =
                        new RcyvwCtype25(mContext, contenttypedatas.get(position).getSub_category());
                LinearLayoutManager linearLayoutManager25 = new LinearLayoutManager(mContext);
                linearLayoutManager25.setOrientation(LinearLayoutManager.VERTICAL);
                rcvvwHvrTyp25.rcyVw_ctype_25.setLayoutManager(linearLayoutManager25);
                rcvvwHvrTyp25.rcyVw_ctype_25.setAdapter(rcyvwCtype25);


                break;
            case 12:
                ViewHolderType25 vh20 = (ViewHolderType25) viewHolder;
                // Code 12 reuses ViewHolderType25's RecyclerView but lays RcyvwCtype20 images out
                // horizontally.
                RcyvwCtype20 rcyvwCtype =
                        new RcyvwCtype20(mContext, contenttypedatas.get(position).getSub_category());
                LinearLayoutManager lm = new LinearLayoutManager(mContext);
                lm.setOrientation(LinearLayoutManager.HORIZONTAL);
                vh20.rcyVw_ctype_25.setLayoutManager(lm);
                vh20.rcyVw_ctype_25.setAdapter(rcyvwCtype);
                break;
            case 13:
                ViewHolderType26 rcvvwHvrTyp26 = (ViewHolderType26) viewHolder;
                // RcyvwCtype26 receives the row's colour code, which it applies to the header
                // strip of its first entry.
                RcyvwCtype26 rcyvwCtype26 =
                        new RcyvwCtype26(mContext, contenttypedatas.get(position).getSub_category(), contenttypedatas.get(position).getColor_code());
                LinearLayoutManager lmrcvvwHvrTyp26 = new LinearLayoutManager(mContext);
                lmrcvvwHvrTyp26.setOrientation(LinearLayoutManager.VERTICAL);
                rcvvwHvrTyp26.rcyVw_ctype_26.setLayoutManager(lmrcvvwHvrTyp26);
                rcvvwHvrTyp26.rcyVw_ctype_26.setAdapter(rcyvwCtype26);

                rcvvwHvrTyp26.txt_source.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The source link tap hands the record's source to
                        // AwsS3Utils.generatePresignedURl.
                        AwsS3Utils.generatePresignedURl(contenttypedatas.get(position).getSource(), mContext);
                    }
                });
                break;
            case 14:

                ViewHolderType10 vh10 = (ViewHolderType10) viewHolder;
                vh10.txtSubTitle.setText(contenttypedatas.get(position).getTitle());

                // The text colour is set only for a non-empty color_code; otherwise the layout's
                // own colour stays.
                if (!contenttypedatas.get(position).getColor_code().equalsIgnoreCase("")) {
                    String color_code1 = contenttypedatas.get(position).getColor_code();
                    // A non-empty color_code must be at least six characters long; a shorter one
                    // throws StringIndexOutOfBoundsException from substring before the colour is
                    // applied.
                    String mainColor = color_code1.substring(0, 6);

                    vh10.txtSubTitle.setTextColor(Color.parseColor(contenttypedatas.get(position).getColor_code()));
                }

                // The detail text is set on every bind; the click handler below only toggles
                // whether its panel is visible.
                vh10
                        .txtSafetyElementDetail.setText(contenttypedatas.get(position).getDescription());

                //glide Image Update


                Glide.with(mContext)
                        .load(contenttypedatas.get(position).getImage())
                        .into(vh10.img_detected);


                vh10.carouselCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        currentPosition = position;
                        // The expand state comes from expandBottomLayout's visibility, and each
                        // click swaps it with expandView.
                        if (vh10.expandBottomLayout.getVisibility() != View.VISIBLE) {
                            expanded = true;
                            vh10.expandBottomLayout.setVisibility(View.VISIBLE);
                            vh10.expandView.setVisibility(View.GONE);

                            // The source link's visibility is decided only when expanding;
                            // collapsing hides the whole bottom layout instead of the link itself.
                            if (contenttypedatas.get(position).getSource().equalsIgnoreCase("")) {
                                vh10.txt_source_10.setVisibility(View.GONE);

                            } else {
                                vh10.txt_source_10.setVisibility(View.VISIBLE);
                                SpannableString content = new SpannableString(contenttypedatas.get(position).getSource_title());
                                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                                ((ViewHolderType10) viewHolder).txt_source_10.setText(content);

                            }

                        } else {
                            expanded = false;
                            vh10.expandBottomLayout.setVisibility(View.GONE);
                            vh10.expandView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // The source link is wired on every bind, independent of whether the card is
                // expanded.
                vh10.txt_source_10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwsS3Utils.generatePresignedURl(contenttypedatas.get(position).getSource(), mContext);
                    }
                });
                break;
            case 15:
                ViewHolderType30 vh29 = (ViewHolderType30) viewHolder;

                // Type 30 shows a title, a pick value and pick title, and a date line.
                vh29.title.setText(contenttypedatas.get(position).getTitle());

                // Get Current Date
                Date date = Calendar.getInstance().getTime();
                System.out.println("Current time => " + date);
                // The title background shape is recoloured to the transparent colour resource on
                // every bind.
                GradientDrawable titleShape29 = (GradientDrawable) vh29.title_layout.getBackground();
                titleShape29.setColor(mContext.getResources().getColor(R.color.transparent));


                // The date shown is the device's current date at bind time, formatted
                // month/day/year in the default locale, not a date from the record.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy"); // Used to defined with which date you want to format
                String formatDate = sdf.format(date);
                vh29.date.setText("Updated " + formatDate);
                // Both pick fields come straight from the record.
                vh29.pickValue.setText(contenttypedatas.get(position).getPickValue());
                vh29.pickTitle.setText(contenttypedatas.get(position).getPickTitle());

                // The link is hidden first, then shown only for a non-empty source, with the fixed
                // label "View Documentation" underlined.
                vh29.txt_source.setVisibility(View.GONE);
                if (contenttypedatas.get(position).getSource().equalsIgnoreCase("")) {
                    vh29.txt_source.setVisibility(View.GONE);
                } else {
                    vh29.txt_source.setVisibility(View.VISIBLE);
                    SpannableString content = new SpannableString("View Documentation");
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    ((ViewHolderType30) viewHolder).txt_source.setText(content);
                }


                // Tapping the link passes the record's source to AwsS3Utils.generatePresignedURl,
                // even if the link is hidden.
                vh29.txt_source.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwsS3Utils.generatePresignedURl(contenttypedatas.get(position).getSource(), mContext);

                    }
                });
                break;
            case 16:
                ViewHolderType31 rcvvwHvrTyp31 = (ViewHolderType31) viewHolder;
                rcvvwHvrTyp31.title_ctype_31.setText(contenttypedatas.get(position).getTitle());
                // RcyvwCtype31 shows each sub_category entry as an expandable row with its own
                // nested list.
                RcyvwCtype31 rcyvwCtype31 =
                        new RcyvwCtype31(mContext, contenttypedatas.get(position).getSub_category());
                LinearLayoutManager lm31 = new LinearLayoutManager(mContext);
                lm31.setOrientation(LinearLayoutManager.VERTICAL);
                rcvvwHvrTyp31.rcyVw_ctype_31.setLayoutManager(lm31);
                rcvvwHvrTyp31.rcyVw_ctype_31.setAdapter(rcyvwCtype31);

                // Same source-link rule as type 30: hidden unless the source is non-empty, with a
                // fixed underlined label.
                rcvvwHvrTyp31.txt_source.setVisibility(View.GONE);
                if (contenttypedatas.get(position).getSource().equalsIgnoreCase("")) {
                    rcvvwHvrTyp31.txt_source.setVisibility(View.GONE);
                } else {
                    rcvvwHvrTyp31.txt_source.setVisibility(View.VISIBLE);
                    SpannableString content = new SpannableString("View Documentation");
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    ((ViewHolderType31) viewHolder).txt_source.setText(content);
                }


                rcvvwHvrTyp31.txt_source.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwsS3Utils.generatePresignedURl(contenttypedatas.get(position).getSource(), mContext);

                    }
                });
                break;
            case 32:
                ViewHolderType32 vh32 = (ViewHolderType32) viewHolder;


                // Type 32 shows only the title.
                vh32.txt_32_title.setText(
                        contenttypedatas.get(position).getTitle());
                break;

            case 33:

                ViewHolderType33 vh33 = (ViewHolderType33) viewHolder;
                vh33.txt_title_33.setText(contenttypedatas.get(position).getTitle());

                vh33.txt_description_33.setText(contenttypedatas.get(position).getDescription());
                // Type 33 shows the source link, labelled with the underlined source_title, only
                // when source is non-empty.
                if (contenttypedatas.get(position).getSource().equalsIgnoreCase("")) {
                    vh33.txt_source_33.setVisibility(View.GONE);
                } else {
                    vh33.txt_source_33.setVisibility(View.VISIBLE);
                    SpannableString content = new SpannableString(contenttypedatas.get(position).getSource_title());
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    ((ViewHolderType33) viewHolder).txt_source_33.setText(content);
                }
                vh33.txt_source_33.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwsS3Utils.generatePresignedURl(contenttypedatas.get(position).getSource(), mContext);
                    }
                });
                break;

            case 34:
                // Binding a type 34 row resets the shared expanded flag.
                expanded = false;
                // Type 34 sets the title, source link, date and tester fields, then a frozen
                // two-column results list.
                ViewHolderType12 vh12 = (ViewHolderType12) viewHolder;
                vh12.txt_title_12.setText(contenttypedatas.get(position).getTitle());

                // For a non-empty source only the text is set; the link keeps whatever visibility
                // the layout inflated it with.
                if (contenttypedatas.get(position).getSource().equalsIgnoreCase("")) {
                    vh12.txt_source_12.setVisibility(View.GONE);
                } else {
                    SpannableString content = new SpannableString(contenttypedatas.get(position).getSource_title());
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    ((ViewHolderType12) viewHolder).txt_source_12.setText(content);
                }

                vh12.txt_source_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwsS3Utils.generatePresignedURl(contenttypedatas.get(position).getSource(), mContext);
                    }
                });

                vh12.txt_date_12.setText(contenttypedatas.get(position).getDate());

                // The company name goes into the txt_testedby_12 view and the tested_by value into
                // the view named test.
                vh12.txt_testedby_12.setText(contenttypedatas.get(position).getCompany_name());
                vh12.test.setText(contenttypedatas.get(position).getTested_by());

                // RcyvwCtype12 renders the sub_category test/result pairs, with row 0 in bold as
                // the header.
                RcyvwCtype12 ct12rcyvw =
                        new RcyvwCtype12(mContext, contenttypedatas.get(position).getSub_category());
                LinearLayoutManager lm12 = new LinearLayoutManager(mContext);
                lm12.setOrientation(LinearLayoutManager.VERTICAL);
                vh12.rcyVw_12.setLayoutManager(lm12);
                vh12.rcyVw_12.setAdapter(ct12rcyvw);
                // Freezing keeps the results table from scrolling or relayouting on its own inside
                // the card.
                vh12.rcyVw_12.setLayoutFrozen(true);


                vh12.rel_ctype_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        currentPosition = position;
                        // Expanding shows the content and source layouts together and hides the
                        // expand hint; collapsing reverses all three.
                        if (vh12.content_layout_12.getVisibility() != View.VISIBLE) {
                            expanded = true;
                            vh12.content_layout_12.setVisibility(View.VISIBLE);
                            vh12.source_layout_12.setVisibility(View.VISIBLE);

                            vh12.expandView_12.setVisibility(View.GONE);

                        } else {
                            expanded = false;

                            vh12.content_layout_12.setVisibility(View.GONE);
                            vh12.source_layout_12.setVisibility(View.GONE);
                            vh12.expandView_12.setVisibility(View.VISIBLE);

                        }
                    }
                });
                break;

            case 35:
                // Code 35 repeats type 34's layout and reset, but uses the three-column
                // RcyvwCtype29 for test, limits and method.
                expanded = false;

                ViewHolderType12 vh29type = (ViewHolderType12) viewHolder;
                vh29type.txt_title_12.setText(contenttypedatas.get(position).getTitle());

                if (contenttypedatas.get(position).getSource().equalsIgnoreCase("")) {
                    vh29type.txt_source_12.setVisibility(View.GONE);
                } else {
                    SpannableString content = new SpannableString(contenttypedatas.get(position).getSource_title());
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    ((ViewHolderType12) viewHolder).txt_source_12.setText(content);
                }
                vh29type.txt_source_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AwsS3Utils.generatePresignedURl(contenttypedatas.get(position).getSource(), mContext);
                    }
                });
                vh29type.txt_date_12.setText(contenttypedatas.get(position).getDate());

                vh29type.txt_testedby_12.setText(contenttypedatas.get(position).getCompany_name());
                vh29type.test.setText(contenttypedatas.get(position).getTested_by());

                // The table has three columns (test, limits, method), with row 0 in bold as the
                // header.
                RcyvwCtype29 ct29rcyvw =
                        new RcyvwCtype29(mContext, contenttypedatas.get(position).getSub_category());
                LinearLayoutManager lmctype29 = new LinearLayoutManager(mContext);
                lmctype29.setOrientation(LinearLayoutManager.VERTICAL);
                vh29type.rcyVw_12.setLayoutManager(lmctype29);
                vh29type.rcyVw_12.setAdapter(ct29rcyvw);
                vh29type.rcyVw_12.setLayoutFrozen(true);


                // Same toggle as type 34, keyed on content_layout_12's visibility.
                vh29type.rel_ctype_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        currentPosition = position;
                        if (vh29type.content_layout_12.getVisibility() != View.VISIBLE) {
                            expanded = true;
                            vh29type.content_layout_12.setVisibility(View.VISIBLE);
                            vh29type.source_layout_12.setVisibility(View.VISIBLE);

                            vh29type.expandView_12.setVisibility(View.GONE);

                        } else {
                            expanded = false;

                            vh29type.content_layout_12.setVisibility(View.GONE);
                            vh29type.source_layout_12.setVisibility(View.GONE);
                            vh29type.expandView_12.setVisibility(View.VISIBLE);

                        }
                    }
                });
                break;

        }
    }


    // Return the size arraylist
    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView never calls the bind methods that would
        // index it.
        return contenttypedatas != null ? contenttypedatas.size() : 0;
    }

    /**
     * Holds the safety_ctype_10 views looked up once at creation. Case 14 of onBindViewHolder uses
     * the title, detail, image, card, expand pair and source link.
     */
    class ViewHolderType10 extends RecyclerView.ViewHolder {

        ImageView img_detected;
        TextView txtSubTitle, txtSafetyElementDetail;
        TextView txtleft_detected_notdetected;
        TextView txt_source_10;
        LinearLayout carouselCard;
        RelativeLayout rlSafetyBack;
        RelativeLayout relTextImg;
        RelativeLayout removelayout;
        RelativeLayout expandTopLayout;
        RelativeLayout expandBottomLayout;
        TextView removeView;
        TextView expandView;

        RelativeLayout rel_SafetyImgLyt;

        ViewHolderType10(View itemView) {
            super(itemView);
            carouselCard = (LinearLayout) itemView.findViewById(R.id.carouselCard);
            txt_source_10 = (TextView) itemView.findViewById(R.id.txt_source_10);
            txtleft_detected_notdetected = (TextView) itemView.findViewById(R.id.txtleft_detected_notdetected);
            txtSubTitle = (TextView) itemView.findViewById(R.id.txtSubTitle);
            expandView = (TextView) itemView.findViewById(R.id.expandView);
            txtSafetyElementDetail = (TextView) itemView.findViewById(R.id.txtSafetyElementDetail);
            removeView = (TextView) itemView.findViewById(R.id.removeView);
            expandTopLayout = (RelativeLayout) itemView.findViewById(R.id.expandTopLayout);
            rel_SafetyImgLyt = (RelativeLayout) itemView.findViewById(R.id.rel_SafetyImgLyt);
            rlSafetyBack = (RelativeLayout) itemView.findViewById(R.id.rlSafetyBack);
            relTextImg = (RelativeLayout) itemView.findViewById(R.id.relTextImg);
            expandBottomLayout = (RelativeLayout) itemView.findViewById(R.id.expandBottomLayout);
            removelayout = (RelativeLayout) itemView.findViewById(R.id.removelayout);
            img_detected = (ImageView) itemView.findViewById(R.id.img_detected);
        }
    }

    /**
     * Holds the facility_ctype_30 views bound by case 15: title, date line, pick value and title,
     * source link and the title background layout.
     */
    class ViewHolderType30 extends RecyclerView.ViewHolder {

        TextView txt_source;
        TextView title;
        TextView date;
        TextView pickValue, pickTitle;
        RelativeLayout title_layout;

        ViewHolderType30(View itemView) {
            super(itemView);

            txt_source = (TextView) itemView.findViewById(R.id.txt_source);
            title = (TextView) itemView.findViewById(R.id.title);
            date = (TextView) itemView.findViewById(R.id.date);
            pickValue = (TextView) itemView.findViewById(R.id.pickValue);
            pickTitle = (TextView) itemView.findViewById(R.id.pickTitle);
            title_layout = (RelativeLayout) itemView.findViewById(R.id.title_layout);
        }
    }

    /**
     * Holds the title, source link and nested list for case 16; the list is filled by
     * RcyvwCtype31.
     */
    class ViewHolderType31 extends RecyclerView.ViewHolder {

        TextView title_ctype_31, txt_source;
        RecyclerView rcyVw_ctype_31;

        ViewHolderType31(View itemView) {
            super(itemView);

            title_ctype_31 = (TextView) itemView.findViewById(R.id.title_ctype_31);
            txt_source = (TextView) itemView.findViewById(R.id.txt_source);
            rcyVw_ctype_31 = (RecyclerView) itemView.findViewById(R.id.rcyVw_ctype_31);
        }
    }

    /**
     * Single title view for the type_32 layout.
     */
    class ViewHolderType32 extends RecyclerView.ViewHolder {

        TextView txt_32_title;

        ViewHolderType32(View itemView) {
            super(itemView);
            txt_32_title = (TextView) itemView.findViewById(R.id.txt_32_title);
        }
    }

    /**
     * Title, description and source link views for safety_ctype_33.
     */
    class ViewHolderType33 extends RecyclerView.ViewHolder {

        TextView txt_title_33;
        TextView txt_description_33;
        TextView txt_source_33;

        ViewHolderType33(View itemView) {
            super(itemView);
            txt_title_33 = (TextView) itemView.findViewById(R.id.txt_title_33);
            txt_description_33 = (TextView) itemView.findViewById(R.id.txt_description_33);
            txt_source_33 = (TextView) itemView.findViewById(R.id.txt_source_33);
        }
    }

    /**
     * Shared by view-type codes 34 and 35. The content and source layouts are the expandable part,
     * expandView_12 is the collapsed hint, and rcyVw_12 holds the results table.
     */
    class ViewHolderType12 extends RecyclerView.ViewHolder {

        TextView txt_title_12;
        TextView txt_date_12;
        TextView txt_testedby_12;
        TextView test;
        TextView txt_source_12;
        RecyclerView rcyVw_12;
        RelativeLayout rel_ctype_12, source_layout_12, content_layout_12;
        TextView expandView_12;

        ViewHolderType12(View itemView) {
            super(itemView);
            txt_title_12 = (TextView) itemView.findViewById(R.id.txt_title_12);
            txt_date_12 = (TextView) itemView.findViewById(R.id.txt_date_12);
            txt_testedby_12 = (TextView) itemView.findViewById(R.id.txt_testedby_12);
            test = (TextView) itemView.findViewById(R.id.test);
            txt_source_12 = (TextView) itemView.findViewById(R.id.txt_source_12);
            rcyVw_12 = (RecyclerView) itemView.findViewById(R.id.rcyVw_12);
            rel_ctype_12 = (RelativeLayout) itemView.findViewById(R.id.rel_ctype_12);
            source_layout_12 = (RelativeLayout) itemView.findViewById(R.id.source_layout_12);
            content_layout_12 = (RelativeLayout) itemView.findViewById(R.id.content_layout_12);
            expandView_12 = (TextView) itemView.findViewById(R.id.expandView_12);
        }
    }

    /**
     * Year, title, description and source views for case 9. rel_ctype_16 is both the coloured
     * background and the click target.
     */
    class ViewHolderType16 extends RecyclerView.ViewHolder {

        TextView txt_year_16, txt_title_16, txt_description_16;
        TextView txt_source_16;
        RelativeLayout rel_ctype_16;

        ViewHolderType16(View itemView) {
            super(itemView);
            txt_year_16 = (TextView) itemView.findViewById(R.id.txt_year_16);
            txt_title_16 = (TextView) itemView.findViewById(R.id.txt_title_16);
            txt_description_16 = (TextView) itemView.findViewById(R.id.txt_description_16);
            txt_source_16 = (TextView) itemView.findViewById(R.id.txt_source_16);
            rel_ctype_16 = (RelativeLayout) itemView.findViewById(R.id.rel_ctype_16);
        }
    }

    /**
     * Nested list and source link for the type 26 card.
     */
    class ViewHolderType26 extends RecyclerView.ViewHolder {

        RecyclerView rcyVw_ctype_26;
        TextView txt_source;

        ViewHolderType26(View itemView) {
            super(itemView);
            rcyVw_ctype_26 = (RecyclerView) itemView.findViewById(R.id.rcyVw_ctype_26);
            txt_source = (TextView) itemView.findViewById(R.id.txt_source);
        }
    }

    /**
     * Shared by codes 11 and 12; only the nested RecyclerView is bound.
     */
    class ViewHolderType25 extends RecyclerView.ViewHolder {

        RecyclerView rcyVw_ctype_25;

        ViewHolderType25(View itemView) {
            super(itemView);
            rcyVw_ctype_25 = (RecyclerView) itemView.findViewById(R.id.rcyVw_ctype_25);
        }
    }

    /**
     * Single title view for the type 24 card.
     */
    class ViewHolderType24 extends RecyclerView.ViewHolder {

        TextView txt_facility_ctype_24;

        ViewHolderType24(View itemView) {
            super(itemView);
            txt_facility_ctype_24 = (TextView) itemView.findViewById(R.id.txt_facility_ctype_24);
        }
    }

    /**
     * Views of the type 23 card. onBindViewHolder uses the nested source list, title, image, card
     * click target and the expand pair.
     */
    class ViewHolderType23 extends RecyclerView.ViewHolder {
        RecyclerView rcyVw_ctype_23;
        LinearLayout carouselCard;
        TextView txtleft_detected_notdetected;
        TextView txtSubTitle;
        TextView expandView;
        TextView removeView;
        RelativeLayout expandTopLayout;
        RelativeLayout rel_SafetyImgLyt;
        RelativeLayout rlSafetyBack;
        RelativeLayout relTextImg;
        RelativeLayout expandBottomLayout;
        RelativeLayout removelayout;
        ImageView img_detected;


        ViewHolderType23(View itemView) {
            super(itemView);
            rcyVw_ctype_23 = (RecyclerView) itemView.findViewById(R.id.rcyVw_ctype_23);
            carouselCard = (LinearLayout) itemView.findViewById(R.id.carouselCard);
            txtleft_detected_notdetected = (TextView) itemView.findViewById(R.id.txtleft_detected_notdetected);
            txtSubTitle = (TextView) itemView.findViewById(R.id.txtSubTitle);
            expandView = (TextView) itemView.findViewById(R.id.expandView);
            removeView = (TextView) itemView.findViewById(R.id.removeView);
            expandTopLayout = (RelativeLayout) itemView.findViewById(R.id.expandTopLayout);
            rel_SafetyImgLyt = (RelativeLayout) itemView.findViewById(R.id.rel_SafetyImgLyt);
            rlSafetyBack = (RelativeLayout) itemView.findViewById(R.id.rlSafetyBack);
            relTextImg = (RelativeLayout) itemView.findViewById(R.id.relTextImg);
            expandBottomLayout = (RelativeLayout) itemView.findViewById(R.id.expandBottomLayout);
            removelayout = (RelativeLayout) itemView.findViewById(R.id.removelayout);
            img_detected = (ImageView) itemView.findViewById(R.id.img_detected);
        }
    }

    /**
     * Only the horizontal nested list used by type 11.
     */
    class ViewHolderType11 extends RecyclerView.ViewHolder {
        RecyclerView rcyVw_11;

        ViewHolderType11(View itemView) {
            super(itemView);
            rcyVw_11 = (RecyclerView) itemView.findViewById(R.id.rcyVw_11);
        }
    }

    /**
     * The fallback layout has no views to look up.
     */
    class ViewHolderTypeEmpty extends RecyclerView.ViewHolder {

        ViewHolderTypeEmpty(View itemView) {
            super(itemView);
        }
    }

    // Content type 23 source list adapter
    public class RcyvwCtype23 extends RecyclerView.Adapter<RcyvwCtype23.MyViewHolder> {

        /**
         * The list is stored as given, without copying. A null sub_category passed in makes
         * getItemCount throw NullPointerException.
         */
        private List<CotentData> dataSet;
        /**
         * The context passed in is used for Glide requests and presigned-URL calls.
         */
        Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txt_source_title;
            TextView txt_source_link;

            public MyViewHolder(View itemView) {
                super(itemView);
                txt_source_title = (TextView) itemView.findViewById(R.id.txt_source_title);
                txt_source_link = (TextView) itemView.findViewById(R.id.txt_source_link);

            }
        }

        /**
         * Only stores its arguments; binding does all the work.
         */
        public RcyvwCtype23(Context context, List<CotentData> data) {

            this.dataSet = data;
            this.mContext = context;

        }

        @Override
        public RcyvwCtype23.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.facility_ctype_23_rcyvw, parent, false);

            RcyvwCtype23.MyViewHolder myViewHolder = new RcyvwCtype23.MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final RcyvwCtype23.MyViewHolder holder, final int listPosition) {

            // Only row 0 gets centred gravity; every other row keeps the layout's gravity.
            if (listPosition == 0) {
                holder.txt_source_title.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            holder.txt_source_title.setText(dataSet.get(listPosition).getTitle());

            // An empty source hides the link. Otherwise the link shows a fixed underlined "View".
            // A null source throws here.
            if (dataSet.get(listPosition).getSource().equalsIgnoreCase("")) {
                holder.txt_source_link.setVisibility(View.GONE);
            } else {
                holder.txt_source_link.setVisibility(View.VISIBLE);
                SpannableString content = new SpannableString("View");
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                holder.txt_source_link.setText(content);
            }

            holder.txt_source_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click uses the bind-time listPosition captured by the listener.
                    AwsS3Utils.generatePresignedURl(dataSet.get(listPosition).getSource(), mContext);
                }
            });

        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }

    // Content type 11 adapter
    public class RcyvwCtype11 extends RecyclerView.Adapter<RcyvwCtype11.MyViewHolder> {

        /**
         * Horizontal list of sub_category entries, each with a title, description and image.
         */
        private List<CotentData> dataSet;
        Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txt_title_11, txt_description_11;
            ImageView img_ctype_11;

            public MyViewHolder(View itemView) {
                super(itemView);
                img_ctype_11 = (ImageView) itemView.findViewById(R.id.img_ctype_11);
                txt_title_11 = (TextView) itemView.findViewById(R.id.txt_title_11);
                txt_description_11 = (TextView) itemView.findViewById(R.id.txt_description_11);

            }
        }

        public RcyvwCtype11(Context context, List<CotentData> data) {

            this.dataSet = data;
            this.mContext = context;

        }

        @Override
        public RcyvwCtype11.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.safety_ctype_11_rcyvw, parent, false);

            RcyvwCtype11.MyViewHolder myViewHolder = new RcyvwCtype11.MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final RcyvwCtype11.MyViewHolder holder, final int listPosition) {

            holder.txt_title_11.setText(dataSet.get(listPosition).getTitle());
            // Text fields are set directly from the entry; null values simply show no text.
            holder.txt_description_11.setText(dataSet.get(listPosition).getDescription());

            //Urls loading
            Glide.with(mContext)
                    .load(dataSet.get(listPosition).getContent_data())

                    .centerCrop()
                    .placeholder(R.drawable.noprofilepic)
                    .into(holder.img_ctype_11);

        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }

    // Content type 12 adapter
    public class RcyvwCtype12 extends RecyclerView.Adapter<RcyvwCtype12.MyViewHolder> {

        /**
         * Two-column test/result table over sub_category.
         */
        private List<CotentData> dataSet;
        Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txt_rcy_test_12, txt_rcy_result_12;

            public MyViewHolder(View itemView) {
                super(itemView);
                txt_rcy_test_12 = (TextView) itemView.findViewById(R.id.txt_rcy_test_12);
                txt_rcy_result_12 = (TextView) itemView.findViewById(R.id.txt_rcy_result_12);

            }
        }

        public RcyvwCtype12(Context context, List<CotentData> data) {

            this.dataSet = data;
            this.mContext = context;

        }

        @Override
        public RcyvwCtype12.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.safety_ctype_12_rcyvw, parent, false);

            RcyvwCtype12.MyViewHolder myViewHolder = new RcyvwCtype12.MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final RcyvwCtype12.MyViewHolder holder, final int listPosition) {
            // Row 0 is the table header and gets bold text in both columns.
            if (listPosition == 0) {
                holder.txt_rcy_test_12.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.txt_rcy_result_12.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            holder.txt_rcy_test_12.setText(dataSet.get(listPosition).getTest());
            holder.txt_rcy_result_12.setText(dataSet.get(listPosition).getResult());

        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }


    // Content type 29 adapter
    public class RcyvwCtype29 extends RecyclerView.Adapter<RcyvwCtype29.MyViewHolder> {

        /**
         * Three-column test/limits/method table over sub_category.
         */
        private List<CotentData> dataSet;
        Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txt_rcy_test_29, txt_rcy_limit_29, txt_rcy_method_29;

            public MyViewHolder(View itemView) {
                super(itemView);
                txt_rcy_test_29 = (TextView) itemView.findViewById(R.id.txt_rcy_test_29);
                txt_rcy_limit_29 = (TextView) itemView.findViewById(R.id.txt_rcy_limit_29);
                txt_rcy_method_29 = (TextView) itemView.findViewById(R.id.txt_rcy_method_29);

            }
        }

        public RcyvwCtype29(Context context, List<CotentData> data) {

            this.dataSet = data;
            this.mContext = context;

        }

        @Override
        public RcyvwCtype29.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.safety_ctype_29_rcyvw, parent, false);

            RcyvwCtype29.MyViewHolder myViewHolder = new RcyvwCtype29.MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final RcyvwCtype29.MyViewHolder holder, final int listPosition) {
            // Row 0 is the header and gets bold text in all three columns.
            if (listPosition == 0) {
                holder.txt_rcy_test_29.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.txt_rcy_limit_29.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.txt_rcy_method_29.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            holder.txt_rcy_test_29.setText(dataSet.get(listPosition).getTest());
            holder.txt_rcy_limit_29.setText(dataSet.get(listPosition).getLimits());
            holder.txt_rcy_method_29.setText(dataSet.get(listPosition).getMethod());

        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }


    // Content type 26 adapter
    public class RcyvwCtype26 extends RecyclerView.Adapter<RcyvwCtype26.MyViewHolder> {

        /**
         * List for the type 26 card, whose first entry serves as a coloured header strip.
         */
        private List<CotentData> dataSet;
        Context mContext;
        private int cPosition = 1;
        private Boolean cExpanded = false;
        /**
         * The row's colour code from the parent record; empty means the header keeps the layout's
         * background colour.
         */
        String colorCode = "";

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView img_ctype_26;
            TextView txt_ctype_26;
            RelativeLayout title_layout;
            TextView title;
            LinearLayout rowlayout;

            public MyViewHolder(View itemView) {
                super(itemView);
                img_ctype_26 = (ImageView) itemView.findViewById(R.id.img_ctype_26);
                txt_ctype_26 = (TextView) itemView.findViewById(R.id.txt_ctype_26);
                title_layout = (RelativeLayout) itemView.findViewById(R.id.title_layout);
                title = (TextView) itemView.findViewById(R.id.title);
                rowlayout = (LinearLayout) itemView.findViewById(R.id.rowlayout);

            }
        }

        /**
         * Stores the list, context and header colour without copying.
         */
        public RcyvwCtype26(Context context, List<CotentData> data, String colorCode) {

            this.dataSet = data;
            this.mContext = context;
            this.colorCode = colorCode;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.facility_ctype_26_rcyvw, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

            // Row 0 shows only the header title and hides the row layout; every other row is the
            // reverse.
            if (listPosition == 0) {
                holder.title_layout.setVisibility(View.VISIBLE);
                holder.rowlayout.setVisibility(View.GONE);
                holder.title.setText(dataSet.get(listPosition).getTitle());
                // mutate() keeps the recolour local to this header instead of every view using the
                // same background resource.
                GradientDrawable bgShape26 = (GradientDrawable) holder.title_layout.getBackground().mutate();

                if (!colorCode.equalsIgnoreCase("")) {
                    bgShape26.setColor(Color.parseColor(colorCode));
                }
            } else {
                // Non-header rows show the entry's title next to its Glide-loaded image.
                holder.title_layout.setVisibility(View.GONE);
                holder.rowlayout.setVisibility(View.VISIBLE);
                holder.txt_ctype_26.setText(dataSet.get(listPosition).getTitle());
                Glide.with(mContext)
                        .load(dataSet.get(listPosition).getImage())
                        .into(holder.img_ctype_26);
            }

        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }

    // Content type 31 adapter
    public class RcyvwCtype31 extends RecyclerView.Adapter<RcyvwCtype31.MyViewHolder> {

        /**
         * Rows of the type 31 card. Each entry's inner_sub_category supplies the row's own title
         * and description from its first item, and a collapsible nested list from the rest.
         */
        private List<CotentData> dataSet;
        Context mContext;
        private int cPosition = 1;
        private Boolean cExpanded = false;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            RecyclerView rcyVw_ctype_31_sub;
            TextView description;
            RelativeLayout rel_expandClick;
            TextView txt_positive;
            View line;

            public MyViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                rcyVw_ctype_31_sub = (RecyclerView) itemView.findViewById(R.id.rcyVw_ctype_31_sub);
                description = (TextView) itemView.findViewById(R.id.description);
                rel_expandClick = (RelativeLayout) itemView.findViewById(R.id.rel_expandClick);
                txt_positive = (TextView) itemView.findViewById(R.id.txt_positive);
                line = (View) itemView.findViewById(R.id.line);

            }
        }

        public RcyvwCtype31(Context context, List<CotentData> data) {

            // Reads data.size() before storing it, so a null list throws here, at construction.
            System.out.println("First Size: " + data.size());
            this.dataSet = data;
            this.mContext = context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.facility_ctype_31_rcyvw, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

            // Any exception in the bind, such as get(0) on an empty inner_sub_category, is printed
            // and swallowed. The row then stays partly bound instead of crashing the list.
            try {
                // Keeps each row's expand state tied to its own holder instead of a reused one.
                holder.setIsRecyclable(false);

                System.out.println("Crash here" + dataSet.get(listPosition).getInner_sub_category().size());
                System.out.println("It crashes here" + dataSet.get(listPosition).getInner_sub_category().get(0).getTitle());
                // The first inner entry fills the row itself; RcyvwCtype31Sub drops that same
                // entry so that it is not repeated in the nested list.
                holder.title.setText(dataSet.get(listPosition).getInner_sub_category().get(0).getTitle());
                holder.description.setText(dataSet.get(listPosition).getInner_sub_category().get(0).getDescription());
                holder.rcyVw_ctype_31_sub.setVisibility(View.GONE);

                // Rows alternate backgrounds by parity: odd rows get "#F8F8F8" and even rows,
                // including row 0, get "#E8E8E8".
                if ((listPosition % 2) == 1) {
                    holder.rel_expandClick.setBackgroundColor(Color.parseColor("#F8F8F8"));
                } else {
                    holder.rel_expandClick.setBackgroundColor(Color.parseColor("#E8E8E8"));
                }

                // With a single inner entry the nested list would be empty, so the +/- indicator
                // is hidden; tapping still toggles the empty list.
                if (dataSet.get(listPosition).getInner_sub_category().size() == 1) {
                    holder.txt_positive.setVisibility(View.GONE);
                }
                System.out.println("Second Size" + dataSet.get(listPosition).getInner_sub_category().size());
                RcyvwCtype31Sub rcyvwCtype31Sub =
                        new RcyvwCtype31Sub(mContext, dataSet.get(listPosition).getInner_sub_category());
                LinearLayoutManager lm31sub = new LinearLayoutManager(mContext);
                lm31sub.setOrientation(LinearLayoutManager.VERTICAL);
                holder.rcyVw_ctype_31_sub.setLayoutManager(lm31sub);
                // RcyvwCtype31Sub uses only view type 0, so a recycled pool limit of 0 for it
                // means none of its views are pooled for reuse.
                holder.rcyVw_ctype_31_sub.getRecycledViewPool().setMaxRecycledViews(0, 0);
                holder.rcyVw_ctype_31_sub.setAdapter(rcyvwCtype31Sub);

                holder.rel_expandClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        cPosition = listPosition;
                        // The nested list's visibility decides the state. Expanding shows "-" and
                        // hides the divider line, and collapsing restores "+" and the line.
                        if (holder.rcyVw_ctype_31_sub.getVisibility() != View.VISIBLE) {
                            cExpanded = true;
                            holder.txt_positive.setText("-");
                            holder.line.setVisibility(View.GONE);

                            holder.rcyVw_ctype_31_sub.setVisibility(View.VISIBLE);

                        } else {

                            cExpanded = false;
                            holder.rcyVw_ctype_31_sub.setVisibility(View.GONE);
                            holder.line.setVisibility(View.VISIBLE);
                            holder.txt_positive.setText("+");
                        }

                    }

                });

            } catch (Exception e) {
                System.out.println("Error" + e);
            }
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }

    // Content type 31 nested list adapter
    public class RcyvwCtype31Sub extends RecyclerView.Adapter<RcyvwCtype31Sub.MyViewHolder> {

        /**
         * Nested rows under a type 31 row: every inner entry except the first.
         */
        private List<InnerSubCategory> dataSet;
        private List<InnerSubCategory> dataSet2;
        Context mContext;
        private int cPosition = 1;
        private Boolean cExpanded = false;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView description;
            RelativeLayout rel_expandClick;
            TextView txt_positive;
            RecyclerView rcyVw_ctype_31_sub;

            public MyViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                description = (TextView) itemView.findViewById(R.id.description);
                rel_expandClick = (RelativeLayout) itemView.findViewById(R.id.rel_expandClick);
                txt_positive = (TextView) itemView.findViewById(R.id.txt_positive);

            }
        }

        /**
         * Reads data.size() first, so a null list throws at construction.
         */
        public RcyvwCtype31Sub(Context context, List<InnerSubCategory> data) {

            System.out.println("Inner list" + data.size());
            // The list is copied before removing the first entry, so the caller's
            // inner_sub_category keeps it. For example, 3 inner entries give 2 nested rows, and 0
            // entries give none.
            this.dataSet = new ArrayList<>();
            this.dataSet.addAll(data);
            this.mContext = context;
            // The first entry is already shown by the parent row
            if (this.dataSet.size() > 0)
                this.dataSet.remove(0);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.facility_ctype_31_rcyvw_sub, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
            // Nested rows are also kept out of the recycled pool.
            holder.setIsRecyclable(false);

            holder.title.setText(dataSet.get(listPosition).getTitle());
            holder.description.setText(dataSet.get(listPosition).getDescription());

        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }

    // Content type 20 image adapter
    public class RcyvwCtype20 extends RecyclerView.Adapter<RcyvwCtype20.MyViewHolder> {

        /**
         * Image strip for code 12; each entry contributes one image.
         */
        private List<CotentData> dataSet;
        Context mContext;
        private int cPosition = 1;
        private Boolean cExpanded = false;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView img_ctype_20;

            public MyViewHolder(View itemView) {
                super(itemView);
                img_ctype_20 = (ImageView) itemView.findViewById(R.id.img_ctype_20);

            }
        }

        public RcyvwCtype20(Context context, List<CotentData> data) {

            this.dataSet = data;
            this.mContext = context;

        }

        @Override
        public RcyvwCtype20.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.facility_ctype_20_rcyvw, parent, false);

            RcyvwCtype20.MyViewHolder myViewHolder = new RcyvwCtype20.MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final RcyvwCtype20.MyViewHolder holder, final int listPosition) {

            // The image URL comes from the entry's content_data, loaded with Glide's defaults.
            Glide.with(mContext)
                    .load(dataSet.get(listPosition).getContent_data())
                    .into(holder.img_ctype_20);

        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }

    // Content type 25 timeline adapter
    public class RcyvwCtype25 extends RecyclerView.Adapter<RcyvwCtype25.MyViewHolder> {

        /**
         * Vertical timeline for type 25. Each entry is a card with a title, an optional image, up
         * to four key/value detail rows, and connector views whose visibility depends on whether
         * the card is first, last or expanded.
         */
        private List<CotentData> dataSet;
        Context mContext;
        /**
         * cPosition and cExpanded are shared by every row of this adapter. onBindViewHolder sets
         * cExpanded just before a synthetic click, so the click restores the current row's saved
         * state.
         */
        private int cPosition = 1;
        private Boolean cExpanded = false;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView description;
            View circle_rcyvw_ctype_25;
            ImageView img_rcyvw_ctype_25;
            View circle;
            LinearLayout rel_ctype_25;
            ImageView img_description_25;
            ImageView img_title_25;
            View circle2;
            RelativeLayout rel_card_ctype_25;
            View circleline3;
            View linetop;
            View circlelinetop2;
            TextView des1, des1_1;
            TextView des2, des2_2;
            TextView des3, des3_3;
            TextView des4, des4_4;

            RelativeLayout rel_des1;
            RelativeLayout rel_des2;
            RelativeLayout rel_des3;
            RelativeLayout rel_des4;

            public MyViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                description = (TextView) itemView.findViewById(R.id.description);
                circle_rcyvw_ctype_25 = (View) itemView.findViewById(R.id.circle_rcyvw_ctype_25);
                img_rcyvw_ctype_25 = (ImageView) itemView.findViewById(R.id.img_rcyvw_ctype_25);
                rel_ctype_25 = (LinearLayout) itemView.findViewById(R.id.rel_ctype_25);
                circle = (View) itemView.findViewById(R.id.circle);
                img_description_25 = (ImageView) itemView.findViewById(R.id.img_description_25);
                img_title_25 = (ImageView) itemView.findViewById(R.id.img_title_25);
                rel_card_ctype_25 = (RelativeLayout) itemView.findViewById(R.id.rel_card_ctype_25);
                circle2 = (View) itemView.findViewById(R.id.circle2);
                circleline3 = (View) itemView.findViewById(R.id.circleline3);
                linetop = (View) itemView.findViewById(R.id.linetop);
                circlelinetop2 = (View) itemView.findViewById(R.id.circlelinetop2);

                des1 = (TextView) itemView.findViewById(R.id.des1);
                des1_1 = (TextView) itemView.findViewById(R.id.des1_1);
                des2 = (TextView) itemView.findViewById(R.id.des2);
                des2_2 = (TextView) itemView.findViewById(R.id.des2_2);
                des3 = (TextView) itemView.findViewById(R.id.des3);
                des3_3 = (TextView) itemView.findViewById(R.id.des3_3);
                des4 = (TextView) itemView.findViewById(R.id.des4);
                des4_4 = (TextView) itemView.findViewById(R.id.des4_4);
                rel_des1 = (RelativeLayout) itemView.findViewById(R.id.rel_des1);
                rel_des2 = (RelativeLayout) itemView.findViewById(R.id.rel_des2);
                rel_des3 = (RelativeLayout) itemView.findViewById(R.id.rel_des3);
                rel_des4 = (RelativeLayout) itemView.findViewById(R.id.rel_des4);

            }
        }

        /**
         * Stores the list as given; the expanded state lives on each entry through setcExpanded
         * and iscExpanded.
         */
        public RcyvwCtype25(Context context, List<CotentData> data) {

            this.dataSet = data;
            this.mContext = context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.facility_ctype_25_rcyvw, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

            // Title and description are always set; whether they show depends on the expand state
            // applied at the end of the bind.
            holder.title.setText(dataSet.get(listPosition).getTitle());
            holder.description.setText(dataSet.get(listPosition).getDescription());

            // An empty image URL skips the load; a null one throws NullPointerException.
            if (!dataSet.get(listPosition).getImage().equalsIgnoreCase("")) {

                Glide.with(mContext).load(dataSet.get(listPosition).getImage()).into(holder.img_rcyvw_ctype_25);

            }
            // The second top connector shows only while the last card is expanded.
            holder.circlelinetop2.setVisibility(View.GONE);

            // The first card hides its top circle and line so that the timeline does not start
            // above it.
            if (listPosition == 0) {
                holder.circle.setVisibility(View.GONE);
                holder.linetop.setVisibility(View.GONE);
            }

            // The last card swaps its circles for the closing connector. A one-entry list gets
            // both the first-card and last-card treatment.
            if (listPosition == dataSet.size() - 1) {
                holder.circle.setVisibility(View.GONE);
                holder.circle2.setVisibility(View.GONE);
                holder.circleline3.setVisibility(View.VISIBLE);
            }

            if (!dataSet.get(listPosition).getColor_code().equalsIgnoreCase("")) {
                String colorCode = dataSet.get(listPosition).getColor_code();
                // mutate() limits the card recolour to this view's background.
                GradientDrawable bgShape26 = (GradientDrawable) holder.rel_card_ctype_25.getBackground().mutate();
                if (!colorCode.equalsIgnoreCase("")) {
                    bgShape26.setColor(Color.parseColor(colorCode));
                }
            }

            // With a card image, only the title-side image shows while collapsed. The description
            // image is loaded now but stays hidden until expanded.
            if (!dataSet.get(listPosition).getCard_image().equalsIgnoreCase("")) {

                holder.img_description_25.setVisibility(View.GONE);
                holder.img_title_25.setVisibility(View.VISIBLE);
                System.out.println("------------------" + dataSet.get(listPosition).getCard_image());

                Glide.with(mContext).load(dataSet.get(listPosition).getCard_image()).into(holder.img_description_25);

            } else {

                holder.img_description_25.setVisibility(View.GONE);
                holder.img_title_25.setVisibility(View.GONE);

            }

            // Each key gets a ":" appended even when empty, but on expand a detail row with an
            // empty key is hidden.
            holder.des1.setText(dataSet.get(listPosition).getDescription_key_1() + ":");
            holder.des1_1.setText(dataSet.get(listPosition).getDescription_value_1());
            holder.des2.setText(dataSet.get(listPosition).getDescription_key_2() + ":");
            holder.des2_2.setText(dataSet.get(listPosition).getDescription_value_2());
            holder.des3.setText(dataSet.get(listPosition).getDescription_key_3() + ":");
            holder.des3_3.setText(dataSet.get(listPosition).getDescription_value_3());
            holder.des4.setText(dataSet.get(listPosition).getDescription_key_4() + ":");
            holder.des4_4.setText(dataSet.get(listPosition).getDescription_value_4());

            holder.rel_ctype_25.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Because cPosition is set to listPosition right before the test, the branch
                    // is decided by cExpanded alone.
                    cPosition = listPosition;
                    if (cPosition == listPosition && cExpanded == false) {
                        cExpanded = true;
                        // The state is also written to the entry, so it survives a later bind of
                        // the same position.
                        dataSet.get(listPosition).setcExpanded(true);
                        holder.description.setVisibility(View.VISIBLE);
                        holder.img_rcyvw_ctype_25.setVisibility(View.VISIBLE);
                        holder.circle_rcyvw_ctype_25.setVisibility(View.GONE);
                        holder.circle.setVisibility(View.VISIBLE);


                        // Each of the four detail rows shows only if its key is non-empty; a null
                        // key throws.
                        if (!dataSet.get(listPosition).getDescription_key_1().equalsIgnoreCase("")) {
                            holder.rel_des1.setVisibility(View.VISIBLE);

                        } else {
                            holder.rel_des1.setVisibility(View.GONE);
                        }
                        if (!dataSet.get(listPosition).getDescription_key_2().equalsIgnoreCase("")) {
                            holder.rel_des2.setVisibility(View.VISIBLE);
                        } else {
                            holder.rel_des2.setVisibility(View.GONE);
                        }
                        if (!dataSet.get(listPosition).getDescription_key_3().equalsIgnoreCase("")) {
                            holder.rel_des3.setVisibility(View.VISIBLE);
                        } else {
                            holder.rel_des3.setVisibility(View.GONE);
                        }
                        if (!dataSet.get(listPosition).getDescription_key_4().equalsIgnoreCase("")) {
                            holder.rel_des4.setVisibility(View.VISIBLE);
                        } else {
                            holder.rel_des4.setVisibility(View.GONE);
                        }

                        // An expanded first card shows its top line but hides the circles.
                        if (listPosition == 0) {
                            holder.circle.setVisibility(View.GONE);
                            holder.linetop.setVisibility(View.VISIBLE);
                            holder.circle2.setVisibility(View.GONE);
                            holder.circleline3.setVisibility(View.GONE);
                        }

                        // An expanded last card hides its closing connector and shows the second
                        // top connector instead.
                        if (listPosition == dataSet.size() - 1) {
                            holder.circle.setVisibility(View.GONE);
                            holder.circle2.setVisibility(View.GONE);
                            holder.circleline3.setVisibility(View.GONE);
                            holder.circlelinetop2.setVisibility(View.VISIBLE);
                        }

                        // Expanded cards with a card image swap to the description image.
                        if (!dataSet.get(listPosition).getCard_image().equalsIgnoreCase("")) {

                            holder.img_description_25.setVisibility(View.VISIBLE);
                            holder.img_title_25.setVisibility(View.GONE);

                        }

                    } else {

                        // Collapsing hides the description, image and all four detail rows, and
                        // shows the small circle again.
                        cExpanded = false;
                        dataSet.get(listPosition).setcExpanded(false);
                        holder.description.setVisibility(View.GONE);
                        holder.img_rcyvw_ctype_25.setVisibility(View.GONE);
                        holder.circle_rcyvw_ctype_25.setVisibility(View.VISIBLE);

                        holder.circlelinetop2.setVisibility(View.GONE);
                        holder.rel_des1.setVisibility(View.GONE);
                        holder.rel_des2.setVisibility(View.GONE);
                        holder.rel_des3.setVisibility(View.GONE);
                        holder.rel_des4.setVisibility(View.GONE);

                        // A collapsed first card hides the top line and shows circle2.
                        if (listPosition == 0) {
                            holder.circle.setVisibility(View.GONE);
                            holder.linetop.setVisibility(View.GONE);
                            holder.circle2.setVisibility(View.VISIBLE);
                            holder.circleline3.setVisibility(View.GONE);
                        }

                        // A collapsed last card shows its closing connector again.
                        if (listPosition == dataSet.size() - 1) {
                            holder.circle.setVisibility(View.GONE);
                            holder.circleline3.setVisibility(View.VISIBLE);
                        }

                        if (!dataSet.get(listPosition).getCard_image().equalsIgnoreCase("")) {

                            holder.img_description_25.setVisibility(View.GONE);
                            holder.img_title_25.setVisibility(View.VISIBLE);

                        }

                    }

                }
            });

            // Restore the saved expanded state by toggling once
            cExpanded = !dataSet.get(listPosition).iscExpanded();
            // performClick runs the listener synchronously. If the saved flag is true, cExpanded
            // becomes false and the click takes the expand branch, writing true back; if it is
            // false, cExpanded becomes true and the click collapses the card. Either way the card
            // ends in its saved state.
            holder.rel_ctype_25.performClick();


        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

    }
}
