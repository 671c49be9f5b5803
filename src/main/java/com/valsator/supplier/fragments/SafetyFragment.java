/*
 * Drives the Safety tab. onCreateView inflates and injects once, wires the clicks and the swipe
 * panel, then getSafetyResult posts the card's identifiers. On a successful response the first
 * result becomes the shared ESVArrayConstant.mSafetyResult. setData then fills the header, builds
 * one pager page per element and binds SafetyTitleAdapter, whose taps are the only way to move the
 * pager. Tab-bar taps are forwarded to the parent TabContainerFragment. State is shared through
 * statics: ProductsFragment.category picks the endpoint, and mSafetyResult is read by the title
 * adapter.
 */
package com.valsator.supplier.fragments;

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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.valsator.supplier.adapters.SafetyViewPagerAdapter;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.custom.OnSwipeTouchListener;
import com.valsator.supplier.fragments.ProductsFragment;
import com.valsator.supplier.fragments.TabContainerFragment;
import com.valsator.supplier.models.SafetyElement;
import com.valsator.supplier.models.SafetyResult;
import com.valsator.supplier.models.SafetyModel;
import com.valsator.supplier.models.ProductResult;
import com.valsator.supplier.utils.CustomViewPager;
import com.valsator.supplier.utils.RoundedCornersTransformation;
import com.valsator.supplier.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Safety tab page of a product, fetched from the server into ESVArrayConstant.mSafetyResult and
 * displayed in a collapsing header with a horizontal strip of element titles over one
 * SafeyElementFragment page per safety element. The view is inflated once and
 * reused, so setup and the network fetch run only on the first onCreateView of each instance.
 */
public class SafetyFragment extends Fragment implements View.OnClickListener {


    /**
     * The card being shown, read from the arguments in initClasses. getSafetyResult and setData
     * read its ids, name and image.
     */
    private ProductResult mProductModel;
    @InjectView(R.id.img_safety_detail)
    ImageView imgSafety;
    @InjectView(R.id.rel_detail)
    LinearLayout relDetail;
    @InjectView(R.id.txt_productname)
    TextView txtProductName;
    @InjectView(R.id.txt_safetyBrandname)
    TextView txtSafetyDetail;
    @InjectView(R.id.productImage)
    CircleImageView imgProduct;
    @InjectView(R.id.pagerSafety)
    CustomViewPager pagerSafety;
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
    @InjectView(R.id.rel_toolbar)
    RelativeLayout rel_toolbar;
    @InjectView(R.id.img_layout)
    LinearLayout img_layout;
    @InjectView(R.id.mainfl)
    CoordinatorLayout mainfl;
    @InjectView(R.id.safety_progress_layout)
    RelativeLayout safety_progress_layout;
    @InjectView(R.id.rlImg)
    RelativeLayout relImageTop;
    @InjectView(R.id.animateView)
    RelativeLayout animateView;

    @InjectView(R.id.titleRecycleView)
    RecyclerView titleRecycleView;

    @InjectView(R.id.img_small_safety_detail)
    ImageView imgSmallSafetyDetail;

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

    @InjectView(R.id.custom_toolbar)
    Toolbar custom_toolbar;
    @InjectView(R.id.rel_backButton)
    RelativeLayout rel_backButton;
    @InjectView(R.id.lyt_topHeader)
    LinearLayout lyt_topHeader;

    @InjectView(R.id.img_back_top)
    ImageView img_back_top;

    private ESVApplication mApplication;
    private String TAG = "SafetyFragment";
    /**
     * The inflated root. It is never set back to null, so every onCreateView after the first
     * returns this same tree.
     */
    private View view;
    public static int parallaxHeight;
    /**
     * mTotal is set from the result's element count and feeds only the position log in
     * setLeftRightArrowVissibility.
     */
    public int mCurrentPager = 0, mTotal = 0;
    /**
     * Index of the highlighted title in the strip. It starts at 0, matching the pager's first
     * page.
     */
    int currentTitlePosition = 0;
    /**
     * Created in onCreateView. Each fetch reads USER_PAYLOAD from it, and the logout path receives
     * it.
     */
    private ESVSharedPrefrence sharedPrefrence;
    private OnChangeFragment mChangeFragmentListener;
    /**
     * Rebuilt in setData after every successful fetch, so a reload replaces all the pages.
     */
    private SafetyViewPagerAdapter mViewPagerAdapter;

