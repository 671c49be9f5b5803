/*
 * Fetches a product's located trace results from a Retrofit service and shows them as pins on a
 * Mapbox map, with a card that slides in with details when a pin is tapped. onCreateView binds the
 * views, reads the product from the arguments and calls callApi. getMapResult then fills
 * mTraceResultArrayList and calls addMarkersToMap. Once the style loads, results are grouped by
 * order number and drawn lowest order first, each as its own GeoJSON source and zero-sized symbol
 * layer. Two seconds later the pins bounce into view. The lifecycle callbacks forward to the
 * MapView and remove or repost the pending runnable and animators.
 */
package com.valsator.supplier.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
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
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valsator.supplier.R;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.constant.MapAnimator;
import com.valsator.supplier.custom.GpsTracker;
import com.valsator.supplier.models.ProductResult;
import com.valsator.supplier.models.TraceModel;
import com.valsator.supplier.models.TraceResult;
import com.valsator.supplier.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.snapshotter.MapSnapshotter;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener that initViews registers on the reload label and the bottom tab
 * layouts.
 */
public class TracebilityFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback {
    @InjectView(R.id.mapview)
    MapView mMapView;

    @InjectView(R.id.traceability_progress_layout)
    RelativeLayout traceability_progress_layout;

    @InjectView(R.id.traceabilityLayout)
    RelativeLayout traceabilityLayout;

    @InjectView(R.id.progress_view)
    ProgressBar progressView;

    @InjectView(R.id.noproduct)
    View noProdView;

    @InjectView(R.id.txt_Reload)
    TextView txtReload;

    @InjectView(R.id.txt_NoInternet)
    TextView txtNoInternet;

    @InjectView(R.id.rel_backButton)
    RelativeLayout rel_backButton;
    /**
     * Shown when results arrive; hidden in favour of noProdView when no results come back or the
     * request fails.
     */
    @InjectView(R.id.mapRl)
    FrameLayout mapRl;

    /**
     * The detail card filled by buildMarkerDetailView. The map click listener tests its visibility
     * to decide whether to slide it out first.
     */
    @InjectView(R.id.pinDetailView)
    View pinDetailView;

    @InjectView(R.id.userLoationView)
    View userLoationView;

    private OnChangeFragment mChangeFragmentListener;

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

    /**
     * Holds one animator per pin layer and is rebuilt by animatePins. It stays null until the
     * first bounce run, which is why onStop checks it before cancelling.
     */
    ArrayList<ValueAnimator> mBounceAnimators;
    /**
     * Created empty in initClasses; onResume restarts these animators, and onPause, onStop and
     * onDestroy cancel them.
     */
    private ArrayList<MapAnimator> mMapAnimatorArrayList;
    private ArrayList<Marker> mMarkerViewArrayList;
    /**
     * Created in initViews during onCreateView on the main thread, so runnables posted to it run
     * on that thread.
     */
    private Handler mHandler;
    private ESVApplication mApplication;
    private FirebaseAnalytics mFirebaseAnalytics;
    private LatLngBounds.Builder bounds;
    private LatLng latLng;
    private ProductResult mProductModel;
    /**
     * Trace results keyed by order number. Several results may share one key, and keyOrder holds
     * these keys sorted ascending.
     */
    private HashMap<Integer, ArrayList<TraceResult>> mainHashMapArrayList;
    private ArrayList<TraceResult> currentHashLocation;
    private Icon icon;
    private GpsTracker gpsTracker;
    private Marker currentMarker;
    private int index;
    private Polyline backgroundPolyline;

    private MapSnapshotter mapSnapshotter;
    private HashMap<Marker, TraceResult> markerArray;
    private String TAG = "TracebilityFragment";

    static final int DBLUE = Color.parseColor("#0D47A1");
    private View view;
    ESVSharedPrefrence sharedPrefrence;
    String mLat = "";
    String mLong = "";

    /**
     * A sorted copy of mainHashMapArrayList's keys made by sortOrder. gettingLeastOrderNo walks it
     * to draw the groups lowest order first.
     */
    private Object[] keyOrder;
    private int currentOrderNo = 0;

    /**
     * The pending runnable that hides the progress view and starts the bounce. It nulls itself
     * when it runs, so onStart reposts it only if onStop removed it before it fired.
     */
    private Runnable mAnimation;

    private ArrayList<Polyline> backgroundPolyLinePolylineArrayList;

    /**
     * Results from the last successful response. Its size gates callApi, so a non-empty list
     * blocks a refetch, and list positions form each pin's layer id.
     */
    private ArrayList<TraceResult> mTraceResultArrayList;
    /**
     * Set from each onMapReady. drawMarker and animatePins read its style, so both need a map that
     * has already loaded.
     */
    private MapboxMap map;

