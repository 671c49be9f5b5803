/*
 * Shows the facility details for one product and lets the user step through its stages.
 * newInstance stores the product in the arguments, and the first onCreateView inflates and binds
 * the layout, then reads that product. If the device is online, it posts a request whose endpoint
 * and keys depend on ProductsFragment.category. A successful response supplies one FacilityResult.
 * setData uses it to fill the header texts and images and to build the stage cover flow. Picking a
 * stage swaps a StageFragment into fragment_container2. Tab taps go to the parent
 * TabContainerFragment. Swipes and onResume slide slidingPaneLayout in and out, and app bar
 * scrolling switches between the compact toolbar and the back button.
 */
package com.valsator.supplier.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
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
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.adapters.SliderPagerAdapter;
import com.valsator.supplier.adapters.StageCoverAdapter;
import com.valsator.supplier.adapters.ViewPagerAdapter;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.custom.OnSwipeTouchListener;
import com.valsator.supplier.models.Facility;
import com.valsator.supplier.models.FacilityResult;
import com.valsator.supplier.models.ProductResult;
import com.valsator.supplier.models.Stage;
import com.valsator.supplier.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilityFragmentNew extends Fragment implements View.OnClickListener {
    private String TAG = "FacilityFragment";
    @InjectView(R.id.fragment_container2)
    View fragment_container2;
    @InjectView(R.id.progress_view)
    ProgressBar progressView;
    @InjectView(R.id.sliding_pane_layout)
    LinearLayout slidingPaneLayout;
    /**
     * The root view is cached here. onCreateView inflates and binds only while this is null, so a
     * later call returns the same view with its bound fields and loaded data.
     */
    private View view;
    public int parallaxHeight = 0;
    /**
     * Index of the stage last picked in the cover flow. Both the select and click listeners write
     * it, and it indexes into getStages().
     */
    public int selectedPage = 0;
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
    /**
     * Starts as an empty FacilityResult in initClasses and is replaced by the first result of a
     * successful response. callApi treats null stages as "nothing loaded yet".
     */
    private FacilityResult mFacilityResult;
    @InjectView(R.id.fancyCoverFlow)
    FancyCoverFlow fancyCoverFlow;
    private StageCoverAdapter stageCoverAdapter;
    private SliderPagerAdapter mSliderPagerAdapter;
    private ViewPagerAdapter mViewPagerAdapter;
    @InjectView(R.id.mainfl)
    CoordinatorLayout mainfl;

    /**
     * The product passed to newInstance under "ProductDetail". It stays an empty ProductResult
     * when the fragment has no arguments.
     */
    private ProductResult mProductModel;

    private ESVApplication mApplication;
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
    @InjectView(R.id.aphaImage)
    ImageView aplhaImage;
    /**
     * Static so the static muteAudio can reach it. initClasses assigns it each time it runs, so
     * every instance shares the one set most recently.
     */
    private static AudioManager mAudioManager;
    private ESVSharedPrefrence sharedPrefrence;

    @InjectView(R.id.lyt_bar)
    RelativeLayout lyt_bar;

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

    @InjectView(R.id.img_back_top)
    ImageView img_back_top;
    @InjectView(R.id.rel_backButton)
    RelativeLayout rel_backButton;

    int left;
    int leftView;
    int right;
    int rightView;

    private int allowExpand = 1;

    /**
     * Set in onAttach from the host activity.
     */
    private OnChangeFragment mChangeFragmentListener;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or this cast throws ClassCastException while the
        // fragment attaches.
        mChangeFragmentListener = (MainActivity)context;
    }

    /**
     * initClasses reads the product back under the same "ProductDetail" key, so the two key
     * strings must stay identical.
     */
    public static FacilityFragmentNew newInstance(ProductResult prodModel){
        Bundle data = new Bundle();
        data.putSerializable("ProductDetail", prodModel);

        FacilityFragmentNew fragment = new FacilityFragmentNew();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window resize, not pan, when the soft keyboard opens while this fragment is
        // shown.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Logs one FacilityScreen analytics event, with facilityViewed set to FACILITY, each time
        // the fragment is created.
        Bundle params = new Bundle();
        params.putString("facilityViewed", "FACILITY");
        mFirebaseAnalytics.logEvent("FacilityScreen", params);

    }



    /**
     * Moves the view from translationX -599 px back to 0 over 300 ms. The start point is a fixed
     * pixel value, not derived from any view width.
     */
    public void slideRightAnim(View targetView){
        ObjectAnimator mover = ObjectAnimator.ofFloat(targetView,
                "translationX", -599f, 0);
        mover.setDuration(300);
        mover.start();

    }

    /**
     * Slides the view from 0 to minus img_layout's width over 300 ms. For example, a 480 px wide
     * img_layout leaves the pane at -480. Before layout the width is 0, so the view does not move.
     */
    public void slideLeftAnim(View targetView){
        ObjectAnimator mover = ObjectAnimator.ofFloat(targetView,
                "translationX", 0, -img_layout.getWidth());
        mover.setDuration(300);
        mover.start();


    }



    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Everything up to the fetch runs only on the first call. Later calls keep the already
        // loaded content.
        if (view == null) {
            view = inflater.inflate(R.layout.facility_fragment_new, container, false);
            Utility.d(TAG, "Create of Facilty");
            // Binding must come first, because initViews and the listeners below use the bound
            // fields.
            ButterKnife.inject(this, view);
            initClasses();
            // initViews creates sharedPrefrence, which getFacilityResult reads for user_payload,
            // so it must run before the fetch below.
            initViews();

            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                // isShow records whether the expanded state is currently displayed. It lets the
                // else branch switch views once, not on every scroll step.
                boolean isShow = true;
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // -1 marks "not yet measured", so the total scroll range is read once, on the
                    // first offset callback.
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // verticalOffset goes from 0 when the bar is fully expanded to minus the
                    // scroll range when it is fully collapsed. For a range of 300, an offset of
                    // -300 gives 0 here, which shows the compact toolbar. Any other offset after
                    // that restores the back button and rlMiddle.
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

            // Screen height (es) and width (e2s) in pixels are read only for the console message
            // below.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int es = displayMetrics.heightPixels;
            int e2s = displayMetrics.widthPixels;

            ViewGroup.LayoutParams lp = img_layout.getLayoutParams();
            String manufacturer = android.os.Build.MANUFACTURER;
            String model = android.os.Build.MODEL;
            System.out.println("screen width in safety: " + es + "-----" + e2s + "-----" + manufacturer + "----" + model);
            if (manufacturer.equalsIgnoreCase("samsung")) {
                System.out.println("SAMSUNG");
                if (model.equalsIgnoreCase("SM-G920V")) {
                    System.out.println("SM-G920V");
                }
            }


            // With no connection, only a toast is shown. The content stays empty until txtReload
            // is tapped or callApi runs.
            if (Utility.isInternetAvailable(getActivity())) {
                getFacilityResult();
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        }
        // This is set on every onCreateView call, including calls that reuse the cached view, and
        // it replaces the previous listener on relDetail.
        relDetail.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public void onSwipeRight() {

                // A negative X means the pane is currently slid left. Only then is it slid back,
                // and only then is the swipe logged, so repeated right swipes do nothing.
                if (slidingPaneLayout.getX() < 0) {
                    slideRightAnim(slidingPaneLayout);

                    Bundle params = new Bundle();
                    params.putString("swipe", "right");
                    mFirebaseAnalytics.logEvent("FacilitySwipe", params);

                }
            }

            public void onSwipeLeft() {
               // X at 0 or above means the pane is at rest, so a left swipe slides it out and logs
               // a FacilitySwipe event.
               if (slidingPaneLayout.getX() >= 0) {
                    slideLeftAnim(slidingPaneLayout);
                    Bundle params = new Bundle();
                    params.putString("swipe", "left");
                    mFirebaseAnalytics.logEvent("FacilitySwipe", params);

                }
            }

            public void onSwipeUp() {
            }

            public void onSwipeDown() {
            }

        });
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
            }
        }, 1500);
        return view;

    }

    /**
     * Resets the facility data to an empty result before any fetch, then picks up the application
     * instance, the audio service and the product argument.
     */
    private void initClasses() {
        mFacilityResult = new FacilityResult();
        mApplication = ESVApplication.getApplicationInstance(getActivity());
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        Bundle bundle = new Bundle();
        bundle = getArguments();
        mProductModel = new ProductResult();
        // Bundle.getSerializable returns null when the key is absent. In that case, arguments that
        // lack "ProductDetail" leave mProductModel null, not empty.
        if (bundle != null) {

            mProductModel = (ProductResult) bundle.getSerializable("ProductDetail");
        }
    }

    /**
     * Counts the muteAudio calls that did not throw. It is static, so the count is shared by all
     * instances.
     */
    private static int aux = 0;

    /**
     * Sets the music stream volume to 0 with no flags, so no volume UI appears. Any exception is
     * swallowed, including the one thrown when mAudioManager has not been set yet.
     */
    public static void muteAudio(){
        try {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            aux++;
        } catch (Exception e) {

        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {

        parallaxHeight = 0;

        sharedPrefrence = new ESVSharedPrefrence(getActivity());
        // The no-data view reuses txtNoInternet to show the tag_nofacility text.
        txtNoInternet.setText(getActivity().getResources().getString(R.string.tag_nofacility));
        String displayText = getActivity().getResources().getString(R.string.tag_Reload);
        SpannableString spanTxt = new SpannableString(displayText);
        // The underline span covers the whole reload text, from index 0 to its length.
        spanTxt.setSpan(new UnderlineSpan(), 0, displayText.length(), 0);
        txtReload.setText(spanTxt);
        txtReload.setOnClickListener(this);
        // These starting visibilities match an expanded app bar, the same state the offset
        // listener sets for non-collapsed offsets.
        rel_toolbar.setVisibility(View.GONE);
        rel_backButton.setVisibility(View.VISIBLE);
        rel_backButton.setOnClickListener(this);

        img_back_top.setOnClickListener(this);

        // lyt_tabFacility also reports to onClick, but onClick has no case for its id, so a tap on
        // it ends in the default branch.
        lyt_tabSafety.setOnClickListener(this);
        lyt_tabHealth.setOnClickListener(this);
        lyt_tabFacility.setOnClickListener(this);
        lyt_tabTrace.setOnClickListener(this);
    }


    public void appBarShowIconHeader() {
        rlMiddle.setVisibility(View.GONE);
        // This cast requires rlMiddle's parent to be a LinearLayout. With any other parent it
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlMiddle.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        rlMiddle.setLayoutParams(layoutParams);
    }

    public void appBarShowTabHeader() {
        rlMiddle.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the header, loads both images, then builds the stage adapters. An exception anywhere
     * in the try skips every later step inside it, but the stage colour step after the try still
     * runs.
     */
    private void setData() {
        try {
            if (mProductModel.getProductName() != null) {
                String productNo = mProductModel.getProductName();
                // The product name is shown with the fixed "Item Code DD: " prefix, and only when
                // the name is non-null.
                txtProductName.setText("Item Code DD: " + productNo);
            }
            if (mProductModel.getProductName() != null && mProductModel.getProductName().trim().length() > 0) {
                String productNo = mProductModel.getProductName();
                // A null or malformed colour code keeps the default text colour, and the remaining
                // header fill and both adapters still run.
                try {
                    txtProductDes.setTextColor(Color.parseColor(mFacilityResult.getColorCode()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                txtProductDes.setText(productNo);
            }
            // The large image is requested at DEVICE_WIDTH by half of DEVICE_HEIGHT. For example,
            // 1080 by 1920 gives 1080 by 960. Both listener paths hide the wall progress, and
            // returning false lets Glide handle the result or the error as usual.
            if (mFacilityResult.getImage() != null && mFacilityResult.getImage().trim().length() > 0) {
                showWallProgressDialog();
                int height = (int) ESVConstant.DEVICE_HEIGHT/2;
                Glide.with(getActivity()).load(mFacilityResult.getImage()).skipMemoryCache(false).override((int) ESVConstant.DEVICE_WIDTH,height).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Utility.d(TAG, "loading image " + e);
                        hideWallProgressDialog();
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
                // Clearing the view first cancels any pending Glide load, so an earlier request
                // cannot overwrite the placeholder set next.
                Glide.clear(imgFacilityDetail);

                imgFacilityDetail.setImageResource(R.drawable.placeholder_large);
            }
            // The thumbnail loads at its original size and shows rounded_place_holder on error. It
            // is skipped when the fragment is no longer attached to an activity.
            if (mProductModel.getProduct_image() != null && mProductModel.getProduct_image().trim().length() > 0) {
                if(getActivity() != null){
                    Glide.with(getActivity()).load(mProductModel.getProduct_image()).skipMemoryCache(false).error(R.drawable.rounded_place_holder).override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).listener(new RequestListener<String, GlideDrawable>() {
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
                Glide.clear(imgSmallFacilityDetail);
                imgSmallFacilityDetail.setImageResource(R.drawable.rounded_place_holder);
            }
            setTopAdapter();
            setBottomAdapter();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so the stage list is checked for null here.
        if (mFacilityResult.getStages() != null && mFacilityResult.getStages().size() > 0) {
            setAlphaColor(0);
        }


    }

    /**
     * Builds an ARGB colour string for the stage at index by putting B3 in front of the hex
     * digits, so "#FF0000" becomes "#B3FF0000". An index outside the list throws, and the catch
     * logs it.
     */
    private void setAlphaColor(int index) {
        try {
            if (mFacilityResult.getStages() != null && mFacilityResult.getStages().size() > 0 && mFacilityResult.getStages().get(index) != null) {
                if (mFacilityResult.getStages().get(index).getColorcode() != null && mFacilityResult.getStages().get(index).getColorcode().trim().length() > 0) {
                    String colorCode = mFacilityResult.getStages().get(index).getColorcode();
                    colorCode = colorCode.replace("#", "#B3");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the full-screen progress layout in place of the main content. The try guards against
     * views that are not bound.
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
     * Only the overlay on the large facility image is toggled here. The main content stays
     * visible.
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
     * Builds the request in the shared static ESVArrayConstant.mPostArrayList and picks the
     * endpoint from ProductsFragment.category. The response is then handled asynchronously.
     */
    private void getFacilityResult(){
        RestClient mApiService;

                mApiService = ApiClient.getClient("",getActivity()).create(RestClient.class);

        Call<List<Facility>> call;

        showProgressDialog();

        // A fresh map for each call keeps keys from an earlier request, such as index, out of this
        // one.
        ESVArrayConstant.mPostArrayList = new HashMap<>();

        // Any category other than "Product", compared without case, goes to the category endpoint.
        // It sends the inquiry number as index_card_id together with the category name.
        if (!ProductsFragment.category.equalsIgnoreCase("Product")) {

            ESVArrayConstant.mPostArrayList.put("index_card_id", mProductModel.getInquiry_number());
            ESVArrayConstant.mPostArrayList.put("index", ProductsFragment.category);
            ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));

            call = mApiService.getCatFacilityList(ESVArrayConstant.mPostArrayList);
        } else {

            // The product endpoint sends inquiry_number only when it is non-empty and not "0", and
            // falls back to product_id otherwise. For example, "A12" is sent as inquiry_number,
            // while "0" or null sends product_id.
            if (mProductModel.getInquiry_number() != null && !mProductModel.getInquiry_number().isEmpty()) {
                if (!mProductModel.getInquiry_number().equalsIgnoreCase("0")  ) {

                    ESVArrayConstant.mPostArrayList.put("inquiry_number", mProductModel.getInquiry_number());
                } else {
                    ESVArrayConstant.mPostArrayList.put("product_id", mProductModel.getProductId());

                }
            } else {
                ESVArrayConstant.mPostArrayList.put("product_id", mProductModel.getProductId());

            }

            // The stored USER_PAYLOAD preference goes with every request, or an empty string when
            // none is stored.
            ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
            Utility.d(TAG, "Product Id " + mProductModel.getProductId());
            call = mApiService.getFacilityList(ESVArrayConstant.mPostArrayList);
        }
       showProgressDialog();
        call.enqueue(new Callback<List<Facility>>() {
            @Override
            public void onResponse(Call<List<Facility>> call, Response<List<Facility>> response) {
                hideProgressDialog();
                // Only the first Facility in the body is read. A null or empty body is only logged
                // and leaves the current views as they are.
                if (response.body()!= null && !response.body().isEmpty()) {
                    int resCode = response.body().get(0).getResponseCode();
                    String message = response.body().get(0).getMessage().toString();
                    Utility.d(TAG, "Response  code " + resCode);
                    Utility.d(TAG, "Response  message " + message);
                    if (resCode == 1) {

                        if (response.body().get(0).getResult()!= null && response.body().get(0).getResult().size() > 0) {
                            Utility.d(TAG, "Response  message Facility" + response.body().get(0).getResult().toString());
                            if (response.body().get(0).getResult().size() > 0) {

                                // The first result is cast to FacilityResult and also stored in
                                // the shared static ESVArrayConstant.mFacilityResult.
                                mFacilityResult = (FacilityResult) response.body().get(0).getResult().get(0);
                                ESVArrayConstant.mFacilityResult = mFacilityResult;
                                // Even with a facility result, the no-data state is shown when the
                                // shared ESVArrayConstant.mSafetyResult has neither a product id
                                // nor an index card id. Data appears only when one of the two is
                                // set.
                                if (ESVArrayConstant.mSafetyResult.getProductId()==null && ESVArrayConstant.mSafetyResult.getIndex_card_id()==null){
                                    mainfl.setVisibility(View.VISIBLE);
                                    noProdView.setVisibility(View.VISIBLE);
                                    fancyCoverFlow.setVisibility(View.GONE);
                                    lyt_bar.setVisibility(View.GONE);
                                    fragment_container2.setVisibility(View.GONE);
                                    int selectedTab = ((TabContainerFragment) getParentFragment()).selectedTab;

                                }else{
                                    setData();
                                    mainfl.setVisibility(View.VISIBLE);
                                    noProdView.setVisibility(View.GONE);
                                    fancyCoverFlow.setVisibility(View.VISIBLE);
                                    lyt_bar.setVisibility(View.VISIBLE);
                                    fragment_container2.setVisibility(View.VISIBLE);

                                }
                            } else {
                                    mainfl.setVisibility(View.VISIBLE);
                                    fragment_container2.setVisibility(View.GONE);
                                    fancyCoverFlow.setVisibility(View.GONE);
                                    lyt_bar.setVisibility(View.GONE);
                                    noProdView.setVisibility(View.VISIBLE);
                                    int selectedTab = ((TabContainerFragment) getParentFragment()).selectedTab;
                                }
                        } else {
                                mainfl.setVisibility(View.VISIBLE);
                                fragment_container2.setVisibility(View.GONE);
                                fancyCoverFlow.setVisibility(View.GONE);
                                lyt_bar.setVisibility(View.GONE);
                                noProdView.setVisibility(View.VISIBLE);

                            }
                    } else {
                        // A response code of 0 with the message "failed authentication", compared
                        // without case, logs the user out. Any other failure code shows the
                        // no-data layout.
                        if (resCode == 0 && message.equalsIgnoreCase("failed authentication")) {
                            Utility.logOut(getActivity(), sharedPrefrence);
                        } else {
                            Utility.d(TAG, "Facility Error ");
                            fragment_container2.setVisibility(View.GONE);
                            mainfl.setVisibility(View.VISIBLE);
                            noProdView.setVisibility(View.VISIBLE);
                            fancyCoverFlow.setVisibility(View.GONE);
                            lyt_bar.setVisibility(View.GONE);

                            int selectedTab = ((TabContainerFragment) getParentFragment()).selectedTab;
                        }

                    }
                } else {
                    Utility.d(TAG, "Response null");
                }
            }

            @Override
            public void onFailure(Call<List<Facility>> call, Throwable t) {
                // On a network failure, the no-data view is shown. The toast appears only if the
                // parent fragment's selected tab is 2, and the method returns early when there is
                // no parent fragment.
                hideProgressDialog();
                Utility.d(TAG, "Facility Error " + t.getMessage());
                mainfl.setVisibility(View.VISIBLE);
                noProdView.setVisibility(View.VISIBLE);
                if (getParentFragment() == null) {
                    return;
                }
                // The parent fragment must be a TabContainerFragment, or this cast throws
                // ClassCastException.
                int selectedTab = ((TabContainerFragment) getParentFragment()).selectedTab;
                if (selectedTab == 2) {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.tag_nofacility), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Reload fetches again when online. Both back ids open SearchActivity. Each tab id asks
        // the parent to switch to tab 0, 1 or 3.
        switch (view.getId()) {

            case R.id.txt_Reload:
                if (Utility.isInternetAvailable(getActivity())) {
                    getFacilityResult();
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_back_top:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);

                break;
            case R.id.img_tabSafety:
            case R.id.lyt_tabSafety:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(0, "Safety");

                break;
            case R.id.img_tabHealth:
            case R.id.lyt_tabHealth:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(1, "Health");

                break;
            case R.id.img_tabTrace:
            case R.id.lyt_tabTrace:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(3, "Traceability");
                break;
            case R.id.img_back:
                Intent intentFac = new Intent(getActivity(), SearchActivity.class);
                startActivity(intentFac);

                break;
            default:
                break;
        }
    }


    /**
     * 1.5 s after every resume, the pane is slid left. The animation always starts from 0, so a
     * pane that is already out jumps to 0 and slides out again.
     */
    @Override
    public void onResume() {
        super.onResume();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                slideLeftAnim(slidingPaneLayout);
            }
        }, 1500);
    }

    /**
     * Same movement as slideLeftAnim, but with a 0 ms duration, so the pane jumps straight to
     * minus img_layout's width.
     */
    public void setLeftView() {

        ObjectAnimator mover = ObjectAnimator.ofFloat(slidingPaneLayout,
                "translationX", 0, -img_layout.getWidth());
        mover.setDuration(0);
        mover.start();
    }

    /**
     * Fetches again only while the stages are null, which means no successful response has
     * replaced the empty result from initClasses. Otherwise it just logs the stage count.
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

    /**
     * Requires a non-empty stage list: with an empty list, get(0) throws, and setData's catch
     * stops there. Both adapters share the same Stage objects, so the selected flags set here are
     * what each adapter sees.
     */
    private void setTopAdapter() {
        for (int i = 0; i < mFacilityResult.getStages().size(); i++) {
            mFacilityResult.getStages().get(i).setSelected(false);
        }
        mFacilityResult.getStages().get(0).setSelected(true);
        mSliderPagerAdapter = new SliderPagerAdapter(mFacilityResult.getStages(), getActivity(), this,0);

        stageCoverAdapter = new StageCoverAdapter(mFacilityResult.getStages(), getActivity());

        fancyCoverFlow.setAdapter(stageCoverAdapter);
        // Unselected covers keep full saturation, shrink to 90% and get no spacing or rotation.
        // The action distance set to the maximum value applies these effects to every item.
        fancyCoverFlow.setUnselectedSaturation(1f);
        fancyCoverFlow.setUnselectedScale(0.9f);
        fancyCoverFlow.setSpacing(0);
        fancyCoverFlow.setMaxRotation(0);
        fancyCoverFlow.setScaleDownGravity(1.0f);
        fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);

        // Fires when the centred item changes, for example after a fling. It marks that stage,
        // updates both adapters, shows a new StageFragment for the stage and logs the stage title.
        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, final int position, long id) {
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

                Stage stage = mFacilityResult.getStages().get(position);
                Bundle data = new Bundle();
                data.putSerializable("StageDetail", stage);
                StageFragment StageSafetyLedgendPhotoFragment = new StageFragment();
                StageSafetyLedgendPhotoFragment.setArguments(data);
                // Uses the activity's fragment manager to replace fragment_container2. commit is
                // asynchronous, so the StageFragment appears on a later frame.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container2, StageSafetyLedgendPhotoFragment, "frag1").commit();

                Bundle params = new Bundle();
                params.putString("item_name", mProductModel.getProductName()+" "+mFacilityResult.getStages().get(position).getStageTitle() + " clicked");
                mFirebaseAnalytics.logEvent("facility_tab_clicked", params);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A tap runs the same steps as a selection and also mutes the music stream through
        // muteAudio.
        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectedPage = position;
                setAlphaColor(position);
                selectedPage = position;
                for (int i = 0; i < mFacilityResult.getStages().size(); i++) {
                    mFacilityResult.getStages().get(i).setSelected(false);
                }
                mFacilityResult.getStages().get(selectedPage).setSelected(true);
                stageCoverAdapter.setCurrent(selectedPage);
                muteAudio();
                stageCoverAdapter.notifyDataSetChanged();
                mSliderPagerAdapter.setCurrent(position);

                Stage stage = mFacilityResult.getStages().get(position);
                Bundle data = new Bundle();
                data.putSerializable("StageDetail", stage);
                StageFragment StageSafetyLedgendPhotoFragment = new StageFragment();
                StageSafetyLedgendPhotoFragment.setArguments(data);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container2, StageSafetyLedgendPhotoFragment, "frag1").commit();

                Bundle params = new Bundle();
                params.putString("item_name", mProductModel.getProductName()+" "+mFacilityResult.getStages().get(position).getStageTitle() + " clicked");
                mFirebaseAnalytics.logEvent("facility_tab_clicked", params);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Leaves the cached root view and its bound fields in place, which lets the next onCreateView
     * return that same view without inflating again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    public void turnOnToolbarScrolling() {

    }
    public void turnOffToolbarScrolling() {

    }



    private void setBottomAdapter() {
    }

}
