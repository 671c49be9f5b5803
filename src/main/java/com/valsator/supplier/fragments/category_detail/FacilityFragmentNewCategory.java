/*
 * Shows one product card's detail screen and the facility stages fetched for it from the server.
 * newInstance puts the card model in the arguments. onCreateView inflates the layout once, injects
 * the views, reads that model in initClasses, wires listeners in initViews and, when online, calls
 * getFacilityResult. The response callback stores the first Result in mFacilityResult and calls
 * setData, which fills the header and images and then setTopAdapter, whose cover flow swaps a
 * StageFragmentCategory for the chosen stage into fragment_container2. Request data and the
 * fetched result also pass through static fields of ESVArrayConstant, and the AudioManager sits in
 * a static field shared by all instances.
 */
package com.valsator.supplier.fragments.category_detail;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valsator.supplier.R;
import com.valsator.supplier.activities.MainActivityOtherCategory;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.adapters.SliderPagerAdapterCategory;
import com.valsator.supplier.adapters.StageCoverAdapterCategory;
import com.valsator.supplier.adapters.ViewPagerAdapter;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.custom.OnSwipeTouchListener;
import com.valsator.supplier.fragments.ProductsFragment;
import com.valsator.supplier.fragments.TabContainerFragment;
import com.valsator.supplier.models.categoryfacilitydetail.FacilityResponseModel;
import com.valsator.supplier.models.categoryfacilitydetail.Result;
import com.valsator.supplier.models.categoryfacilitydetail.Stage;
import com.valsator.supplier.models.resultcategoryfilter.IndexList_;
import com.valsator.supplier.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that onClick handles, by view id, the reload text, the back
 * controls and the tab layouts registered in initViews.
 */
public class FacilityFragmentNewCategory extends Fragment implements View.OnClickListener {

    private String TAG = "FacilityFragment";
    @InjectView(R.id.fragment_container2)
    View fragment_container2;
    @InjectView(R.id.progress_view)
    ProgressBar progressView;
    @InjectView(R.id.sliding_pane_layout)
    LinearLayout slidingPaneLayout;
    @InjectView(R.id.wall_progress)
    ProgressBar wall_progress;
    @InjectView(R.id.txt_productname)
    TextView txtProductName;
    @InjectView(R.id.txt_facilityBrandName)
    TextView txtProductDes;
    @InjectView(R.id.img_small_facility_detail)
    ImageView imgSmallFacilityDetail;
    @InjectView(R.id.img_facility_detail)
    ImageView imgFacilityDetail;
    @InjectView(R.id.noproduct)
    View noProdView;
    @InjectView(R.id.txt_Reload)
    TextView txtReload;
    @InjectView(R.id.txt_NoInternet)
    TextView txtNoInternet;
    @InjectView(R.id.mainfl)
    CoordinatorLayout mainfl;
    @InjectView(R.id.facility_progress_layout)
    RelativeLayout facility_progress_layout;
    @InjectView(R.id.rel_detail)
    LinearLayout relDetail;
    @InjectView(R.id.animateView)
    RelativeLayout animateView;
    @InjectView(R.id.img_layout)
    LinearLayout img_layout;
    @InjectView(R.id.viewContainer)
    View viewContainer;
    @InjectView(R.id.rlMiddle)
    FrameLayout rlMiddle;
    @InjectView(R.id.viewBack)
    View viewBack;
    public int parallaxHeight = 0;
    @InjectView(R.id.aphaImage)
    ImageView aplhaImage;
    @InjectView(R.id.fancyCoverFlow)
    FancyCoverFlow fancyCoverFlow;
    /**
     * Starts as an empty Result from initClasses and is replaced by the first result of a
     * successful response. setData, setAlphaColor, setTopAdapter and callApi all read it.
     */
    private Result mFacilityResult;
    private SliderPagerAdapterCategory mSliderPagerAdapter;
    private StageCoverAdapterCategory stageCoverAdapter;
    private ESVApplication mApplication;
    private ESVSharedPrefrence sharedPrefrence;
    private OnChangeFragment mChangeFragmentListener;
    /**
     * Index of the stage last chosen in the cover flow. Both cover-flow listeners write it.
     */
    public int selectedPage = 0;
    /**
     * Static, so every instance shares the manager last assigned in initClasses. muteAudio needs
     * initClasses to have run at least once, or it dereferences null.
     */
    private static AudioManager mAudioManager;
    @InjectView(R.id.lyt_bar)
    RelativeLayout lyt_bar;
    @InjectView(R.id.img_back_top)
    ImageView img_back_top;
    private ViewPagerAdapter mViewPagerAdapter;
    int right, left;
    @InjectView(R.id.lyt_tabSafety)
    LinearLayout lyt_tabSafety;
    @InjectView(R.id.lyt_tabHealth)
    LinearLayout lyt_tabHealth;
    @InjectView(R.id.lyt_tabFacility)
    LinearLayout lyt_tabFacility;
    @InjectView(R.id.lyt_tabTrace)
    LinearLayout lyt_tabTrace;
    @InjectView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @InjectView(R.id.appbar)
    AppBarLayout appBarLayout;
    @InjectView(R.id.rel_toolbar)
    RelativeLayout rel_toolbar;

