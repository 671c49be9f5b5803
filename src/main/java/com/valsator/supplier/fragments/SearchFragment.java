/*
 * Drives a product search screen with two states: a home state listing new products, and a search
 * state showing results as the user types. onCreateView inflates the layout once, binds views with
 * ButterKnife, then runs initClasses, initViews and initAdapter in that order, because the later
 * steps use the animations, lists and views set up by the earlier ones. Typing calls
 * getSearchResult and clearing the text calls getNewProducts; both post the company domain and
 * user payload through a shared static map and refill the lists that the two RecyclerView adapters
 * read. The clickEdit field decides what a tap on the search box's right icon does. Taps on
 * product rows and the scan icon swap in another fragment through the host's OnChangeFragment
 * callback.
 */
package com.valsator.supplier.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.valsator.supplier.R;
import com.valsator.supplier.activities.FormActivity;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.adapters.SearchAdapter;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.Product;
import com.valsator.supplier.models.ProductResult;
import com.valsator.supplier.models.SearchResult;
import com.valsator.supplier.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the views assigned by SearchFragment$$ViewInjector, two product lists shared with the
 * adapters, and the last pending Retrofit calls, so that a newer request can cancel the older one.
 */
public class SearchFragment extends Fragment implements View.OnClickListener {

    private View view;
    private String TAG = "SearchFragment";
    @InjectView(R.id.edit_search_stat)
    TextView mSearchBarEdit;
    @InjectView(R.id.rel_listContainer)
    RelativeLayout relListContainer;
    @InjectView(R.id.searchlayout)
    RelativeLayout searchlayout;
    @InjectView(R.id.img_layout)
    RelativeLayout img_layout;
    @InjectView(R.id.btn_logout)
    RelativeLayout btn_logout;
    @InjectView(R.id.rv_search)
    RecyclerView rv_Search;
    @InjectView(R.id.rv_newproducts)
    RecyclerView rv_newproducts;
    @InjectView(R.id.img_capture)
    ImageView imgCapture;
    @InjectView(R.id.img_info)
    ImageView imgInfo;
    @InjectView(R.id.img_logo)
    ImageView imgLogo;
    @InjectView(R.id.progress_view)
    ProgressBar progressView;
    @InjectView(R.id.txt_NoProduct)
    TextView txtNoProduct;
    @InjectView(R.id.searchHeaderText)
    TextView searchHeaderText;
    @InjectView(R.id.search_bg_img)
    ImageView search_bg_img;
    @InjectView(R.id.search_bg_img2)
    ImageView search_bg_img2;
    @InjectView(R.id.search_bottom_bg)
    ImageView search_bottom_bg;
    @InjectView(R.id.newProductLayout)
    FrameLayout newProductLayout;
    @InjectView(R.id.edit_search)
    EditText mSearchEdittext;


    /**
     * Created in onCreateView. Supplies the company domain and user payload for every request, and
     * stores the company id returned by a successful response.
     */
    ESVSharedPrefrence prefManager;
    private LinearLayoutManager mLayoutManager;
    private SearchAdapter mSearchAdapter;
    /**
     * Adapter for the home list. It reads mNewProductModelArrayList directly.
     */
    private NewProductsRcyVwAdapter newProductsAdapter;
    private OnChangeFragment mChangeFragmentListener;
    /**
     * Last search call. getSearchResult cancels it before sending the next one, and onDetach
     * cancels it when the fragment leaves its activity.
     */
    private Call<List<Product>> response;
    /**
     * Last new-products call, cancelled by getNewProducts before another is sent. Under Retrofit,
     * a call cancelled before it completes reports to onFailure, which empties both lists.
     */
    private Call<List<Product>> newProductResponse;
    private ESVApplication mApplication;
    private int PAGENUM = 1;
    /**
     * Keeps the first result of the latest successful new-products response.
     */
    SearchResult mSearchResult;
    SearchResult mSearchResult2;
    /**
     * Backing list of the search adapter. Responses change it in place with clear and addAll, so
     * the adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    private ArrayList<ProductResult> mProductModelArrayList;
    /**
     * Backing list of newProductsAdapter, changed in place the same way.
     */
    private ArrayList<ProductResult> mNewProductModelArrayList;
    private int search_EditWidth;
    /**
     * Static and public, so the last query outlives this instance and other classes can read it
     * without a reference. It is set to the text before each search request and to the empty
     * string when the box is cleared.
     */
    public static String searchText = "";
    /**
     * Two-state switch for the right-hand icon of the search box. At 2, a tap on the icon opens
     * the search state; at 1, a tap closes it. Typing text sets 2; clearing the box, or tapping
     * the box while the list is hidden, sets 1.
     */
    private int clickEdit = 1;
    private Animation animZoomOut, animZoomin;
    /**
     * Request code sent with the camera and storage permission request.
     */
    private static final int ZBAR_CAMERA_PERMISSION = 2;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Margins written by originalSize and expandSize when they size the search box.
     */
    public int lMargin, tMargin, rMargin, bMargin;