    private Marker userlocationMarker;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to MainActivity, so attaching to any other activity throws
        // ClassCastException.
        mChangeFragmentListener = (MainActivity) context;
    }

    /**
     * Stores the product as a Serializable under the key initClasses reads back. A fragment
     * created without this has no arguments, and mProductModel then stays an empty ProductResult.
     */
    public static TracebilityFragment newInstance(ProductResult productResult) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ProductDetail", productResult);
        TracebilityFragment tracebilityFragment = new TracebilityFragment();
        tracebilityFragment.setArguments(bundle);
        return tracebilityFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the host window when the soft keyboard opens; the setting is made on the
        // activity's window, not on this fragment's view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("tracebilityViewed", "TRACEABILITY");
        // Logs a screen event each time the fragment is created, before any view exists.
        mFirebaseAnalytics.logEvent("traceabilityScreen", bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        sharedPrefrence = new ESVSharedPrefrence(getActivity());
        view = inflater.inflate(R.layout.tracebility_fragment, container, false);

        // Views must be injected before any field is used. mMapView.onCreate must come before the
        // other MapView lifecycle calls and receives the saved state so the map can restore
        // itself.
        ButterKnife.inject(this, view);
        mMapView.onCreate(savedInstanceState);

        // initClasses must run before callApi, because callApi reads mTraceResultArrayList and
        // getMapResult reads mProductModel.
        initClasses();
        initViews();

        // isShow and scrollRange live in this listener object, so their state persists across
        // scroll callbacks.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total range is read on the first callback, once layout is done, and cached
                // afterwards.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 (fully expanded) down to minus the scroll range
                // (fully collapsed). For example, with a range of 400, an offset of -400 sums to
                // 0, which shows the compact toolbar and hides the floating back button.
                if (scrollRange + verticalOffset == 0) {
                    rel_toolbar.setVisibility(View.VISIBLE);
                    rel_backButton.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    rel_toolbar.setVisibility(View.GONE);
                    rel_backButton.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });
        // The fetch starts before the view is returned; its Retrofit callbacks update these views
        // later on the main thread.
        callApi();
        return view;
    }

    private void initClasses() {
        mMapAnimatorArrayList = new ArrayList<>();
        mMarkerViewArrayList = new ArrayList<>();
        mApplication = ESVApplication.getApplicationInstance(getActivity());
        mTraceResultArrayList = new ArrayList<>();
        mProductModel = new ProductResult();
        mainHashMapArrayList = new HashMap<>();
        currentHashLocation = new ArrayList<>();
        markerArray = new HashMap<>();
        Bundle bundle = new Bundle();
        // The empty Bundle above is replaced. getArguments is null when newInstance was not used,
        // and the product then stays the empty one.
        bundle = getArguments();
        mProductModel = new ProductResult();
        if (bundle != null)
            mProductModel = (ProductResult) bundle.getSerializable("ProductDetail");
        backgroundPolyLinePolylineArrayList = new ArrayList<>();

    }

    private void initViews() {
        // Both panels start INVISIBLE. The map click listener and the slide animations switch them
        // by testing and setting that visibility.
        pinDetailView.setVisibility(View.INVISIBLE);
        userLoationView.setVisibility(View.INVISIBLE);
        mHandler = new Handler();
        txtNoInternet.setText(getActivity().getResources().getString(R.string.tag_noplace));
        String underlineTxt = getActivity().getResources().getString(R.string.tag_Reload);
        SpannableString content = new SpannableString(underlineTxt);
        // Underlines the full length of the reload label so it reads as a link.
        content.setSpan(new UnderlineSpan(), 0, underlineTxt.length(), 0);
        txtReload.setText(content);
        txtReload.setOnClickListener(this);
        // The compact toolbar starts hidden; the app bar listener shows it only when the bar is
        // fully collapsed.
        rel_toolbar.setVisibility(View.GONE);

        //Setting For Bottom TabLayout
        lyt_tabSafety.setOnClickListener(this);
        lyt_tabHealth.setOnClickListener(this);
        lyt_tabFacility.setOnClickListener(this);
        lyt_tabTrace.setOnClickListener(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
        // Reposts the pin animation with a fresh 2000 ms delay. A null mAnimation means the
        // animation already ran or was never created.
        if (mAnimation != null) {
            mHandler.postDelayed(mAnimation, 2000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Restarts route animations only when there are background polylines for them to follow.
        if (mMapAnimatorArrayList != null && mMapAnimatorArrayList.size() > 0) {
            for (MapAnimator mapObject : mMapAnimatorArrayList) {
                if (backgroundPolyLinePolylineArrayList != null && backgroundPolyLinePolylineArrayList.size() > 0)
                    mapObject.animateRoute(map, backgroundPolyLinePolylineArrayList);
            }
        }
        Utility.d(TAG, "Map View Resume ");
    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            // Cancels route animations only while the MapView is alive. Any exception is caught
            // and logged so that mMapView.onPause is still reached.
            if(mMapView != null && mMapView != null && !mMapView.isDestroyed() && mMapAnimatorArrayList != null && mMapAnimatorArrayList.size() > 0){
                for (MapAnimator mapObject : mMapAnimatorArrayList) {
                    mapObject.cancelAnimation();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mMapView.onPause();
        Utility.d(TAG, "Map View Pause ");
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
        Utility.d(TAG, "Map View Stop ");
        // Removing the callback stops the runnable from running while the fragment is stopped.
        // mAnimation itself stays set, so onStart can post it again.
        if (mAnimation != null) {
            mHandler.removeCallbacks(mAnimation);
        }
        if (mMapAnimatorArrayList != null && mMapAnimatorArrayList.size() > 0) {
            for (MapAnimator mapObject : mMapAnimatorArrayList) {
                mapObject.cancelAnimation();
            }
        }

        // Cancels any bounce in progress so its update listener stops writing icon sizes to the
        // layers.
        if (mBounceAnimators != null && mBounceAnimators.size() > 0) {
            for (ValueAnimator mValueAnimator : mBounceAnimators) {
                mValueAnimator.cancel();
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("====Tracebilty onDestroyView:::::::");
        // Clearing mAnimation keeps onStart from reposting a runnable tied to this view. The
        // MapView is destroyed only if it has not been destroyed already.
        mAnimation = null;
        if(mMapView != null && !mMapView.isDestroyed()){
            mMapView.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("====Tracebilty onDestroy:::::::");
        // Once onDestroyView has destroyed the MapView, this check fails and the cancelling is
        // skipped.
        if(mMapView != null && !mMapView.isDestroyed()){

            if (mMapAnimatorArrayList != null && mMapAnimatorArrayList.size() > 0) {
                for (MapAnimator mapObject : mMapAnimatorArrayList) {
                    mapObject.cancelAnimation();
                }
            }
        }
    }

    /**
     * Loads the style whose URL is held in the AppTheme string resource. The empty style callback
     * means nothing is drawn from here; pins are added only through addMarkersToMap.
     */
    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.map = mapboxMap;
        map.setStyle(new Style.Builder().fromUrl(getString(R.string.AppTheme)), new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {

            }
        });
        map.getUiSettings().setRotateGesturesEnabled(false);
    }


    /**
     * Builds the request body in the shared ESVArrayConstant.mPostArrayList, replacing any earlier
     * map, and fetches the trace list asynchronously.
     */
    private void getMapResult() {
        RestClient restClient = ApiClient.getClient("", getActivity()).create(RestClient.class);
        ESVArrayConstant.mPostArrayList = new HashMap<>();
        // An inquiry number takes priority unless it is null, empty or "0"; "0", for example,
        // sends product_id instead. Only one of the two keys is ever put in the body.
        if (mProductModel.getInquiry_number() != null && !mProductModel.getInquiry_number().isEmpty()
                && !mProductModel.getInquiry_number().equalsIgnoreCase("0")) {
            ESVArrayConstant.mPostArrayList.put("inquiry_number", mProductModel.getInquiry_number());
        } else {
            ESVArrayConstant.mPostArrayList.put("product_id", mProductModel.getProductId());
        }
        // The stored user payload is sent with every request, or an empty string if none is saved.
        ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));

        Utility.d(TAG, "Traceability Product Id " + mProductModel.getProductId());
        restClient.getTraceList(ESVArrayConstant.mPostArrayList).enqueue(new Callback<List<TraceModel>>() {
            @Override
            public void onResponse(Call<List<TraceModel>> call, Response<List<TraceModel>> response) {
                // Hides the progress view on every response before the body is checked, so each
                // branch below starts with the content visible.
                hideProgressDialog();
                if (response.body() != null && !response.body().isEmpty()) {
                    // Only the first TraceModel in the list is read. Code 1 takes the result path;
                    // code 0 with the message "failed authentication" logs the user out; anything
                    // else shows the empty view.
                    int response_code = response.body().get(0).getResponseCode();
                    String message = response.body().get(0).getMessage().toString();
                    if (response_code==1) {
                     if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                            mTraceResultArrayList.clear();
                            mTraceResultArrayList.addAll(response.body().get(0).getResult());

                            // The same list object is published through ESVArrayConstant, so a
                            // later clear of mTraceResultArrayList also empties what that shared
                            // reference sees.
                            ESVArrayConstant.mTraceResultArrayList = mTraceResultArrayList;
                            for (int index = 0; index < mTraceResultArrayList.size(); index++) {
                                Log.i("=====>  ", "item " + index + " Latitude: " + mTraceResultArrayList.get(index).getLat().trim().toString());
                                Log.i("=====>  ", "item " + index + " Longitude: " + mTraceResultArrayList.get(index).getLng().trim().toString());
                                Log.i("=====>  ", "item " + index + " LongDesc: " + mTraceResultArrayList.get(index).getDescription().toString());
                                Log.i("=====>  ", "item " + index + " Title: " + mTraceResultArrayList.get(index).getTitle().toString());
                                Log.i("=====>  ", "item " + index + " Order: " + mTraceResultArrayList.get(index).getOrderNo().toString());
                                Log.i("=====>  ", "===========    ====================    ==============");
                            }

                            if (mTraceResultArrayList.size() > 0) {
                                addMarkersToMap();
                                mapRl.setVisibility(View.VISIBLE);
                                noProdView.setVisibility(View.GONE);
                            } else {
                                mapRl.setVisibility(View.GONE);
                                noProdView.setVisibility(View.VISIBLE);
                            }
                        } else {
                         mapRl.setVisibility(View.GONE);
                         noProdView.setVisibility(View.VISIBLE);
                        }
                    } else {
                     // The authentication check ignores case. On logout the map and empty views
                     // are left as they are.
                     if (response_code==0 && message.equalsIgnoreCase("failed authentication")) {
                          //Log Out From Application If Authentication Failed
                          Utility.logOut(getActivity(), sharedPrefrence);
                     }else {
                      mTraceResultArrayList.clear();
                      mapRl.setVisibility(View.GONE);
                      noProdView.setVisibility(View.VISIBLE);
                      hideProgressDialog();
                     }
                    }
                } else {
                    // An empty list, or no body at all, shows the empty view. Retrofit gives a
                    // null body for a non-success HTTP status, so that case lands here as well.
                    mapRl.setVisibility(View.GONE);
                    noProdView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<TraceModel>> call, Throwable t) {
                // On a network or parsing failure the results are cleared, so the next callApi,
                // for example from Reload, fetches again.
                mTraceResultArrayList.clear();
                mapRl.setVisibility(View.GONE);
                noProdView.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        });
    }

    /**
     * Swaps the content for the progress layout; hideProgressDialog is the exact reverse. Any
     * exception is caught and logged.
     */
    private void showProgressDialog() {
        try{
            traceability_progress_layout.setVisibility(View.VISIBLE);
            traceabilityLayout.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        try{
            traceability_progress_layout.setVisibility(View.GONE);
            traceabilityLayout.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Waits first for the map and then for its style before drawing, since sources, images and
     * layers can only be added to a loaded style. The progress view is shown again during this
     * wait and hidden by mAnimation.
     */
    private void addMarkersToMap() {
        try{
            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(MapboxMap mapboxMap) {
                    map = mapboxMap;
                    if (map != null) {
                        System.out.println("====Tracebilty getMapAsync:::::::");
                        showProgressDialog();
                        // Setting the style again replaces the current one, so the pins are drawn
                        // onto a freshly loaded style.
                        map.setStyle(new Style.Builder().fromUrl(getString(R.string.AppTheme)), new Style.OnStyleLoaded() {
                            @Override
                            public void onStyleLoaded(@NonNull Style style) {
                                if (mTraceResultArrayList.size() > 0) {
                                    bounds = new LatLngBounds.Builder();
                                    for (int index = 0; index < mTraceResultArrayList.size(); index++) {
                                        // latLng keeps the last position parsed, and bounds grows
                                        // to cover every result. Lat and lng strings are trimmed,
                                        // then parsed with Double.parseDouble.
                                        latLng = new LatLng(Double.parseDouble(mTraceResultArrayList.get(index).getLat().toString().trim()), Double.parseDouble(mTraceResultArrayList.get(index).getLng().toString().trim()));
                                        bounds.include(latLng);
                                        // Integer.valueOf throws NumberFormatException on a
                                        // non-numeric order number.
                                        int order_number = Integer.valueOf(mTraceResultArrayList.get(index).getOrderNo());
                                        Integer hId = -1;
                                        // Group the results by their order number
                                        if (mainHashMapArrayList.size() > 0) {
                                            // The key scan only tests whether the order number is
                                            // already a key. For example, order numbers 2, 1, 2
                                            // give keys 1 and 2, holding one and two results.
                                            for (Integer integer : mainHashMapArrayList.keySet()) {
                                                // integer is unboxed here, so keys are compared by
                                                // value, not by reference.
                                                if (integer == order_number) {
                                                    hId = integer;
                                                    break;
                                                } else {
                                                    hId = -1;
                                                }
                                            }

                                            if (hId != -1) {
                                                mainHashMapArrayList.get(hId).add(mTraceResultArrayList.get(index));
                                            } else {
                                                ArrayList<TraceResult> arrayList = new ArrayList<>();
                                                arrayList.add(mTraceResultArrayList.get(index));
                                                mainHashMapArrayList.put(order_number, arrayList);
                                            }
                                        } else {
                                            ArrayList<TraceResult> arrayList = new ArrayList<>();
                                            arrayList.add(mTraceResultArrayList.get(index));
                                            mainHashMapArrayList.put(order_number, arrayList);
                                        }

                                    }
                                    // Must come before gettingLeastOrderNo, which draws the groups
                                    // in keyOrder's sequence.
                                    sortOrder();
                                    gettingLeastOrderNo();
                                }
                                // bounds is null when the list is empty, so this line assumes the
                                // size check above passed. The 150 px padding keeps edge pins on
                                // screen; a single point, which makes no bounds, is centred.
                                if (mTraceResultArrayList.size() > 1)
                                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 150 /*padding*/));
                                else
                                    map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                                // After 2000 ms this runnable hides the progress view and bounces
                                // in the pins, which were drawn at icon size 0. onStop and onStart
                                // remove and repost it.
                                mAnimation = new Runnable() {
                                    @Override
                                    public void run() {
                                        mAnimation = null;
                                        hideProgressDialog();
                                        animatePins();
                                    }
                                };
                                mHandler.postDelayed(mAnimation, 2000);
                            }
                        });
                        mapboxMap.getUiSettings().setRotateGesturesEnabled(false);

                        map.addOnMapClickListener(new MapboxMap.OnMapClickListener() {
                            @Override
                            public boolean onMapClick(@NonNull LatLng point) {
                                // Any open panel slides out first. A tap that hits a pin then
                                // slides the card back in with that pin's details.
                                if (pinDetailView.getVisibility() == View.VISIBLE) {
                                    onSlidePinDetailViewOut(pinDetailView);
                                } else if (userLoationView.getVisibility() == View.VISIBLE) {
                                    onSlidePinDetailViewOut(userLoationView);
                                }
                                // Queries every rendered layer at the tapped pixel, so base map
                                // features come back too; only features with an order_number
                                // property are treated as pins.
                                final PointF pixel = mapboxMap.getProjection().toScreenLocation(point);

                                List<Feature> features = mapboxMap.queryRenderedFeatures(pixel);

                                if (!features.isEmpty()) {
                                    // Pick the feature with the highest order number
                                    Feature selectedFeature = null;
                                    for (int i = 0; i < features.size(); i++) {
                                        Feature feature = features.get(i);
                                        if (feature.hasProperty("order_number")) {
                                            // For example, overlapping pins with order numbers 3
                                            // and 5 under the tap select 5. On equal numbers the
                                            // first one found is kept.
                                            if (selectedFeature != null) {
                                                int orderNumberCurrent = Integer.valueOf(feature.getStringProperty("order_number"));
                                                int orderNumberHigh = Integer.valueOf(selectedFeature.getStringProperty("order_number"));
                                                if (orderNumberCurrent > orderNumberHigh) {
                                                    selectedFeature = feature;
                                                }
                                            } else {
                                                selectedFeature = feature;
                                            }
                                        }
                                    }

                                    if (selectedFeature != null) {
                                        buildMarkerDetailView(selectedFeature);
                                        onSlidePinDetailViewIn(pinDetailView);
                                    }

                                }
                                // Returning false leaves the click unconsumed, so other map click
                                // listeners still receive it.
                                return false;
                            }
                        });
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies the keys to an Object array and sorts them ascending by integer value, so {3, 1, 2}
     * becomes {1, 2, 3}. The comparator casts, so every key must be an Integer.
     */
    public void sortOrder() {
        keyOrder = mainHashMapArrayList.keySet().toArray();
        Arrays.sort(keyOrder, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Integer val1 = (Integer) o1;
                Integer val2 = (Integer) o2;

                // Ascending order
                if (val1.equals(val2)) {
                    return 0;
                } else if (val1 < val2) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * Draws group by group, lowest order number first. Layers added later are placed above earlier
     * ones, so higher order numbers sit on top. An exception partway through is logged, and the
     * remaining results are not drawn.
     */
    private void gettingLeastOrderNo() {
        try {
            for (Object objArray : keyOrder) {
                if (objArray instanceof Integer) {
                    for (TraceResult traceResultList : mainHashMapArrayList.get((objArray))) {
                        drawMarker(traceResultList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one GeoJSON source and one symbol layer, both with an id built from the order number
     * and the result's position in the list, so results sharing an order number get their own.
     */
    void drawMarker(final TraceResult traceResult) {
        // Logs the title, order number, pin URL and colour code of each result as it is drawn.
        Log.i(TAG, "drawMarker() | getTitle() getOrderNo(): " + traceResult.getTitle() + " " + traceResult.getOrderNo());
        Log.i(TAG, "drawMarker() | getMapPin(): " + traceResult.getMapPin());
        Log.i(TAG, "drawMarker() | getColorCode(): " + traceResult.getColorCode());

        // Returns without drawing if no style is loaded.
        Style style = map.getStyle();

        if (style == null) {
            Log.e(TAG, "drawMarker() | map.getStyle() returned null");
            return;
        }

        // GeoJSON points take longitude first, so lng is passed before lat.
        Feature feature =
                Feature.fromGeometry(
                        Point.fromLngLat(
                                Double.valueOf(traceResult.getLng()),
                                Double.valueOf(traceResult.getLat())));

        // Add the custom properties that are used to build the detail view
        feature.addStringProperty("title", traceResult.getTitle());
        // These keys must match the ones buildMarkerDetailView reads back; short_desc carries the
        // address.
        feature.addStringProperty("short_desc", traceResult.getAddress());
        feature.addStringProperty("long_desc", traceResult.getDescription());
        feature.addStringProperty("card_image", traceResult.getCardImage());
        feature.addStringProperty("color_code", traceResult.getColorCode());
        // Stored as a string; the map click listener parses it back to pick the topmost pin.
        feature.addStringProperty("order_number", traceResult.getOrderNo());
        feature.addStringProperty("source_title", traceResult.getSource_title());
        feature.addStringProperty("source_link", traceResult.getSource());

        // Add the feature collection to the map
        style.addSource(new GeoJsonSource(layerIdFor(traceResult), FeatureCollection.fromFeature(feature)));

        // Registers the bundled default marker scaled to 0.8 under the result's title. Results
        // with the same title therefore share, and overwrite, one image entry.
        Bitmap defaultBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.marker_default);

        Bitmap scaledDefaultBitmap = bitmapSizeByScall(defaultBitmap, 0.8f);

        style.addImage(traceResult.getTitle(), scaledDefaultBitmap);

        // Add the marker layer to the map style
        style.addLayer(new SymbolLayer(layerIdFor(traceResult), layerIdFor(traceResult))
                .withProperties(
                        PropertyFactory.iconImage(traceResult.getTitle()),
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconSize(0.0f)));

        // The layer starts at icon size 0, so the pin stays invisible until bounceAnimation grows
        // it. The custom image replaces the default once Glide has loaded it.
        loadCustomMarkerImage(traceResult, style);
    }

    public void onSlidePinDetailViewIn(View view) {
        slideInAnim(view);
    }

    public void onSlidePinDetailViewOut(View view) {
        slideOutAnim(view);
    }

    /**
     * Slides the view in from 1200 px to the right over 600 ms. It is made visible right after the
     * start, so it shows for the whole slide.
     */
    public void slideInAnim(View view) {
        TranslateAnimation slideAnimation = new TranslateAnimation(1200, 0, 0, 0);
        slideAnimation.setDuration(600);
        view.startAnimation(slideAnimation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the view 1200 px to the left over 600 ms. It is marked INVISIBLE at once, while the
     * running animation keeps drawing it until the slide ends.
     */
    public void slideOutAnim(View view) {
        TranslateAnimation slideAnimation = new TranslateAnimation(0, -1200, 0, 0);
        slideAnimation.setDuration(600);
        view.startAnimation(slideAnimation);
        view.setVisibility(View.INVISIBLE);
    }


    /**
     * Fills the detail card from the properties drawMarker stored. A null feature, or one missing
     * any of the five checked keys, is ignored.
     */
    private void buildMarkerDetailView(Feature feature) {
        if (feature == null) {
            return;
        }

        boolean hasProperties = (feature.hasProperty("title") &&
                feature.hasProperty("short_desc") &&
                feature.hasProperty("long_desc") &&
                feature.hasProperty("card_image") &&
                feature.hasProperty("color_code"));

        if (!hasProperties) {
            return;
        }

        String title = feature.getStringProperty("title");
        String shortDescription = feature.getStringProperty("short_desc");
        String longDescription = feature.getStringProperty("long_desc");
        String cardImage = feature.getStringProperty("card_image");
        String colorCode = feature.getStringProperty("color_code");
        String source = feature.getStringProperty("source_title");
        final String finalUrl = feature.getStringProperty("source_link");

        // Logs the pin tap with the address and title joined by a space.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, shortDescription + " " + title);
        mFirebaseAnalytics.logEvent("traceability_pin_clicked", bundle);

        ((TextView) view.findViewById(R.id.txt_productName)).setText(title);
        ((TextView) view.findViewById(R.id.txt_facilityBrandName)).setText(shortDescription);
        ((TextView) view.findViewById(R.id.txt_productDetails)).setText(longDescription);

        final TextView sourceTxt = (TextView) view.findViewById(R.id.txt_source);
        // An empty link hides the source label. Otherwise the source title is shown underlined,
        // and a tap opens the link through ACTION_VIEW.
        if (finalUrl.equalsIgnoreCase("")) {
            sourceTxt.setVisibility(View.GONE);
            sourceTxt.setText(" ");
        } else {
            sourceTxt.setVisibility(View.VISIBLE);
            SpannableString content = new SpannableString(source);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            sourceTxt.setText(content);
        }
        // Each call replaces the listener, so a tap opens the link of the pin shown most recently.
        sourceTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                startActivity(browserIntent);
            }
        });

        ImageView markerImg = (ImageView) view.findViewById(R.id.markerImg);
        // The header background must be a GradientDrawable, and colorCode must be a string that
        // Color.parseColor accepts, such as "#0D47A1".
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.headerLayout);
        ((GradientDrawable) layout.getBackground()).setColor(Color.parseColor(colorCode));

        // Loads the card image into the card, showing the default marker while loading and if the
        // load fails.
        Glide.with(getActivity())
                .load(cardImage)
                .asBitmap()
                .skipMemoryCache(false)
                .placeholder(R.drawable.marker_default)
                .error(R.drawable.marker_default)
                .into(markerImg);

        // Tapping the coloured header slides the card out.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSlidePinDetailViewOut(pinDetailView);
            }
        });
    }

    /**
     * Finds this fragment's pin layers among all style layers by matching their ids against
     * layerIdFor. It then starts one bounce per layer, each 150 ms after the last: the first at 0
     * ms, the fourth at 450 ms.
     */
    private void animatePins() {
        Style style = map.getStyle();

        if (style == null) {
            return;
        }

        List<Layer> layers = style.getLayers();

        List<SymbolLayer> markerLayers = new ArrayList<>();
        for (Layer layer : layers) {
            if (layer instanceof SymbolLayer && isPinLayer(layer.getId())) {
                markerLayers.add((SymbolLayer) layer);
            }
        }
        // A fresh list for this run; onStop cancels whatever it holds.
        mBounceAnimators = new ArrayList<>();
        for (int i = 0; i < markerLayers.size(); i++) {
            int startDelay = i * 150;
            bounceAnimation(markerLayers.get(i), startDelay);
        }
    }

    /**
     * Drives the layer's icon size through 0, 1.3, 0.8, 1.2, 0.9 and 1 over 1200 ms with
     * deceleration, so the pin overshoots and settles at full size. Each animator is kept so
     * onStop can cancel it.
     */
    private void bounceAnimation(final SymbolLayer layer, int startDelay) {
        final ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(0f, 1.3f, 0.8f, 1.2f, 0.9f, 1f);

        valueAnimator.setDuration(1200);
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layer.setProperties(
                        PropertyFactory.iconSize((float) animation.getAnimatedValue()));
            }
        });
        valueAnimator.start();

        mBounceAnimators.add(valueAnimator);
    }

    private void revealShow(View rootView, boolean b, final Dialog dialog) {

        final View view = rootView.findViewById(R.id.dialog);

        int w = view.getWidth();
        int h = view.getHeight();

        float endRadius = (float) Math.sqrt(w * w / 2 + h * h / 2);

        if (b) {

            Animator revealAnimator = ViewAnimationUtils.createCircularReveal(view, w / 4, h / 4, 0, endRadius);

            view.setVisibility(View.VISIBLE);
            revealAnimator.start();

        } else {

            Animator anim =
                    ViewAnimationUtils.createCircularReveal(view, w / 4, h / 4, endRadius, 0);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    dialog.dismiss();
                    view.setVisibility(View.INVISIBLE);

                }
            });

            anim.start();
        }
    }

    /**
     * Fetches only when online and no results are held, so Reload after a successful load does
     * nothing. Offline, only a toast is shown and the progress view is left untouched.
     */
    public void callApi() {
        if (Utility.isInternetAvailable(getActivity())) {
            if (mTraceResultArrayList.size() == 0) {
                showProgressDialog();
                getMapResult();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the result's map pin URL as a bitmap. It scales it by 1.5 when the portrait_only
     * resource is true and by 0.8 otherwise, so a 40 px pin becomes 60 or 32 px, then switches the
     * pin's layer to it.
     */
    private void loadCustomMarkerImage(final TraceResult traceResult, final Style style) {
        Glide.with(this)
                .load(traceResult.getMapPin())
                .asBitmap()
                .skipMemoryCache(false)
                .placeholder(R.drawable.marker_default)
                .error(R.drawable.marker_default)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        Bitmap scaledBitmap;
                        boolean isPortrait = getActivity().getResources().getBoolean(R.bool.portrait_only);
                        if(isPortrait){
                            scaledBitmap = bitmapSizeByScall(bitmap, 1.5f);
                        }else {
                            scaledBitmap = bitmapSizeByScall(bitmap, 0.8f);
                        }
                        // The layer is looked up by its pin id. It can be missing if the
                        // style has changed since the load started.
                        Layer layer = style.getLayer(layerIdFor(traceResult));

                        if (layer != null) {
                            // The name includes the order number, so two results with the same
                            // title but different orders keep separate images. Results with the
                            // same title and order share one name, and the later load replaces the
                            // image.
                            String imageProperty = traceResult.getTitle() + " " +traceResult.getOrderNo() + " Custom";
                            style.addImage(imageProperty, scaledBitmap);
                            layer.setProperties(PropertyFactory.iconImage(imageProperty));
                        } else {
                            Log.e(TAG, "Image loaded but layer is null");
                        }
                    }
                });
    }

    /**
     * Multiplies both sides by the factor and rounds, without filtering: 64 × 48 at 0.8 gives 51 ×
     * 38. Callers pass factors of 0.8 and 1.5.
     */
    public Bitmap bitmapSizeByScall(Bitmap bitmapIn, float scall_zero_to_one_f) {
        Bitmap bitmapOut = Bitmap.createScaledBitmap(bitmapIn, Math.round(bitmapIn.getWidth() * scall_zero_to_one_f), Math.round(bitmapIn.getHeight() * scall_zero_to_one_f), false);
        return bitmapOut;
    }

    /**
     * The id is the order number, a space and the list index, so order "3" at position 5 gives "3
     * 5". drawMarker uses it for both the source and the layer, and other methods look layers up
     * by it. If the result is no longer in the list, indexOf gives -1 and the id matches no drawn
     * layer.
     */
    private String layerIdFor(TraceResult traceResult) {
        return traceResult.getOrderNo() + " " + mTraceResultArrayList.indexOf(traceResult);
    }

    /**
     * Builds every result's id on each call, so animatePins makes up to results × layers
     * comparisons.
     */
    private boolean isPinLayer(String layerId) {
        for (TraceResult traceResult : mTraceResultArrayList) {
            if (layerIdFor(traceResult).equals(layerId)) {
                return true;
            }
        }
        return false;
    }

    private ArrayList<LatLng> getMidPoints(LatLng currentLat, LatLng targetLat, int splitBy) {
        ArrayList<LatLng> arrayList = new ArrayList<LatLng>();
        double slope = (targetLat.getLongitude() - currentLat.getLongitude()) / (targetLat.getLatitude() - currentLat.getLatitude());
        double yIntercept = currentLat.getLongitude() - (slope * currentLat.getLatitude());

        double increment;

        if (currentLat.getLatitude() > targetLat.getLongitude()) {
            increment = -((currentLat.getLatitude() - targetLat.getLatitude()) / splitBy);
        } else {
            increment = (targetLat.getLatitude() - currentLat.getLatitude()) / splitBy;
        }

        arrayList.add(currentLat);
        double latAxis = currentLat.getLatitude();
        for (int axisPosition = 0; axisPosition < splitBy; axisPosition++) {
            if (axisPosition != 0) {
                latAxis = latAxis + increment;
            }
            double lngAxis = (slope * latAxis) + yIntercept;
            arrayList.add(new LatLng(latAxis, lngAxis));
        }
        arrayList.add(targetLat);
        return arrayList;
    }

    /**
     * Dispatches on the view id. Either back image opens SearchActivity, Reload calls callApi, and
     * the tab layouts ask the parent, which must be a TabContainerFragment, to switch to index 0,
     * 1 or 2 with its label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                Intent searchActivity = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchActivity);
                break;
            case R.id.img_back_top:
                searchActivity = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchActivity);
                break;
            case R.id.txt_Reload:
                callApi();
                break;
            case R.id.lyt_tabSafety:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(0, "Safety");
                break;
            case R.id.lyt_tabHealth:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(1, "Health");
                break;
            case R.id.lyt_tabFacility:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(2, "Facility");
                break;
        }
    }

    public void setVerticalView() {
    }

    private Bitmap overlay(Bitmap bmp1) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight() * 2, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        Bitmap bmp2 = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight() * 2, Bitmap.Config.ARGB_4444);
        canvas.drawBitmap(bmp2, 0f, 0f, null);
        return bmOverlay;
    }

}
