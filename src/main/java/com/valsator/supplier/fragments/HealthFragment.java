/*
 * Shows the health section for one product. The product comes from the fragment arguments, and a
 * request to the API fetches its health data. The first result is stored in the shared
 * ESVArrayConstant.mHealthResult and then fills a header (product name, large and small image), a
 * strip of category titles and a pager with one HealthCategoryFragment per category. onCreateView
 * inflates, binds and requests only while the cached view is null, so later calls return the same
 * view without a new request. Loading switches between the progress layout, the content and the
 * no-product view. Tab taps are passed to the parent TabContainerFragment, swipes on the header
 * slide the detail panel, and Firebase Analytics logs screen views, swipes and the time between
 * title taps.
 */
package com.valsator.supplier.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.adapters.CoverAdapter;
import com.valsator.supplier.adapters.SafetyViewPagerAdapter;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.custom.OnSwipeTouchListener;
import com.valsator.supplier.models.HealthCategory;
import com.valsator.supplier.models.HealthModel;
import com.valsator.supplier.models.HealthResult;
import com.valsator.supplier.models.ProductResult;
import com.valsator.supplier.utils.CustomViewPager;
import com.valsator.supplier.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so every instance shares one value; within this class it is only read for logging in
     * onResume.
     */
    public static int parallaxHeight;
    @InjectView(R.id.appbar)
    AppBarLayout appBarLayout;
    @InjectView(R.id.txt_productname)
    TextView txtProductName;
    @InjectView(R.id.txt_healthBrandname)
    TextView txtHealthDetail;
    @InjectView(R.id.img_health_detail)
    ImageView imgHealth;
    @InjectView(R.id.aphaImage)
    ImageView aplhaImage;
    @InjectView(R.id.img_small_health_detail)
    ImageView imgSmallHealthDetail;

    @InjectView(R.id.img_back_top)
    ImageView img_back_top;

    @InjectView(R.id.img_layout)
    LinearLayout img_layout;
    @InjectView(R.id.pagerHealth)
    CustomViewPager pagerHealth;
    @InjectView(R.id.progress_view)
    ProgressBar progressView;
    @InjectView(R.id.wall_progress)
    ProgressBar wall_progress;
    @InjectView(R.id.rel_detail)
    LinearLayout relDetail;
    @InjectView(R.id.noproduct)
    View noProdView;
    @InjectView(R.id.rlImg)
    RelativeLayout relImageTop;
    @InjectView(R.id.txt_Reload)
    TextView txtReload;
    @InjectView(R.id.txt_NoInternet)
    TextView txtNoInternet;
    @InjectView(R.id.mainfl)
    CoordinatorLayout mainfl;
    @InjectView(R.id.health_progress_layout)
    RelativeLayout health_progress_layout;
    @InjectView(R.id.animateView)
    RelativeLayout animateView;

    int leftView, right, left, rightView;
    @InjectView(R.id.lnMiddle)
    LinearLayout lnMiddle;
    @InjectView(R.id.titleRecycleView)
    RecyclerView titleRecycleView;
    @InjectView(R.id.lyt_tabSafety)
    LinearLayout lyt_tabSafety;
    @InjectView(R.id.lyt_tabHealth)
    LinearLayout lyt_tabHealth;
    @InjectView(R.id.lyt_tabFacility)
    LinearLayout lyt_tabFacility;
    @InjectView(R.id.lyt_tabTrace)
    LinearLayout lyt_tabTrace;


    /**
     * Built in initAdapter over the current category list; a relHealth click refreshes it after
     * moving the selected flag.
     */
    CoverAdapter mCoverAdapter;
    @InjectView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @InjectView(R.id.rel_toolbar)
    RelativeLayout rel_toolbar;
    @InjectView(R.id.rel_backButton)
    RelativeLayout rel_backButton;
    /**
     * Cached root view. It is non-null after the first onCreateView, and from then on inflation,
     * binding and the request are all skipped.
     */
    private View view;
    private String TAG = "HealthFragment";
    /**
     * Category count parsed from the health result. It stays at its previous value, 0 at first,
     * when the count text is not a number.
     */
    public int mTotal = 0;
    /**
     * Starts as an empty list in initClasses and is later replaced by the list from the response.
     * callApi treats size 0 as "nothing loaded yet".
     */
    private List<HealthCategory> mHealthCategories;
    private SafetyViewPagerAdapter mViewPagerAdapter;
    private ESVApplication mApplication;
    private ESVSharedPrefrence sharedPrefrence;
    private ProductResult mProductModel;
    /**
     * Page index chosen through a relHealth click, read from the tag of the clicked view.
     */
    public int selectedPage = 0;
    private OnChangeFragment mChangeFragmentListener;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Clock time as HH:mm:ss text. It is set when the view is built and again after each title
     * tap, and the title tap measures elapsed seconds from it.
     */
    String startTime = "";

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // The cast requires the host activity to be a MainActivity; any other host makes attaching
        // throw ClassCastException.
        mChangeFragmentListener = (MainActivity) mContext;
    }

    /**
     * Stores the product under the ProductDetail key, which initClasses reads back. Arguments are
     * kept by the fragment manager when the fragment is recreated, unlike constructor parameters.
     */
    public static HealthFragment newInstance(ProductResult mProductResult) {
        Bundle args = new Bundle();
        args.putSerializable("ProductDetail", mProductResult);
        HealthFragment fragment = new HealthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With resize mode the window shrinks above the soft keyboard instead of panning the
        // content.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // applyDimension treats the pixel height as dp and multiplies it by density, for example
        // 1920 at density 3 gives 5760.
        float fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, displayMetrics);
        // Logs a HealthScreen event, with healthViewed set to HEALTH, each time the fragment is
        // created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("healthViewed", "HEALTH");
        mFirebaseAnalytics.logEvent("HealthScreen", bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created on every call, also when the cached view is returned, so the preferences exist
        // before any request or logout below uses them.
        sharedPrefrence = new ESVSharedPrefrence(getActivity());

        if (view == null) {
            view = inflater.inflate(R.layout.health_fragment, container, false);
            Utility.d(TAG, "Create of Health");
            // Binding must come before initViews and initAdapter, which use the bound fields.
            // initClasses must run before initAdapter so that mHealthCategories and mProductModel
            // are set.
            ButterKnife.inject(this, view);
            initClasses();
            initViews();
            initAdapter();


            // Switches between the compact toolbar and the floating back button as the app bar
            // collapses. scrollRange is read once, on the first callback. The bar is fully
            // collapsed when the offset equals minus that range; for example, range 400 and offset
            // -400 add up to 0. isShow makes the expanded branch run once after each collapse
            // instead of on every scroll step.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                boolean isShow = true;
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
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
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
            // Starts the first timing window used by the title taps.
            startTime = dateFormat.format(new Date());

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            img_layout.getLayoutParams();
            String manufacturer = android.os.Build.MANUFACTURER;
            String model = android.os.Build.MODEL;
            System.out.println("screen width in health: " + height + "-----" + width + "-----" + manufacturer + "----" + model);


            // Offline, only a toast is shown and nothing is requested. Data comes later only
            // through Reload or callApi.
            if (Utility.isInternetAvailable(getActivity())) {
                getHealthResult();
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }

    /**
     * Hides the middle row and clears its margins. The cast to LinearLayout.LayoutParams needs
     * lnMiddle's parent to be a LinearLayout.
     */
    public void appBarShowIconHeader() {
        lnMiddle.setVisibility(View.GONE);


        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)lnMiddle.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        lnMiddle.setLayoutParams(lp);
    }

    public void appBarShowTabHeader() {
        lnMiddle.setVisibility(View.GONE);

    }

    /**
     * Builds the title strip and the cover adapter over the list that mHealthCategories points to
     * at this moment. It must run again after that field is replaced, which setData does. The
     * layout manager reports that it cannot scroll horizontally, so users cannot drag the strip
     * and titles change only through taps.
     */
    private void initAdapter() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        HealthTitleAdapter labelAdpter = new HealthTitleAdapter(getActivity(), mHealthCategories);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecycleView.setLayoutManager(lm);
        titleRecycleView.setAdapter(labelAdpter);
        mCoverAdapter = new CoverAdapter(getActivity(), mHealthCategories, this);
    }

    /**
     * Chooses the endpoint from the static ProductsFragment.category. Any value other than
     * Product, compared ignoring case, sends index, user_payload and the inquiry number as
     * index_card_id to getCatHealthList. Product sends getHealthList. The loading layout is shown
     * before the call is queued, and both callbacks hide it.
     */
    private void getHealthResult() {
        RestClient apiService = ApiClient.getClient("", getActivity()).create(RestClient.class);
        showProgressDialog();
        Call<List<HealthModel>> mHealthResponseCall = null;
        // The shared request map is replaced rather than cleared, so keys from an earlier request
        // never carry over.
        ESVArrayConstant.mPostArrayList = new HashMap<>();
        if (!ProductsFragment.category.equalsIgnoreCase("Product")) {
            ESVArrayConstant.mPostArrayList.put("index", ProductsFragment.category);
            ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
            ESVArrayConstant.mPostArrayList.put("index_card_id", mProductModel.getInquiry_number());
            Utility.d(TAG, "index" + mProductModel.getProductName());
            mHealthResponseCall = apiService.getCatHealthList(ESVArrayConstant.mPostArrayList);
        } else {
            // The inquiry number is sent when it is non-null, non-empty and not the text 0;
            // otherwise product_id is sent. For example, an inquiry number of 0 sends the product
            // id instead.
            if (mProductModel.getInquiry_number() != null && !mProductModel.getInquiry_number().isEmpty() && !mProductModel.getInquiry_number().equalsIgnoreCase("0")) {
                ESVArrayConstant.mPostArrayList.put("inquiry_number", mProductModel.getInquiry_number());
            } else {
                ESVArrayConstant.mPostArrayList.put("product_id", mProductModel.getProductId());
            }
            ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
            Utility.d(TAG, "Health Product Id " + mProductModel.getProductId());
            mHealthResponseCall = apiService.getHealthList(ESVArrayConstant.mPostArrayList);
        }
        mHealthResponseCall.enqueue(new Callback<List<HealthModel>>() {
            @Override
            public void onResponse(Call<List<HealthModel>> call, Response<List<HealthModel>> response) {
                hideProgressDialog();
                // Only code 1 with a non-empty result can fill the screen, and code 0 with the
                // failed-authentication message logs out. A null or empty body, any other code or
                // an empty result ends in the no-product view.
                if (response.body() != null && !response.body().isEmpty()) {
                    // Only the first list element is read; its code and message decide the branch.
                    int mResponseCode = response.body().get(0).getResponseCode();
                    String message = response.body().get(0).getMessage().toString();
                    Utility.d(TAG, "===== ");
                    Utility.d(TAG, "Response  code " + mResponseCode);
                    Utility.d(TAG, "Response  message " + message);
                    if (mResponseCode == 1) {
                        if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                            Utility.d(TAG, "Response  message Health1" + response.body().get(0).getResult().toString());
                            // Kept in the shared static, from which setData and setBottomAdapter
                            // read it.
                            ESVArrayConstant.mHealthResult = response.body().get(0).getResult().get(0);
                            mHealthCategories.clear();
                            // The check reads ESVArrayConstant.mSafetyResult, which is set outside
                            // this class. Data is shown only when that shared result has a product
                            // id or an index card id.
                            if (ESVArrayConstant.mSafetyResult.getProductId() != null || ESVArrayConstant.mSafetyResult.getIndex_card_id() != null) {
                                try {
                                    // A count that is not a number leaves mTotal unchanged and
                                    // only prints the stack trace.
                                    mTotal = Integer.parseInt(ESVArrayConstant.mHealthResult.getHealthCategoryCount());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                Utility.d(TAG, "health Category count " + mTotal);
                                // The field now points at the response list, not the list the
                                // adapters were built with. setData rebuilds the adapters through
                                // initAdapter.
                                mHealthCategories = ESVArrayConstant.mHealthResult.getHealthCategory();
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
                    } else if (mResponseCode == 0 && message.equalsIgnoreCase("failed authentication")) {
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
            public void onFailure(Call<List<HealthModel>> call, Throwable t) {
                Utility.d(TAG, "Exev " + t.getMessage());
                hideProgressDialog();
                mainfl.setVisibility(View.VISIBLE);
                noProdView.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Fills the header from mProductModel and the stored result, starts both image loads, selects
     * the first category and rebuilds the title strip and pager. All of this sits in one try, so
     * an exception at any step skips the steps after it and only prints the trace.
     */
    private void setData() {
        try {
            if (mProductModel.getProductName() != null) {
                String name = mProductModel.getProductName();
                // The label is a fixed prefix followed by the product name.
                txtProductName.setText("Item Code DD: " + name);
            }
            if (mProductModel.getProductName() != null && mProductModel.getProductName().trim().length() > 0) {
                txtHealthDetail.setVisibility(View.VISIBLE);
                String productName = mProductModel.getProductName();
                // The colour code must parse with Color.parseColor. A null or bad value keeps the
                // default text colour, and the remaining setup still runs.
                try {
                    txtHealthDetail.setTextColor(Color.parseColor(ESVArrayConstant.mHealthResult.getColorCode()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                txtHealthDetail.setText(mProductModel.getProductName().toString());
            } else {
                txtHealthDetail.setVisibility(View.GONE);
            }
            Utility.d(TAG, "Health image " + ESVArrayConstant.mHealthResult.getImage());
            // When there is an image URL, the wall spinner shows until Glide reports success or
            // failure. Both listeners return false, so Glide still sets the drawable or handles
            // the error itself.
            if (ESVArrayConstant.mHealthResult.getImage() != null && ESVArrayConstant.mHealthResult.getImage().trim().length() > 0) {
                showWallProgressDialog();
                // The cast applies before the division, so this is integer half the device height,
                // for example 1921 gives 960. The decode size is the full device width by that
                // height.
                int imgHeight = (int) ESVConstant.DEVICE_HEIGHT / 2;

                Glide.with(getActivity()).load(ESVArrayConstant.mHealthResult.getImage()).skipMemoryCache(false).override((int) ESVConstant.DEVICE_WIDTH, imgHeight).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        Utility.d(TAG, "loading image " + e);
                        hideWallProgressDialog();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        Utility.d(TAG, "loading image Target " + target.toString());
                        hideWallProgressDialog();

                        return false;
                    }
                }).into(imgHealth);
            } else {
                // Without a URL, any pending load on the view is cleared first so a late result
                // cannot replace the placeholder.
                hideWallProgressDialog();
                Glide.clear(imgHealth);
                imgHealth.setImageResource(R.drawable.placeholder_large);
            }
            if (mProductModel.getProduct_image() != null && mProductModel.getProduct_image().trim().length() > 0) {
                // The load is skipped when the fragment has no activity, because Glide.with needs
                // one.
                if (getActivity() != null) {
                    // SIZE_ORIGINAL decodes at the source size; a failed load shows the rounded
                    // placeholder.
                    Glide.with(getActivity()).load(mProductModel.getProduct_image()).skipMemoryCache(false).error(R.drawable.rounded_place_holder).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            Utility.d(TAG, "loading image " + e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            Utility.d(TAG, "loading image Target " + target.toString());
                            return false;
                        }
                    }).into(imgSmallHealthDetail);
                }
            } else {
                Glide.clear(imgSmallHealthDetail);
                imgSmallHealthDetail.setImageResource(R.drawable.rounded_place_holder);
            }
            Utility.d(TAG, "Size " + mHealthCategories.size());
            // Clears every flag and then selects the first category, so the first title starts
            // highlighted.
            for (int i = 0; i < mHealthCategories.size(); i++) {
                mHealthCategories.get(i).setSelected(false);
            }
            mHealthCategories.get(0).setSelected(true);
            if (mHealthCategories.size() > 0) {
                initAdapter();
                setBottomAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the shared health result with an empty one, so nothing left from an earlier
     * fragment is read as this product's data. Without arguments the product is an empty
     * ProductResult; with arguments that lack ProductDetail, getSerializable returns null and so
     * does mProductModel.
     */
    private void initClasses() {
        ESVArrayConstant.mHealthResult = new HealthResult();
        mApplication = ESVApplication.getApplicationInstance(getActivity());
        Bundle bundle = new Bundle();
        Bundle mBundle = getArguments();
        mProductModel = new ProductResult();
        if (mBundle != null) {
            mProductModel = (ProductResult) mBundle.getSerializable("ProductDetail");
        }
        mHealthCategories = new ArrayList<>();
    }

    /**
     * Sets the empty-state texts, registers this fragment as the click handler for reload, back
     * and tab views, and attaches a swipe detector to the header image area.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        txtNoInternet.setText(getActivity().getResources().getString(R.string.tag_noHealth));
        String udata = getActivity().getResources().getString(R.string.tag_Reload);
        SpannableString content = new SpannableString(udata);
        // Underlines the whole Reload text, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, udata.length(), 0);
        txtReload.setText(content);
        txtReload.setOnClickListener(this);
        rel_toolbar.setVisibility(View.GONE);
        rel_backButton.setVisibility(View.VISIBLE);
        rel_backButton.setOnClickListener(this);
        img_back_top.setOnClickListener(this);
        lyt_tabSafety.setOnClickListener(this);
        lyt_tabHealth.setOnClickListener(this);
        lyt_tabFacility.setOnClickListener(this);
        lyt_tabTrace.setOnClickListener(this);

        // A right swipe acts only while the panel sits to the left (x below 0), and a left swipe
        // only while x is 0 or more. So each swipe changes the panel state once and logs one
        // HealthSwipe event with its direction.
        relImageTop.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public void onSwipeRight() {
                if (relDetail.getX() < 0) {
                    slideRightAnim(relDetail);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("swipe", "right");
                    mFirebaseAnalytics.logEvent("HealthSwipe", mBundle);
                }
            }

            public void onSwipeLeft() {
                if (relDetail.getX() >= 0) {
                    slideLeftAnim(relDetail);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("swipe", "left");
                    mFirebaseAnalytics.logEvent("HealthSwipe", mBundle);
                }
            }

            public void onSwipeUp() {

            }

            public void onSwipeDown() {

            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1500);
    }

    /**
     * Always starts from a fixed offset of -547 px, not from the current position, and ends at 0
     * over 300 ms.
     */
    public void slideRightAnim(View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", -547, 0);
        anim.setDuration(300);
        anim.start();
    }

    /**
     * Moves the view left by the current width of img_layout over 300 ms; while that width is
     * still 0 the view does not move.
     */
    public void slideLeftAnim(View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", 0, -img_layout.getWidth());
        anim.setDuration(300);
        anim.start();
    }

    /**
     * Creates a new pager adapter with one HealthCategoryFragment per category, each given its
     * index under HealthPosition. The child fragment manager ties those pages to this fragment's
     * lifecycle. With no categories the pager keeps whatever adapter it had, and the page listener
     * is set in both cases.
     */
    private void setBottomAdapter() {
        if (ESVArrayConstant.mHealthResult.getHealthCategory() != null && ESVArrayConstant.mHealthResult.getHealthCategory().size() > 0) {
            turnOnToolbarScrolling();
            mViewPagerAdapter = new SafetyViewPagerAdapter(getChildFragmentManager());
            for (int i = 0; i < ESVArrayConstant.mHealthResult.getHealthCategory().size(); i++) {
                Bundle b = new Bundle();
                b.putInt("HealthPosition", i);
                HealthCategoryFragment frment = new HealthCategoryFragment();
                frment.setArguments(b);
                mViewPagerAdapter.addFragment(frment, "");
            }
            pagerHealth.setAdapter(mViewPagerAdapter);
        } else {
            turnOffToolbarScrolling();
        }
        pagerHealth.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                // Called repeatedly while a page is dragged, so this logs often.
                Utility.d(TAG, "Selected Page onPageScrolled " + position);

            }

            @Override
            public void onPageSelected(int position) {
                Utility.d(TAG, "Selected Page of Health " + position);
                Utility.d(TAG, "Selected Page " + position);
                boolean isCategoryPage = mViewPagerAdapter.getItem(position) instanceof HealthCategoryFragment;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Utility.d(TAG, "Selected Page onPageScrollStateChanged " + state);

            }
        });
    }

    /**
     * Acts on the view id. Back taps open SearchActivity. relHealth takes the page index from the
     * view's tag. Tab views ask the parent, which must be a TabContainerFragment, to switch to a
     * tab by index and name. Ids with no case, such as lyt_tabHealth, do nothing.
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
            case R.id.relHealth:
                // The tag must hold an Integer; a missing tag makes the unboxing throw
                // NullPointerException.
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
                // Reload repeats the whole request, including the loading layout and the choice of
                // endpoint.
                if (Utility.isInternetAvailable(getActivity())) {
                    getHealthResult();
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.lyt_tabSafety:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(0, "Health");

                break;
            case R.id.img_tabSafety:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(0, "Safety");

                break;
            case R.id.img_tabTrace:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(3, "Traceability");

                break;
            case R.id.img_tabFacility:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(2, "Facility");

                break;
            case R.id.lyt_tabFacility:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(2, "Facility");

                break;

            case R.id.lyt_tabTrace:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(3, "Traceability");

                break;

        }
    }

    /**
     * Shows the loading layout and hides the content. The try catches the NullPointerException
     * raised if this runs before the views are bound.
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
     * Reverses showProgressDialog and is called from both request callbacks.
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
     * This spinner covers only the large image load and is separate from the main loading layout.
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
     * Reaches the same end position as slideLeftAnim but with zero duration, so the panel jumps
     * left at once.
     */
    public void setLeftView() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(relDetail, "translationX", 0, -img_layout.getWidth());
        anim.setDuration(0);
        anim.start();
    }

    /**
     * Requests again only while no categories are loaded. Otherwise it rebuilds the pager from the
     * loaded list. Offline, it only shows a toast.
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

    @Override
    public void onResume() {
        super.onResume();
        Utility.d(TAG, "Parralax " + parallaxHeight);
        // Each resume schedules a left slide of the detail panel 1500 ms later. The Handler posts
        // to the looper of the thread that created it, here the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slideLeftAnim(relDetail);
            }
        }, 1500);
    }

    public void turnOnToolbarScrolling() {
    }

    public void turnOffToolbarScrolling() {
    }



    /**
     * Shows one tappable title per category in the strip. currentPosition marks the highlighted
     * title. A tap moves the pager, rebinds every row so the highlight moves, and logs the tap and
     * the seconds since the previous tap.
     */
    public class HealthTitleAdapter extends RecyclerView.Adapter<HealthTitleAdapter.MyViewHolder> {
        private List<HealthCategory> dataSet;
        /**
         * Index of the highlighted title; the first title starts highlighted.
         */
        int currentPosition = 0;
        Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textViewName;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.textViewName = (TextView) itemView.findViewById(R.id.itemText);
            }
        }

        public HealthTitleAdapter(Context mContext, List<HealthCategory> data) {
            // Keeps the caller's list reference, so later changes to that list show after a
            // notify.
            this.dataSet = data;
            this.mContext = mContext;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.textview, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(HealthTitleAdapter.MyViewHolder holder, final int listPosition) {
            TextView textViewName = holder.textViewName;
            textViewName.setText(dataSet.get(listPosition).getTitle());
            textViewName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPosition = listPosition;
                    pagerHealth.setCurrentItem(listPosition);
                    notifyDataSetChanged();
                    Bundle mBundle = new Bundle();
                    mBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mProductModel.getProductName() + " " + dataSet.get(currentPosition).getTitle() + " clicked");
                    mFirebaseAnalytics.logEvent("health_tab_clicked", mBundle);

                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                    String endTime = dateFormat.format(new Date());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    Date startDate = null, endDate = null;
                    try {
                        startDate = simpleDateFormat.parse(startTime);
                        endDate = simpleDateFormat.parse(endTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // seconds part of the time spent since the last tab change
                    long difference = endDate.getTime() - startDate.getTime();
                    // For example, 125000 ms gives 125 s, and 125 % 60 logs 5.
                    long sec = (difference / 1000) % 60;
                    Bundle bundle = new Bundle();
                    bundle.putString("scroll_time", mProductModel.getProductName() + " " + dataSet.get(currentPosition).getTitle() + " " + sec + "sec");
                    mFirebaseAnalytics.logEvent("health_scroll_time", bundle);
                    Date curDate = new Date();
                    // Restarts the timing window at this tap.
                    startTime = dateFormat.format(curDate);
                }
            });
            // The highlighted title gets the drawable named health_back_unselected and a fixed
            // accent colour; the others get health_back_top with a fixed light colour.
            // Context.getDrawable needs API level 21 or later.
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
            // Counts the list given to the constructor.
            return dataSet.size();
        }
    }
}
