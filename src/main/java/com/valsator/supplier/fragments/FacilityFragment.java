/*
 * Shows one product's facility: a large and a small product image, the product name, and a
 * cover-flow strip of stages tied to a pager that cannot be swiped and holds one StageFragment per
 * stage. The product arrives through newInstance's arguments. callApi is the public entry point:
 * it fetches the facility by product id when no stages are loaded yet, and otherwise builds or
 * resyncs the pager. A successful response stores the first result in mFacilityResult, which
 * setData, both adapter builders and the selection listeners read, while selectedPage is the
 * shared index that the cover flow writes and the pager follows.
 */
package com.valsator.supplier.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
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
import com.valsator.supplier.adapters.SliderPagerAdapter;
import com.valsator.supplier.adapters.StageCoverAdapter;
import com.valsator.supplier.adapters.ViewPagerAdapter;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.models.Facility;
import com.valsator.supplier.models.FacilityResult;
import com.valsator.supplier.models.ProductResult;
import com.valsator.supplier.models.Stage;
import com.valsator.supplier.utils.CustomViewPager;
import com.valsator.supplier.utils.Utility;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilityFragment extends Fragment implements View.OnClickListener {
    @InjectView(R.id.progress_view)
    ProgressBar progressView;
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

    @InjectView(R.id.viewpagerStage)
    CustomViewPager viewpager;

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


    @InjectView(R.id.viewBack)
    View viewBack;

    @InjectView(R.id.aphaImage)
    ImageView aplhaImage;

    @InjectView(R.id.fancyCoverFlow)
    FancyCoverFlow fancyCoverFlow;

    @InjectView(R.id.img_back)
    ImageView img_back;

    /**
     * Drives the cover-flow strip. It is built in setTopAdapter and updated by both cover-flow
     * listeners.
     */
    private StageCoverAdapter stageCoverAdapter;
    /**
     * Cached root view, so that onCreateView inflates, injects and initialises only on its first
     * call and returns the same view afterwards.
     */
    private View view;
    /**
     * Starts as an empty FacilityResult, so callApi sees null stages and fetches. It is replaced
     * by the first result of a successful response.
     */
    private FacilityResult mFacilityResult;
    private ViewPagerAdapter mViewPagerAdapter;
    private SliderPagerAdapter mSliderPagerAdapter;
    private ESVApplication mApplication;
    /**
     * The product passed to newInstance. Its id is the request key, and its name and image fill
     * the header.
     */
    private ProductResult mProductModel;


    private String TAG = "FacilityFragment";


    public int parallaxHeight = 0;

    /**
     * Index of the chosen stage. It is written by the cover-flow listeners and reapplied to both
     * the pager and the cover flow when callApi finds an adapter already in place.
     */
    public int selectedPage = 0;

    private OnChangeFragment mChangeFragmentListener;
    /**
     * Static, so muteAudio can be called without an instance. It is set only in initClasses, so
     * muteAudio depends on a fragment having created its view first.
     */
    private static AudioManager mAudioManager;

    /**
     * Counts muteAudio calls.
     */
    private static int aux = 0;

    private int allowExpand = 1;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other activity makes this cast throw.
        mChangeFragmentListener = (MainActivity) context;
    }

    /**
     * Stores the product under "ProductDetail", the key that initClasses reads back.
     */
    public static FacilityFragment newInstance(ProductResult mProductReult) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("ProductDetail", mProductReult);
        FacilityFragment demoFragment = new FacilityFragment();
        demoFragment.setArguments(bundle);
        return demoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window resize when the soft keyboard opens, instead of panning it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, injection and setup happen only when no view is cached. A later call reuses
        // the view with its bound fields and listeners unchanged.
        if (view == null) {
            view = inflater.inflate(R.layout.facility_fragment, container, false);
            Utility.d(TAG, "Create of Facilty");
            // Must run before initViews, which uses the injected fields.
            ButterKnife.inject(this, view);

            initClasses();
            initViews();

            // Reads the screen size in pixels; it is used here only for the log line below.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int deviceHeight = displayMetrics.heightPixels;
            int deviceWidth = displayMetrics.widthPixels;

            // Changing the width through this params object takes effect when the view is next
            // laid out.
            ViewGroup.LayoutParams params = img_layout.getLayoutParams();
            String manufacture=android.os.Build.MANUFACTURER;
            String devicename=android.os.Build.MODEL;
            System.out.println("screen width in safety: "+deviceHeight+"-----"+deviceWidth+"-----"+manufacture+"----"+devicename);
            // Fixed image panel width for the Samsung SM-G920V
           if(manufacture.equalsIgnoreCase("samsung"))
           {
               System.out.println("SAMSUNG");
               // The width override applies to one manufacturer and model pair only; every other
               // device keeps the width from the layout.
               if(devicename.equalsIgnoreCase("SM-G920V"))
               {
                   System.out.println("SM-G920V");
                   params.width=750;
               }

           }

        }
        return view;
    }

    /**
     * Loads the shared application object and the audio service, then reads the product from the
     * arguments.
     */
    private void initClasses() {
        mFacilityResult = new FacilityResult();
        mApplication = ESVApplication.getApplicationInstance(getActivity());
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        Bundle intent = new Bundle();
        intent = getArguments();

        mProductModel = new ProductResult();
        // Without arguments the product stays an empty ProductResult, so its getters give no data
        // and nothing is read from a missing bundle.
        if (intent != null) {
            mProductModel = (ProductResult) intent.getSerializable("ProductDetail");

        }


    }

    /**
     * Sets the music stream volume to zero with no flags, so no volume UI is shown. It is called
     * whenever a stage is chosen in the cover flow.
     */
    public static void muteAudio() {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        aux++;

    }


    /**
     * Wires the back and reload clicks to onClick and fills the "no facility" message.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {

        img_back.setOnClickListener(this);

        parallaxHeight = 0;


        txtNoInternet.setText(getActivity().getResources().getString(R.string.tag_nofacility));
        String buyNow = getActivity().getResources().getString(R.string.tag_Reload);
        SpannableString buyNowTxt = new SpannableString(buyNow);
        // Underlines the whole reload label, from index 0 to its full length, so it reads as a
        // link.
        buyNowTxt.setSpan(new UnderlineSpan(), 0, buyNow.length(), 0);

        txtReload.setText(buyNowTxt);

        txtReload.setOnClickListener(this);

    }


    /**
     * Slides the given view in from 400 pixels to the left to its own place over 500 ms.
     * img_layout is made visible first so it is on screen while the slide runs.
     */
    public void slideRightAnim(View view) {
        img_layout.setVisibility(View.VISIBLE);

        TranslateAnimation animate = new TranslateAnimation(-400, 0, 0, 0);
        animate.setDuration(500);


        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Resets visibility once the slide ends; a TranslateAnimation moves only what is
                // drawn, not the view's laid-out position.
                img_layout.setVisibility(View.VISIBLE);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);
    }

    /**
     * Slides the given view 547 pixels to the left over 500 ms and hides img_layout when the slide
     * ends.
     */
    public void slideLeftAnim(View view) {


        TranslateAnimation animate = new TranslateAnimation(0, -547, 0, 0);
        animate.setDuration(500);


        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE at the end removes the panel from layout; without it the panel would jump
                // back once the animation ends.
                img_layout.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);
    }


    /**
     * Takes 30 percent of the stored device height and logs it; for example, a height of 2000
     * gives 600.
     */
    private void dynmicHW() {
        int rlImageHeight = (int) ((int) ESVConstant.DEVICE_HEIGHT * .3f);

        Utility.debug(1, TAG, "dynmicHW rlImageHeight " + rlImageHeight);
    }

    /**
     * Fills the header from the product, loads both images, then builds the cover flow and the
     * pager from mFacilityResult's stages. All steps inside the try share one catch: if
     * setTopAdapter throws, for instance on a null or empty stage list, setBottomAdapter does not
     * run.
     */
    private void setData() {
        try {
            if (mProductModel.getProductName() != null) {
                String typeFaceMontse = mProductModel.getProductName();
                txtProductName.setText(typeFaceMontse);
            }

            // The description field reuses the product name, and only a non-blank name is copied
            // into it.
            if (mProductModel.getProductName() != null && mProductModel.getProductName().trim().length() > 0) {
                String typeFaceMontse = mProductModel.getProductName();
                txtProductDes.setText(typeFaceMontse);
            }
            // The wall progress bar is shown before the large image loads and hidden in both
            // listener outcomes. When there is no image it is hidden at once and a placeholder is
            // set.
            if (mProductModel.getProduct_image() != null && mProductModel.getProduct_image().trim().length() > 0) {

                showWallProgressDialog();
                // The large image is requested at full device width and half the device height;
                // for example, 1080 by 1920 gives an override of 1080 by 960.
                int PHeight = (int) (ESVConstant.DEVICE_HEIGHT);
                PHeight = PHeight / 2;
                Glide.with(getActivity())
                        .load(mProductModel.getProduct_image())
                        .skipMemoryCache(false)
                        .override((int) ESVConstant.DEVICE_WIDTH, PHeight)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                Utility.d(TAG, "loading image " + e);
                                hideWallProgressDialog();
                                // Returning false leaves Glide to carry on with its own handling,
                                // so it still sets the image or its error drawable.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                Utility.d(TAG, "loading image Target " + target.toString());

                                hideWallProgressDialog();
                                return false;
                            }
                        })
                        .into(imgFacilityDetail);
            } else {
                // Glide.clear cancels any earlier request on this view, so a late load cannot
                // overwrite the placeholder.
                hideWallProgressDialog();
                Glide.clear(imgFacilityDetail);
                imgFacilityDetail.setImageResource(R.drawable.placeholder_large);

            }
            // The same image URL is loaded at its original size into the small view, with a
            // rounded placeholder shown on error.
            if (mProductModel.getProduct_image() != null && mProductModel.getProduct_image().trim().length() > 0) {
                if (getActivity() != null)
                    Glide.with(getActivity())
                            .load(mProductModel.getProduct_image())
                            .skipMemoryCache(false)
                            .error(R.drawable.rounded_place_holder)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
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
                            })
                            .into(imgSmallFacilityDetail);
            } else {
                Glide.clear(imgSmallFacilityDetail);
                imgSmallFacilityDetail.setImageResource(R.drawable.rounded_place_holder);
            }

            // Order matters here: the cover-flow listeners set up in setTopAdapter use
            // mViewPagerAdapter, which setBottomAdapter creates.
            setTopAdapter();
            setBottomAdapter();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the catch, so the stage list is checked for null here as well.
        if (mFacilityResult.getStages() != null && mFacilityResult.getStages().size() > 0) {
            setAlphaColor(0);
        }

    }


    /**
     * Builds a color string from the stage's color code by replacing "#" with "#B3"; for example,
     * "#FF0000" becomes "#B3FF0000", which puts an alpha byte in front of the RGB value. A
     * position outside the list throws, and the catch logs it.
     */
    private void setAlphaColor(int Position) {
        try {
            String color = "#B3";
            if (mFacilityResult.getStages() != null && mFacilityResult.getStages().size() > 0) {
                if (mFacilityResult.getStages().get(Position) != null && mFacilityResult.getStages().get(Position).getColorcode() != null && mFacilityResult.getStages().get(Position).getColorcode().trim().length() > 0) {
                    String allpha = mFacilityResult.getStages().get(Position).getColorcode().replace("#", color);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Shows the full-screen progress layout and hides the main content. hideProgressDialog
     * reverses both changes.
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
     * Controls only the small progress bar over the large image, separate from the full-screen
     * one.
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
     * Posts the product id and hands the response to setData, or to the no-product view when
     * nothing usable comes back. The progress view is shown before the call is queued and hidden
     * first in both callbacks.
     */
    private void getFacilityResult() {

        RestClient client = ApiClient.getClient("", getActivity()).create(RestClient.class);
        // The shared static request map is replaced with a fresh map for each call, so no keys are
        // left over from an earlier request.
        ESVArrayConstant.mPostArrayList = new HashMap<>();
        ESVArrayConstant.mPostArrayList.put("product_id", mProductModel.getProductId());
        Utility.d(TAG, "Product Id " + mProductModel.getProductId());
        final Call<List<Facility>> loginCall = client.getFacilityList(ESVArrayConstant.mPostArrayList);
        showProgressDialog();
        loginCall.enqueue(new Callback<List<Facility>>() {
            @Override
            public void onResponse(Call<List<Facility>> call, Response<List<Facility>> response) {
                hideProgressDialog();
                if (response.body() != null && !response.body().isEmpty()) {
                    // Only the first element of the response list is read; an empty list body
                    // is handled like a null body.
                    int resoponcode = response.body().get(0).getResponseCode();
                    // A null message is logged as "null".
                    String Resoponsemsg = String.valueOf(response.body().get(0).getMessage());
                    Utility.d(TAG, "Response " + response.body().get(0).getResult());
                    Utility.d(TAG, "Response  code " + resoponcode);
                    Utility.d(TAG, "Response  message " + Resoponsemsg);
                    // Only response code 1 counts as success; any other code shows the no-product
                    // view.
                    if (resoponcode == 1) {

                        if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {

                            Utility.d(TAG, "Response  message Facility" + response.body().get(0).getResult().toString());

                            if (response.body().get(0).getResult().size() > 0) {
                                // Only the first result of the first response element is kept.
                                mFacilityResult = response.body().get(0).getResult().get(0);
                                // A result without a product id is treated as "no facility": the
                                // main layout stays visible and the no-product view is laid over
                                // it.
                                if (mFacilityResult.getProductId() != null) {
                                    setData();
                                    mainfl.setVisibility(View.VISIBLE);
                                    noProdView.setVisibility(View.GONE);
                                } else {
                                    mainfl.setVisibility(View.VISIBLE);
                                    noProdView.setVisibility(View.VISIBLE);
                                    // The toast appears only when the parent TabContainerFragment
                                    // has tab 2 selected; the parent is cast without a type check.
                                    if (getParentFragment() != null && ((TabContainerFragment) getParentFragment()).selectedTab == 2)
                                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.tag_nofacility), Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                mainfl.setVisibility(View.VISIBLE);
                                noProdView.setVisibility(View.VISIBLE);
                                if (getParentFragment() != null && ((TabContainerFragment) getParentFragment()).selectedTab == 2)

                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.tag_nofacility), Toast.LENGTH_SHORT).show();

                            }

                        }


                    } else {
                        Utility.d(TAG, "Facility Error ");
                        mainfl.setVisibility(View.VISIBLE);
                        noProdView.setVisibility(View.VISIBLE);
                        if (getParentFragment() != null && ((TabContainerFragment) getParentFragment()).selectedTab == 2)
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.tag_nofacility), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A null or empty body only logs, so the main layout stays as
                    // hideProgressDialog left it.
                    Utility.d(TAG, "Response null");
                }

            }

            @Override
            public void onFailure(Call<List<Facility>> call, Throwable t) {
                // A network failure ends like a "no facility" response: the progress view is
                // hidden and the no-product view is shown.
                hideProgressDialog();
                Utility.d(TAG, "Facility Error " + t.getMessage());
                mainfl.setVisibility(View.VISIBLE);
                noProdView.setVisibility(View.VISIBLE);
                // getActivity is checked only around the toast; the parent is checked before the
                // cast.
                if (getParentFragment() != null && ((TabContainerFragment) getParentFragment()).selectedTab == 2) {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.tag_nofacility), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Reload fetches again only when the device is online; back pops the back stack of the parent
     * fragment's activity, so this fragment needs a parent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_Reload:
                if (Utility.isInternetAvailable(getActivity())) {
                    getFacilityResult();
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.img_back:
                getParentFragment().getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Visibility and clickability are switched together, so a hidden arrow cannot take clicks
     * either.
     */
    public void setBackArrowVissibility(boolean visible) {
        Utility.d(TAG, "Selected Page vissible " + visible);
        if (visible) {
            img_back.setVisibility(View.VISIBLE);
            img_back.setClickable(true);
        } else {
            img_back.setVisibility(View.GONE);
            img_back.setClickable(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * With a network, a result that still has no stages triggers a fetch. Otherwise the pager is
     * built if it has no adapter, or refreshed and moved back to selectedPage.
     */
    public void callApi() {
        if (Utility.isInternetAvailable(getActivity())) {
            if (mFacilityResult != null && mFacilityResult.getStages()==null) {
                Utility.d(TAG, "callApi Facility is null ");
                showProgressDialog();
                getFacilityResult();
            } else {

                Utility.d(TAG, "callApi  Facility is not null " + mFacilityResult.getStages().size());

                if(viewpager.getAdapter()==null)
                    setBottomAdapter();
                else {
                    mViewPagerAdapter.notifyDataSetChanged();


                    // Posted so that both moves run after the refresh has been laid out; the pager
                    // and the cover flow both go to selectedPage with animation.
                    viewpager.post(new Runnable() {
                        @Override
                        public void run() {
                            Utility.d(TAG, "mainSLide  Click" + selectedPage);

                            viewpager.setCurrentItem(selectedPage, true);
                            fancyCoverFlow.setSelection(selectedPage, true);
                        }
                    });
                }


            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Marks only stage 0 as selected, then builds the cover-flow and slider adapters over the same
     * stage list, so a flag set on one is seen by both.
     */
    private void setTopAdapter() {
        for(int i=0;i<mFacilityResult.getStages().size();i++)
        {
            mFacilityResult.getStages().get(i).setSelected(false);
        }
        mFacilityResult.getStages().get(0).setSelected(true);

        mSliderPagerAdapter = new SliderPagerAdapter(mFacilityResult.getStages(), getActivity(), this, 0);
        stageCoverAdapter = new StageCoverAdapter(mFacilityResult.getStages(), getActivity());


        fancyCoverFlow.setAdapter(stageCoverAdapter);
        // Alpha and saturation of 1 keep unselected items unchanged except for the 0.9 scale.
        fancyCoverFlow.setUnselectedAlpha(1f);
        fancyCoverFlow.setUnselectedSaturation(1f);
        fancyCoverFlow.setUnselectedScale(0.9f);
        fancyCoverFlow.setSpacing(0);
        fancyCoverFlow.setMaxRotation(0);
        fancyCoverFlow.setScaleDownGravity(1f);
        // Integer.MAX_VALUE as the action distance keeps the scaling effect across the whole
        // width.
        fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);

        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                Utility.d(TAG, "scroll of selected " + position);

                // selectedPage is set before the post, so the posted run reads the value of the
                // latest selection.
                selectedPage = position;
                setAlphaColor(selectedPage);


                // Posted to the pager's queue, so the stage flags, the cover adapter, the slider,
                // muting, the stage fragment's onClick and the pager move all happen on a later
                // pass.
                viewpager.post(new Runnable() {
                    @Override
                    public void run() {
                        Utility.d(TAG, "mainSLide  Click" + selectedPage);
                        for(int i=0;i<mFacilityResult.getStages().size();i++)
                        {
                            mFacilityResult.getStages().get(i).setSelected(false);
                        }
                        mFacilityResult.getStages().get(selectedPage).setSelected(true);
                        stageCoverAdapter.setCurrent(selectedPage);
                        stageCoverAdapter.notifyDataSetChanged();
                        // Choosing a stage mutes the music stream before the chosen StageFragment
                        // gets its onClick.
                        muteAudio();
                        mSliderPagerAdapter.setCurrent(position);
                        // Positions in the cover flow and the pager match because both are built
                        // from the same stage list in the same order.
                        StageFragment fragment = (StageFragment) mViewPagerAdapter.getItem(position);
                        fragment.onClick(fancyCoverFlow);
                        viewpager.setCurrentItem(selectedPage, true);

                    }
                });


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A tap does the same as a selection, but right away: it does not update the slider
        // adapter and is not posted.
        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPage = position;
                setAlphaColor(selectedPage);
                selectedPage = position;
                for(int i=0;i<mFacilityResult.getStages().size();i++)
                {
                    mFacilityResult.getStages().get(i).setSelected(false);
                }
                mFacilityResult.getStages().get(selectedPage).setSelected(true);

                stageCoverAdapter.setCurrent(selectedPage);

                muteAudio();
                stageCoverAdapter.notifyDataSetChanged();
                StageFragment fragment = (StageFragment) mViewPagerAdapter.getItem(position);
                fragment.onClick(fancyCoverFlow);
                viewpager.setCurrentItem(selectedPage, true);
            }
        });
    }


    /**
     * Builds the pager once, with one StageFragment per stage under "StageDetail". Swiping is
     * turned off, so pages change only through the cover flow or callApi.
     */
    private void setBottomAdapter() {
        viewpager.setTag("ImageViewPager");
        viewpager.setPagingEnabled(false);

        // An existing adapter is kept, so a second call does not replace the pages.
        if (viewpager.getAdapter() == null) {

                if (mFacilityResult.getStages() != null && mFacilityResult.getStages().size() > 0) {
            turnOnToolbarScrolling();
            mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            for (int index = 0; index < mFacilityResult.getStages().size(); index++) {
                Stage mStageResult = mFacilityResult.getStages().get(index);
                Bundle bundle = new Bundle();
                bundle.putSerializable("StageDetail", mStageResult);
                StageFragment fragment = new StageFragment();
                fragment.setArguments(bundle);
                mViewPagerAdapter.addFragment(fragment, "");
            }
            viewpager.setAdapter(mViewPagerAdapter);


            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Only the fragment at position 1 has onResume called when its page is
                    // selected.
                    StageFragment tabFragments = (StageFragment) mViewPagerAdapter.getItem(position);
                    if (position == 1 && tabFragments != null) {
                        tabFragments.onResume();
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
                } else {
                    turnOffToolbarScrolling();
        }
        }
        // ViewPager treats a limit below 1 as its default of 1, so neighbouring pages are still
        // kept.
        viewpager.setOffscreenPageLimit(0);
    }

    /**
     * Detaches the adapter before the fragment is destroyed, so the pager drops its stage
     * fragments.
     */
    @Override
    public void onDestroy() {
        if(viewpager.getAdapter()!=null)
        {
            viewpager.setAdapter(null);
        }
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

    public void turnOnToolbarScrolling() {

    }

    public void turnOffToolbarScrolling() {

    }


}
