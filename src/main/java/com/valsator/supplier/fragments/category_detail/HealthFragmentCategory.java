/*
 * Shows the health details for one product card. It reads the card from its arguments, requests
 * the card's health categories, and fills a header image, a row of category titles and a pager of
 * sub-fragments. Control runs from onCreateView through initClasses, initViews and initAdapter to
 * getHealthResult. Its callback stores the first result in the static
 * ESVArrayConstant.mHealthCategoryResult and calls setData, which rebinds the adapters and builds
 * the pager. mHealthCategories is shared by both adapters and the click handler, and swipes and
 * title clicks are logged to Firebase Analytics.
 */
package com.valsator.supplier.fragments.category_detail;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valsator.supplier.R;
import com.valsator.supplier.activities.MainActivityOtherCategory;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.adapters.CoverAdapterCategory;
import com.valsator.supplier.adapters.SafetyViewPagerAdapter;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.custom.OnSwipeTouchListener;
import com.valsator.supplier.fragments.HealthCategoryFragment;
import com.valsator.supplier.fragments.ProductsFragment;
import com.valsator.supplier.fragments.TabContainerFragment;
import com.valsator.supplier.models.HealthResult;
import com.valsator.supplier.models.categorydetail.Category;
import com.valsator.supplier.models.categorydetail.HealthResponseModel;
import com.valsator.supplier.models.resultcategoryfilter.IndexList_;
import com.valsator.supplier.utils.CustomViewPager;
import com.valsator.supplier.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * HealthFragment class helps to set the healthresultLabel
 * details and healthresultLabel images to equivalent design structure
 */
public class HealthFragmentCategory extends Fragment implements View.OnClickListener {

    @InjectView(R.id.rel_detail)
    LinearLayout relDetail;
    public static int parallaxHeight;

    @InjectView(R.id.txt_productname)
    TextView txtProductName;
    @InjectView(R.id.txt_healthBrandname)
    TextView txtHealthDetail;
    @InjectView(R.id.img_health_detail)
    ImageView imgHealth;
    @InjectView(R.id.pagerHealth)
    CustomViewPager pagerHealth;
    @InjectView(R.id.progress_view)
    ProgressBar progressView;
    @InjectView(R.id.wall_progress)
    ProgressBar wall_progress;
    @InjectView(R.id.noproduct)
    View noProdView;
    @InjectView(R.id.txt_Reload)
    TextView txtReload;
    @InjectView(R.id.txt_NoInternet)
    TextView txtNoInternet;
    @InjectView(R.id.mainfl)
    CoordinatorLayout mainfl;
    @InjectView(R.id.health_progress_layout)
    RelativeLayout health_progress_layout;
    @InjectView(R.id.rlImg)
    RelativeLayout relImageTop;
    @InjectView(R.id.aphaImage)
    ImageView aplhaImage;
    @InjectView(R.id.img_small_health_detail)
    ImageView imgSmallHealthDetail;
    @InjectView(R.id.img_layout)
    LinearLayout img_layout;
    @InjectView(R.id.animateView)
    RelativeLayout animateView;
    @InjectView(R.id.titleRecycleView)
    RecyclerView titleRecycleView;
    @InjectView(R.id.lnMiddle)
    LinearLayout lnMiddle;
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
    /**
     * Built over mHealthCategories; the relHealth click branch redraws it after changing which
     * category is selected.
     */
    CoverAdapterCategory mCoverAdapter;
    int left, right, leftView, rightView;

    @InjectView(R.id.rel_toolbar)
    RelativeLayout rel_toolbar;

