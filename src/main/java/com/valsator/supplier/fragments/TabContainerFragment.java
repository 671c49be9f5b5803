/*
 * Shows one product's four detail tabs (safety, health, facility, traceability) in a view pager
 * that cannot be swiped, and handles tab switching, app-bar collapse, tab-time analytics and
 * navigation out of the screen. The product comes in as the serializable "ProductDetail" argument
 * or through the static productResult. onCreateView reads it and hands it to each child fragment
 * that the pager adapter builds. Clicks go through onClick to setCurrenttab, which toggles the
 * header layouts and underlines and moves the pager. The pager's page listener then logs time
 * spent on the tab being left, expands the app bar and refreshes the new child. onCreateView must
 * run before onActivityCreated, because the app-bar listener added there uses the injected views
 * and the adapter.
 */
package com.valsator.supplier.fragments;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valsator.supplier.R;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.activities.VerticalProductDetailActivity;
import com.valsator.supplier.activities.WebviewActivity;
import com.valsator.supplier.adapters.ViewPagerAdapter;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.ProductResult;
import com.valsator.supplier.utils.CustomViewPager;
import com.valsator.supplier.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements OnClickListener so that one onClick handles every tab icon, tab strip item, back icon
 * and action icon registered in initViews.
 */
public class TabContainerFragment extends Fragment implements View.OnClickListener {

