/*
 * Shows a product's traceability points as pins on a Mapbox map under a collapsing app bar, with a
 * card that slides in for a tapped pin and tab links to sibling tabs. onCreateView binds the
 * views, reads the IndexList_ argument, wires the app-bar listener and calls callApi; when the
 * device is online and no results are held, callApi requests the map for addMarkersToMap. Once the
 * style loads, addMarkersToMap groups the results by order number, sortOrder orders the keys,
 * drawMarker gives each result its own GeoJSON source and SymbolLayer, and animatePins bounces
 * them in. A map tap picks the rendered feature with the highest order_number and fills the card
 * from its properties. The lifecycle overrides forward to the MapView and cancel the route and
 * bounce animators.
 */
package com.valsator.supplier.fragments.category_detail;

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
import com.valsator.supplier.activities.MainActivityOtherCategory;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.constant.MapAnimator;
import com.valsator.supplier.custom.GpsTracker;
import com.valsator.supplier.fragments.TabContainerFragment;
import com.valsator.supplier.models.TraceResult;
import com.valsator.supplier.models.resultcategoryfilter.IndexList_;
import com.valsator.supplier.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.Polyline;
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

/**
 * Also serves as the click listener for the tab layouts and the reload link, dispatching by view
 * id in onClick.
 */