    @InjectView(R.id.rel_backButton)
    RelativeLayout rel_backButton;
    @InjectView(R.id.img_back_top)
    ImageView img_back_top;
    private ESVSharedPrefrence sharedPrefrence;
    private String TAG = "HealthFragment";
    private ESVApplication mApplication;
    private List<Category> mHealthCategories;
    private SafetyViewPagerAdapter mViewPagerAdapter;
    /**
     * Category count parsed from the last successful response; it keeps its earlier value when
     * that count cannot be parsed as an integer.
     */
    public int mTotal = 0;
    /**
     * The inflated root is cached for the life of the fragment instance, so onCreateView inflates,
     * binds and fetches only on its first call.
     */
    private View view;
    private OnChangeFragment mChangeFragmentListener;
    /**
     * The product card passed in through newInstance. Its index card id goes into the request, and
     * its name and image fill the header.
     */
    private IndexList_ mProductModel;
    /**
     * Index of the category picked by the last relHealth click.
     */
    public int selectedPage = 0;
    /**
     * Time of day as HH:mm:ss. It is the start point for the scroll_time event and is reset after
     * each title click.
     */
    String startTime = "";
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The double cast requires the host activity to be a MainActivityOtherCategory that also
        // implements OnChangeFragment; any other host throws ClassCastException here.
        mChangeFragmentListener = (OnChangeFragment) ((MainActivityOtherCategory)
                context);
    }

    /**
     * Stores the card under the key "ProductDetail", which initClasses reads back. putSerializable
     * needs IndexList_ to be Serializable.
     */
    public static HealthFragmentCategory newInstance(IndexList_ productModel) {
        Bundle args = new Bundle();
        args.putSerializable("ProductDetail", productModel);
        HealthFragmentCategory fragment = new HealthFragmentCategory();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets adjust-resize soft input mode on the host window. A HealthScreen event is logged
        // every time the fragment is created.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        int width = dm.widthPixels;
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, dm);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("healthViewed", "HEALTH");
        mFirebaseAnalytics.logEvent("HealthScreen", bundle);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        sharedPrefrence = new ESVSharedPrefrence(getActivity());
        // On a later onCreateView the cached root is returned as it is, with no new binding and no
        // new fetch. initClasses must run before initAdapter, because initAdapter reads
        // mHealthCategories, which initClasses creates.
        if (view == null) {
            view =
                    inflater.inflate(R.layout.health_fragment, container, false);
            Utility.d(TAG, "Create of Health");
            ButterKnife.inject(this, view);
            initClasses();
            initViews();
            initAdapter();
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                boolean isShow = true;
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset runs from 0 (fully expanded) down to minus the total scroll
                    // range (fully collapsed); the range is read once, on the first callback. With
                    // a range of 400, an offset of -400 sums to 0, so the toolbar row shows and
                    // the back button hides. The first offset after that switches back, and isShow
                    // keeps later offsets from resetting the views on every scroll step.
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    if (scrollRange + verticalOffset == 0) {
                        rel_toolbar.setVisibility(View.VISIBLE);
                        rel_backButton.setVisibility(View.GONE);
                        lnMiddle.setVisibility(View.GONE);
                        isShow = true;
                    } else if (isShow) {
                        rel_toolbar.setVisibility(View.GONE);
                        rel_backButton.setVisibility(View.VISIBLE);
                        lnMiddle.setVisibility(View.GONE);
                        isShow = false;
                    }
                }
            });
            startTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            int width = dm.widthPixels;
            img_layout.getLayoutParams();
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            System.out.println("screen width in health: " + height + "-----" + width + "-----" + manufacturer + "----" + model);

            // Without a connection only a toast is shown; the reload text in the no-product view
            // offers a retry through onClick.
            if (Utility.isInternetAvailable(getActivity()))
                getHealthResult();
            else
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();


        }

        return view;
    }


    /**
     * Hides the middle tab row and zeroes its margins. The cast requires lnMiddle's layout params
     * to be LinearLayout params, that is, its parent must be a LinearLayout.
     */
    public void appBarShowIconHeader() {
        lnMiddle.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lnMiddle.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        lnMiddle.setLayoutParams(layoutParams);

    }


    public void appBarShowTabHeader() {
        lnMiddle.setVisibility(View.GONE);
    }

    /**
     * Runs twice. First it runs from onCreateView with the empty list made in initClasses. It runs
     * again from setData after the response has replaced mHealthCategories with a new list, so
     * that both adapters are rebound to the list that actually holds the categories.
     */
    private void initAdapter() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false);
        mGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        List<Category> result = new ArrayList<>();
        if (mHealthCategories.size() > 0)
            result.addAll(mHealthCategories);
        HealthTitleAdapter mHealthTitleAdapter = new HealthTitleAdapter(getActivity(), mHealthCategories);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecycleView.setLayoutManager(layoutManager);
        titleRecycleView.setAdapter(mHealthTitleAdapter);
        // The cover adapter gets the same list object as the title adapter, plus this fragment.
        mCoverAdapter = new CoverAdapterCategory(getActivity(),
                mHealthCategories, this);

    }

    private void getHealthResult() {

        // The progress layout shows before the call is enqueued and is hidden first thing in
        // either callback, so the main content stays hidden while the request is in flight.
        RestClient mRestClient = ApiClient.getClient("", getActivity()).create(RestClient.class);
        showProgressDialog();
        // Each call replaces the static request map, so other code reading
        // ESVArrayConstant.mPostArrayList sees this request's index, user payload and index card
        // id.
        ESVArrayConstant.mPostArrayList = new HashMap<>();
        // The index comes from the static ProductsFragment.category, so it must be set before this
        // fragment fetches.
        ESVArrayConstant.mPostArrayList.put("index", ProductsFragment.category);
        ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
        ESVArrayConstant.mPostArrayList.put("index_card_id", mProductModel.getIndexCardId());
        Utility.d(TAG, "index" + mProductModel
                .getIndexCardId());
        mRestClient.getCategoryHealthList(ESVArrayConstant.mPostArrayList).enqueue(new Callback<List<HealthResponseModel>>() {
            @Override
            public void onResponse(Call<List<HealthResponseModel>> call,
                                   Response<List<HealthResponseModel>> response) {
                hideProgressDialog();
                // Only the first element of the response list is read. Code 1 with a non-empty
                // result fills the screen. Code 0 with the message "failed authentication", in any
                // letter case, logs the user out. Every other outcome, including a null or empty
                // body, shows the no-product view and hides the pager.
                if (response.body() != null && !response.body().isEmpty()) {
                    int responseCode = response.body().get(0).getResponseCode();
                    String responseMessage = response.body().get(0).getMessage().toString();
                    Utility.d(TAG, "===== ");
                    Utility.d(TAG, "Response  code " + responseCode);
                    Utility.d(TAG, "Response  message " + responseMessage);
                    if (responseCode == 1) {
                        if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                            Utility.d(TAG, "Response  message Health1" + response.body().get(0).getResult().toString());
                            // The first result goes into the static field that setData and
                            // setBottomAdapter read, so both of them must run after this
                            // assignment.
                            ESVArrayConstant.mHealthCategoryResult = response.body().get(0).getResult().get(0);
                            mHealthCategories.clear();
                            if (ESVArrayConstant.mHealthCategoryResult.getIndexCardId() != null) {
                                try {
                                    // The "" + prefix turns a null count into the text "null",
                                    // which parseInt rejects. The exception is caught and mTotal
                                    // keeps its previous value.
                                    mTotal = Integer.parseInt("" + ESVArrayConstant.mHealthCategoryResult.getCategoryCount());
                                } catch (NumberFormatException ex) {
                                    ex.printStackTrace();
                                }
                                Utility.d(TAG, "health Category count " + mTotal);
                                // The field is replaced, not refilled, so adapters built earlier
                                // still hold the old, now cleared list until setData rebuilds
                                // them.
                                mHealthCategories =
                                        ESVArrayConstant.mHealthCategoryResult.getHealthCategory().get(0).getCategory();
                                setData();
                                lnMiddle.setVisibility(View.GONE);
                                mainfl.setVisibility(View.VISIBLE);
                                noProdView.setVisibility(View.GONE);
                                pagerHealth.setVisibility(View.VISIBLE);

                            } else {
                                lnMiddle.setVisibility(View.GONE);
                                mainfl.setVisibility(View.VISIBLE);
                                noProdView.setVisibility(View.VISIBLE);
                                pagerHealth.setVisibility(View.GONE);
                            }
                        } else {
                            lnMiddle.setVisibility(View.GONE);
                            mainfl.setVisibility(View.VISIBLE);
                            noProdView.setVisibility(View.VISIBLE);
                            pagerHealth.setVisibility(View.GONE);
                            Utility.d(TAG, "Response  response.body().getResult().size() ");
                        }
                    } else if (responseCode == 0 &&
                            responseMessage.equalsIgnoreCase("failed authentication")) {
                        Utility.logOut(getActivity(), sharedPrefrence);
                    } else {
                        lnMiddle.setVisibility(View.GONE);
                        mainfl.setVisibility(View.VISIBLE);
                        noProdView.setVisibility(View.VISIBLE);
                        pagerHealth.setVisibility(View.GONE);
                    }
                } else {
                    lnMiddle.setVisibility(View.GONE);
                    mainfl.setVisibility(View.VISIBLE);
                    noProdView.setVisibility(View.VISIBLE);
                    pagerHealth.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<HealthResponseModel>> call, Throwable t) {
                Utility.d(TAG, "Exev " + t.getMessage());
                hideProgressDialog();
                // On a network failure the pager's visibility is left unchanged; only the main
                // layout and the no-product view are shown.
                mainfl.setVisibility(View.VISIBLE);
                noProdView.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * All of this runs inside one try block, so an exception in any step, such as an empty category
     * list, skips the rest, including the adapter setup.
     */
    private void setData() {
        try {
            // The card name appears twice. It shows with the "Item Code DD: " prefix in the
            // product-name text, and plainly in the detail text, which is hidden when the name is
            // empty or only spaces.
            if (mProductModel.getCardName() != null) {
                String itemCode = mProductModel.getCardName();
                txtProductName.setText("Item Code DD: " + itemCode);
            }

            if (mProductModel.getCardName() != null && mProductModel.getCardName().trim().length() > 0) {
                txtHealthDetail.setVisibility(View.VISIBLE);
                mProductModel.getCardName();
                // Color.parseColor throws for a null or malformed code; the default text color is
                // then kept and the rest still runs.
                try {
                    txtHealthDetail.setTextColor(Color.parseColor(ESVArrayConstant.mHealthCategoryResult.getColorCode()));
                } catch (Exception colorEx) {
                    colorEx.printStackTrace();
                }
                txtHealthDetail.setText(mProductModel.getCardName().toString());
            } else {
                txtHealthDetail.setVisibility(View.GONE);
            }

            // The header image comes from the first category of the first health category. When
            // its source is null or blank, the wall spinner is hidden and the large placeholder is
            // shown instead.
            if (ESVArrayConstant.mHealthCategoryResult.getHealthCategory().get(0).getCategory().get(0).getSource() != null
                    && ESVArrayConstant.mHealthCategoryResult.getHealthCategory().get(0).getCategory().get(0).getSource().trim().length() > 0) {

                showWallProgressDialog();
                // The image is decoded at the full device width and half the device height. For a
                // 1080 by 1920 screen that is 1080 by 960 pixels.
                int DEVICE_HEIGHT_New = (int) (ESVConstant.DEVICE_HEIGHT) / 2;
                Glide.with(getActivity())
                        .load(ESVArrayConstant.mHealthCategoryResult.getHealthCategory().get(0).getCategory().get(0).getSource())
                        .skipMemoryCache(false)
                        .override((int) ESVConstant.DEVICE_WIDTH, DEVICE_HEIGHT_New)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            // Both listener methods return false, so Glide still handles the
                            // result itself and sets the image or runs its error handling. The
                            // listeners only hide the wall spinner and log.
                            @Override
                            public boolean onException(Exception exception, String model, Target<GlideDrawable> target,
                                                       boolean isFirstResource) {
                                Utility.d(TAG, "loading image " + exception);
                                hideWallProgressDialog();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                           boolean isFromMemoryCache, boolean isFirstResource) {
                                Utility.d(TAG, "loading image Target " + target.toString());
                                hideWallProgressDialog();
                                return false;
                            }

                        })
                        .into(imgHealth);
            } else {

                hideWallProgressDialog();
                // Glide.clear cancels any load still pending for imgHealth, so a late result
                // cannot replace the placeholder.
                Glide.clear(imgHealth);
                imgHealth.setImageResource(R.drawable.placeholder_large);


            }

            // The card image loads at its original size, with the rounded placeholder on error.
            // The getActivity check skips the load when the fragment is no longer attached.
            if (mProductModel.getCardImage() != null && mProductModel.getCardImage().trim().length() > 0) {
                if (getActivity() != null) {
                    Glide.with(getActivity())
                            .load(mProductModel.getCardImage())
                            .skipMemoryCache(false)
                            .error(R.drawable.rounded_place_holder)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception exception, String model, Target<GlideDrawable> target,
                                                           boolean isFirstResource) {
                                    Utility.d(TAG, "loading image " + exception);
                                    //Product Image onException
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                               boolean isFromMemoryCache, boolean isFirstResource) {
                                    Utility.d(TAG, "loading image Target " + target.toString());
                                    //Product Image on Success
                                    return false;
                                }

                            })
                            .into(imgSmallHealthDetail);
                }
            } else {
                // As with the header, any pending load is cleared before the placeholder is set.
                Glide.clear(imgSmallHealthDetail);
                imgSmallHealthDetail.setImageResource(R.drawable.rounded_place_holder);


            }
            Utility.d(TAG, "Size " + mHealthCategories.size());
            // Exactly one category ends up selected: every flag is cleared, then the first one is
            // set.
            for (int i = 0; i < mHealthCategories.size(); i++) {
                mHealthCategories.get(i).setSelected(false);
            }
            mHealthCategories.get(0).setSelected(true);

            if (mHealthCategories.size() > 0){
                // Rebinds both adapters to the list just received, then builds the pager from the
                // stored result.
                initAdapter();
                setBottomAdapter();
            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    private void initClasses() {
        // Replaces the static HealthResult with a fresh one each time this fragment builds its
        // view.
        ESVArrayConstant.mHealthResult = new HealthResult();
        mApplication = ESVApplication.getApplicationInstance(getActivity());
        Bundle bundle = new Bundle();
       bundle = getArguments();

        // Falls back to an empty IndexList_ only when there are no arguments at all; otherwise
        // mProductModel is whatever was stored under "ProductDetail".
        mProductModel = new IndexList_();
        if (bundle != null) {
            mProductModel = (IndexList_) bundle.getSerializable("ProductDetail");
        }
        // Starts empty, so initAdapter and callApi can run before any response arrives.
        mHealthCategories = new ArrayList<>();
    }
    /*Initialized views and listeners*/

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        txtNoInternet.setText(getActivity().getResources().getString(
                R.string.tag_noHealth));
        String underlineText = getActivity().getResources().getString(R.string.tag_Reload);
        SpannableString content = new SpannableString(underlineText);
        // The underline span covers the whole reload label, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, underlineText.length(), 0);
        txtReload.setText(content);
        txtReload.setOnClickListener(this);
        // The toolbar row starts hidden and the back button visible, which matches the expanded
        // app bar state that onOffsetChanged starts from.
        rel_toolbar.setVisibility(View.GONE);
        rel_backButton.setVisibility(View.VISIBLE);
        rel_backButton.setOnClickListener(this);
        img_back_top.setOnClickListener(this);


        lyt_tabSafety.setOnClickListener(this);
        lyt_tabHealth.setOnClickListener(this);
        lyt_tabFacility.setOnClickListener(this);
        lyt_tabTrace.setOnClickListener(this);

        relImageTop.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public void onSwipeRight() {
                // relDetail.getX() below 0 means the panel is already slid left. A right swipe
                // only acts while the panel is out, and a left swipe only while it is in, so
                // neither repeats its animation. Each accepted swipe logs a HealthSwipe event with
                // its direction.
                if (relDetail.getX() < 0) {
                    slideRightAnim(relDetail);
                    Bundle bundle = new Bundle();
                    bundle.putString("swipe", "right");
                    mFirebaseAnalytics.logEvent("HealthSwipe", bundle);
                }
            }

            public void onSwipeLeft() {
                if (relDetail.getX() >= 0) {
                    slideLeftAnim(relDetail);
                    Bundle bundle = new Bundle();
                    bundle.putString("swipe", "left");
                    mFirebaseAnalytics.logEvent("HealthSwipe", bundle);
                }
            }

            public void onSwipeUp() {
            }

            public void onSwipeDown() {
            }

        });

        Handler ha = new Handler();
        ha.postDelayed(new Runnable() {

            @Override
            public void run() {
            }
        }, 1500);


    }


    public void slideRightAnim(View slideme) {
        // Animates translationX from -547 to 0 over 300 ms, returning the view to its laid-out
        // position.
        ObjectAnimator animation = ObjectAnimator.ofFloat(slideme, "translationX", -547, 0);
        animation.setDuration(300);
        animation.start();

    }

    public void slideLeftAnim(View slideme) {
        // Slides the view left by img_layout's width at call time, over 300 ms. Before layout that
        // width is 0, and the view does not move.
        ObjectAnimator animation = ObjectAnimator.ofFloat(slideme, "translationX", 0, -img_layout.getWidth());
        animation.setDuration(300);
        animation.start();

    }

    /**
     * Sets up the pager with one page per health category.
     */
    private void setBottomAdapter() {
        // Pages are added under the child fragment manager, each given its index under
        // "HealthPosition". When there are no health categories, no new adapter is set and the
        // pager keeps whatever it had.
        if (ESVArrayConstant.mHealthCategoryResult.getHealthCategory() != null
                && ESVArrayConstant.mHealthCategoryResult.getHealthCategory().size() > 0) {

            turnOnToolbarScrolling();
            mViewPagerAdapter = new SafetyViewPagerAdapter(getChildFragmentManager());
            for (int i = 0; i < ESVArrayConstant.mHealthCategoryResult.getHealthCategory().size(); i++) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("HealthPosition", i);
                Fragment mFragment = new HealthSubCategoryFragment();
                mFragment.setArguments(mBundle);
                mViewPagerAdapter.addFragment(mFragment, "");
            }
            pagerHealth.setAdapter(mViewPagerAdapter);

        } else {
            turnOffToolbarScrolling();
        }

        // The listener only logs; page changes update neither the title highlight nor the
        // selection in mHealthCategories.
        pagerHealth.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                Utility.d(TAG, "Selected Page of Health " + position);
                Utility.d(TAG, "Selected Page " + position);
                boolean isFragmentHealth = (mViewPagerAdapter.getItem(position) instanceof HealthCategoryFragment);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Utility.d(TAG, "Selected Page onPageScrolled " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Utility.d(TAG, "Selected Page onPageScrollStateChanged " + state);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // The tab cases assume the parent fragment is a TabContainerFragment, and pass a tab index
        // and a title to setCurrenttab.
        switch (v.getId()) {
            case R.id.img_back:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.img_back_top:
                Intent intent1 = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent1);
                break;
            case R.id.img_tabSafety:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(0, "Safety");
                break;
            case R.id.lyt_tabSafety:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(0, "Health");
                break;
            case R.id.img_tabFacility:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(2, "Facility");
                break;
            case R.id.lyt_tabFacility:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(2, "Facility");
                break;

            case R.id.img_tabTrace:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(3, "Traceability");
                break;
            case R.id.lyt_tabTrace:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(3, "Traceability");
                break;
            case R.id.relHealth:
                // The clicked view's tag must hold an Integer position, which is unboxed here.
                // Every category is deselected, that one is selected, the cover adapter is redrawn
                // and the pager moves to the same index. A tag past the end of the list throws
                // IndexOutOfBoundsException.
                selectedPage = (int) v.getTag();
                for (int i = 0; i < mHealthCategories.size(); i++) {
                    mHealthCategories.get(i).setSelected(false);
                }
                Utility.d(TAG, "Selected Posotio of click " + selectedPage);
                mHealthCategories.get(selectedPage).setSelected(true);
                mCoverAdapter.notifyDataSetChanged();
                pagerHealth.setCurrentItem(selectedPage);
                break;

            case R.id.txt_Reload:
                if (Utility.isInternetAvailable(getActivity()))
                    getHealthResult();
                else
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;

        }
    }

    /**
     * Shows the full progress layout and hides the main content. Any exception, such as a view
     * field being null, is printed and ignored.
     */
    private void showProgressDialog() {
        try {
            health_progress_layout.setVisibility(View.VISIBLE);
            mainfl.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reverses showProgressDialog, with the same handling of any exception.
     */
    private void hideProgressDialog() {
        try {
            health_progress_layout.setVisibility(View.GONE);
            mainfl.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Toggles only the spinner over the header image, apart from the full-screen progress layout.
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
     * Same move as slideLeftAnim but with zero duration, so the panel jumps out at once.
     */
    public void setLeftView() {
        ObjectAnimator animation = ObjectAnimator.ofFloat(relDetail, "translationX", 0, -img_layout.getWidth());
        animation.setDuration(0);
        animation.start();
    }

    /**
     * Fetches only while no categories are loaded; once they are, it just rebuilds the pager from
     * the stored result. Without a connection only a toast is shown.
     */
    public void callApi() {
        if (Utility.isInternetAvailable(getActivity())) {
            Utility.d(TAG, "callApi Health:  " + mHealthCategories.size());
            if (mHealthCategories.size() == 0) {
                Utility.d(TAG, "callApi Health is null ");
                getHealthResult();
            } else {
                Utility.d(TAG, "callApi  Health is not null " + mHealthCategories.size());
                Utility.d(TAG, "Bottom adapter is null");

                setBottomAdapter();

            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Draws the category titles as a row of tabs. currentPosition marks the highlighted tab and
     * starts at 0, matching the first category selected in setData.
     */
    public class HealthTitleAdapter extends RecyclerView.Adapter<HealthTitleAdapter.MyViewHolder> {
        Context mContext;
        private List<Category> dataSet;
        int currentPosition = 0;

        public HealthTitleAdapter(Context context, List<Category> data) {
            this.dataSet = data;
            this.mContext = context;
        }

        @Override
        public HealthTitleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.textview, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HealthTitleAdapter.MyViewHolder holder, final int listPosition) {
            TextView textViewName = holder.textViewName;
            textViewName.setText(dataSet.get(listPosition).getTitle() + "");
            textViewName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // currentPosition is set before notifyDataSetChanged, so the rebind highlights
                    // the clicked title. The pager moves to the same index, so titles and pages
                    // must line up one to one.
                    currentPosition = listPosition;
                    pagerHealth.setCurrentItem(listPosition);

                    HealthTitleAdapter.this.notifyDataSetChanged();
                    Bundle bundle = new Bundle();
                    bundle.putString("item_name", mProductModel.getCardName() + " " + dataSet.get(currentPosition).getTitle() + " " + "clicked");
                    mFirebaseAnalytics.logEvent("health_tab_clicked", bundle);
                    DateFormat dateFormat =
                            new SimpleDateFormat("HH:mm:ss");
                    String stopTime = dateFormat.format(new Date());
                    Date d1 = null;
                    Date d2 = null;
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    try {
                        d1 = format.parse(startTime);
                        d2 = format.parse(stopTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Measures from startTime to now, and % 60 keeps only the seconds part. From
                    // 10:00:05 to 10:01:15 is 70000 ms, or 70 seconds, which is logged as 10sec.
                    // Both values are time of day only, so a span across midnight comes out
                    // negative.
                    long diffInMs = (d2.getTime() - d1.getTime());
                    long diffInSec = diffInMs / 1000 % 60;

                    Bundle bundle1 = new Bundle();
                    bundle1.putString("scroll_time", mProductModel.getCardName() + " " + dataSet.get(currentPosition).getTitle() + " " + diffInSec + "sec");
                    mFirebaseAnalytics.logEvent("health_scroll_time", bundle1);

                    Date currentDate = new Date();
                    // The clock restarts after each click, so the next event measures the time
                    // spent on the newly chosen tab.
                    startTime = dateFormat.format(currentDate);
                }
            });

            // The highlighted tab gets the health_back_unselected background with #25aae1 text;
            // the others get health_back_top with white text. Context.getDrawable(int) needs API
            // level 21 or later.
            if (currentPosition == listPosition) {
                textViewName.setBackground(mContext.getDrawable(R.drawable.health_back_unselected));
                textViewName.setTextColor(Color.parseColor("#25aae1"));
            } else {
                textViewName.setBackground(mContext.getDrawable(R.drawable.health_back_top));
                textViewName.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }


        @Override
        public int getItemCount() {
            // Counts the list given at construction. It sees later clears of that same list
            // object, but not a replacement of the fragment's field.
            return dataSet.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView textViewName;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Each row layout must contain a TextView with id itemText.
                this.textViewName = (TextView) itemView.findViewById(R.id.itemText);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Utility.d(TAG, "Parralax " + parallaxHeight);
        Handler ha = new Handler();
        // Each resume schedules a left slide 1.5 seconds later. It always starts from translationX
        // 0 and uses img_layout's width as read when the runnable runs, not when it is posted.
        ha.postDelayed(new Runnable() {

            @Override
            public void run() {
                slideLeftAnim(relDetail);
            }
        }, 1500);


    }

    public void turnOffToolbarScrolling() {
    }

    public void turnOnToolbarScrolling() {
    }
}