    private float x1, x2;
    /**
     * Margin and corner radius passed to RoundedCornersTransformation for the small product image
     * in setData: 5 and 20.
     */
    public static int sMargin = 5;
    public static int sCorner = 20;
    static final int MIN_DISTANCE = 150;
    int left, right;
    int screenWidth = 0;
    int leftView;
    int rightView;

    /**
     * Created in onCreate. The swipe listener and the title taps log through it, so they rely on
     * onCreate having run first.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The HH:mm:ss time of the last title tap, or of the first view creation. It stays empty until
     * onCreateView runs.
     */
    String startTime = "";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or this cast throws ClassCastException
        // when the fragment is attached anywhere else.
        mChangeFragmentListener = (MainActivity) context;

    }


    /**
     * Factory that stores the card under "ProductDetail". initClasses reads that same key back, so
     * both places must change together.
     */
    public static SafetyFragment newInstance(ProductResult productModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ProductDetail", productModel);
        SafetyFragment fragment = new SafetyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens. It is set on
        // the host activity's window, so it affects the whole activity, not only this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Reads the display's real pixel size. It feeds only screenWidth and the log line below.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;


        // The result of this call is discarded, so the height conversion has no effect.
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                height, displaymetrics);
        // Treats the pixel width as a dip value and scales it again. On a density-2 screen a width
        // of 1080 px gives 2160, not the real width.
        screenWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                width, displaymetrics);


        // Logs one Safety_Screen event per fragment instance, because onCreate runs once for each
        // instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("safetyViewed", "SAFETY");
        mFirebaseAnalytics.logEvent("Safety_Screen", bundle);

        System.out.println("----------------------" + height + "-----" + width);


    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The preferences helper is rebuilt on every call, even when the cached view is returned.
        sharedPrefrence = new ESVSharedPrefrence(getActivity());
        // The cached view keeps its injected children and listeners. Returning it skips injection,
        // initViews and the fetch, so a fragment shown again keeps its earlier state.
        if (view == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.safety_fragment, container, false);
            Utility.d(TAG, "Create of Safety");
            // Injection must come before initViews, which uses the bound fields at once.
            ButterKnife.inject(this, view);
            // initClasses must run before the fetch, because getSafetyResult reads mProductModel
            // and the shared result that initClasses resets.
            initClasses();
            initViews();


            img_layout.getLayoutParams();

            // Reads the total scroll range once, on the first offset callback. The header is fully
            // collapsed when range + offset == 0, for example range 400 with offset -400.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                // Starting isShow at true lets the first callback that is not fully collapsed run
                // its branch. scrollRange uses -1 to mean the range has not been read yet.
                boolean isShow = true;
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // Fully collapsed hides the back button. The first callback that is not fully
                    // collapsed shows it again, and isShow keeps later callbacks from resetting it
                    // repeatedly. lyt_topHeader stays GONE in both cases.
                    if (scrollRange + verticalOffset == 0) {

                        rel_backButton.setVisibility(View.GONE);
                        lyt_topHeader.setVisibility(View.GONE);

                        isShow = true;

                    } else if (isShow) {
                        rel_backButton.setVisibility(View.VISIBLE);
                        lyt_topHeader.setVisibility(View.GONE);

                        isShow = false;
                    }
                }
            });

            // Starting point for the tab-time analytics in SafetyTitleAdapter. It holds only a
            // time of day, with no date.
            startTime = new SimpleDateFormat("HH:mm:ss").format(new Date());


            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;


            img_layout.getLayoutParams();


            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;


            System.out.println("screen width in safety: " + height + "-----" + width + "-----" + manufacturer + "----" + model);


            if (manufacturer.equalsIgnoreCase("samsung")) {
                System.out.println("SAMSUNG");
                if (model.equalsIgnoreCase("SM-G920V")) {
                    System.out.println("SM-G920V");
                } else if (model.equalsIgnoreCase("SM-G955U")) {

                }
            }

            // With no connection a toast is shown and nothing is fetched. Because the view is
            // cached, only the Reload link can fetch again later.
            if (!Utility.isInternetAvailable(getActivity())) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message),
                        Toast.LENGTH_SHORT).show();
            } else {
                // The fetch is asynchronous. The view is returned while the progress overlay is
                // already showing.
                getSafetyResult();
            }
        }



        return view;
    }





    /**
     * Hides the top header and clears its margins. The null check covers calls made before
     * injection or after reset.
     */
    public void appBarShowIconHeader() {
        if(lyt_topHeader!=null){
            lyt_topHeader.setVisibility(View.GONE);

            // Layout params are typed by the parent, so this cast requires lyt_topHeader to sit
            // inside a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lyt_topHeader.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            lyt_topHeader.setLayoutParams(params);
        }

    }

    /**
     * Makes the same visibility change as appBarShowIconHeader but keeps the margins. It does
     * nothing before injection.
     */
    public void appBarShowTabHeader() {
        if(lyt_topHeader!=null)
            lyt_topHeader.setVisibility(View.GONE);

    }


    /**
     * Resets the shared safety result before the fetch, so the adapter never reads a result left
     * over from another card. If there are no arguments, mProductModel stays an empty ProductResult.
     * If the arguments lack the key, it becomes null.
     */
    private void initClasses() {
        ESVArrayConstant.mSafetyResult = new SafetyResult();

        mApplication = ESVApplication.getApplicationInstance(getActivity());

        Bundle bundle = new Bundle();
        bundle = getArguments();

        mProductModel = new ProductResult();

        if (bundle != null)
            mProductModel = (ProductResult) bundle.getSerializable("ProductDetail");

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {


        // The back button starts visible. The app-bar listener then hides it whenever the header
        // is fully collapsed.
        rel_backButton.setVisibility(View.VISIBLE);

        // Both back controls and the four tab layouts share onClick, which switches on the view
        // id.
        rel_backButton.setOnClickListener(this);
        img_back_top.setOnClickListener(this);

        lyt_tabSafety.setOnClickListener(this);
        lyt_tabHealth.setOnClickListener(this);
        lyt_tabFacility.setOnClickListener(this);
        lyt_tabTrace.setOnClickListener(this);

        // The no-safety text replaces the layout's own text for txtNoInternet.
        txtNoInternet.setText(getActivity().getResources().getString(R.string.tag_noSafety));
        String str = getActivity().getResources().getString(R.string.tag_Reload);
        SpannableString reload = new SpannableString(str);
        // Underlines the whole Reload string, from index 0 to its length, so it reads as a link.
        // Tapping it goes through onClick.
        reload.setSpan(new UnderlineSpan(), 0, str.length(), 0);
        txtReload.setText(reload);
        txtReload.setOnClickListener(this);


        // Swiping the top image slides the detail panel. The panel counts as hidden when its x is
        // negative, and each direction only animates from the opposite state.
        relImageTop.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeRight() {

                if (relDetail.getX() < 0) {
                    slideRightAnim(relDetail);

                    // Each accepted swipe logs one SafetySwipe event with its direction. A swipe
                    // made in the wrong state logs nothing.
                    Bundle bundle = new Bundle();
                    bundle.putString("swipe", "right");
                    mFirebaseAnalytics.logEvent("SafetySwipe", bundle);
                }

            }

            @Override
            public void onSwipeLeft() {
                if (relDetail.getX() >= 0) {
                    slideLeftAnim(relDetail);

                    Bundle bundle = new Bundle();
                    bundle.putString("swipe", "left");
                    mFirebaseAnalytics.logEvent("SafetySwipe", bundle);
                }
            }

            // Vertical swipes on the image do nothing.
            @Override
            public void onSwipeUp() {
            }

            @Override
            public void onSwipeDown() {
            }
        });


        // Slides the panel out 1.5 s after setup. The handler is not cancelled, so this still runs
        // if the view is torn down first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler was created on the main thread in onCreateView, so this runs there
                // as well, after layout has given img_layout its width.
                slideLeftAnim(relDetail);
            }
        }, 1500);


    }


    /**
     * Always animates from -547 px, while slideLeftAnim hides the panel by the img_layout width.
     * The two match only when that width is 547 px.
     */
    public void slideRightAnim(View view) {
        // translationX is relative to the layout position, so ending at 0 puts the panel back
        // where the layout placed it.
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "translationX", -547, 0);
        // Duration for which animation has to be run
        animation.setDuration(300);
        // Start animation
        animation.start();

    }


    /**
     * Starts from 0 regardless of the current position, so calling this while the panel is already
     * hidden makes it jump back before sliding.
     */
    public void slideLeftAnim(View view) {
        // img_layout must already be laid out. Before layout its width is 0 and the panel does not
        // move, so getX stays at 0.
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "translationX", 0, -img_layout.getWidth());
        // Duration for which animation has to be run
        animation.setDuration(300);
        // Start animation
        animation.start();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retries the fetch.
            case R.id.txt_Reload:
                if (!Utility.isInternetAvailable(getActivity())) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message),
                            Toast.LENGTH_SHORT).show();
                } else {
                    getSafetyResult();
                }
                break;
            case R.id.img_back_top:
                // Opens search as a new activity on top. This activity is not finished, so Back
                // returns here.
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;


            // The Safety tab is already showing, so the tap does nothing.
            case R.id.lyt_tabSafety:

                break;
            // Tab switches go through the parent fragment. This only works when the parent is a
            // TabContainerFragment, and index 0 is this Safety tab.
            case R.id.lyt_tabHealth:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(1, "Health");
                break;
            case R.id.lyt_tabFacility:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(2, "Facility");
                break;
            case R.id.lyt_tabTrace:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(3, "Traceability");
                break;


            // These image ids are never given this listener here, so these cases run only if
            // another part of the program registers it.
            case R.id.img_tabHealth:

                ((TabContainerFragment) getParentFragment()).setCurrenttab(1, "Health");

                break;

            case R.id.img_tabFacility:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(2, "Facility");

                break;
            case R.id.img_tabTrace:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(3, "Traceability");

                break;

        }
    }


    public void turnOffToolbarScrolling() {


    }

    public void turnOnToolbarScrolling() {


    }


    /**
     * Binds the title strip and the small card image. This must run after mSafetyResult is
     * filled, because the adapter reads it in its constructor.
     */
    public void settextSafetyElement() {
        SafetyTitleAdapter mSafetyTitleAdapter = new SafetyTitleAdapter(getActivity());
        // Horizontal scrolling of the title strip is disabled. Titles are changed by tapping only.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollHorizontally() {
                //Disable horizontal scrolling
                return false;
            }
        };
        // Lays the titles out side by side in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecycleView.setLayoutManager(layoutManager);
        // With nested scrolling off, the strip does not pass scroll events on to the collapsing
        // app bar.
        titleRecycleView.setNestedScrollingEnabled(false);
        titleRecycleView.setAdapter(mSafetyTitleAdapter);


        // A blank or null image URL clears any pending Glide load and shows the placeholder, so a
        // recycled view never keeps an older image.
        if (mProductModel.getProduct_image() != null && mProductModel.getProduct_image().trim().length() > 0) {
            // getActivity() is null once the fragment is detached, and the load is skipped then.
            if (getActivity() != null)
                Glide.with(getActivity()).load(mProductModel.getProduct_image()).skipMemoryCache(false)
                        .error(R.drawable.rounded_place_holder)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                Utility.d(TAG, "loading image " + e);
                                // Returning false from both listener methods lets Glide go on with
                                // its default handling: it sets the error drawable or the loaded
                                // image.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                Utility.d(TAG, "loading image Target " + target.toString());
                                return false;
                            }
                        }).into(imgSmallSafetyDetail);
        } else {
            Glide.clear(imgSmallSafetyDetail);
            imgSmallSafetyDetail.setImageResource(R.drawable.rounded_place_holder);
        }
    }

    /**
     * Swaps the main content for the progress overlay. hideProgressDialog reverses exactly these
     * three changes. The catch keeps a call made while the fields are null from crashing.
     */
    private void showProgressDialog() {
        try {
            safety_progress_layout.setVisibility(View.VISIBLE);
            mainfl.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {
            safety_progress_layout.setVisibility(View.GONE);
            mainfl.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles only the wall_progress spinner, apart from the main overlay.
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
     * Posts the product id (or inquiry number, or index card id and category index for a category
     * card) and the stored user payload through the shared
     * mPostArrayList, replacing any earlier map. The progress overlay hides the main content until
     * a response or a failure arrives.
     */
    private void getSafetyResult() {
        // A new Retrofit client is built for every fetch. It uses the base URL resource because
        // the url passed is empty.
        RestClient mService = ApiClient.getClient("", getActivity()).create(RestClient.class);
        showProgressDialog();
        // A fresh map for each fetch means no key from an earlier request is sent again, such as
        // product_id after a request that used inquiry_number.
        ESVArrayConstant.mPostArrayList = new HashMap<>();
        Call<List<SafetyModel>> mCall;
        // Any category other than "Product", with case ignored, uses the category endpoint and
        // sends the inquiry number as the index card id.
        if (!ProductsFragment.category.equalsIgnoreCase("Product")) {
            ESVArrayConstant.mPostArrayList.put("index_card_id", mProductModel.getInquiry_number());
            ESVArrayConstant.mPostArrayList.put("index", ProductsFragment.category);
            // An empty string is sent when no USER_PAYLOAD is stored.
            ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
            mCall = mService.getCatSafetyList(ESVArrayConstant.mPostArrayList);
        } else {
            // An inquiry number that is null, empty or "0" counts as absent. For "0" the
            // product_id is sent instead.
            if (mProductModel.getInquiry_number() != null && !mProductModel.getInquiry_number().isEmpty() && !mProductModel.getInquiry_number().equalsIgnoreCase("0")) {
                ESVArrayConstant.mPostArrayList.put("inquiry_number", mProductModel.getInquiry_number());
            } else {
                ESVArrayConstant.mPostArrayList.put("product_id", mProductModel.getProductId());
            }
            ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
            mCall = mService.getSafetyList(ESVArrayConstant.mPostArrayList);
        }
        Log.e("----safetab2", mProductModel + "---" + mProductModel.getProductId());
        Log.e("----safetab2 ", mProductModel + "---" + mProductModel.getProductId());
        Utility.d(TAG, "Product Id " + mProductModel.getProductId());
        // enqueue runs the call off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they may touch views directly.
        mCall.enqueue(new Callback<List<SafetyModel>>() {
            @Override
            public void onResponse(Call<List<SafetyModel>> call, Response<List<SafetyModel>> response) {
                // The overlay is lifted before the body is examined, so every branch below,
                // including logout, starts with the content visible.
                hideProgressDialog();
                // A null or empty body falls back to the icon header. Only the first element of
                // the list is read.
                if (response.body() != null && !response.body().isEmpty()) {
                    int responseCode = response.body().get(0).getResponseCode();
                    // Throws NullPointerException if the message is null, before any of the
                    // branches below run.
                    String message = response.body().get(0).getMessage().toString();
                    Utility.d(TAG, "Response  code " + responseCode);
                    Utility.d(TAG, "Response  message " + message);
                    // Code 1 means success. Only code 0 with the message failed authentication,
                    // case ignored, logs the user out. Every other code gets the no-data state.
                    if (responseCode == 1) {

                        // A success whose result list is null or empty is handled like a missing
                        // body.
                        if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                            Utility.d(TAG, "Response  message Safety" + response.body().get(0).getResult().toString());
                            // Keeps only the first result and replaces the empty object set by
                            // initClasses. Later reads of mSafetyResult see this object.
                            ESVArrayConstant.mSafetyResult = response.body().get(0).getResult().get(0);
                            // A result without a product id or index card id counts as "no safety data": the
                            // pager is hidden and a toast is shown only while tab 0 is selected.
                            if (ESVArrayConstant.mSafetyResult.getProductId() != null || ESVArrayConstant.mSafetyResult.getIndex_card_id() != null) {
                                try {
                                    // A category count that does not parse leaves mTotal at its
                                    // earlier value. The string concatenation turns a null count
                                    // into "null", which fails to parse.
                                    mTotal = Integer.parseInt("" + ESVArrayConstant.mSafetyResult.getElementCount());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // setData runs before the pager is made visible, so its pages
                                // already exist when it appears.
                                setData();

                                // Making the content and pager visible and hiding noProdView
                                // undoes a failure state left by an earlier attempt.
                                mainfl.setVisibility(View.VISIBLE);
                                noProdView.setVisibility(View.GONE);
                                pagerSafety.setVisibility(View.VISIBLE);

                                lyt_topHeader.setVisibility(View.GONE);
                            } else {
                                // The no-data state keeps the content visible but hides the pager,
                                // so the header shows without any pages.
                                mainfl.setVisibility(View.VISIBLE);
                                noProdView.setVisibility(View.GONE);
                                pagerSafety.setVisibility(View.GONE);

                                lyt_topHeader.setVisibility(View.GONE);

                                if (getActivity() != null && ((TabContainerFragment) getParentFragment()).selectedTab == 0) {
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.tag_noSafety), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            appBarShowIconHeader();
                        }

                    } else if (responseCode == 0 && message.equalsIgnoreCase("failed authentication")) {
                        // Hands the preferences helper to Utility.logOut. No view is changed on
                        // this path.
                        Utility.logOut(getActivity(), sharedPrefrence);
                    } else {
                        // Any other response code gets the same no-data state as a result without
                        // ids.
                        mainfl.setVisibility(View.VISIBLE);
                        noProdView.setVisibility(View.GONE);
                        pagerSafety.setVisibility(View.GONE);

                        lyt_topHeader.setVisibility(View.GONE);

                        if (getActivity() != null && ((TabContainerFragment) getParentFragment()).selectedTab == 0) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.tag_noSafety), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    appBarShowIconHeader();
                }

            }

            @Override
            public void onFailure(Call<List<SafetyModel>> call, Throwable t) {
                Log.e("Safety Response Error", String.valueOf(t.getMessage()));
                // As in onResponse, the overlay is lifted before the error views are shown.
                hideProgressDialog();
                mainfl.setVisibility(View.VISIBLE);
                // This is the only path in the fetch that makes noProdView visible.
                noProdView.setVisibility(View.VISIBLE);

                lyt_topHeader.setVisibility(View.GONE);

                // This checks getActivity() before the parent cast, so a failure that arrives
                // after detach does not show a toast.
                if (getActivity() != null && ((TabContainerFragment) getParentFragment()).selectedTab == 0) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.tag_noSafety), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Every step is wrapped in one catch. A null element list, for example, skips all later steps,
     * including the title strip; an unparsable colour code only keeps the default text colour.
     */
    private void setData() {
        try {
            // The item-code label is set only when the card has a name. Otherwise it keeps the
            // text it already had.
            if (mProductModel.getProductName() != null) {
                String productName = mProductModel.getProductName();
                txtProductName.setText("Item Code"
                        + " " + "DD"
                        + ": "
                        + productName);
            }

            // A blank name hides the detail line. For example, "  " trims to length 0.
            if (mProductModel.getProductName() != null && mProductModel.getProductName().trim().length() > 0) {

                txtSafetyDetail.setVisibility(View.VISIBLE);
                // The colour comes from the server result. A null or bad value keeps the default
                // text colour, and the rest of setData still runs.
                try {
                    txtSafetyDetail.setTextColor(Color.parseColor(ESVArrayConstant.mSafetyResult.getColorCode()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The detail line shows the bare product name, while txtProductName shows it after
                // the item-code prefix.
                txtSafetyDetail.setText(mProductModel.getProductName());
            } else {
                txtSafetyDetail.setVisibility(View.GONE);
            }

            if (mProductModel.getProduct_image() != null && mProductModel.getProduct_image().trim().length() > 0) {
                // The small header image is loaded at 40 by 40 and rounded with sCorner 20 and
                // sMargin 5 before it is drawn into the circle view.
                Glide.with(getActivity()).load(mProductModel.getProduct_image()).skipMemoryCache(false)
                        .bitmapTransform(new RoundedCornersTransformation(getActivity(), sCorner, sMargin))
                        .override(40, 40)
                        .listener(new RequestListener<String, GlideDrawable>() {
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
                        }).into(imgProduct);
            } else {
                // Glide.clear cancels any load still pending on the view, so that load cannot
                // overwrite the placeholder set next.
                Glide.clear(imgProduct);
                imgProduct.setImageResource(R.drawable.placeholder_large);
            }

            // Swiping is turned off on the pager. Pages change only through title taps.
            pagerSafety.setPagingEnabled(false);
            // The child fragment manager ties the element pages to this fragment's lifecycle, not
            // the activity's.
            mViewPagerAdapter = new SafetyViewPagerAdapter(getChildFragmentManager());
            // Builds one page per element, each given its index. For 3 elements the pager holds
            // pages 0, 1 and 2, matching the title positions in SafetyTitleAdapter.
            for (int i = 0; i < ESVArrayConstant.mSafetyResult.getSafetyElement().size(); i++) {
                mViewPagerAdapter.addFragment(SafeyElementFragment.newInstance(i), "");
            }
            // Setting a new adapter replaces any pages from an earlier fetch.
            pagerSafety.setAdapter(mViewPagerAdapter);
            // The titles are bound after the pager, so every title tap has a page to move to.
            settextSafetyElement();
            setLeftRightArrowVissibility();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLeftRightArrowVissibility() {
        // Only logs the position. Totals of 0 or 1 have no arrows to decide.
        if (mTotal != 0 && mTotal != 1) {
            Utility.d(TAG, "M Current Page " + mCurrentPager + " Total of pager " + mTotal);
            // The last page is checked first. With mTotal 2 and mCurrentPager 1, the "First"
            // message is logged.
            if (mCurrentPager == (mTotal - 1)) {
                Utility.d(TAG, "M Current Page in First");
            } else if (mCurrentPager == 0) {
                Utility.d(TAG, "M Current Page in Second ");
            } else {
                Utility.d(TAG, "M Current Page in Third ");
            }
        }

    }



    /**
     * Hides the panel instantly, because a duration of 0 jumps straight to the final translation.
     */
    public void setLeftView() {

        // Moves to the same end position as slideLeftAnim. getX is negative afterwards, so the
        // next right swipe is accepted.
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(relDetail, "translationX", 0, -img_layout.getWidth());
        // Duration for which animation has to be run
        animation1.setDuration(0);
        // Start animation
        animation1.start();

    }

    @Override
    public void onDestroy() {
        // Detaching the pager adapter before destruction lets pages held by the adapter be
        // released.
        if (pagerSafety.getAdapter() != null)
            pagerSafety.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The title strip for the first safety category. Tapping a title moves the pager and logs the
     * time since the previous tap.
     */
    public class SafetyTitleAdapter extends RecyclerView.Adapter<SafetyTitleAdapter.MyViewHolder> {
        /**
         * Context used to fetch the title backgrounds in onBindViewHolder.
         */
        Context mContext;
        /**
         * The element list of the shared result, captured at construction. A later replacement of
         * mSafetyResult is not seen by this adapter.
         */
        private List<SafetyElement> dataSet;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView textViewName;

            public MyViewHolder(View itemView) {
                super(itemView);

                // Every row of R.layout.textview must contain an itemText TextView.
                this.textViewName = (TextView) itemView.findViewById(R.id.itemText);

            }
        }

        public SafetyTitleAdapter(Context context) {

            // Assumes the result has a safety element list. A null list throws here.
            this.dataSet = ESVArrayConstant.mSafetyResult.getSafetyElement();
            this.mContext = context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.textview, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);

            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

            TextView textViewName = holder.textViewName;


            // Prefixing "" turns a null title into the text "null" instead of throwing.
            textViewName.setText("" + dataSet.get(listPosition).getTitle());

            textViewName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Moves the pager to the page with the same index. setData built one page per
                    // element in this same order.
                    pagerSafety.setCurrentItem(listPosition);
                    currentTitlePosition = listPosition;
                    // Rebinding every row restyles the old and the new selection together.
                    notifyDataSetChanged();


                    Bundle bundle = new Bundle();
                    bundle.putString("SafetyTabTapped", "" + dataSet.get(listPosition).getTitle());
                    // Logs one SafetyTab event per tap, carrying the tapped title.
                    mFirebaseAnalytics.logEvent("SafetyTab", bundle);


                    // The elapsed time uses only time of day, so a span that crosses midnight
                    // comes out negative.
                    DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                    Date date = new Date();
                    String endTime = dateFormat.format(date);


                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    Date startDate = null, endDate = null;
                    try {
                        startDate = format.parse(startTime);
                        endDate = format.parse(endTime);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // If either parse failed, the date is still null and this line throws
                    // NullPointerException.
                    long difference = endDate.getTime() - startDate.getTime();
                    // There are 1000 ms in a second. The division gives whole seconds before the
                    // modulo is applied.
                    long secondsInMilli = 1000;

                    // Keeps only the seconds part modulo 60. For example, 75 s between taps logs
                    // "15sec".
                    long difference1 = difference / secondsInMilli % 60;


                    Bundle bundle1 = new Bundle();
                    bundle1.putString("tab", "" + dataSet.get(listPosition).getTitle());
                    bundle1.putString("time", difference1 + "sec");
                    // Logs the tapped title with its seconds value as a SafetyTabScrollTime event.
                    mFirebaseAnalytics.logEvent("SafetyTabScrollTime", bundle1);


                    Date date1 = new Date();
                    // The new timestamp is taken after the logging above, so the time spent
                    // logging is left out of the next measurement.
                    String dateString = dateFormat.format(date1);


                    // Resets the start so the next tap measures from this tap.
                    startTime = dateString;


                }
            });
            // currentTitlePosition holds the tapped title, which gets the first style.
            // notifyDataSetChanged in the tap handler rebinds the strip to move that style.
            if (currentTitlePosition==listPosition){
                // Context.getDrawable(int) exists from API 21, so this binding needs that level.
                textViewName.setBackground(mContext.getDrawable(R.drawable.health_back_unselected));
                textViewName.setTextColor(Color.parseColor("#243962"));
            }else {
                // Every other title gets the second style, with white text.
                textViewName.setBackground(mContext.getDrawable(R.drawable.health_back_top));
                textViewName.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the captured list, the same count the pager was built
            // with.
            return dataSet.size();
        }
    }

}
