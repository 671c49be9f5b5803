/*
 * Shows a product's trace points as animated pins on a Mapbox map, inside a fragment hosted by
 * VerticalProductDetailActivity. onCreateView binds the views, reads the product from the
 * arguments and calls callApi. On a successful reply, callApi hands the point list to
 * addMarkersToMap, which loads the style and groups the points by order number. It then draws one
 * GeoJSON source and symbol layer per point in ascending order, fits the camera and, 2000 ms
 * later, bounces the pins in from size zero. A tap on the map opens a sliding detail card for the
 * highest-ordered pin under the finger, or asks the activity for the full map when this instance
 * is not full screen. The lifecycle callbacks forward to the MapView, and they cancel or re-post
 * the pending pin animation and the running animators.
 */
package com.valsator.supplier.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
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
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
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
import com.valsator.supplier.activities.VerticalProductDetailActivity;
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

public class TracebilityMapFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback {

    static final int DBLUE = Color.parseColor("#0D47A1");
    private String TAG = "TracebilityMapFragment";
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
    @InjectView(R.id.mapRl)
    FrameLayout mapRl;

    private ESVApplication mApplication;
    private ArrayList<TraceResult> mTraceResultArrayList;
    private ProductResult mProductModel;
    private Handler mHandler;
    private LatLng latLng;

    private ArrayList<Marker> mMarkerViewArrayList;
    /**
     * Set by onMapReady and again by addMarkersToMap; drawMarker and animatePins read its style.
     */
    private MapboxMap map;
    /**
     * Rebuilt on each style load from the position of every point, and used for the multi-point
     * camera fit.
     */
    private LatLngBounds.Builder bounds;
    /**
     * Filled by animatePins with one animator per pin layer, so that onStop can cancel all of
     * them.
     */
    ArrayList<ValueAnimator> mBounceAnimators;
    private Icon icon;
    private ArrayList<MapAnimator> mMapAnimatorArrayList;
    /**
     * Pending runnable that hides the progress view and starts the pin bounce. It sets itself to
     * null when it runs, so a non-null value means it has not run yet and onStart may post it
     * again.
     */
    private Runnable mAnimation;