    /**
     * Facility child created in setupViewPager; it sits at pager position 2.
     */
    private FacilityFragmentNew facilityFragmentNew;
    private WindowManager.LayoutParams params;
    /**
     * One third of ESVConstant.DEVICE_WIDTH, set in initClasses.
     */
    private int largeWidth;
    /**
     * Custom pager; initViews turns paging off, so pages change only through setCurrenttab.
     */
    @InjectView(R.id.viewpager)
    CustomViewPager viewpager;
    @InjectView(R.id.lnPythogen)
    LinearLayout lnPythogen;
    @InjectView(R.id.lnfacility)
    LinearLayout lnfacility;
    @InjectView(R.id.lnhome)
    LinearLayout lnhome;
    @InjectView(R.id.lnindicator)
    LinearLayout lnindicator;
    @InjectView(R.id.lntrace)
    LinearLayout lntrace;
    @InjectView(R.id.txtpythogen)
    TextView txtpythogen;
    @InjectView(R.id.txtfacility)
    TextView txtfacility;
    @InjectView(R.id.txtindicator)
    TextView txtindicator;
    @InjectView(R.id.txttrace)
    TextView txttrace;
    @InjectView(R.id.img_pythgonIcon)
    ImageView img_pythgonIcon;
    @InjectView(R.id.img_facilityIcon)
    ImageView img_facilityIcon;
    @InjectView(R.id.img_indicatorIcon)
    ImageView img_indicatorIcon;
    @InjectView(R.id.img_traceIcon)
    ImageView img_traceIcon;
    @InjectView(R.id.imghome)
    ImageView imghome;
    /**
     * Tab strip items; onClick maps them to pager positions 0 to 3 in declaration order.
     */
    @InjectView(R.id.lyt_tabSafety)
    LinearLayout lyt_tabSafety;
    @InjectView(R.id.lyt_tabHealth)
    LinearLayout lyt_tabHealth;
    @InjectView(R.id.lyt_tabFacility)
    LinearLayout lyt_tabFacility;
    @InjectView(R.id.lyt_tabTrace)
    LinearLayout lyt_tabTrace;
    @InjectView(R.id.tabContainer)
    RelativeLayout tabContainer;
    /**
     * Underline indicators; setCurrenttab leaves exactly one of the four visible for positions 0
     * to 3.
     */
    @InjectView(R.id.view_tabTraceability)
    View view_tabTraceability;
    @InjectView(R.id.view_tabFacility)
    View view_tabFacility;
    @InjectView(R.id.view_tabHealthy)
    View view_tabHealthy;
    @InjectView(R.id.view_tabSafety)
    View view_tabSafety;
    @InjectView(R.id.appbarTab)
    AppBarLayout appBarLayout;
    @InjectView(R.id.txt_pageHeader)
    TextView txt_pageHeader;
    @InjectView(R.id.rel_backButton)
    RelativeLayout rel_backButton;
    @InjectView(R.id.img_back_top)
    ImageView img_back_top;
    @InjectView(R.id.img_add_product)
    ImageView img_add_product;
    @InjectView(R.id.img_feed_view)
    ImageView img_feed_view;
    @InjectView(R.id.rel_toolbar)
    RelativeLayout rel_toolbar;
    /**
     * Four alternative header layouts, one per tab. Each holds its own copy of the tab icons and
     * the back icon under the same ids.
     */
    @InjectView(R.id.topLayoutFacility)
    RelativeLayout topLayoutFacility;
    @InjectView(R.id.toplayoutHealth)
    RelativeLayout toplayoutHealth;
    @InjectView(R.id.toplayoutSafety)
    RelativeLayout toplayoutSafety;
    @InjectView(R.id.toplayoutTrace)
    RelativeLayout toplayoutTrace;
    /**
     * Set in initClasses and used by muteAudio; being static, it is shared by every instance.
     */
    private static AudioManager mAudioManager;
    private static int aux;
    /**
     * Static reference to the instance that most recently ran initClasses.
     */
    private static TabContainerFragment mTabContainerFragment;
    private ESVApplication mApplication;
    private String TAG = "TabContainerFragment";
    /**
     * Pager position last reported to onPageSelected.
     */
    public int mCurrentFragmentPosition = 0;
    private ViewPagerAdapter mViewPagerAdapter;
    private View view;
    private OnChangeFragment mChangeFragmentListener;
    /**
     * Static product shared across instances; written by saveProductResult and by onCreateView
     * when the arguments carry a product.
     */
    public static ProductResult productResult;
    private DisplayMetrics displayMetrics;
    private int smallWidth;
    private SafetyFragment safetyFragment;
    private HealthFragment healthFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, otherwise this cast throws ClassCastException on
        // attach.
        mChangeFragmentListener = (MainActivity) context;
    }

    /**
     * Puts the product under "ProductDetail", the key onCreateView reads back. The product must be
     * non-null because its domain is logged here.
     */
    public static TabContainerFragment newInstance(ProductResult productResult) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ProductDetail", productResult);
        Log.e("----tab", "" + productResult.getCompany_domain());
        TabContainerFragment tabContainerFragment = new TabContainerFragment();
        tabContainerFragment.setArguments(bundle);
        return tabContainerFragment;
    }

    /**
     * Stores the product in the static field, which onCreateView uses when its arguments hold no
     * product.
     */
    public static void saveProductResult(ProductResult productResult1) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ProductDetail", productResult1);
        productResult = productResult1;
    }

    /**
     * One-based bottom-bar selection from setSelectedlayout (1 to 4), unlike the zero-based pager
     * positions.
     */
    public int selectedTab = 0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window resize when the soft keyboard opens, so content stays above the
        // keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here rather than in onCreateView's setup because it reads mViewPagerAdapter
        // and the injected views, which exist once onCreateView has run.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Lets the expanded branch run only once after each full collapse; the collapsed
            // branch sets it back to true.
            boolean isShow = true;
            // Total scroll range, cached on the first callback and reused after that.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                Fragment fragment = mViewPagerAdapter.getItem(viewpager.getCurrentItem());

                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                // verticalOffset runs from 0 when fully expanded to minus the total scroll range
                // when fully collapsed. With a range of 300, an offset of -300 gives 0 and takes
                // this collapsed branch.
                if (scrollRange + verticalOffset == 0) {
                    // On full collapse the compact toolbar appears, the back button hides, the
                    // pager is resized for the collapsed bar and the current child switches to its
                    // icon header.
                    appBarIsExpanded = false;
                    rel_toolbar.setVisibility(View.VISIBLE);
                    rel_backButton.setVisibility(View.GONE);
                    resiZeViewPager(false);
                    if (fragment instanceof SafetyFragment) {
                        ((SafetyFragment) fragment).appBarShowIconHeader();
                    } else if (fragment instanceof HealthFragment) {
                        ((HealthFragment) fragment).appBarShowIconHeader();
                    } else if (fragment instanceof FacilityFragmentNew) {
                        ((FacilityFragmentNew) fragment).appBarShowIconHeader();
                    }
                    isShow = true;
                } else if (isShow) {
                    appBarIsExpanded = true;
                    rel_toolbar.setVisibility(View.GONE);
                    rel_backButton.setVisibility(View.VISIBLE);
                    // The pager is resized for the expanded bar, and the current child is told to
                    // show its tab header.
                    resiZeViewPager(true);
                    Log.d(TAG, "Sam Out");
                    if (fragment instanceof SafetyFragment) {
                        Log.d(TAG, "Sam");
                        ((SafetyFragment) fragment).appBarShowTabHeader();
                    } else if (fragment instanceof HealthFragment) {
                        ((HealthFragment) fragment).appBarShowTabHeader();
                    } else if (fragment instanceof FacilityFragmentNew) {
                        ((FacilityFragmentNew) fragment).appBarShowTabHeader();
                    }
                    isShow = false;

                }
            }
        });
    }

    // Fits the pager height to the space left below the expanded or collapsed app bar
    private void resiZeViewPager(boolean status) {
        displayMetrics = getContext().getResources().getDisplayMetrics();
        // This local aux shadows the static field of the same name. With density 3 and a
        // 2160-pixel screen, expanded gives 2160 − 540 = 1620 and collapsed gives 2160 − 315 =
        // 1845.
        int aux;
        if (status) {
            aux = (int) (displayMetrics.density * 180);
            viewpager.getLayoutParams().height = displayMetrics.heightPixels - aux;
        } else {
            aux = (int) (displayMetrics.density * 105);
            viewpager.getLayoutParams().height = displayMetrics.heightPixels - aux;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Preferences are recreated on every call, before the cached-view check, so later reads
        // use this activity.
        sharedPrefrence = new ESVSharedPrefrence(getActivity());

        // Empties the safety, health and facility lists held statically in ESVArrayConstant each
        // time the view is created, even when the cached view is reused below.
        if (ESVArrayConstant.mSafetyResult.getSafetyElement() != null)
            ESVArrayConstant.mSafetyResult.getSafetyElement().clear();
        if (ESVArrayConstant.mHealthResult.getHealthCategory() != null)
            ESVArrayConstant.mHealthResult.getHealthCategory().clear();
        if (ESVArrayConstant.mFacilityResult.getStages() != null)
            ESVArrayConstant.mFacilityResult.getStages().clear();
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.tab_container, container, false);
            ButterKnife.inject(this, view);
            // An argument product takes precedence; otherwise the static productResult set earlier
            // is used. One of the two must be present because the next lines dereference it.
            if (getArguments() != null && getArguments().getSerializable("ProductDetail") != null) {
                productResult = (ProductResult) getArguments().getSerializable("ProductDetail");
            }
            // The add-product icon shows only when the signed-in company's domain matches the
            // product's domain, ignoring case. INVISIBLE keeps its space in the toolbar.
            if (sharedPrefrence.getCompanyDomain().equalsIgnoreCase(productResult.getCompany_domain())) {
                img_add_product.setVisibility(View.VISIBLE);
            } else {
                img_add_product.setVisibility(View.INVISIBLE);
            }
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            // Records the HH:mm:ss start of the first tab visit; onPageSelected measures elapsed
            // time from it.
            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
            Date date = new Date();
            startTime = dateFormat.format(date);
            txt_pageHeader.setText(productResult.getProductName());
            initClasses();
            initViews();

        }
        return view;
    }

    private void initClasses() {
        mTabContainerFragment = this;
        mApplication = ESVApplication.getApplicationInstance(getActivity());
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        getArguments();
        // The (int) cast binds before the division, so this is integer division: a DEVICE_WIDTH of
        // 1080 gives 180 here and 360 for largeWidth.
        smallWidth = (int) ESVConstant.DEVICE_WIDTH / 6;
        largeWidth = (int) ESVConstant.DEVICE_WIDTH / 3;
    }

    /**
     * Sets the music stream to volume 0 with no flags, so no volume UI is shown, and counts calls
     * in the static aux. initClasses must have run first to set mAudioManager.
     */
    public void muteAudio() {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        aux++;
    }

    private void initViews() {
        // The feed-view icon is hidden unless ProductsFragment.category equals "Product", ignoring
        // case.
        if (!ProductsFragment.category.equalsIgnoreCase("Product")) {
            img_feed_view.setVisibility(View.GONE);
        }
        lyt_tabSafety.setOnClickListener(this);
        lyt_tabHealth.setOnClickListener(this);
        lyt_tabFacility.setOnClickListener(this);
        lyt_tabTrace.setOnClickListener(this);
        rel_backButton.setOnClickListener(this);
        img_back_top.setOnClickListener(this);
        img_add_product.setOnClickListener(this);
        img_feed_view.setOnClickListener(this);
        lnhome.setOnClickListener(this);
        lnPythogen.setOnClickListener(this);
        lnfacility.setOnClickListener(this);
        lnindicator.setOnClickListener(this);
        lntrace.setOnClickListener(this);
        imghome.setOnClickListener(this);
        // Each header layout has its own copy of the tab and back icons with shared ids, so each
        // copy is looked up inside its layout. Because onClick switches on the id, all copies act
        // alike.
        ButterKnife.findById(toplayoutSafety, R.id.img_tabSafety).setOnClickListener(this);
        ButterKnife.findById(toplayoutSafety, R.id.img_tabHealth).setOnClickListener(this);
        ButterKnife.findById(toplayoutSafety, R.id.img_tabFacility).setOnClickListener(this);
        ButterKnife.findById(toplayoutSafety, R.id.img_tabTrace).setOnClickListener(this);
        ButterKnife.findById(toplayoutSafety, R.id.img_back).setOnClickListener(this);

        ButterKnife.findById(toplayoutHealth, R.id.img_tabSafety).setOnClickListener(this);
        ButterKnife.findById(toplayoutHealth, R.id.img_tabHealth).setOnClickListener(this);
        ButterKnife.findById(toplayoutHealth, R.id.img_tabFacility).setOnClickListener(this);
        ButterKnife.findById(toplayoutHealth, R.id.img_tabTrace).setOnClickListener(this);
        ButterKnife.findById(toplayoutHealth, R.id.img_back).setOnClickListener(this);

        ButterKnife.findById(topLayoutFacility, R.id.img_tabSafety).setOnClickListener(this);
        ButterKnife.findById(topLayoutFacility, R.id.img_tabHealth).setOnClickListener(this);
        ButterKnife.findById(topLayoutFacility, R.id.img_tabFacility).setOnClickListener(this);
        ButterKnife.findById(topLayoutFacility, R.id.img_tabTrace).setOnClickListener(this);
        ButterKnife.findById(topLayoutFacility, R.id.img_back).setOnClickListener(this);

        ButterKnife.findById(toplayoutTrace, R.id.img_tabSafety).setOnClickListener(this);
        ButterKnife.findById(toplayoutTrace, R.id.img_tabHealth).setOnClickListener(this);
        ButterKnife.findById(toplayoutTrace, R.id.img_tabFacility).setOnClickListener(this);
        ButterKnife.findById(toplayoutTrace, R.id.img_tabTrace).setOnClickListener(this);
        ButterKnife.findById(toplayoutTrace, R.id.img_back).setOnClickListener(this);

        // After the pager is built, swiping is turned off and the offscreen limit of 4 keeps all
        // four pages alive. Safety is then selected along with the first bottom-bar item.
        setupViewPager(viewpager);
        viewpager.setPagingEnabled(false);
        viewpager.setOffscreenPageLimit(4);
        setCurrenttab(0, getActivity().getResources().getString(R.string.tag_safety));
        setSelectedlayout(1);
    }

    private void setupViewPager(ViewPager viewPager) {
        Utility.debug(1, TAG, "setupViewPager");
        // The adapter and children are built only the first time this pager is set up.
        if (viewPager.getAdapter() == null) {
            mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            Log.e("----tab2", "" + productResult.getCompany_domain());
            safetyFragment  = SafetyFragment.newInstance(productResult);
            mViewPagerAdapter.addFragment(safetyFragment, getActivity().getResources().getString(R.string.tag_safety));
            // Both branches add the same four children in the same order: 0 safety, 1 health, 2
            // facility, 3 traceability. This order matches the cases in setCurrenttab and
            // addProduct.
            if (ProductsFragment.category.equalsIgnoreCase("Product")) {
                healthFragment = HealthFragment.newInstance(productResult);
                mViewPagerAdapter.addFragment(healthFragment, getActivity().getString(R.string.tag_Health));

                facilityFragmentNew = FacilityFragmentNew.newInstance(productResult);
                mViewPagerAdapter.addFragment(facilityFragmentNew, getActivity().getString(R.string.tag_facility));

                mViewPagerAdapter.addFragment(TracebilityFragment.newInstance(productResult), getActivity().getString(R.string.tag_trace));
            } else {
                healthFragment = HealthFragment.newInstance(productResult);
                mViewPagerAdapter.addFragment(healthFragment, getActivity().getString(R.string.tag_Health));

                facilityFragmentNew = FacilityFragmentNew.newInstance(productResult);
                mViewPagerAdapter.addFragment(facilityFragmentNew, getActivity().getString(R.string.tag_facility));

                mViewPagerAdapter.addFragment(TracebilityFragment.newInstance(productResult), getActivity().getString(R.string.tag_trace));
            }
            viewPager.setAdapter(mViewPagerAdapter);
        }
        // Replaces any earlier page listener on every call.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Utility.d(TAG, "Selected Page onPageScrolled " + position);
            }

            @Override
            public void onPageSelected(int position) {
                Utility.d(TAG, "Selected Page " + position);
                Fragment currentFragment = mViewPagerAdapter.getItem(position);

                // Both times are parsed from HH:mm:ss strings, so only time of day counts. From
                // 10:15:20 to 10:17:05 the diff is 105000 ms, or 105 seconds; % 60 keeps 45,
                // logged as "45sec".
                DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                String strDate = dateFormat.format(new Date());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                Date startDate = null;
                Date stopDate = null;
                try {
                    startDate = simpleDateFormat.parse(startTime);
                    stopDate = simpleDateFormat.parse(strDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long diff = stopDate.getTime() - startDate.getTime();
                long diffSeconds = (diff / 1000) % 60;
                Bundle bundle = new Bundle();
                // tabClicked still names the tab being left, so the event is charged to that tab;
                // it is updated below for the new page.
                bundle.putString("tab", tabClicked);
                bundle.putString("time", diffSeconds + "sec");
                mFirebaseAnalytics.logEvent("tab_time", bundle);

                // Each page change expands the app bar again, which fires the offset listener and
                // resets the headers.
                appBarLayout.setExpanded(true, true);

                // Facility only refreshes its left view. Traceability, safety and health first
                // call FacilityFragmentNew.muteAudio; traceability then calls its API on every
                // selection.
                if (currentFragment instanceof FacilityFragmentNew) {
                    tabClicked = "facility";
                    ((FacilityFragmentNew) currentFragment).setLeftView();
                } else if (currentFragment instanceof TracebilityFragment) {
                    tabClicked = "traceability";
                    FacilityFragmentNew.muteAudio();
                    ((TracebilityFragment) currentFragment).callApi();
                } else if (currentFragment instanceof SafetyFragment) {
                    tabClicked = "safety";
                    FacilityFragmentNew.muteAudio();
                    ((SafetyFragment) currentFragment).setLeftView();
                } else if (currentFragment instanceof HealthFragment) {
                    tabClicked = "health";
                    FacilityFragmentNew.muteAudio();
                    ((HealthFragment) currentFragment).setLeftView();
                }
                mCurrentFragmentPosition = position;
                dateFormat = new SimpleDateFormat("HH:mm:ss");
                java.util.Date currentDate = new Date();
                // Restarts the visit timer for the tab just shown.
                startTime = dateFormat.format(currentDate);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Utility.d(TAG, "Selected Page onPageScrollStateChanged " + state);
            }
        });
    }

    ESVSharedPrefrence sharedPrefrence;
    /**
     * Shows the header layout and underline for positions 0 to 3; any other position leaves them
     * as they are. The title argument is not read.
     */
    public void setCurrenttab(int pos, String title) {
        switch (pos) {
            case 0:
                topLayoutFacility.setVisibility(View.GONE);
                toplayoutHealth.setVisibility(View.GONE);
                toplayoutSafety.setVisibility(View.VISIBLE);
                toplayoutTrace.setVisibility(View.GONE);
                view_tabTraceability.setVisibility(View.INVISIBLE);
                view_tabFacility.setVisibility(View.INVISIBLE);
                view_tabHealthy.setVisibility(View.INVISIBLE);
                view_tabSafety.setVisibility(View.VISIBLE);
                break;

            case 1:
                topLayoutFacility.setVisibility(View.GONE);
                toplayoutHealth.setVisibility(View.VISIBLE);
                toplayoutSafety.setVisibility(View.GONE);
                toplayoutTrace.setVisibility(View.GONE);
                view_tabTraceability.setVisibility(View.INVISIBLE);
                view_tabFacility.setVisibility(View.INVISIBLE);
                view_tabHealthy.setVisibility(View.VISIBLE);
                view_tabSafety.setVisibility(View.INVISIBLE);
                break;

            case 2:
                topLayoutFacility.setVisibility(View.VISIBLE);
                toplayoutHealth.setVisibility(View.GONE);
                toplayoutSafety.setVisibility(View.GONE);
                toplayoutTrace.setVisibility(View.GONE);
                view_tabTraceability.setVisibility(View.INVISIBLE);
                view_tabFacility.setVisibility(View.VISIBLE);
                view_tabHealthy.setVisibility(View.INVISIBLE);
                view_tabSafety.setVisibility(View.INVISIBLE);
                break;
            case 3:
                toplayoutTrace.setVisibility(View.VISIBLE);
                topLayoutFacility.setVisibility(View.GONE);
                toplayoutHealth.setVisibility(View.GONE);
                toplayoutSafety.setVisibility(View.GONE);
                view_tabTraceability.setVisibility(View.VISIBLE);
                view_tabFacility.setVisibility(View.INVISIBLE);
                view_tabHealthy.setVisibility(View.INVISIBLE);
                view_tabSafety.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

        // When the position differs from the current page, the pager reports it to onPageSelected,
        // which does the analytics and child refresh.
        viewpager.setCurrentItem(pos);
    }

    /**
     * App-bar state as last set by the offset listener.
     */
    private boolean appBarIsExpanded = true;
    /**
     * HH:mm:ss start of the current tab visit, kept as text and parsed back in onPageSelected.
     */
    String startTime = "";
    /**
     * Name of the shown tab. It starts as "Safety" and is set in lowercase by onPageSelected.
     */
    String tabClicked = "Safety";
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_tabSafety:
            case R.id.lyt_tabSafety:
                setCurrenttab(0, "Safety");
                break;
            case R.id.img_tabHealth:
            case R.id.lyt_tabHealth:
                setCurrenttab(1, "Health");
                break;
            case R.id.img_tabFacility:
            case R.id.lyt_tabFacility:
                setCurrenttab(2, "Facility");
                break;
            case R.id.img_tabTrace:
            case R.id.lyt_tabTrace:
                setCurrenttab(3, "Traceability");
                break;
            case R.id.img_back_top:
                getActivity().finish();
                break;
            case R.id.img_back:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.img_feed_view:
                startActivity(new Intent(getActivity(), VerticalProductDetailActivity.class).putExtra("productResult", productResult));
                break;
            case R.id.imghome:
                Bundle bundle = new Bundle();
                bundle.putString("tab_name", "HOME");
                mFirebaseAnalytics.logEvent("home_button_clicked", bundle);
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.img_add_product:
                addProduct();
                break;
        }
    }

    /**
     * Marks one bottom-bar item as selected: 1 lnPythogen, 2 lnindicator, 3 lnfacility, 4 lntrace.
     * Any other value only updates selectedTab.
     */
    private void setSelectedlayout(int pos) {
        selectedTab = pos;
        if (pos == 1) {
            lnPythogen.setSelected(true);
            lnfacility.setSelected(false);
            lnindicator.setSelected(false);
            lntrace.setSelected(false);
        } else if (pos == 2) {
            lnPythogen.setSelected(false);
            lnindicator.setSelected(true);
            lnfacility.setSelected(false);
            lntrace.setSelected(false);
        } else if (pos == 3) {
            lnPythogen.setSelected(false);
            lnindicator.setSelected(false);
            lnfacility.setSelected(true);
            lntrace.setSelected(false);
        } else if (pos == 4) {
            lnPythogen.setSelected(false);
            lnfacility.setSelected(false);
            lnindicator.setSelected(false);
            lntrace.setSelected(true);
        }
    }

    /**
     * Builds a web page address for the current pager page. Each tab has its own path, followed by
     * the company id and user payload from preferences, comma-separated, with "" when either is
     * missing. The traceability tab adds the product id, and every address ends with ",esv-app".
     */
    private void addProduct() {
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        switch (viewpager.getCurrentItem()) {
            case 0:
                intent.putExtra("url", "https://docs.portal.example:8080/safetyv1/" + sharedPrefrence.getStringValue("COMPANY_ID", "") + "," + sharedPrefrence.getStringValue("USER_PAYLOAD", "") + ",esv-app");
                break;
            case 1:
                intent.putExtra("url", "https://docs.portal.example:8080/healthv1/" + (sharedPrefrence.getStringValue("COMPANY_ID", "")) + "," + sharedPrefrence.getStringValue("USER_PAYLOAD", "") + ",esv-app");
                break;
            case 2:
                intent.putExtra("url", "https://docs.portal.example:8080/facilityv1/" + sharedPrefrence.getStringValue("COMPANY_ID", "") + "," + sharedPrefrence.getStringValue("USER_PAYLOAD", "") + ",esv-app");
                break;
            case 3:
                intent.putExtra("url", "https://docs.portal.example:8080/traceabilityv1/" + sharedPrefrence.getStringValue("COMPANY_ID", "") + "," + sharedPrefrence.getStringValue("USER_PAYLOAD", "") + "," + productResult.getProductId() + ",esv-app");
                break;
        }
        // For a page outside 0 to 3, no "url" extra is set before the activity starts.
        startActivity(intent);
    }

}