    public SearchFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity: attaching to any other activity throws ClassCastException
        // here.
        mChangeFragmentListener = (MainActivity) context;
    }

    public static SearchFragment newInstance() {
        SearchFragment mHomeFragment = new SearchFragment();
        return mHomeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the window size fixed and shifts its content, so the focused search box
        // stays above the keyboard. onResume sets it again on each return.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (view == null) {
            //Inflate this only if the view is not already available
            view = inflater.inflate(R.layout.search_fragment, container,
                    false);
            // The root is cached in view. When the fragment's view is recreated, for example on
            // return from the back stack, the same hierarchy comes back. Bindings, listeners and
            // adapters are not set up a second time, and no new new-products request is sent.
            Utility.d(TAG, "Create of Search");
            prefManager = new ESVSharedPrefrence(getActivity());
            // Must run before the three init methods, which all use injected fields.
            ButterKnife.inject(SearchFragment.this, view);
            initClasses();
            initViews();
            initAdapter();
        }
        return view;

    }

    /**
     * Creates the two zoom animations played by the clear icon, and the two empty lists that
     * initAdapter gives to the adapters.
     */
    private void initClasses() {
        animZoomin = AnimationUtils.loadAnimation(getActivity(), R.anim.zoomshowanimation);
        animZoomOut = AnimationUtils.loadAnimation(getActivity(), R.anim.zoomhideanimation);
        mApplication = ESVApplication.getApplicationInstance(getActivity());
        mProductModelArrayList = new ArrayList<>();
        mNewProductModelArrayList = new ArrayList<>();
    }

    /**
     * Wires the search box for its two states. The static bar and the clear icon open or close the
     * result list. Focus changes call setBottomViewVisibilty. Each text change either sends a
     * search or reloads new products. The method ends by requesting the new products for the home
     * state and by making img_layout open FormActivity.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {


        txtNoProduct.setText(null);
        txtNoProduct.setVisibility(View.GONE);


        imgCapture.setOnClickListener(this);
        imgInfo.setOnClickListener(this);

        // A tap on the static search bar switches to the search state. The result container shows;
        // the new-products layout, logout button, image block and search layout hide. Then the
        // keyboard is forced open.
        mSearchBarEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mSearchEdittext.setFocusable(true);
                mSearchEdittext.requestFocus();
                relListContainer.setVisibility(View.VISIBLE);
                newProductLayout.setVisibility(View.GONE);
                btn_logout.setVisibility(View.GONE);
                img_layout.setVisibility(View.GONE);
                searchlayout.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        mSearchEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                boolean flag = mSearchEdittext.hasFocus();
                Utility.d(TAG, "mSearchEdittext.hasFocus() " + mSearchEdittext.hasFocus());
                // Passes the inverse of focus: gaining focus calls setBottomViewVisibilty(false),
                // and losing it calls it with true.
                setBottomViewVisibilty(!mSearchEdittext.hasFocus());
            }
        });

        mSearchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


                // charSequence is the whole current text. Example: 'ab' trims to length 2, so the
                // clear icon shows, clickEdit becomes 2, searchText becomes 'ab' and a request is
                // sent. ' ab' also trims to a non-empty string, so the icon changes, but it starts
                // with a space, so no request is sent and searchText keeps its old value. Every
                // edit first hides the old no-products message.
                txtNoProduct.setText(null);
                txtNoProduct.setVisibility(View.GONE);

                if (mSearchEdittext.getText().toString().trim().length() > 0) {
                    mSearchEdittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.searcg_bar_icon_cross___copy, 0);
                    clickEdit = 2;
                    Utility.d(TAG, "===>  TEXT CHANGED :: CHANGED TO CANCEL   <=== #### ClickEdit = " + clickEdit);
                    if (!charSequence.toString().startsWith(" ")) {
                        searchText = mSearchEdittext.getText().toString();
                        getSearchResult();
                    }

                } else {
                    // An empty or blank-only text resets the query and reloads new products. A
                    // successful reload also refills the search list with every product. clickEdit
                    // ends at 1, and the adapter gets the untrimmed text as its search term.
                    Utility.d(TAG, "Clear text ");
                    searchText = "";
                    getNewProducts();
                    clickEdit = 2;
                    clickEdit = 1;
                    Utility.d(TAG, "===>  TEXT EMPTY :: CHANGED TO CANCEL   <=== #### ClickEdit = " + clickEdit);
                    mSearchAdapter.setSearchTerm(mSearchEdittext.getText().toString());
                    mSearchAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Detects a finger lifted over the right compound drawable. Example: with getRight() at
        // 1000 and an icon 60 pixels wide, an ACTION_UP at raw x 940 or more counts as an icon
        // tap. Returning true consumes the lift, so the click listener below does not run for icon
        // taps. Every other touch returns false and keeps normal EditText handling.
        mSearchEdittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    Log.i(TAG, "=============== OHHHhHHH ACTION UP  ==================");
                    if (event.getRawX() >= (mSearchEdittext.getRight() - mSearchEdittext.getCompoundDrawables()[2].getBounds().width())) {
                        Log.i(TAG, "=============== DRAWABLE PRESSED  ==================");
                        // At clickEdit 2, the tap reopens the search state. It focuses the box and
                        // shows the keyboard, and it animates the list in only when the list is
                        // hidden.
                        if (clickEdit == 2) {
                            clickEdit = 1;
                            mSearchEdittext.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(mSearchEdittext, InputMethodManager.SHOW_IMPLICIT);
                            if (relListContainer.getVisibility() == View.GONE) {

                                relListContainer.setAnimation(animZoomin);
                                animZoomin.start();

                                mSearchEdittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.searcg_bar_icon_cross___copy, 0);
                            }

                            Utility.d(TAG, "===>  CHANGED TO CANCEL  <=== #### ClickEdit = " + clickEdit);

                        } else if (clickEdit == 1) {

                            // At clickEdit 1, the tap leaves the search state and shows the home
                            // views again. If the box held text, setText(null) runs the watcher's
                            // empty branch, which reloads new products and sets clickEdit back to
                            // 1, overriding the 2 set just above.
                            hideKeyboardFrom(getActivity(), mSearchEdittext);
                            clickEdit = 2;
                            Utility.d(TAG, "===>  CHANGED TO SEARCH  <=== #### ClickEdit = " + clickEdit);
                            relListContainer.setAnimation(animZoomOut);
                            animZoomOut.start();
                            mSearchEdittext.requestFocus();
                            mSearchEdittext.setText(null);

                            relListContainer.setVisibility(View.GONE);
                            newProductLayout.setVisibility(View.VISIBLE);
                            searchlayout.setVisibility(View.VISIBLE);
                            btn_logout.setVisibility(View.VISIBLE);
                            img_layout.setVisibility(View.VISIBLE);


                        }

                        return true;
                    }
                }
                return false;
            }
        });

        mSearchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard only hides it, since the watcher has already sent the
                // search. Other actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboardFrom(getActivity(), v);

                    return true;
                }
                return false;
            }
        });


        // Long-press is disabled, so no text-selection menu opens on the box.
        mSearchEdittext.setLongClickable(false);

        mSearchEdittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Acts only while the result list is hidden: it focuses the box, shows the
                // keyboard and the clear icon, and sets clickEdit to 1. It does not make
                // relListContainer visible itself.
                if (relListContainer.getVisibility() == View.GONE) {

                    mSearchEdittext.setFocusableInTouchMode(true);
                    mSearchEdittext.requestFocus();

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mSearchEdittext, InputMethodManager.SHOW_IMPLICIT);
                    mSearchEdittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.searcg_bar_icon_cross___copy, 0);
                    clickEdit = 1;
                    Utility.d(TAG, "===>  EDITTEXT TAPPED :: CHANGED TO CANCEL   <=== #### ClickEdit = " + clickEdit);
                }
            }
        });


        // First load of the new-products list for the home state.
        getNewProducts();


        img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getActivity(), FormActivity.class));

            }
        });

    }

    /**
     * Replaces the search adapter with a new one over the same mProductModelArrayList.
     * searchString goes in as the last constructor argument, where initAdapter passes a fixed
     * label. A new layout manager and animator are set as well. Later watcher and response code
     * reaches the new adapter through mSearchAdapter.
     */
    public void setSearchAdapter(String searchString) {

        mSearchAdapter = new SearchAdapter(getActivity(), mProductModelArrayList, mSearchEdittext.getText().toString(), SearchFragment.this, searchString);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayout.VERTICAL);
        rv_Search.setLayoutManager(mLayoutManager);
        rv_Search.setItemAnimator(new DefaultItemAnimator());
        rv_Search.setNestedScrollingEnabled(false);
        rv_Search.setAdapter(mSearchAdapter);

    }


    /**
     * Both adapters get the fragment's own list objects, so the responses that clear and refill
     * those lists only need to call notifyDataSetChanged. Nested scrolling is turned off on both
     * RecyclerViews.
     */
    private void initAdapter() {
        // set up the RecyclerView

        mSearchAdapter = new SearchAdapter(getActivity(), mProductModelArrayList, mSearchEdittext.getText().toString(), SearchFragment.this, "Item Code DD: ");
        newProductsAdapter = new NewProductsRcyVwAdapter(getActivity(), mNewProductModelArrayList);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayout.VERTICAL);
        rv_Search.setLayoutManager(mLayoutManager);
        rv_Search.setItemAnimator(new DefaultItemAnimator());
        rv_Search.setNestedScrollingEnabled(false);
        rv_Search.setAdapter(mSearchAdapter);


        LinearLayoutManager newLayoutManager = new LinearLayoutManager(getActivity());
        rv_newproducts.setLayoutManager(newLayoutManager);
        rv_newproducts.setItemAnimator(new DefaultItemAnimator());
        rv_newproducts.setNestedScrollingEnabled(false);
        rv_newproducts.setAdapter(newProductsAdapter);


    }

    /**
     * Sizes the search box to the device width minus twice the searchl dimension and centres it
     * below the logo. Example: a DEVICE_WIDTH of 1080 and a searchl of 40 give a width of 1000.
     * The right and top margins both take searchR.
     */
    private void originalSize() {

        lMargin = (int) getActivity().getResources().getDimension(R.dimen.searchl);
        rMargin = (int) getActivity().getResources().getDimension(R.dimen.searchR);
        tMargin = (int) getActivity().getResources().getDimension(R.dimen.searchR);
        search_EditWidth = (int) (ESVConstant.DEVICE_WIDTH - (getActivity().getResources().getDimension(R.dimen.searchl) + getActivity().getResources().getDimension(R.dimen.searchl)));
        Utility.d(TAG, "Value Orginal Size lMargin " + lMargin + " rMargin " + rMargin + "tMargin " + tMargin + "search_EditWidth" + search_EditWidth);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(search_EditWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(lMargin, tMargin, rMargin, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.BELOW, R.id.img_logo);
        mSearchEdittext.setLayoutParams(params);
    }

    /**
     * Same layout as originalSize with the expanded dimensions. Width is DEVICE_WIDTH minus
     * searchAl and searchAR, e.g. 1080 − (16 + 24) = 1040. Focus is requested on the box
     * afterwards.
     */
    private void expandSize() {

        Utility.d(TAG, "size of anim start expandSize animexpand ");
        lMargin = (int) getActivity().getResources().getDimension(R.dimen.searchAl);
        rMargin = (int) getActivity().getResources().getDimension(R.dimen.searchAR);
        tMargin = (int) getActivity().getResources().getDimension(R.dimen.searchAT);
        search_EditWidth = (int) (ESVConstant.DEVICE_WIDTH - (getActivity().getResources().getDimension(R.dimen.searchAl) + getActivity().getResources().getDimension(R.dimen.searchAR)));

        Utility.d(TAG, "Value expandSize Size lMargin " + lMargin + " rMargin " + rMargin + "tMargin " + tMargin + "search_EditWidth" + search_EditWidth);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(search_EditWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(lMargin, tMargin, rMargin, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.BELOW, R.id.img_logo);
        mSearchEdittext.setLayoutParams(params);
        mSearchEdittext.requestFocus();

    }

    /**
     * Static, so any caller with a Context can close the keyboard. It hides the keyboard through
     * the given view's window token.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Handles the info and scan icons registered in initViews, and any clicked view whose id is
     * ln_row. Other ids do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_info:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.supplier.example/"));
                getActivity().startActivity(browserIntent);
                break;

            case R.id.img_capture:

                // From API 23 on, the camera permission is checked at runtime. Below 23,
                // permissions come from the manifest, so the scanner opens directly.
                if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.M)) {

                    // Without CAMERA, the tap only requests camera and both storage permissions
                    // under ZBAR_CAMERA_PERMISSION and does not open the scanner. A tap made once
                    // the permission is granted logs a ScanScreen event and then opens
                    // BarCodeFragment.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                ZBAR_CAMERA_PERMISSION);
                    } else {

                        Bundle params = new Bundle();

                        params.putString("viewed","SCAN");
                        mFirebaseAnalytics.logEvent("ScanScreen",params);

                        mChangeFragmentListener.onReplaceFragment(BarCodeFragment.newInstance(), TAG);

                    }
                } else {
                    // Below API 23 the scanner opens without the analytics event.
                    mChangeFragmentListener.onReplaceFragment(BarCodeFragment.newInstance(), TAG);
                }

                break;

            case R.id.ln_row:
                // Closes the search state in the same way as the clear icon, then opens the tapped
                // product. The row's tag must be its Integer position in mProductModelArrayList. A
                // row without a tag, or an empty list, only closes the search state.
                hideKeyboardFrom(getActivity(), mSearchEdittext);
                relListContainer.setVisibility(View.GONE);
                newProductLayout.setVisibility(View.VISIBLE);
                searchlayout.setVisibility(View.VISIBLE);
                btn_logout.setVisibility(View.VISIBLE);
                img_layout.setVisibility(View.VISIBLE);


                if (mProductModelArrayList != null && mProductModelArrayList.size() > 0) {
                    if (view.getTag()!=null) {
                        int pos = (int) view.getTag();
                        ProductResult productModel=mProductModelArrayList.get(pos);
                        Bundle params = new Bundle();
                        params.putString("tapped",mProductModelArrayList.get(pos).getProductName());
                        mFirebaseAnalytics.logEvent("SearchProduct",params);
                        mChangeFragmentListener.onReplaceFragment(TabContainerFragment.newInstance(productModel), TAG);
                    }
                }

                break;
            default:

                break;
        }
    }


    /**
     * Requests the product list for the home state. Any earlier new-products call is cancelled
     * first. The progress bar shows until a response or a failure arrives. A successful response
     * refills both the new-products list and the search list from its first result. Exceptions
     * thrown while building or sending the request are printed and swallowed.
     */
    private void getNewProducts() {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient apiService = ApiClient.getClient("", getActivity()).create(RestClient.class);



                if (newProductResponse != null) {
                    newProductResponse.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }


                // The request body is a static map shared with getSearchResult. A new HashMap is
                // assigned each time, so filling it never changes the map an earlier call was
                // built with.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", prefManager.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", prefManager.getStringValue("USER_PAYLOAD", ""));
                newProductResponse = apiService.getProductList(ESVArrayConstant.mPostArrayList);

                showProgressDialog();

                newProductResponse.enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        hideProgressDialog();

                        // HTTP 500 only logs, and the lists keep their contents. A null or empty
                        // body is likewise ignored, apart from hiding the progress bar.
                        if (response.code() == 500) {
                            Utility.d(TAG, "Server not responding ");
                        } else {
                            if (response.body() != null && !response.body().isEmpty()) {

                                // The first element carries the status. An empty body list changes
                                // nothing, like a null body.
                                int responsecode = response.body().get(0).getResponseCode();
                                String message = response.body().get(0).getMessage().toString();

                                Utility.d(TAG, "Response  code " + responsecode);
                                Utility.d(TAG, "Response  message " + message);

                                // Status 1 with at least one result: the first result's products
                                // fill both lists, and its company id is saved as COMPANY_ID.
                                // Example: a body whose first element has status 1 and results [A,
                                // B] shows A's products in both lists and ignores B. Status 1 with
                                // no results empties both lists.
                                if (responsecode == 1) {
                                    if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {

                                        mSearchResult = response.body().get(0).getResult().get(0);
                                        mNewProductModelArrayList.clear();
                                        mNewProductModelArrayList.addAll(response.body().get(0).getResult().get(0).getProducts());
                                        prefManager.putStringValue("COMPANY_ID", response.body().get(0).getResult().get(0).getCompanyID());



                                        GradientDrawable drawable = (GradientDrawable) searchlayout.getBackground();

                                        // Glide.clear cancels any Glide load into search_bg_img2
                                        // before the fixed drawable is set, so a load that
                                        // finishes late cannot replace it.
                                        Glide.clear(search_bg_img2);
                                        search_bg_img2.setImageResource(R.drawable.background_android_front___copy);

                                        newProductsAdapter.notifyDataSetChanged();

                                        mProductModelArrayList.clear();
                                        mProductModelArrayList.addAll(response.body().get(0).getResult().get(0).getProducts());
                                        mSearchAdapter.notifyDataSetChanged();

                                    } else {
                                        mNewProductModelArrayList.clear();
                                        newProductsAdapter.notifyDataSetChanged();
                                        mProductModelArrayList.clear();
                                        mSearchAdapter.notifyDataSetChanged();
                                    }

                                } else if (responsecode == 0) {
                                    // Status 0 with the message 'failed authentication', matched
                                    // in any case, logs the user out. Any other status-0 message
                                    // empties only the new-products list.
                                    if (message.equalsIgnoreCase("failed authentication")) {
                                        Utility.logOut(getActivity(), prefManager);
                                    } else {
                                        mNewProductModelArrayList.clear();
                                        newProductsAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Not getting the proper respose
                                    mNewProductModelArrayList.clear();
                                    newProductsAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                        hideProgressDialog();
                        mNewProductModelArrayList.clear();
                        newProductsAdapter.notifyDataSetChanged();
                        mProductModelArrayList.clear();
                        mSearchAdapter.notifyDataSetChanged();
                    }
                });

            } else {
                // The offline branch clears the new-products list and notifies its adapter.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                mNewProductModelArrayList.clear();
                newProductsAdapter.notifyDataSetChanged();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the same request body as getNewProducts; the typed text is not part of it. The text
     * reaches only the adapter, through setSearchTerm, on success. Any previous search call is
     * cancelled first, so a slow earlier reply cannot overwrite the results for newer text.
     */
    private void getSearchResult() {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient apiService = ApiClient.getClient("", getActivity()).create(RestClient.class);



                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }


                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", prefManager.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", prefManager.getStringValue("USER_PAYLOAD", ""));
                response = apiService.getProductList(ESVArrayConstant.mPostArrayList);

                showProgressDialog();

                response.enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        hideProgressDialog();

                        // A 500 status, or a null or empty body, leaves the list and the message
                        // as they were, apart from hiding the progress bar.
                        if (response.code() != 500) {
                            if (response.body() != null && !response.body().isEmpty()) {

                                int responsecode = response.body().get(0).getResponseCode();
                                String message = response.body().get(0).getMessage().toString();

                                Utility.d(TAG, "Response  code " + responsecode);
                                Utility.d(TAG, "Response  message " + message);

                                // Status 1 with results: the first result's products replace the
                                // list, the adapter gets the current text as its term, and the
                                // no-product message hides. With no results, the server message
                                // shows over the unchanged list.
                                if (responsecode == 1) {
                                    if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {

                                        mProductModelArrayList.clear();
                                        mProductModelArrayList.addAll(response.body().get(0).getResult().get(0).getProducts());
                                        prefManager.putStringValue("COMPANY_ID", response.body().get(0).getResult().get(0).getCompanyID());
                                        mSearchAdapter.setSearchTerm(mSearchEdittext.getText().toString());
                                        mSearchAdapter.notifyDataSetChanged();
                                        txtNoProduct.setText(null);
                                        txtNoProduct.setVisibility(View.GONE);
                                    } else {
                                        txtNoProduct.setText(message);
                                        txtNoProduct.setVisibility(View.VISIBLE);
                                    }

                                } else if (responsecode == 0) {
                                    // A 'failed authentication' message logs out. Any other
                                    // status-0 message empties the list and shows the server
                                    // message.
                                    if (message.equalsIgnoreCase("failed authentication")) {
                                        Utility.logOut(getActivity(), prefManager);
                                    } else {
                                        mProductModelArrayList.clear();
                                        mSearchAdapter.notifyDataSetChanged();
                                        txtNoProduct.setText(message);
                                        txtNoProduct.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Not getting the proper respose
                                    mProductModelArrayList.clear();
                                    mSearchAdapter.notifyDataSetChanged();
                                    txtNoProduct.setText(message);
                                    txtNoProduct.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error");
                        hideProgressDialog();
                        mProductModelArrayList.clear();
                        mSearchAdapter.notifyDataSetChanged();
                        // When the fragment has no activity, the text keeps its old value, but the
                        // message view is still made visible.
                        if (getActivity() != null)
                            txtNoProduct.setText(getActivity().getResources().getString(R.string.alert_noproduct));
                        txtNoProduct.setVisibility(View.VISIBLE);
                    }
                });

            } else {
                // Offline: a toast shows and the same alert text appears in txtNoProduct, with the
                // result list emptied.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                mProductModelArrayList.clear();
                mSearchAdapter.notifyDataSetChanged();
                txtNoProduct.setText(getActivity().getResources().getString(R.string.alert_internet_connection_message));
                txtNoProduct.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Exceptions, such as a null progressView before injection, are printed rather than thrown.
     */
    private void showProgressDialog() {
        try {
            progressView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        try {
            progressView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from the focus listener with the inverse of focus, and from new-product row taps with
     * true. The portrait_only boolean resource decides whether relListContainer's layout params
     * are set again.
     */
    public void setBottomViewVisibilty(boolean isVisible) {
        Utility.d(TAG, "Visibility of view " + isVisible);
        if (isVisible) {
            imgCapture.setVisibility(View.GONE);
            imgCapture.setClickable(true);
            imgInfo.setVisibility(View.GONE);
            imgInfo.setClickable(false);
            if (!getActivity().getResources().getBoolean(R.bool.portrait_only)) {

                RelativeLayout.LayoutParams listViewParams = (RelativeLayout.LayoutParams) relListContainer.getLayoutParams();
                relListContainer.setLayoutParams(listViewParams);

            }
        } else {

            imgCapture.setVisibility(View.GONE);
            imgCapture.setClickable(true);
            imgInfo.setVisibility(View.GONE);
            imgInfo.setClickable(false);
            if (!getActivity().getResources().getBoolean(R.bool.portrait_only)) {

                RelativeLayout.LayoutParams listViewParams = (RelativeLayout.LayoutParams) relListContainer.getLayoutParams();
                relListContainer.setLayoutParams(listViewParams);

            }
        }
    }


    /**
     * Inner, non-static class, so its click handler can use the fragment's analytics, listener and
     * new-products list. mData is the same list object as mNewProductModelArrayList, which
     * getNewProducts fills.
     */
    public class NewProductsRcyVwAdapter extends RecyclerView.Adapter<NewProductsRcyVwAdapter.ViewHolder> {

        private ArrayList<ProductResult> mData;
        private LayoutInflater mInflater;

        // data is passed into the constructor
        NewProductsRcyVwAdapter(Context context, ArrayList<ProductResult> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
        }

        // inflates the row layout from xml when needed
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.row_newproduct, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            ProductResult pr = mData.get(position);
            holder.newProductName.setText(pr.getProductName());
            GradientDrawable drawable = (GradientDrawable) holder.productLayout.getBackground().mutate();
            holder.productLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap logs a SearchProduct event with the row's product name before the
                    // fragment is replaced.
                    setBottomViewVisibilty(true);
                    Bundle params = new Bundle();
                    params.putString("tapped",pr.getProductName());
                    mFirebaseAnalytics.logEvent("SearchProduct",params);
                    if (mNewProductModelArrayList != null && mNewProductModelArrayList.size() > 0) {
                            mChangeFragmentListener.onReplaceFragment(TabContainerFragment.newInstance(pr), TAG);
                    }

                    if (mData != null && mData.size() > 0 ) {
                        if(view.getTag()!=null) {
                            int pos =(int)view.getTag();
                            ProductResult productModel=mData.get(pos);
                            mChangeFragmentListener.onReplaceFragment(TabContainerFragment.newInstance(productModel),TAG);
                        }

                    }
                }

            });

        }

        // total number of rows
        @Override
        public int getItemCount() {
            // Reads the size of the shared list directly, so a notifyDataSetChanged after clear or
            // addAll is enough to refresh the rows.
            return mData.size();
        }


        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView newProductName, codename;
            LinearLayout productLayout;

            /**
             * Looks up the row views once, when the holder is created, so binding only sets text
             * and listeners.
             */
            ViewHolder(View itemView) {
                super(itemView);
                newProductName = (TextView) itemView.findViewById(R.id.newProductName);
                productLayout = (LinearLayout) itemView.findViewById(R.id.productLayout);
                codename = (TextView) itemView.findViewById(R.id.codename);
            }


        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Sets the support Fragment's private mChildFragmentManager field to null by
            // reflection. If that field does not exist, or cannot be written, the exception is
            // rethrown as a RuntimeException during detach. A pending search call is cancelled
            // afterwards.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
            if (response != null) {
                response.cancel();
                Utility.d(TAG, "Previous api cancel");
            }

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the fragment: it restores pan mode and focuses the search box. If
        // the box did not already have focus, this runs the focus listener, which calls
        // setBottomViewVisibilty(false).
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mSearchEdittext.setFocusable(true);
        mSearchEdittext.setFocusableInTouchMode(true);
        mSearchEdittext.requestFocus();
    }
}