    /**
     * Trace points grouped by their integer order number. Each list keeps the order in which its
     * points arrived.
     */
    private HashMap<Integer, ArrayList<TraceResult>> mainHashMapArrayList;
    /**
     * Keys of mainHashMapArrayList, sorted ascending by sortOrder; gettingLeastOrderNo walks this
     * array to draw the pins.
     */
    private Object[] keyOrder;
    private HashMap<Marker, TraceResult> markerArray;
    private ArrayList<TraceResult> currentHashLocation;
    private int index;
    private View view;
    private Marker currentMarker;
    private OnChangeFragment mChangeFragmentListener;
    /**
     * Read from the TraceFrag layout attribute in onInflate. When false, a failed load leaves the
     * empty view hidden, and a map tap asks the activity for the full map instead of opening pin
     * details.
     */
    private boolean isFullscreen;
    private Polyline backgroundPolyline;
    private ArrayList<Polyline> backgroundPolyLinePolylineArrayList;
    private Marker userlocationMarker;
    @InjectView(R.id.pinDetailView)
    View pinDetailView;
    @InjectView(R.id.userLoationView)
    View userLoationView;
    @InjectView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Visibility constant for the back arrow, taken from the TraceFrag layout attribute.
     */
    private int isBackVisible;
    private GpsTracker gpsTracker;
    ESVSharedPrefrence sharedPrefrence;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int currentOrderNo = 0;
    /**
     * The source and layer id that drawMarker gives each point; animatePins and
     * loadCustomMarkerImage use it to find that point's layer.
     */
    private HashMap<TraceResult, String> layerIdArray = new HashMap<>();
    String mLat = "";
    String mLong = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast allows only VerticalProductDetailActivity as host; any other context throws
        // ClassCastException here.
        mChangeFragmentListener = (VerticalProductDetailActivity) context;

    }

    /**
     * The product travels as a Serializable under the key ProductDetail, which initClasses reads
     * back.
     */
    public static TracebilityMapFragment newInstance(ProductResult mProductModel) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("ProductDetail", mProductModel);
        TracebilityMapFragment fragment = new TracebilityMapFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes for the soft keyboard instead of panning.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Logs one traceabilityScreen event each time the fragment is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bnd = new Bundle();
        bnd.putString("tracebilityViewed", "TRACEABILITY");
        mFirebaseAnalytics.logEvent("traceabilityScreen", bnd);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        sharedPrefrence = new ESVSharedPrefrence(getActivity());
        view = inflater.inflate(R.layout.tracebility_map_fragment, container, false);
        ButterKnife.inject(this, view);

        // MapView needs its own onCreate with the saved state before any other MapView call. The
        // later lifecycle methods forward to it in the same way.
        mMapView.onCreate(savedInstanceState);
        // initClasses must run before callApi, because callApi reads mTraceResultArrayList and
        // getMapResult reads mProductModel.
        initClasses();
        initViews();
        callApi();
        return view;
    }

    public void callApi() {

        // Fetches only when online and when no points are loaded yet, so tapping Reload after a
        // successful load sends no request. Offline, it shows a toast and leaves the views as they
        // are.
        if (Utility.isInternetAvailable(getActivity())) {
            if (mTraceResultArrayList.size() == 0) {
                showProgressDialog();
                getMapResult();
            }
        } else
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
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
        bundle = getArguments();
        mProductModel = new ProductResult();
        // The product comes from the fragment arguments first, then from the activity's static
        // productResult. Failing both, it stays an empty ProductResult.
        if (bundle != null)
            mProductModel = (ProductResult) bundle.getSerializable("ProductDetail");
        else if (VerticalProductDetailActivity.productResult != null)
            mProductModel = VerticalProductDetailActivity.productResult;

        backgroundPolyLinePolylineArrayList = new ArrayList<>();
    }

    private void initViews() {

        // onInflate sets isBackVisible only for a fragment declared in XML. A fragment made
        // through newInstance keeps the int default 0, which equals View.VISIBLE.
        ivBack.setVisibility(isBackVisible);
        // Both cards start INVISIBLE; the map click handler checks which one is VISIBLE to decide
        // which to slide out.
        pinDetailView.setVisibility(View.INVISIBLE);
        userLoationView.setVisibility(View.INVISIBLE);
        mHandler = new Handler();

        txtNoInternet.setText(getActivity().getResources().getString(R.string.tag_noplace));
        String string = getActivity().getResources().getString(R.string.tag_Reload);
        SpannableString content = new SpannableString(string);
        // The underline spans the whole string, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, string.length(), 0);
        txtReload.setText(content);
        txtReload.setOnClickListener(this);

        ivBack.setOnClickListener(this);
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
        // Re-posts the pin animation only if onStop removed it before it ran, because a runnable
        // that has run already cleared mAnimation.
        if (mAnimation != null) {
            mHandler.postDelayed(mAnimation, 2000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        mMapView.onResume();


        // Restarts each route animation only when background polylines exist to animate along.
        if (mMapAnimatorArrayList != null && mMapAnimatorArrayList.size() > 0) {
            for (MapAnimator mapAnimator : mMapAnimatorArrayList) {
                if (backgroundPolyLinePolylineArrayList != null && backgroundPolyLinePolylineArrayList.size() > 0) {
                    mapAnimator.animateRoute(map, backgroundPolyLinePolylineArrayList);
                }
            }
        }
        Utility.d(TAG, "Map View Resume ");
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            if (mMapView != null) {
                // Animators are cancelled before mMapView.onPause, and only while the map view is
                // still alive. Any exception is printed, so the pause still reaches the MapView.
                if (mMapView != null && !mMapView.isDestroyed() && mMapAnimatorArrayList != null && mMapAnimatorArrayList.size() > 0) {
                    for (MapAnimator mapAnimator : mMapAnimatorArrayList) {
                        mapAnimator.cancelAnimation();
                    }
                }
            }
        } catch (Exception e) {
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
        // Removes the pending runnable but leaves mAnimation set, so that onStart can post it
        // again.
        if (mAnimation != null) {
            mHandler.removeCallbacks(mAnimation);
        }

        if (mMapAnimatorArrayList != null && mMapAnimatorArrayList.size() > 0) {
            for (MapAnimator mapAnimator : mMapAnimatorArrayList) {
                mapAnimator.cancelAnimation();
            }
        }

        // Cancelling the bounce animators stops them from resizing the layers of a stopped map.
        if (mBounceAnimators != null && mBounceAnimators.size() > 0) {
            for (ValueAnimator bounceAnimation : mBounceAnimators) {
                bounceAnimation.cancel();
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
        System.out.println("====Tracebilty onDestroy:::::::");
        // Clearing mAnimation here stops a later onStart from posting it against a destroyed map.
        mAnimation = null;
        // The isDestroyed check keeps onDestroy from being called twice on the same MapView.
        if (mMapView != null && !mMapView.isDestroyed()) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("====Tracebilty onDestroy:::::::");
        if (mMapView != null && !mMapView.isDestroyed()) {
            if (mMapAnimatorArrayList != null && mMapAnimatorArrayList.size() > 0) {
                for (MapAnimator mapAnimator : mMapAnimatorArrayList) {
                    mapAnimator.cancelAnimation();
                }
            }
        }
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.map = mapboxMap;

        // Loads the style from the URL held in the AppTheme string resource.
        map.setStyle(new Style.Builder().fromUrl(getString(R.string.AppTheme)), new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
            }
        });

        // Rotation and drag-to-move are both turned off, so the user cannot rotate or pan the map.
        mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
        mapboxMap.getGesturesManager().getMoveGestureDetector().setEnabled(false);

    }

    // Fetches the trace points for the product or inquiry
    private void getMapResult() {
        RestClient client = ApiClient.getClient("", getActivity()).create(RestClient.class);
        // The request body is the shared static ESVArrayConstant.mPostArrayList, replaced with a
        // new map on every call.
        ESVArrayConstant.mPostArrayList = new HashMap<>();
        // Sends inquiry_number when it is non-null, non-empty and not "0"; otherwise sends
        // product_id. For example, an inquiry number of "0" sends product_id, and only one of the
        // two keys goes into the body.
        if (mProductModel.getInquiry_number() != null && (!mProductModel.getInquiry_number().isEmpty() && !mProductModel.getInquiry_number().equalsIgnoreCase("0")))
            ESVArrayConstant.mPostArrayList.put("inquiry_number", mProductModel.getInquiry_number());
        else
            ESVArrayConstant.mPostArrayList.put("product_id", mProductModel.getProductId());
        ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
        Utility.d(TAG, "Traceability Product Id " + mProductModel.getProductId());
        Call<List<TraceModel>> result = client.getTraceList(ESVArrayConstant.mPostArrayList);
        result.enqueue(new Callback<List<TraceModel>>() {
            @Override
            public void onResponse(Call<List<TraceModel>> call, Response<List<TraceModel>> response) {
                // The progress view is hidden before the body is checked; addMarkersToMap shows it
                // again while it draws.
                hideProgressDialog();
                // Only the first element of the reply is read. Its response code chooses the
                // branch, and its result list holds the points.
                if (response.body() != null && !response.body().isEmpty()) {
                    int resCode = response.body().get(0).getResponseCode();
                    String resMsg = response.body().get(0).getMessage().toString();
                    // Code 1 with a non-empty result loads the points. Code 0 with the message
                    // "failed authentication", in any case, logs the user out. Every other outcome
                    // hides the map, and shows the empty view only in full-screen mode.
                    if (resCode == 1) {
                        if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                            mTraceResultArrayList.clear();
                            mTraceResultArrayList.addAll(response.body().get(0).getResult());
                            for (int i = 0; i < mTraceResultArrayList.size(); i++) {
                                // This loop only logs, but it calls trim or toString on each
                                // field. A point with a null lat, lng, description, title or order
                                // number throws NullPointerException before any marker is drawn.
                                Log.i("=====>  ", "item " + i + " Latitude: " + mTraceResultArrayList.get(i).getLat().trim().toString());
                                Log.i("=====>  ", "item " + i + " Longitude: " + mTraceResultArrayList.get(i).getLng().trim().toString());
                                Log.i("=====>  ", "item " + i + " LongDesc: " + mTraceResultArrayList.get(i).getDescription().toString());
                                Log.i("=====>  ", "item " + i + " Title: " + mTraceResultArrayList.get(i).getTitle().toString());
                                Log.i("=====>  ", "item " + i + " Order: " + mTraceResultArrayList.get(i).getOrderNo().toString());
                                Log.i("=====>  ", "===========    ====================    ==============");
                            }
                            if (mTraceResultArrayList.size() > 0) {
                                // addMarkersToMap works asynchronously, so the map container
                                // becomes visible while the style is still loading.
                                addMarkersToMap();
                                mapRl.setVisibility(View.VISIBLE);
                                noProdView.setVisibility(View.GONE);
                            } else {
                                mapRl.setVisibility(View.GONE);
                                if (isFullscreen)
                                    noProdView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mapRl.setVisibility(View.GONE);
                            if (isFullscreen)
                                noProdView.setVisibility(View.VISIBLE);
                        }
                    } else if (resCode == 0 && resMsg.equalsIgnoreCase("failed authentication")) {
                        // On failed authentication the user is logged out and the map views stay
                        // as they are.
                        Utility.logOut(getActivity(), sharedPrefrence);

                    } else {
                        mTraceResultArrayList.clear();
                        mapRl.setVisibility(View.GONE);
                        if (isFullscreen)
                            noProdView.setVisibility(View.VISIBLE);
                        hideProgressDialog();
                    }
                } else {
                    mapRl.setVisibility(View.GONE);
                    if (isFullscreen)
                        noProdView.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onFailure(Call<List<TraceModel>> call, Throwable t) {
                mTraceResultArrayList.clear();
                mapRl.setVisibility(View.GONE);
                if (isFullscreen)
                    noProdView.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        });
    }

    /**
     * Swaps the main layout for the progress layout; hideProgressDialog swaps them back.
     * Exceptions are printed, not thrown.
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

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        // Reads index 0 of the TraceFrag styleable as the full-screen flag, defaulting to false.
        // Reads index 1 as the back arrow's visibility, defaulting to View.GONE. These positions
        // must match the attribute order in the styleable.
        final TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.TraceFrag);
        if (style != null) {
            isFullscreen = style.getBoolean(0, false);
            isBackVisible = style.getInt(1, View.GONE);
        }
    }

    public void hideProgressDialog() {
        try {
            traceability_progress_layout.setVisibility(View.GONE);
            traceabilityLayout.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addMarkersToMap() {
        try {
            // All drawing waits first for getMapAsync and then for the style to load, because
            // sources, images and layers can be added only to a loaded Style.
            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(MapboxMap mapboxMap) {
                    map = mapboxMap;

                    // The progress view stays up until the delayed runnable hides it, covering
                    // both the style load and the 2000 ms wait.
                    showProgressDialog();

                    mapboxMap.setStyle(new Style.Builder().fromUrl(getString(R.string.AppTheme)), new Style.OnStyleLoaded() {

                        @Override
                        public void onStyleLoaded(@NonNull Style style) {

                            if (mTraceResultArrayList.size() > 0) {
                                bounds = new LatLngBounds.Builder();
                                for (int i = 0; i < mTraceResultArrayList.size(); i++) {
                                    // Latitude and longitude arrive as strings and must parse as
                                    // doubles. latLng ends up holding the last point, which the
                                    // single-point camera move uses.
                                    latLng = new LatLng(Double.parseDouble(mTraceResultArrayList.get(i).getLat().toString().trim()), Double.parseDouble(mTraceResultArrayList.get(i).getLng().toString().trim()));
                                    bounds.include(latLng);

                                    // The order number must parse as an integer, because it is the
                                    // grouping key.
                                    int ordNo = Integer.valueOf(mTraceResultArrayList.get(i).getOrderNo());

                                    // Appends the point to an existing group with the same order
                                    // number, or starts a new group. For example, points a, b, c
                                    // with order numbers 2, 1, 2 give {1: [b], 2: [a, c]}.
                                    if (mainHashMapArrayList.size() > 0) {
                                        Integer k = -1;
                                        for (Integer key : mainHashMapArrayList.keySet()) {
                                            if (key.intValue() == ordNo) {
                                                k = key;
                                                break;
                                            }
                                        }
                                        if (k != -1)
                                            mainHashMapArrayList.get(k).add(mTraceResultArrayList.get(i));
                                        else {
                                            ArrayList<TraceResult> resultHashMapList = new ArrayList<>();
                                            resultHashMapList.add(mTraceResultArrayList.get(i));
                                            mainHashMapArrayList.put(ordNo, resultHashMapList);
                                        }
                                    } else {

                                        ArrayList<TraceResult> resultHashMapList = new ArrayList<>();
                                        resultHashMapList.add(mTraceResultArrayList.get(i));
                                        mainHashMapArrayList.put(ordNo, resultHashMapList);
                                    }
                                }

                                // Sorting before drawing adds the layers in ascending order
                                // number, so higher-numbered pins sit on top. This matches the tap
                                // rule, which picks the highest order number.
                                sortOrder();
                                gettingLeastOrderNo();
                            }

                            // With two or more points, the camera fits their bounds with 150 px of
                            // padding; with a single point, the camera just centres on it.
                            if (mTraceResultArrayList.size() > 1)
                                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 150));
                            else
                                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));

                            // After 2000 ms the runnable clears itself, hides the progress view
                            // and starts the pin bounce. onStop and onStart can remove and re-post
                            // it in between.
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

                    map.getUiSettings().setRotateGesturesEnabled(false);
                    map.getGesturesManager().getMoveGestureDetector().setEnabled(false);

                    map.addOnMapClickListener(new MapboxMap.OnMapClickListener() {
                        @Override
                        public boolean onMapClick(@NonNull LatLng point) {

                            // In the embedded view, a tap only asks the activity to show the full
                            // map. Returning false does not consume the tap.
                            if (!isFullscreen) {
                                ((VerticalProductDetailActivity) getActivity()).showFullMap();
                                return false;
                            }

                            // An open card slides out before the tap is examined, the pin detail
                            // card taking priority, so a tap on an empty spot just closes it.
                            if (pinDetailView.getVisibility() == View.VISIBLE) {
                                onSlidePinDetailViewOut(pinDetailView);
                            } else if (userLoationView.getVisibility() == View.VISIBLE) {
                                onSlidePinDetailViewOut(userLoationView);
                            }

                            // The tap becomes a screen pixel, and every feature rendered there is
                            // fetched. Only features carrying order_number count as pins.
                            final PointF pixel = mapboxMap.getProjection().toScreenLocation(point);
                            List<Feature> features = mapboxMap.queryRenderedFeatures(pixel);

                            // Pick the tapped pin with the highest order number
                            if (!features.isEmpty()) {
                                Feature feature = null;
                                for (int i = 0; i < features.size(); i++) {
                                    Feature innerFeature = features.get(i);

                                    if (innerFeature.hasProperty("order_number")) {
                                        // Compares order numbers as integers, so 10 beats 9. With
                                        // pins of order 2 and 7 under the tap, the card shows pin
                                        // 7.
                                        if (feature == null ||
                                                Integer.valueOf(innerFeature.getStringProperty("order_number")) > Integer.valueOf(feature.getStringProperty("order_number"))) {
                                            feature = innerFeature;
                                        }
                                    }
                                }

                                if (feature != null) {
                                    // The card is filled before it slides in from the right.
                                    buildMarkerDetailView(feature);
                                    onSlidePinDetailViewIn(pinDetailView);
                                }
                            }
                            return false;
                        }
                    });


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sortOrder() {
        // Copies the keys into an Object array and sorts them ascending by int value; keys {5, 1,
        // 3} become [1, 3, 5].
        keyOrder = mainHashMapArrayList.keySet().toArray();
        Arrays.sort(keyOrder, new Comparator() {
            public int compare(Object o1, Object o2) {
                Integer k1 = (Integer) o1;
                Integer k2 = (Integer) o2;
                if (k1.equals(k2)) {
                    return 0;
                }
                else {
                    int result = (k1.intValue() < k2.intValue()) ? -1 : 1;
                    return result;
                }
            }
        });
    }

    private void gettingLeastOrderNo() {
        try {
            // Draws the groups in sorted key order, and the points of each group in arrival order.
            // An exception is printed and ends drawing for the remaining points.
            for (Object aKeyOrder : keyOrder) {
                if (aKeyOrder instanceof Integer) {
                    ArrayList<TraceResult> resultHashMapList = mainHashMapArrayList.get(aKeyOrder);
                    for (TraceResult traceResult : resultHashMapList) {
                        drawMarker(traceResult);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one pin: a GeoJSON source and a symbol layer, both with the order number as their id. A
     * second point with the same order number gets that id with a numbered suffix.
     */
    void drawMarker(final TraceResult mTraceResult) {

        final String title = mTraceResult.getTitle();
        final String order_number = mTraceResult.getOrderNo();

        Log.i(TAG, "drawMarker() | getTitle() getOrderNo(): " + title + " " + order_number);
        Log.i(TAG, "drawMarker() | getMapPin(): " + mTraceResult.getMapPin());
        Log.i(TAG, "drawMarker() | getColorCode(): " + mTraceResult.getColorCode());

        // Without a loaded style nothing can be added, so this point is skipped.
        final Style style = map.getStyle();
        if (style == null) {
            Log.e(TAG, "drawMarker() | map.getStyle() returned null");
            return;
        }

        // GeoJSON points take longitude first, then latitude.
        Feature feature = Feature.fromGeometry(
                Point.fromLngLat(Double.valueOf(mTraceResult.getLng()), Double.valueOf(mTraceResult.getLat())));

        // The detail card is rebuilt from these feature properties alone when the pin is tapped.
        feature.addStringProperty("title", title);
        feature.addStringProperty("short_desc", mTraceResult.getAddress());
        feature.addStringProperty("long_desc", mTraceResult.getDescription());
        feature.addStringProperty("card_image", mTraceResult.getCardImage());
        feature.addStringProperty("color_code", mTraceResult.getColorCode());
        feature.addStringProperty("order_number", order_number);
        feature.addStringProperty("source_title", mTraceResult.getSource_title());
        feature.addStringProperty("source_link", mTraceResult.getSource());

        String layer_id = order_number;
        // For order 3, the first point gets 3. A second gets "3 1" and a third "3 2", because each
        // pass tests whether a source with the current id already exists.
        for (int n = 1; style.getSource(layer_id) != null; n++) {
            layer_id = order_number + " " + n;
        }
        layerIdArray.put(mTraceResult, layer_id);

        GeoJsonSource source = new GeoJsonSource(layer_id,
                FeatureCollection.fromFeature(feature));
        style.addSource(source);

        // The default pin is scaled to 80% and stored under the title, so points sharing a title
        // share this image.
        Bitmap bitmapDefault = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.marker_default);
        bitmapDefault = bitmapSizeByScall(bitmapDefault, 0.8F);
        style.addImage(title, bitmapDefault);

        SymbolLayer mSymbolLayer = new SymbolLayer(layer_id, layer_id);
        mSymbolLayer.withProperties(PropertyFactory.iconImage(title));
        mSymbolLayer.withProperties(PropertyFactory.iconAllowOverlap(true));
        // The icon size starts at 0, so the pins stay hidden until bounceAnimation grows them.
        mSymbolLayer.withProperties(PropertyFactory.iconSize(0F));
        style.addLayer(mSymbolLayer);

        // The remote pin image can arrive later, and it replaces the default for this layer only.
        loadCustomMarkerImage(mTraceResult, style);

    }

    public void onSlidePinDetailViewIn(final View view) {
        slideInAnim(view);
    }

    public void onSlidePinDetailViewOut(final View view) {
        slideOutAnim(view);
    }

    /**
     * Slides the view in from 1200 px to the right over 600 ms. Visibility is set at once, so the
     * view shows while it moves.
     */
    public void slideInAnim(final View view) {
        TranslateAnimation animate = new TranslateAnimation(1200,
                0,
                0,
                0);
        animate.setDuration(600);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the view 1200 px to the left over 600 ms and marks it INVISIBLE at once.
     */
    public void slideOutAnim(final View view) {
        TranslateAnimation animate = new TranslateAnimation(0,
                -1200,
                0,
                0);
        animate.setDuration(600);
        view.startAnimation(animate);
        view.setVisibility(View.INVISIBLE);
    }

    private void buildMarkerDetailView(Feature feature) {
        if (feature == null) {
            return;
        }

        // source_title and source_link are not in this check, so either can come back null. A null
        // source_link is treated as empty.
        boolean propsPresent = feature.hasProperty("title") &&
                feature.hasProperty("short_desc") &&
                feature.hasProperty("long_desc") &&
                feature.hasProperty("card_image") &&
                feature.hasProperty("color_code");

        if (!propsPresent) {
            return;
        }

        final String title = feature.getStringProperty("title");
        final String shortDesc = feature.getStringProperty("short_desc");
        final String longDesc = feature.getStringProperty("long_desc");
        final String cardImage = feature.getStringProperty("card_image");
        final String colorCode = feature.getStringProperty("color_code");
        final String source_title = feature.getStringProperty("source_title");
        final String source_link = feature.getStringProperty("source_link");

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, shortDesc + " " + title);
        // Logs one traceability_pin_clicked event, named by the short description followed by the
        // title.
        mFirebaseAnalytics.logEvent("traceability_pin_clicked", bundle);

        // These views are looked up in the fragment's root view, which contains the card.
        TextView txt_productName = (TextView) view.findViewById(R.id.txt_productName);
        TextView txt_facilityBrandName = (TextView) view.findViewById(R.id.txt_facilityBrandName);
        TextView txt_productDetails = (TextView) view.findViewById(R.id.txt_productDetails);
        final TextView txt_source = (TextView) view.findViewById(R.id.txt_source);
        txt_productName.setText(title);
        txt_facilityBrandName.setText(shortDesc);
        txt_productDetails.setText(longDesc);
        // With a null or empty link, the source line is hidden. Otherwise it shows the source
        // title underlined, or the link itself when there is no title.
        if (source_link == null || source_link.equalsIgnoreCase("")) {
            txt_source.setVisibility(View.GONE);
            txt_source.setText(" ");
        } else {
            txt_source.setVisibility(View.VISIBLE);
            SpannableString content = new SpannableString(source_title != null ? source_title : source_link);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            txt_source.setText(content);
        }

        // The click listener is set even when the line is hidden; it opens source_link with an
        // ACTION_VIEW intent.
        txt_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(source_link));
                startActivity(intent);
            }
        });
        ImageView markerImg = (ImageView) view.findViewById(R.id.markerImg);

        RelativeLayout headerLayout = (RelativeLayout) view.findViewById(R.id.headerLayout);
        // The header background must be a GradientDrawable. color_code must be a colour string
        // that Color.parseColor accepts, such as #RRGGBB, or parsing throws
        // IllegalArgumentException.
        GradientDrawable bgShape = (GradientDrawable) headerLayout.getBackground();
        bgShape.setColor(Color.parseColor(colorCode));
        // The card image shows the default marker while loading and on error.
        Glide.with(getActivity()).load(cardImage).asBitmap().skipMemoryCache(false).placeholder(R.drawable.marker_default).error(R.drawable.marker_default).into(markerImg);
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSlidePinDetailViewOut(pinDetailView);
            }
        });
    }

    private void animatePins() {
        final Style style = map.getStyle();
        if (style == null) {
            return;
        }

        List<Layer> layers = style.getLayers();
        List<SymbolLayer> symbolLayers = new ArrayList<>();
        for (Layer layer : layers) {
            // Keeps only this fragment's pin layers, the ids that drawMarker recorded. They come
            // in the style's layer order, which is the order they were added.
            if (layer instanceof SymbolLayer && layerIdArray.containsValue(layer.getId())) {
                symbolLayers.add((SymbolLayer)layer);
            }
        }

        mBounceAnimators = new ArrayList<>();
        for (int i = 0; i < symbolLayers.size(); i ++) {
            // Each pin starts 150 ms after the one before it, so four pins start at 0, 150, 300
            // and 450 ms.
            bounceAnimation(symbolLayers.get(i), i * 150);
        }
    }

    private void bounceAnimation(final SymbolLayer layer, int startDelay /* millis */) {
        final ValueAnimator bounceAnimator = new ValueAnimator();
        // The icon size overshoots and settles, going from 0 to 1.3, 0.8, 1.2, 0.9 and finally 1.0
        // over 1200 ms. The decelerate interpolator passes the early keyframes quickly and slows
        // toward the final size.
        bounceAnimator.setObjectValues(0f, 1.3f, 0.8f, 1.2f, 0.9f, 1.0f);
        bounceAnimator.setDuration(1200);
        bounceAnimator.setStartDelay(startDelay);
        bounceAnimator.setInterpolator(new DecelerateInterpolator());
        bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                layer.setProperties(PropertyFactory.iconSize(value));
            }
        });
        bounceAnimator.start();

        // Kept so that onStop can cancel it.
        mBounceAnimators.add(bounceAnimator);

    }

	/**
	 * Runs a circular reveal, or a circular hide, on the dialog child of rootView, centred at a
	 * quarter of its width and height.
	 */
	private void revealShow(View rootView, boolean reveal, final Dialog dialog) {

        final View view = rootView.findViewById(R.id.dialog);

        int w = view.getWidth();
        int h = view.getHeight();

        // The radius uses integer division before the square root. For a 400 by 200 view it is
        // sqrt(80000 + 20000), about 316 px, centred at (100, 50).
        float endRadius = (float) Math.sqrt(w * w / 2 + h * h / 2);

        if (reveal) {

            Animator revealAnimator =
                    ViewAnimationUtils.createCircularReveal(view, w / 4, h / 4, 0, endRadius);

            view.setVisibility(View.VISIBLE);
            revealAnimator.start();

        } else {

            Animator anim =
                    ViewAnimationUtils.createCircularReveal(view, w / 4, h / 4, endRadius, 0);

            // The dialog is dismissed only after the hide animation ends.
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
     * Loads the points from the static ESVArrayConstant.mTraceResultArrayList instead of the
     * network. It then takes the same display path as a successful reply.
     */
    private void initMap() {
        mTraceResultArrayList.clear();
        mTraceResultArrayList.addAll(ESVArrayConstant.mTraceResultArrayList);

        for (int i = 0; i < mTraceResultArrayList.size(); i++) {
            Log.i("=====>  ", "item " + i + " Latitude: " + mTraceResultArrayList.get(i).getLat().trim().toString());
            Log.i("=====>  ", "item " + i + " Longitude: " + mTraceResultArrayList.get(i).getLng().trim().toString());
            Log.i("=====>  ", "item " + i + " LongDesc: " + mTraceResultArrayList.get(i).getDescription().toString());
            Log.i("=====>  ", "item " + i + " Title: " + mTraceResultArrayList.get(i).getTitle().toString());
            Log.i("=====>  ", "item " + i + " Order: " + mTraceResultArrayList.get(i).getOrderNo().toString());
            Log.i("=====>  ", "===========    ====================    ==============");
        }
        if (mTraceResultArrayList.size() > 0) {
            addMarkersToMap();
            mapRl.setVisibility(View.VISIBLE);
            noProdView.setVisibility(View.GONE);
        } else {
            mapRl.setVisibility(View.GONE);
            if (isFullscreen)
                noProdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the default pin once the remote image arrives. The layer is looked up by the id
     * drawMarker gave it, so a layer that was never added only gets logged.
     */
    private void loadCustomMarkerImage(final TraceResult mTraceResult, final Style style) {

        Glide.with(this)
                .load(mTraceResult.getMapPin())
                .asBitmap()
                .skipMemoryCache(false)
                .placeholder(R.drawable.marker_default)
                .error(R.drawable.marker_default)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        Bitmap bitmap;
                        // Pin images are scaled by 1.5 where the portrait_only resource is true,
                        // and by 0.8 otherwise.
                        if (getActivity().getResources().getBoolean(R.bool.portrait_only)) {
                             bitmap = bitmapSizeByScall(resource, 1.5F);
                        } else {
                            bitmap = bitmapSizeByScall(resource, 0.8F);
                        }


                        // The layer id comes from layerIdArray, so the image lands on this point's
                        // layer even when several points share an order number.
                        String layer_id = layerIdArray.get(mTraceResult);
                        Layer symbolLayer = layer_id != null ? style.getLayer(layer_id) : null;
                        if (symbolLayer != null) {
                            // The id combines title and layer id, so custom images do not
                            // overwrite the shared default image, which is keyed by title alone.
                            String image_id = mTraceResult.getTitle() + " " + layer_id + " Custom";
                            style.addImage(image_id, bitmap);
                            symbolLayer.setProperties(PropertyFactory.iconImage(image_id));
                        } else {
                            Log.e(TAG, "Image loaded but layer is null");
                        }

                    }
                });

    }

    public Bitmap bitmapSizeByScall(Bitmap bitmapIn, float scall_zero_to_one_f) {

        // Width and height are rounded after scaling, with filtering off; a 100 by 60 bitmap at
        // 0.8 becomes 80 by 48.
        Bitmap bitmapOut = Bitmap.createScaledBitmap(bitmapIn,
                Math.round(bitmapIn.getWidth() * scall_zero_to_one_f),
                Math.round(bitmapIn.getHeight() * scall_zero_to_one_f),
                false);

        return bitmapOut;
    }

    /*LatLng (start, end)*/
    private ArrayList<LatLng> getMidPoints(LatLng startP, LatLng endP, int totalMidPoints){

        // Builds totalMidPoints + 2 points on the straight line from start to end in
        // latitude-longitude space. Each longitude is computed from its latitude as slope *
        // latitude + cc.
        ArrayList<LatLng> latlngArray = new ArrayList<>();

        double lat1 = startP.getLatitude();
        double lat2 = endP.getLatitude();

        double lon1 = startP.getLongitude();
        double lon2 = endP.getLongitude();

        // For start (10, 20), end (14, 28) and 4 mid points, slope is 8 / 4 = 2 and cc is 20 - 2 *
        // 10 = 0.
        double slope = (lon2 - lon1) / (lat2 - lat1);

        double cc    = lon1 - (slope * lat1);

        double distBetweenTwoLatitude = 0;
        double distEachLatitude = 0;

        // True when the start latitude is greater than the end latitude. The latitude step is then
        // negative, so the points still run from start toward end.
        boolean isNearEquator = lat1 > lat2;

        if (isNearEquator) {
            distBetweenTwoLatitude = lat1 - lat2;
            distEachLatitude  = -(distBetweenTwoLatitude / totalMidPoints);
        } else {
            distBetweenTwoLatitude = lat2 - lat1;
            distEachLatitude  = distBetweenTwoLatitude / totalMidPoints;
        }

        latlngArray.add(startP);

        double newLatitude = lat1;

        // The first pass keeps the start latitude, so the first mid point repeats the start. The
        // example gives (10,20), (10,20), (11,22), (12,24), (13,26), (14,28).
        for (int i = 0; i < totalMidPoints; i++) {
            if (i != 0) {
                newLatitude = newLatitude + distEachLatitude;
            }

            double newLongitude = (newLatitude * slope) + cc;
            latlngArray.add(new LatLng(newLatitude, newLongitude));
        }

        latlngArray.add(endP);
        return latlngArray;
    }

    @Override
    public void onClick(View v) {
        // The back arrow leaves the full map through the activity. Reload runs callApi again,
        // which fetches only if no points are loaded.
        if (v.getId() == R.id.ivBack) {
            ((VerticalProductDetailActivity) getActivity()).hideFullMap();
        } else if (v.getId() == R.id.txt_Reload) {
            callApi();
        }
    }

    /**
     * Returns an ARGB_4444 bitmap twice as tall as bmp1, with bmp1 drawn at its top. A newly
     * created blank bitmap of the full size is then drawn over it.
     */
    private Bitmap overlay(Bitmap bmp1) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight() * 2, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight() * 2, Bitmap.Config.ARGB_4444), 0, 0, null);
        return bmOverlay;
    }

    public void setVerticalView() {
    }
}