public class TracebilityFragmentCategory extends Fragment implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Parsed once, when the class loads, into an ARGB color int.
     */
    static final int DBLUE = Color.parseColor("#0D47A1");

    /**
     * The product passed under the "ProductDetail" argument key; initClasses leaves an empty
     * IndexList_ here when the fragment has no arguments.
     */
    private  IndexList_ mProductModel;
    private final String TAG = "TracebilityFragment";
    private View view;


    @InjectView(R.id.traceability_progress_layout)
    RelativeLayout traceability_progress_layout;
    @InjectView(R.id.traceabilityLayout)
    RelativeLayout traceabilityLayout;
    @InjectView(R.id.progress_view)
    ProgressBar progressView;
    @InjectView(R.id.mapview)
    MapView mMapView;
    @InjectView(R.id.noproduct)
    View noProdView;
    @InjectView(R.id.txt_Reload)
    TextView txtReload;
    @InjectView(R.id.txt_NoInternet)
    TextView txtNoInternet;
    @InjectView(R.id.rel_backButton)
    RelativeLayout rel_backButton;

    @InjectView(R.id.mapRl)
    FrameLayout mapRl;
    @InjectView(R.id.pinDetailView)
    View pinDetailView;
    @InjectView(R.id.userLoationView)
    View userLoationView;


    /**
     * Set from the getMapAsync callback in addMarkersToMap. drawMarker and animatePins dereference
     * it, so they may only run after that callback has assigned it.
     */
    private MapboxMap map;
    /**
     * A new list is made on each animatePins run; onStop cancels whatever it holds, and it stays
     * null until the first run.
     */
    ArrayList<ValueAnimator> mBounceAnimators;

    /**
     * Results to plot. callApi starts loading only while this list is empty, and markerId uses
     * positions in it to build layer ids.
     */
    private ArrayList<TraceResult> mTraceResultArrayList;

    @InjectView(R.id.lyt_tabSafety)
    LinearLayout lyt_tabSafety;
    @InjectView(R.id.lyt_tabHealth)
    LinearLayout lyt_tabHealth;
    @InjectView(R.id.lyt_tabFacility)
    LinearLayout lyt_tabFacility;
    @InjectView(R.id.lyt_tabTrace)
    LinearLayout lyt_tabTrace;

    /**
     * The keys of mainHashMapArrayList sorted ascending by sortOrder; gettingLeastOrderNo walks it
     * so markers are drawn lowest order number first.
     */
    private Object[] keyOrder;

    /**
     * Maps an order number to the results that share it, kept in list order. Example: order
     * numbers "2", "1", "2" give {2: [first, third], 1: [second]}.
     */
    private HashMap<Integer, ArrayList<TraceResult>> mainHashMapArrayList;
    private ArrayList<TraceResult> currentHashLocation;
    private int index;


    private int currentOrderNo = 0;
    @InjectView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @InjectView(R.id.appbar)
    AppBarLayout appBarLayout;

    @InjectView(R.id.rel_toolbar)
    RelativeLayout rel_toolbar;

    private HashMap<Marker, TraceResult> markerArray;
    String mLat = "", mLong = "";
    private Marker currentMarker, userlocationMarker;

    private MapSnapshotter mapSnapshotter;
    private Runnable mAnimation;
    /**
     * Route animators. onResume restarts each of them along backgroundPolyLinePolylineArrayList,
     * and onPause, onStop and onDestroy cancel them.
     */
    private ArrayList<MapAnimator> mMapAnimatorArrayList;
    private ArrayList<Polyline> backgroundPolyLinePolylineArrayList;
    private Polyline backgroundPolyline;
    private GpsTracker gpsTracker;
    private Icon icon;
    private OnChangeFragment mChangeFragmentListener;
    private ArrayList<Marker> mMarkerViewArrayList;
    private Handler mHandler;
    private ESVApplication mApplication;
    private LatLng latLng;
    private LatLngBounds.Builder bounds;
    ESVSharedPrefrence sharedPrefrence;
    @InjectView(R.id.img_back_top)
    ImageView img_back_top;

    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * The host context is cast to MainActivityOtherCategory, so attaching to any other activity
     * throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mChangeFragmentListener = (MainActivityOtherCategory) context;
    }

    /**
     * Stores the product as a Serializable under "ProductDetail", the key initClasses reads back.
     * Building through this factory lets a recreated fragment get the product again from its
     * arguments.
     */
    public static TracebilityFragmentCategory newInstance(IndexList_ productModel) {
        TracebilityFragmentCategory tracebilityFragment = new TracebilityFragmentCategory();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ProductDetail", productModel);
        tracebilityFragment.setArguments(bundle);
        return tracebilityFragment;
    }
    /**
     * Sets adjust-resize soft-input mode on the host window and logs a traceabilityScreen
     * analytics event once per fragment creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString("tracebilityViewed", "TRACEABILITY");
        mFirebaseAnalytics.logEvent("traceabilityScreen", params);

    }

    /**
     * The order matters: ButterKnife.inject must bind mMapView before it gets onCreate, and
     * initClasses must create mTraceResultArrayList before callApi reads its size.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedPrefrence = new ESVSharedPrefrence(getActivity());

        view = inflater.inflate(R.layout.tracebility_fragment, container, false);
        ButterKnife.inject(this, view);
        mMapView.onCreate(savedInstanceState);
        initClasses();
        initViews();

        // Switches between the compact toolbar and the floating back button as the app bar
        // scrolls. scrollRange is read on the first callback and cached. Example: with scrollRange
        // 300, an offset of -300 sums to 0, so the bar counts as collapsed and rel_toolbar is
        // shown. At any other offset only the first change after a collapse flips back, because
        // isShow guards it, so visibility is not reset on every frame.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //Initialize the size of the scroll
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                //Check if the view is collapsed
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
        callApi();
        return view;
    }


    /**
     * Allocates the working collections each time the view is created, so a recreated view starts
     * with an empty grouping map and marker list, then reads the product from the arguments.
     */
    private void initClasses() {

        mMapAnimatorArrayList = new ArrayList<>();
        mMarkerViewArrayList = new ArrayList<>();
        mApplication = ESVApplication.getApplicationInstance(getActivity());
        mTraceResultArrayList=new ArrayList<>();
        mProductModel=new IndexList_();
        mainHashMapArrayList=new HashMap<>();
        currentHashLocation=new ArrayList<>();
        markerArray=new HashMap<>();
        Bundle bundle =new Bundle();
        bundle = getArguments();
        mProductModel = new IndexList_();
        if(bundle != null){
            mProductModel =(IndexList_) bundle.getSerializable("ProductDetail");
        }
        backgroundPolyLinePolylineArrayList = new ArrayList<>();
    }



    /**
     * Both cards start INVISIBLE; the map tap handler tests for VISIBLE to decide which card to
     * slide out.
     */
    private void initViews() {

        pinDetailView.setVisibility(View.INVISIBLE);
        userLoationView.setVisibility(View.INVISIBLE);
        mHandler = new Handler();
        txtNoInternet.setText(getActivity().getResources().getString(R.string.tag_noplace));
        String reload = getActivity().getResources().getString(R.string.tag_Reload);
        SpannableString content = new SpannableString(reload);
        // The span covers index 0 to the full length, so the whole reload label is underlined.
        content.setSpan(new UnderlineSpan(), 0, reload.length(), 0);
        txtReload.setText(content);
        txtReload.setOnClickListener(this);

        rel_toolbar.setVisibility(View.GONE);

        // Clicks on these layouts go to this fragment's onClick, which switches on the view id.
        lyt_tabSafety.setOnClickListener(this);
        lyt_tabHealth.setOnClickListener(this);
        lyt_tabFacility.setOnClickListener(this);
        lyt_tabTrace.setOnClickListener(this);

    }

    /**
     * Forwards the bundle so the MapView can save its own state, which onCreateView hands back
     * through mMapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    /**
     * Each route animator restarts only when background polylines exist to animate along; with an
     * empty list nothing is redrawn.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        if (mMapAnimatorArrayList != null) {

            if (mMapAnimatorArrayList.size() > 0) {
                for (MapAnimator mapAnimator : mMapAnimatorArrayList) {
                    if (backgroundPolyLinePolylineArrayList != null && backgroundPolyLinePolylineArrayList.size() > 0) {
                        mapAnimator.animateRoute(map, backgroundPolyLinePolylineArrayList);

                    }
                }

            }
        }
        Utility.d(TAG, "Map View Resume ");

    }

    /**
     * The animators are cancelled only while the MapView exists and is not destroyed. An exception
     * during cancelling is printed rather than thrown, so mMapView.onPause still runs.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mMapView != null && mMapView != null && !mMapView.isDestroyed()) {
                if (mMapAnimatorArrayList != null) {

                    if (mMapAnimatorArrayList.size() > 0) {
                        for (MapAnimator mapAnimator : mMapAnimatorArrayList) {
                            mapAnimator.cancelAnimation();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMapView.onPause();
        Utility.d(TAG, "Map View Pause ");
    }

    /**
     * Cancels both the route animators and the pin bounce animators, so a pin stopped mid-bounce
     * keeps whatever icon size it had reached.
     */
    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
        Utility.d(TAG, "Map View Stop ");
        if (mMapAnimatorArrayList != null) {
            if (mMapAnimatorArrayList.size() > 0) {
                for (MapAnimator mapAnimator : mMapAnimatorArrayList) {
                    mapAnimator.cancelAnimation();
                }
            }
        }

        if (mBounceAnimators != null) {
            if (mBounceAnimators.size() > 0) {
                for (ValueAnimator mapAnimator : mBounceAnimators) {
                    mapAnimator.cancel();
                }
            }
        }


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }


    /**
     * The MapView is destroyed together with the fragment's view; the isDestroyed check stops
     * onDestroy from being forwarded to it twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("====Tracebilty onDestroyView:::::::");
        if (mMapView != null && !mMapView.isDestroyed()) {
            mMapView.onDestroy();
        }
    }

    /**
     * Cancels the route animators only while the MapView is not yet destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("====Tracebilty onDestroy:::::::");
        if (mMapView != null && !mMapView.isDestroyed()) {

            if (mMapAnimatorArrayList != null) {

                if (mMapAnimatorArrayList.size() > 0) {
                    for (MapAnimator mapAnimator : mMapAnimatorArrayList) {
                        mapAnimator.cancelAnimation();
                    }
                }
            }
        }
    }

    /**
     * Applies the style URL from R.string.AppTheme with an empty loaded callback and turns off
     * rotate gestures. addMarkersToMap sets the style again through its own callback, and that
     * callback is where the pins are drawn.
     */
    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        map = mapboxMap;
        map.setStyle(new Style.Builder().fromUrl(getString(R.string.AppTheme)),
                new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {
                    }
                });
        map.getUiSettings().setRotateGesturesEnabled(false);
    }


    /**
     * Shows the progress layout and hides the content; an exception, such as from views that are
     * not bound, is printed instead of thrown.
     */
    private void showProgressDialog() {
        try {

            traceability_progress_layout.setVisibility(View.VISIBLE);
            traceabilityLayout.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses showProgressDialog: it hides the spinner layout and shows the content.
     */
    public void hideProgressDialog() {
        try {
            traceability_progress_layout.setVisibility(View.GONE);
            traceabilityLayout.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the map asynchronously. On the map's arrival it shows progress, sets the style, and
     * on style load plots the results and hides progress. It also turns off rotation and installs
     * the tap handler. The try only covers the getMapAsync call, not the callbacks that run later.
     */
    private void addMarkersToMap() {
        try {
            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(MapboxMap mapboxMap) {
                    map = mapboxMap;
                    if (map != null) {
                        System.out.println("====Tracebilty getMapAsync:::::::");
                        showProgressDialog();
                        mapboxMap.setStyle(new Style.Builder().fromUrl(getString(R.string.AppTheme)), new Style.OnStyleLoaded() {
                            @Override
                            public void onStyleLoaded(@NonNull Style style) {

                                // With no results the grouping and drawing are skipped, and the
                                // progress layout is still hidden below.
                                if (mTraceResultArrayList.size() > 0) {
                                    bounds = new LatLngBounds.Builder();
                                    for (int i = 0; i < mTraceResultArrayList.size(); i++) {
                                        // Coordinates are stored as strings; they are trimmed and
                                        // parsed, and a non-numeric value throws
                                        // NumberFormatException.
                                        latLng = new LatLng(Double.parseDouble(mTraceResultArrayList.get(i).getLat().toString().trim()), Double.parseDouble(mTraceResultArrayList.get(i).getLng().toString().trim()));
                                        bounds.include(latLng);

                                        // group results by their order number
                                        int currentOrder = Integer.valueOf(mTraceResultArrayList.get(i).getOrderNo());
                                        // Finds an existing key by scanning the key set; key1
                                        // stays -1 when no key matches, and then a new one-element
                                        // list is put under currentOrder. Example: order numbers
                                        // "2" then "2" give the second result appended to key 2's
                                        // list.
                                        if (mainHashMapArrayList.size() > 0) {
                                            int key1 = -1;
                                            for (int key : mainHashMapArrayList.keySet()) {

                                                if (key == currentOrder) {
                                                    key1 = key;
                                                    break;
                                                } else {
                                                    key1 = -1;
                                                }
                                            }
                                            if (key1 == -1) {
                                                ArrayList<TraceResult> currentHashArrayList = new ArrayList<>();
                                                currentHashArrayList.add(mTraceResultArrayList.get(i));
                                                mainHashMapArrayList.put(currentOrder, currentHashArrayList);
                                            } else {
                                                mainHashMapArrayList.get(key1).add(mTraceResultArrayList.get(i));
                                            }
                                        } else {
                                            ArrayList<TraceResult> currentHashArrayList = new ArrayList<>();
                                            currentHashArrayList.add(mTraceResultArrayList.get(i));
                                            mainHashMapArrayList.put(currentOrder, currentHashArrayList);
                                        }
                                    }
                                    // The order of these calls matters: gettingLeastOrderNo reads
                                    // the keyOrder that sortOrder builds, and animatePins looks
                                    // for the layers that drawMarker adds.
                                    sortOrder();
                                    gettingLeastOrderNo();
                                    animatePins();
                                }
                                hideProgressDialog();

                            }
                        });

                        mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
                        // A tap first slides away whichever card is open, then looks for a pin
                        // under the tap.
                        map.addOnMapClickListener(new MapboxMap.OnMapClickListener() {
                            @Override
                            public boolean onMapClick(@NonNull LatLng point) {

                                // hide pin detail if it's showing
                                if (pinDetailView.getVisibility() == View.VISIBLE) {
                                    onSlidePinDetailViewOut(pinDetailView);
                                } // hide user location card if it's showing
                                else if (userLoationView.getVisibility() == View.VISIBLE) {
                                    onSlidePinDetailViewOut(userLoationView);
                                }

                                // The tapped coordinate is turned into a screen pixel, and every
                                // feature rendered there is queried, base-map features included.
                                // Only features that carry an order_number take part in the
                                // choice.
                                final PointF pixel = mapboxMap.getProjection().toScreenLocation(point);

                                List<Feature> features = mapboxMap.queryRenderedFeatures(pixel);
                                if (!features.isEmpty()) {
                                    // Pick the feature with the highest order number
                                    Feature feature = null;

                                    for (int i = 0; i < features.size(); i++) {

                                        Feature currentFeature = features.get(i);

                                        // ensure feature has an order number
                                        if (currentFeature.hasProperty("order_number")) {

                                            // The first eligible feature is kept, and a later one
                                            // replaces it only when its order number is strictly
                                            // greater. Example: overlapping pins "1" and "3"
                                            // select "3", and a tie keeps the one found first.
                                            if (feature == null) {
                                                feature = currentFeature;
                                            } else
                                                // ensure it has the highest order number
                                                if (Integer.valueOf(currentFeature.getStringProperty("order_number")) > Integer.valueOf(feature.getStringProperty("order_number"))) {
                                                    feature = currentFeature;
                                                }
                                        }
                                    }

                                    // build the detail view
                                    if (feature != null) {

                                        buildMarkerDetailView(feature);
                                        onSlidePinDetailViewIn(pinDetailView);
                                    }
                                }
                                // Returns false, so the tap is not marked as consumed.
                                return false;
                            }
                        });


                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the grouping keys into an Object array and sorts them ascending as Integers. Example:
     * keys {3, 1, 2} become [1, 2, 3]. It must run after grouping and before gettingLeastOrderNo.
     */
    public void sortOrder() {
        keyOrder = mainHashMapArrayList.keySet().toArray();
        // Equal keys compare as 0; otherwise the boxed values are unboxed for the less-than test.
        Arrays.sort(keyOrder, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // Sort keys in ascending order
                return ((Integer) o1).equals(o2) ? 0 :
                        ((Integer) o1 < (Integer) o2 ? -1 : +1);
            }
        });


    }

    /**
     * Draws every result, group by group from the lowest order number, and within a group in list
     * order. If keyOrder is null or a draw throws, the exception is printed and the remaining
     * markers are not drawn.
     */
    private void gettingLeastOrderNo() {
        try {
            for (Object keyObj : keyOrder) {

                if (keyObj instanceof Integer) {
                    int currentKey = (Integer) keyObj;
                    for (TraceResult traceResult : mainHashMapArrayList.get(currentKey)) {
                        drawMarker(traceResult);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a loaded style and returns with an error log when there is none. It builds a
     * one-feature GeoJSON source that carries the properties the tap handler and
     * buildMarkerDetailView read back.
     */
    void drawMarker(final TraceResult traceResult) {

        Log.i(TAG, "drawMarker() | getTitle() getOrderNo(): " + traceResult.getTitle() + " " + traceResult.getOrderNo());
        Log.i(TAG, "drawMarker() | getMapPin(): " + traceResult.getMapPin());
        Log.i(TAG, "drawMarker() | getColorCode(): " + traceResult.getColorCode());

        Style style = map.getStyle();
        if (style == null) {
            Log.e(TAG, "drawMarker() | map.getStyle() returned null");
            return;
        }

        // Point.fromLngLat takes longitude first, the reverse of the LatLng order used elsewhere
        // in this class.
        Feature srcFeature = Feature.fromGeometry(Point.fromLngLat(Double.valueOf(traceResult.getLng()) , Double.valueOf(traceResult.getLat())));
        srcFeature.addStringProperty("title", traceResult.getTitle());
        srcFeature.addStringProperty("short_desc", traceResult.getAddress());
        srcFeature.addStringProperty("long_desc", traceResult.getDescription());
        srcFeature.addStringProperty("card_image", traceResult.getCardImage());
        srcFeature.addStringProperty("color_code", traceResult.getColorCode());
        // The order number is stored as a string, and the tap handler compares it after
        // Integer.valueOf.
        srcFeature.addStringProperty("order_number", traceResult.getOrderNo());
        srcFeature.addStringProperty("source_title", traceResult.getSource_title());
        srcFeature.addStringProperty("source_link", traceResult.getSource());
        // The source id and layer id join the order number with the result's list position, so
        // results that share an order number get distinct ids.
        GeoJsonSource src = new GeoJsonSource(markerId(traceResult), FeatureCollection.fromFeature(srcFeature));
        style.addSource(src);

        // The default marker, scaled to 80%, is registered under the result's title as its image
        // id, so results with the same title share that id.
        Bitmap one = BitmapFactory.decodeResource(getActivity().getResources(), com.valsator.supplier.R.drawable.marker_default);

        Bitmap one1 = bitmapSizeByScall(one, 0.8f);
        style.addImage(traceResult.getTitle(), one1);

        // add a symbol layer for the marker source
        SymbolLayer symbolLayer = new SymbolLayer(markerId(traceResult), markerId(traceResult))
                .withProperties(PropertyFactory.iconImage(traceResult.getTitle()), PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconSize(0f));
        // The layer starts with icon size 0, so the pin stays hidden until bounceAnimation grows
        // it; iconAllowOverlap keeps overlapping pins from being dropped by collision.
        style.addLayer(symbolLayer);

        // The custom pin image loads asynchronously and later replaces the default icon on this
        // layer.
        loadCustomMarkerImage(traceResult, style);


    }

    /**
     * Joins the order number with the result's position, found by identity (==) in
     * mTraceResultArrayList. Example: order "2" at position 5 gives "2_5". A result not in the
     * list falls back to the bare order number. drawMarker, animatePins and loadCustomMarkerImage
     * must each compute the same id, so the list must not change between those calls.
     */
    private String markerId(TraceResult traceResult) {
        for (int i = 0; i < mTraceResultArrayList.size(); i++) {
            if (mTraceResultArrayList.get(i) == traceResult) {
                return traceResult.getOrderNo() + "_" + i;
            }
        }
        return traceResult.getOrderNo();
    }



    public void onSlidePinDetailViewIn(View view) {
        slideInAnim(view);
    }

    public void onSlidePinDetailViewOut(View view) {
        slideOutAnim(view);
    }


    /**
     * The view slides in from 1200 px to the right over 600 ms, and it is marked VISIBLE as the
     * animation starts, so the tap handler treats it as shown at once.
     */
    public void slideInAnim(View view) {

        TranslateAnimation anim = new TranslateAnimation(1200, 0, 0, 0);
        anim.setDuration(600);
        view.startAnimation(anim);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The view slides 1200 px to the left over 600 ms and is marked INVISIBLE as the animation
     * starts.
     */
    public void slideOutAnim(View view) {

        TranslateAnimation anim = new TranslateAnimation(0, -1200, 0, 0);
        anim.setDuration(600);
        view.startAnimation(anim);
        view.setVisibility(View.INVISIBLE);
    }


    /**
     * Fills the card from a tapped feature. It returns without changing the card unless all five
     * of title, short_desc, long_desc, card_image and color_code are present; source_title and
     * source_link are read without that check.
     */
    private void buildMarkerDetailView(Feature selectedFeature) {

        if (selectedFeature == null) {
            return;
        }

        boolean canContinue = true;

        if (selectedFeature.hasProperty("title") && selectedFeature.hasProperty("short_desc") && selectedFeature.hasProperty("long_desc") && selectedFeature.hasProperty("card_image") && selectedFeature.hasProperty("color_code")) {
        } else {
            canContinue = false;
        }

        if (!canContinue) {
            return;
        }

        String title = selectedFeature.getStringProperty("title");
        String short_desc = selectedFeature.getStringProperty("short_desc");
        String long_desc = selectedFeature.getStringProperty("long_desc");
        String card_image = selectedFeature.getStringProperty("card_image");
        String color_code = selectedFeature.getStringProperty("color_code");
        String source_title = selectedFeature.getStringProperty("source_title");
        String source_link = selectedFeature.getStringProperty("source_link");

        // Logs a pin-click analytics event whose item name joins the address and the title.
        Bundle params = new Bundle();
        params.putString("item_name", short_desc + " " + title);
        mFirebaseAnalytics.logEvent("traceability_pin_clicked", params);

        // The card's views are found in the fragment's root view field, not in the method's
        // parameter.
        TextView product_name_tv = (TextView) view.findViewById(com.valsator.supplier.R.id.txt_productName);
        product_name_tv.setText(title);

        TextView short_desc_tv = (TextView) view.findViewById(com.valsator.supplier.R.id.txt_facilityBrandName);
        short_desc_tv.setText(short_desc);

        TextView long_desc_tv = (TextView) view.findViewById(com.valsator.supplier.R.id.txt_productDetails);
        long_desc_tv.setText(long_desc);

        TextView tv_source = (TextView) view.findViewById(R.id.txt_source);

        // An empty source link hides the source row; otherwise source_title is shown underlined.
        // The click listener below is set in both cases.
        if (source_link.equalsIgnoreCase("")) {
            tv_source.setVisibility(View.GONE);
            tv_source.setText(" ");
        } else {
            tv_source.setVisibility(View.VISIBLE);
            SpannableString sourceText = new SpannableString(source_title);
            sourceText.setSpan(new UnderlineSpan(), 0, sourceText.length(), 0);
            tv_source.setText(sourceText);
        }

        // Opens source_link with ACTION_VIEW, which lets the system pick an app for the URI.
        tv_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(source_link));
                startActivity(i);
            }
        });

        ImageView cardImage = (ImageView) view.findViewById(com.valsator.supplier.R.id.markerImg);
        RelativeLayout headerLayout = (RelativeLayout) view.findViewById(com.valsator.supplier.R.id.headerLayout);
        GradientDrawable bgShape1 = (GradientDrawable) headerLayout.getBackground();
        // The header's background must be a GradientDrawable, and it is tinted from color_code
        // through Color.parseColor, which throws IllegalArgumentException for a color string it
        // cannot parse. The card image then loads through Glide, with the default marker used as
        // both placeholder and error image.
        bgShape1.setColor(Color.parseColor(color_code));

        //set image
        Glide.with(getActivity()).load(card_image).asBitmap().skipMemoryCache(false)
                .placeholder(com.valsator.supplier.R.drawable.marker_default).error(com.valsator.supplier.R.drawable.marker_default)
                .into(cardImage);


        // Tapping the card header slides the pin card back out.
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSlidePinDetailViewOut(pinDetailView);
            }
        });
    }

    /**
     * Collects the pins' SymbolLayers, not the base map's, and bounces each one, staggered 150 ms
     * apart. Example: the third pin starts after 300 ms.
     */
    private void animatePins() {
        // Get the pins' symbol layers

        Style style = map.getStyle();

        // Without a loaded style, no animators are created and mBounceAnimators keeps its previous
        // contents.
        if (style == null) {
            return;
        }

        List<Layer> layers = style.getLayers();
        List<SymbolLayer> points = new ArrayList<>();
        // Each SymbolLayer is matched against the marker id of every result, so pins are collected
        // in the style's layer order.
        for (Layer layer : layers) {
            for (TraceResult traceResult : mTraceResultArrayList) {
                if (layer instanceof SymbolLayer && layer.getId().equals(markerId(traceResult))) {
                    points.add((SymbolLayer) layer);
                }
            }
        }

        // A new list per run, so onStop cancels only this run's animators.
        mBounceAnimators = new ArrayList<>();

        // Start delayed animations
        for (int x = 0; x < points.size(); x++) {
            bounceAnimation(points.get(x), x * 150);
        }
    }



    /**
     * Sweeps a layer's icon size through 0, 1.3, 0.8, 1.2, 0.9, 1.0 over 1200 ms with
     * deceleration, so the pin overshoots and settles at full size. Example: the third pin gets
     * delay 300 and finishes at 1500 ms.
     */
    private void bounceAnimation(final SymbolLayer layer, int delay) {
        ValueAnimator markerAnimator = new ValueAnimator();
        markerAnimator.setObjectValues(0f, 1.3f, 0.8f, 1.2f, 0.9f, 1.0f);
        markerAnimator.setDuration(1200);
        markerAnimator.setStartDelay(delay);
        markerAnimator.setInterpolator(new DecelerateInterpolator());
        markerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the current value to the layer's iconSize, which is what makes
                // the pin grow from its starting size of 0.
                layer.setProperties(PropertyFactory.iconSize((float) animation.getAnimatedValue()));
            }
        });

        markerAnimator.start();
        // Kept so onStop can cancel the animator while it runs.
        mBounceAnimators.add(markerAnimator);

    }

    /**
     * Runs a circular reveal on the dialog's R.id.dialog view, centred a quarter of the way in.
     * Example: w=400 and h=200 give centre (100, 50), and with integer halves 80000 + 20000 a
     * radius of about 316.2. b=true expands it; b=false shrinks it and dismisses the dialog when
     * the animation ends. The view must already be measured, or the radius is 0.
     */
    private void revealShow(View dialogView, boolean b, final Dialog dialog) {

        final View view = dialogView.findViewById(R.id.dialog);


        int w = view.getWidth();
        int h = view.getHeight();

        int cx = w / 4;
        int cy = h / 4;

        float finalRadius = (float) Math.sqrt(w * w / 2 + h * h / 2);

        if (b) {

            Animator revealAnimator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);

            view.setVisibility(View.VISIBLE);
            revealAnimator.start();

        } else {

            Animator anim =
                    ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, 0);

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

    public void setVerticalView() {
    }

    /**
     * Offline, it shows only a toast and leaves the map alone. Online with no results, it requests
     * the map, shows the map container and hides progress, and the map callbacks toggle progress
     * again later. The reload link calls this again, and with results already held it does
     * nothing.
     */
    public void callApi() {
        if (Utility.isInternetAvailable(getActivity())) {
            if (mTraceResultArrayList.size() == 0) {
                addMarkersToMap();
                mapRl.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(com.valsator.supplier.R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Loads the result's map pin through Glide, falling back to the default marker. It scales the
     * image by 1.5 when the portrait_only resource is true and by 0.8 otherwise (for example,
     * 40x40 becomes 60x60 or 32x32), then points the result's layer at the new image.
     */
    private void loadCustomMarkerImage(final TraceResult tracebilityInfo, final Style style) {
        Glide.with(this).load(tracebilityInfo.getMapPin()).asBitmap().skipMemoryCache(false)
                .placeholder(R.drawable.marker_default).error(R.drawable.marker_default)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                        Bitmap scaledBitmap ;
                        if (getActivity().getResources().getBoolean(R.bool.portrait_only)) {

                            scaledBitmap = bitmapSizeByScall(bitmap, 1.5f);
                        }
                        else {
                            scaledBitmap = bitmapSizeByScall(bitmap, 0.8f);

                        }

                        // The layer is found by its marker id; if it was not added, the loaded
                        // image is dropped and only logged.
                        Layer symbolLayer = style.getLayer(markerId(tracebilityInfo));

                        // The layer is looked up by the same markerId that drawMarker used.
                        if (symbolLayer != null) {

                            // The id joins the title and the order number, as in "Farm 2 Custom",
                            // so it does not replace the default image registered under the bare
                            // title.
                            String customIconID = tracebilityInfo.getTitle() + " " + tracebilityInfo.getOrderNo() + " Custom";
                            style.addImage(customIconID, scaledBitmap);
                            symbolLayer.setProperties(PropertyFactory.iconImage(customIconID));

                        } else {
                            Log.e(TAG, "Image loaded but layer is null");

                        }


                    }
                });

    }

    /**
     * Rounds each scaled side to the nearest pixel, without filtering. Example: 25x31 at 0.8 gives
     * 20x25, since 24.8 rounds to 25. Factors above 1 enlarge the image, as the 1.5 in
     * loadCustomMarkerImage does.
     */
    public Bitmap bitmapSizeByScall(Bitmap bitmapIn, float scall_zero_to_one_f) {

        return Bitmap.createScaledBitmap(bitmapIn, Math.round(bitmapIn.getWidth() * scall_zero_to_one_f),
                Math.round(bitmapIn.getHeight() * scall_zero_to_one_f), false);

    }


    /**
     * Returns src, then `difference` points on the straight line through src and dest, then dest,
     * so difference + 2 entries. Longitude is derived from latitude as slope times latitude plus
     * an intercept. Example: src (0,0), dest (10,20), difference 5 give slope 2, step 2 and the
     * points (0,0), (2,4), (4,8), (6,12), (8,16), each between src and dest.
     */
    private ArrayList<LatLng> getMidPoints(LatLng src, LatLng dest, int difference) {
        ArrayList<LatLng> polyLineArrayList = new ArrayList<>();

        double mDestSrcMLong = dest.getLongitude() - src.getLongitude();
        double mdestSrcMlat = dest.getLatitude() - src.getLatitude();

        double mLatLongMLat = mDestSrcMLong / mdestSrcMlat;
        double mLatLongLat = src.getLongitude() - (mLatLongMLat * src.getLatitude());

        double latSteps;
        if (src.getLatitude() > dest.getLongitude()) {
            latSteps = -((src.getLatitude() - dest.getLatitude()) / difference);
        } else {
            latSteps = (dest.getLatitude() - src.getLatitude()) / difference;
        }

        double mStartLat = src.getLatitude();
        double mstartLong = src.getLongitude();

        polyLineArrayList.add(src);
        for (int i = 0; i < difference; i++) {
            // The first interpolated point reuses src's latitude; each later one moves on by
            // latSteps.
            if (i == 0) {
                mStartLat = mStartLat + 0;
            } else {
                mStartLat = mStartLat + latSteps;
            }
            mstartLong = mStartLat * mLatLongMLat + mLatLongLat;

            LatLng latLng = new LatLng();
            latLng.setLatitude(mStartLat);
            latLng.setLongitude(mstartLong);
            polyLineArrayList.add(latLng);

        }

        polyLineArrayList.add(dest);
        return polyLineArrayList;
    }


    /**
     * The tab layouts switch the parent's tab by index and name, so the parent fragment must be a
     * TabContainerFragment, or the cast throws ClassCastException.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_tabSafety:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(0, "Safety");
                break;
            case R.id.lyt_tabHealth:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(1, "Health");
                break;
            case R.id.lyt_tabFacility:
                ((TabContainerFragment) getParentFragment()).setCurrenttab(2, "Facility");
                break;
            case R.id.txt_Reload:
                callApi();
                break;
            case R.id.img_back_top:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.img_back:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }


    /**
     * Returns a bitmap twice as tall as bmp1, in ARGB_4444, with bmp1 drawn at the top and the
     * lower half left transparent. Example: 40x50 in gives 40x100 out.
     */
    private Bitmap overlay(Bitmap bmp1) {
        int k = 2;

        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight()*k, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);


        // addBtm is a new, fully transparent bitmap drawn over bmOverlay, so the pixels already
        // drawn stay as they are.
        Bitmap addBtm = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight()*k, Bitmap.Config.ARGB_4444);
        Canvas comboImage = new Canvas(bmOverlay);
        comboImage.drawBitmap(addBtm, 0f, 0f, null);

        return bmOverlay;
    }


}