    @InjectView(R.id.rel_backButton)
    RelativeLayout rel_backButton;

    private View view;
    int leftView, rightView = 0;
    private int allowExpand = 1;

    private IndexList_ mProductModel;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The host must be a MainActivityOtherCategory. The cast throws ClassCastException for any
     * other context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mChangeFragmentListener = (MainActivityOtherCategory) context;
    }

    /**
     * Stores the card model under the key ProductDetail, the same key initClasses reads back when
     * the view is first created.
     */
    public static FacilityFragmentNewCategory newInstance(IndexList_ productModel) {
        Bundle args = new Bundle();
        args.putSerializable("ProductDetail", productModel);
        FacilityFragmentNewCategory fragment = new FacilityFragmentNewCategory();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs once per instance. ADJUST_RESIZE makes the window resize for the soft keyboard, and the
     * FacilityScreen analytics event is logged before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("facilityViewed", "FACILITY");
        mFirebaseAnalytics.logEvent("FacilityScreen", bundle);
    }

    /**
     * Animates translationX from a fixed -599 px to 0 over 300 ms, bringing the pane back to its
     * resting place. The start value is applied at once, whatever offset the pane had before.
     */
    public void slideRightAnim(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -599, 0);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Slides the view left by img_layout's current width over 300 ms, so it ends at minus that
     * width; for a width of 400 px it moves from 0 to -400. If img_layout has not been measured
     * yet, its width is 0 and the view does not move.
     */
    public void slideLeftAnim(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, -img_layout.getWidth());
        animator.setDuration(300);
        animator.start();
    }


    /**
     * The root view is kept in the view field, so later calls return the same view without
     * re-inflating, re-injecting or fetching again. The swipe listener below is still set again on
     * each call.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.facility_fragment_new, container, false);

            Utility.d(TAG, "Create of Facilty");
            // Injection has to come before initViews, which writes to the bound views.
            ButterKnife.inject(this, view);
            initClasses();
            initViews();

            // Switches between the collapsed toolbar and the expanded header. scrollRange is read
            // once, on the first callback, after layout has given the app bar its size. isShow
            // starts true, so the first callback that is not fully collapsed hides the toolbar and
            // shows the back button and rlMiddle. After that, the else branch runs once per return
            // from the collapsed state.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                boolean isShow = true;
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // verticalOffset runs from 0 when expanded to minus the scroll range when
                    // collapsed. With a range of 300, an offset of -300 gives 0 here and counts as
                    // fully collapsed.
                    if (scrollRange + verticalOffset == 0) {
                        rel_toolbar.setVisibility(View.VISIBLE);
                        rel_backButton.setVisibility(View.GONE);
                        rlMiddle.setVisibility(View.GONE);
                        isShow = true;
                    } else if (isShow) {
                        rel_toolbar.setVisibility(View.GONE);
                        rel_backButton.setVisibility(View.VISIBLE);
                        rlMiddle.setVisibility(View.VISIBLE);
                        isShow = false;
                    }
                }
            });
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;
            img_layout.getLayoutParams();
            String deviceName = Build.MANUFACTURER;
            String model = Build.MODEL;
            System.out.println("screen width in safety: " + height + "-----" + width + "-----" + deviceName + "----" + model);
            if (deviceName.equalsIgnoreCase("samsung")) {
                System.out.println("SAMSUNG");
                if (model.equalsIgnoreCase("SM-G920V")) {
                    System.out.println("SM-G920V");
                }
            }
            // Without a connection, the screen keeps its inflated state and only a toast is shown.
            // Tapping txtReload repeats this check and the request.
            if (Utility.isInternetAvailable(getActivity())) {
                getFacilityResult();
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }

        }

        // getX includes translationX, so a negative x means the pane has been slid left. A right
        // swipe restores the pane only while it is off to the left, and a left swipe slides it
        // only while it sits at or right of 0. Repeated swipes in one direction therefore neither
        // restart the animation nor log FacilitySwipe again.
        relDetail.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeRight() {
                if (slidingPaneLayout.getX() < 0) {
                    slideRightAnim(slidingPaneLayout);
                    Bundle bundle = new Bundle();
                    bundle.putString("swipe", "right");
                    mFirebaseAnalytics.logEvent("FacilitySwipe", bundle);
                }
            }

            public void onSwipeLeft() {
                if (slidingPaneLayout.getX() >= 0) {
                    slideLeftAnim(slidingPaneLayout);
                    Bundle bundle = new Bundle();
                    bundle.putString("swipe", "left");
                    mFirebaseAnalytics.logEvent("FacilitySwipe", bundle);
                }
            }

            public void onSwipeDown() {
            }

            public void onSwipeUp() {
            }

        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1500);
        return view;
    }

    /**
     * mProductModel defaults to an empty IndexList_ when no arguments are set. If arguments exist
     * but lack the ProductDetail key, getSerializable returns null and mProductModel becomes null.
     */
    private void initClasses() {
        mFacilityResult = new Result();
        mApplication = ESVApplication.getApplicationInstance(getActivity());
        // Assigns the static field that muteAudio uses.
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        Bundle bundle = new Bundle();
        Bundle mArguments = getArguments();
        mProductModel = new IndexList_();
        if (mArguments != null) {
            mProductModel = (IndexList_) mArguments.getSerializable("ProductDetail");
        }
    }

    /**
     * Sets the music stream volume to 0 with no flags, so no volume UI is shown, and counts the
     * call in aux. Being static, it works through whichever AudioManager initClasses stored last.
     */
    public static void muteAudio() {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        aux++;
    }

    private static int aux = 0;

    /**
     * Must run after injection. It sets the empty-state texts, wires the click listeners and puts
     * the toolbar in its expanded-state form.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        parallaxHeight = 0;
        sharedPrefrence = new ESVSharedPrefrence(getActivity());
        txtNoInternet.setText(getActivity().getResources().getString(R.string.tag_nofacility));
        String text = getActivity().getResources().getString(R.string.tag_Reload);
        SpannableString content = new SpannableString(text);
        // The span covers the whole string, from index 0 to its length, so all of the reload text
        // is underlined.
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        txtReload.setText(content);
        txtReload.setOnClickListener(this);

        // Matches the expanded app bar: the toolbar is hidden and the back button shown until the
        // offset listener sees a full collapse.
        rel_toolbar.setVisibility(View.GONE);
        rel_backButton.setVisibility(View.VISIBLE);

        rel_backButton.setOnClickListener(this);
        img_back_top.setOnClickListener(this);

        // Each tab layout routes to onClick, which maps it to a tab index in the parent
        // TabContainerFragment.
        lyt_tabSafety.setOnClickListener(this);
        lyt_tabHealth.setOnClickListener(this);
        lyt_tabFacility.setOnClickListener(this);
        lyt_tabTrace.setOnClickListener(this);

    }

    /**
     * rlMiddle's layout params are cast to LinearLayout.LayoutParams, so this works only while
     * rlMiddle sits in a LinearLayout. The margins are set to 0 on all four sides.
     */
    public void appBarShowIconHeader() {
        rlMiddle.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlMiddle.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        rlMiddle.setLayoutParams(layoutParams);
    }

    public void appBarShowTabHeader() {
        rlMiddle.setVisibility(View.VISIBLE);
    }

    public void turnOnToolbarScrolling() {
    }

    public void turnOffToolbarScrolling() {
    }

    /**
     * Fills the header from mProductModel and mFacilityResult, loads both images and builds the
     * cover flow. The outer try catches any exception. A failure in an early step, such as a null
     * mProductModel, skips every later step, including setTopAdapter, and only prints a stack
     * trace.
     */
    private void setData() {
        try {
            if (mProductModel.getCardName() != null) {
                String mProductName = mProductModel.getCardName();
                txtProductName.setText("Item Code DD: " + mProductName);
            }

            // The description view shows the card name too, coloured by the facility result's
            // colour code. It is left untouched when the name is null or blank.
            if (mProductModel.getCardName() != null && mProductModel.getCardName().trim().length() > 0) {
                String mProductDes = mProductModel.getCardName();
                // A null or malformed colour code keeps the default text colour, and the images
                // and the cover flow still load.
                try {
                    txtProductDes.setTextColor(Color.parseColor(mFacilityResult.getColorCode()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                txtProductDes.setText(mProductDes);
            }

            // The large image comes from the first category of the first stage. Each link in that
            // chain is checked, so a missing stage, a missing category or a blank source falls
            // through to the placeholder branch.
            if (mFacilityResult.getStages() != null && mFacilityResult.getStages().size() > 0
                    && mFacilityResult.getStages().get(0).getCategory() != null
                    && mFacilityResult.getStages().get(0).getCategory().size() > 0
                    && mFacilityResult.getStages().get(0).getCategory().get(0).getSource() != null
                    && mFacilityResult.getStages().get(0).getCategory().get(0).getSource().trim().length() > 0) {
                // The wall spinner stays visible until one of the Glide listener callbacks hides
                // it. The image is requested at the device width and half the device height, so
                // for 1080 by 1920 it is sized to 1080 by 960.
                showWallProgressDialog();
                int height = (int) ESVConstant.DEVICE_HEIGHT / 2;
                Glide.with(getActivity()).load(mFacilityResult.getStages().get(0).getCategory().get(0).getSource()).
                        skipMemoryCache(false).override((int) ESVConstant.DEVICE_WIDTH, height).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Utility.d(TAG, "loading image " + e);
                        hideWallProgressDialog();
                        // Returning false lets Glide continue with its default handling, so the
                        // target still receives the result or the error.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        Utility.d(TAG, "loading image Target " + target.toString());
                        hideWallProgressDialog();
                        return false;
                    }

                }).into(imgFacilityDetail);
            } else {
                hideWallProgressDialog();
                // Clearing cancels any earlier request on this view, so a load still running from
                // a previous setData cannot replace the placeholder afterwards.
                Glide.clear(imgFacilityDetail);
                imgFacilityDetail.setImageResource(R.drawable.placeholder_large);
            }

            // The small image is loaded at its original size, with the rounded placeholder as the
            // error image. The load is skipped while the fragment has no activity.
            if (mProductModel.getCardImage() != null && mProductModel.getCardImage().trim().length() > 0) {

                if (getActivity() != null) {
                    Glide.with(getActivity()).load(mProductModel.getCardImage()).
                            skipMemoryCache(false).error(R.drawable.rounded_place_holder).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).listener(new RequestListener<String, GlideDrawable>() {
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

                    }).into(imgSmallFacilityDetail);
                }
            } else {
                // As with the large image, the pending request is cleared before the placeholder
                // is set.
                Glide.clear(imgSmallFacilityDetail);
                imgSmallFacilityDetail.setImageResource(R.drawable.rounded_place_holder);
            }

            // setTopAdapter reads stage 0 directly, so an empty or null stage list throws here and
            // is caught by the surrounding try.
            setTopAdapter();
            setBottomAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This sits outside the try, so getStages() is checked for null before it is used.
        if (mFacilityResult.getStages() != null && mFacilityResult.getStages().size() > 0) {
            setAlphaColor(0);
        }

    }

    /**
     * Builds a translucent variant of the stage colour by replacing '#' with '#B3', which turns
     * '#FF0000' into the eight-digit string '#B3FF0000'. A position past the end of the list
     * throws IndexOutOfBoundsException, which the catch absorbs.
     */
    private void setAlphaColor(int position) {
        try {
            if (mFacilityResult.getStages() != null && mFacilityResult.getStages().size() > 0
                    && mFacilityResult.getStages().get(position) != null) {

                if (mFacilityResult.getStages().get(position).getColorCode() != null &&
                        mFacilityResult.getStages().get(position).getColorCode().trim().length() > 0) {
                    // the translucent colour is computed but not applied
                    String color = mFacilityResult.getStages().get(position).getColorCode().replace("#", "#B3");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the full-screen progress layout in place of mainfl. The catch covers calls made while
     * the views are not bound.
     */
    private void showProgressDialog() {
        try {
            facility_progress_layout.setVisibility(View.VISIBLE);
            mainfl.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses showProgressDialog. Both response callbacks call it first, so mainfl is visible
     * again whichever branch follows.
     */
    private void hideProgressDialog() {
        try {
            facility_progress_layout.setVisibility(View.GONE);
            mainfl.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles only the spinner over the large image. setData shows it, and that image's Glide
     * listener or the no-image branch hides it.
     */
    private void showWallProgressDialog() {
        try {
            wall_progress.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideWallProgressDialog() {
        try {
            wall_progress.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the card id, the category index held in ProductsFragment.category, and the stored user
     * payload (an empty string if none is stored) to the category facility endpoint. The map is a
     * new HashMap assigned to the static ESVArrayConstant.mPostArrayList, so each call replaces
     * the previous one. enqueue runs the request asynchronously, and the callbacks below hide the
     * progress layout and choose which views to show.
     */
    private void getFacilityResult() {
        RestClient service = ApiClient.getClient("", getActivity()).create(RestClient.class);

        showProgressDialog();
        ESVArrayConstant.mPostArrayList = new HashMap<>();
        ESVArrayConstant.mPostArrayList.put("index_card_id", mProductModel.getIndexCardId());
        ESVArrayConstant.mPostArrayList.put("index", ProductsFragment.category);
        ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
        Utility.d(TAG, "Product Id " + mProductModel.getIndexCardId());
        Call<List<FacilityResponseModel>> call = service.getCategoryFacilityList(ESVArrayConstant.mPostArrayList);
        showProgressDialog();
        call.enqueue(new Callback<List<FacilityResponseModel>>() {
            @Override
            public void onResponse(Call<List<FacilityResponseModel>> call, Response<List<FacilityResponseModel>> response) {
                hideProgressDialog();
                // An absent or empty body only logs. No view changes beyond hiding the progress
                // layout and showing mainfl.
                if (response.body() != null && !response.body().isEmpty()) {
                    int mResponseCode = response.body().get(0).getResponseCode();
                    String mMsg = response.body().get(0).getMessage().toString();
                    Utility.d(TAG, "Response  code " + mResponseCode);
                    Utility.d(TAG, "Response  message " + mMsg);
                    // Code 1 is the only branch that reads the result list.
                    if (mResponseCode == 1) {
                        if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                            Utility.d(TAG, "Response  message Facility" + response.body().get(0).getResult().toString());

                            if (response.body().get(0).getResult().size() > 0) {
                                // Only the first result is used. It is also stored in the static
                                // ESVArrayConstant.mFacilityCategoryResult, so it stays reachable
                                // beyond this fragment.
                                mFacilityResult = response.body().get(0).getResult().get(0);
                                ESVArrayConstant.mFacilityCategoryResult = mFacilityResult;
                                if (mFacilityResult.getIndexCardId() != null) {
                                    setData();
                                    mainfl.setVisibility(View.VISIBLE);
                                    noProdView.setVisibility(View.GONE);
                                    fancyCoverFlow.setVisibility(View.VISIBLE);
                                    lyt_bar.setVisibility(View.VISIBLE);

                                    fragment_container2.setVisibility(View.VISIBLE);
                                } else {
                                    // A result without an index card id is handled like an empty
                                    // one: the no-product view replaces the cover flow, the tab
                                    // bar and the stage container.
                                    mainfl.setVisibility(View.VISIBLE);
                                    noProdView.setVisibility(View.VISIBLE);
                                    fancyCoverFlow.setVisibility(View.GONE);
                                    lyt_bar.setVisibility(View.GONE);
                                    fragment_container2.setVisibility(View.GONE);

                                    int tabPosition = ((TabContainerFragment) getParentFragment()).selectedTab;
                                }
                            } else {
                                mainfl.setVisibility(View.VISIBLE);
                                fragment_container2.setVisibility(View.GONE);
                                fancyCoverFlow.setVisibility(View.GONE);
                                lyt_bar.setVisibility(View.GONE);
                                noProdView.setVisibility(View.VISIBLE);

                                int tabPosition = ((TabContainerFragment) getParentFragment()).selectedTab;
                            }
                        } else {
                            mainfl.setVisibility(View.VISIBLE);
                            fragment_container2.setVisibility(View.GONE);
                            fancyCoverFlow.setVisibility(View.GONE);
                            lyt_bar.setVisibility(View.GONE);
                            noProdView.setVisibility(View.VISIBLE);
                        }
                    } else if (mResponseCode == 0 && mMsg.equalsIgnoreCase("failed authentication")) {
                        Utility.logOut(getActivity(), sharedPrefrence);
                    } else {
                        // Any other code shows the same empty state as a missing result.
                        Utility.d(TAG, "Facility Error ");
                        fragment_container2.setVisibility(View.GONE);
                        mainfl.setVisibility(View.VISIBLE);
                        noProdView.setVisibility(View.VISIBLE);
                        fancyCoverFlow.setVisibility(View.GONE);
                        lyt_bar.setVisibility(View.GONE);
                        int tabPosition = ((TabContainerFragment) getParentFragment()).selectedTab;

                    }
                } else {
                    Utility.d(TAG, "Response null");
                }
            }

            @Override
            public void onFailure(Call<List<FacilityResponseModel>> call, Throwable t) {
                // On a network or conversion failure, the no-product view is shown, but the cover
                // flow, the tab bar and the stage container keep their current visibility.
                hideProgressDialog();
                Utility.d(TAG, "Facility Error " + t.getMessage());
                mainfl.setVisibility(View.VISIBLE);
                noProdView.setVisibility(View.VISIBLE);

                // getParentFragment must return a TabContainerFragment, or this cast throws. The
                // toast appears only when its selected tab is 2.
                int tabPosition = ((TabContainerFragment) getParentFragment()).selectedTab;

                if (tabPosition == 2 && getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.tag_nofacility), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Dispatches by view id. The back icons open SearchActivity, the tab views ask the parent
     * TabContainerFragment to switch to the given index and label, and the reload text repeats the
     * fetch when online. Ids with no case, such as lyt_tabFacility, fall to default and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.img_back_top:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;

            case R.id.img_tabSafety:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(0, "Safety");
                break;
            case R.id.lyt_tabSafety:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(0, "Health");
                break;
            case R.id.img_tabHealth:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(1, "Health");
                break;
            case R.id.lyt_tabHealth:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(1, "Health");
                break;

            case R.id.img_tabTrace:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(3, "Traceability");
                break;
            case R.id.lyt_tabTrace:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(3, "Traceability");
                break;
            case R.id.txt_Reload:
                if (Utility.isInternetAvailable(getActivity())) {
                    getFacilityResult();
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                }
                break;


            default:
                break;
        }
    }


    /**
     * Every resume posts a slide to run after 1500 ms. Because slideLeftAnim starts from 0, a pane
     * that was already slid left jumps back to 0 and slides left again.
     */
    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slideLeftAnim(slidingPaneLayout);
            }
        }, 1500);
    }

    /**
     * Puts the pane at the same end position as slideLeftAnim, minus img_layout's width, but with
     * zero duration, so it jumps there at once.
     */
    public void setLeftView() {

        ObjectAnimator animator = ObjectAnimator.ofFloat(slidingPaneLayout, "translationX", 0, -img_layout.getWidth());
        animator.setDuration(0);
        animator.start();
    }


    /**
     * Fetches again only when online and the stored result has no stage list. Otherwise it just
     * logs the stage count.
     */
    public void callApi() {
        if (Utility.isInternetAvailable(getActivity())) {
            if (mFacilityResult != null && mFacilityResult.getStages() == null) {
                Utility.d(TAG, "callApi Facility is null ");
                getFacilityResult();
            } else {
                Utility.d(TAG, "callApi  Facility is not null " + mFacilityResult.getStages().size());
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Expects a non-empty stage list, since it selects stage 0 directly. It clears every stage's
     * selected flag, marks the first, builds both adapters over the same stage list and configures
     * the cover flow. It then registers the two listeners that keep the selection, the adapters
     * and the stage container in step.
     */
    private void setTopAdapter() {

        for (int i = 0; i < mFacilityResult.getStages().size(); i++) {
            mFacilityResult.getStages().get(i).setSelected(false);
        }
        mFacilityResult.getStages().get(0).setSelected(true);
        mSliderPagerAdapter = new SliderPagerAdapterCategory(mFacilityResult.getStages(), getActivity(), this, 0);

        stageCoverAdapter = new StageCoverAdapterCategory(mFacilityResult.getStages(), getActivity());

        fancyCoverFlow.setAdapter(stageCoverAdapter);
        // Unselected covers keep full saturation and are drawn at 90% scale, with no spacing and
        // no rotation.
        fancyCoverFlow.setUnselectedSaturation(1.0f);
        fancyCoverFlow.setUnselectedScale(0.9f);
        fancyCoverFlow.setSpacing(0);
        fancyCoverFlow.setMaxRotation(0);
        fancyCoverFlow.setScaleDownGravity(1f);

        fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);

        // A selection updates selectedPage, clears every stage's selected flag and marks only the
        // chosen one. It then refreshes the cover adapter, gives the slider adapter the position,
        // and replaces the contents of fragment_container2 with a new StageFragmentCategory
        // carrying that stage as StageDetail.
        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Utility.d(TAG, "scroll of selected " + position);
                selectedPage = position;
                setAlphaColor(selectedPage);
                for (int i = 0; i < mFacilityResult.getStages().size(); i++) {
                    mFacilityResult.getStages().get(i).setSelected(false);
                }
                mFacilityResult.getStages().get(selectedPage).setSelected(true);
                stageCoverAdapter.setCurrent(selectedPage);
                stageCoverAdapter.notifyDataSetChanged();

                mSliderPagerAdapter.setCurrent(position);
                Stage data = mFacilityResult.getStages().get(position);
                StageFragmentCategory stageFragment = new StageFragmentCategory();
                Bundle args = new Bundle();
                args.putSerializable("StageDetail", data);
                stageFragment.setArguments(args);

                // The transaction goes through the activity's fragment manager with the fixed tag
                // frag1. replace removes whatever stage fragment the container held, so it shows
                // one at a time.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container2, stageFragment, "frag1").commit();


                Bundle bundle = new Bundle();
                // The analytics item name joins the card name and the stage title and appends
                // 'clicked'.
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mProductModel.getCardName() + " " + mFacilityResult.getStages().get(position).getStageTitle() + " clicked");
                mFirebaseAnalytics.logEvent("facility_tab_clicked", bundle);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A tap runs the same steps as a selection and also calls muteAudio, which sets the music
        // stream volume to 0 on every tap.
        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPage = position;
                setAlphaColor(selectedPage);
                selectedPage = position;
                for (int i = 0; i < mFacilityResult.getStages().size(); i++) {
                    mFacilityResult.getStages().get(i).setSelected(false);
                }
                mFacilityResult.getStages().get(selectedPage).setSelected(true);
                stageCoverAdapter.setCurrent(selectedPage);
                muteAudio();
                stageCoverAdapter.notifyDataSetChanged();

                mSliderPagerAdapter.setCurrent(position);
                Stage data = mFacilityResult.getStages().get(position);
                StageFragmentCategory stageFragment = new StageFragmentCategory();
                Bundle args = new Bundle();
                args.putSerializable("StageDetail", data);
                stageFragment.setArguments(args);

                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container2, stageFragment, "frag1").commit();

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mProductModel.getCardName() + " " + mFacilityResult.getStages().get(position).getStageTitle() + " clicked");
                mFirebaseAnalytics.logEvent("facility_tab_clicked", bundle);

            }
        });
    }

    private void setBottomAdapter() {
    }


}
