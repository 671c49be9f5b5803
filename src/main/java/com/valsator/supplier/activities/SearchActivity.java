/*
 * Runs the supplier app's main screen, which has a five-page pager of fragments, a custom bottom
 * tab bar, a sliding side menu and a dialog for adding client companies. onCreate binds the views,
 * registers receivers, builds the pager and asks the server about app updates. onResume reloads
 * the company list and restores the saved tab. Tab clicks move the pager, and its page listener
 * restyles the bar through bottomSetSelectedTab. getAllCompanies fills the static allCompanyList,
 * which BuyerListAdapter shows in the add-client dialog. Each row there calls addClientApi, which
 * reloads the list, refreshes the clients page and closes the dialog.
 */
package com.valsator.supplier.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Debug;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.valsator.supplier.R;
import com.valsator.supplier.adapters.FragmentAdapter;
import com.valsator.supplier.adapters.ViewPagerAdapter;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.fragments.AccountFragment;
import com.valsator.supplier.fragments.ActivityFragment;
import com.valsator.supplier.fragments.ClientsFragment;
import com.valsator.supplier.fragments.InquiriesFragment;
import com.valsator.supplier.fragments.ProductReportFragment;
import com.valsator.supplier.fragments.ProductsFragment;
import com.valsator.supplier.models.AllCompany;
import com.valsator.supplier.models.AllCompanyResult;
import com.valsator.supplier.models.CompanyInfo;
import com.valsator.supplier.utils.CustomViewPager;
import com.valsator.supplier.utils.InternetConnector_Receiver;
import com.valsator.supplier.utils.Utility;
import com.mobeedev.library.SlidingMenuBuilder;
import com.mobeedev.library.SlidingNavigation;
import com.mobeedev.library.gravity.SlideGravity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the tab views, the add-sample entry and the add-client row, and
 * onClick dispatches on their view ids.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener
{

    /**
     * Tag passed to Utility.d for every request and response log line in this class.
     */
    private String TAG = "MainActivity";

    /**
     * Each injected field stays null until ButterKnife.inject in onCreate fills it through
     * SearchActivity$$ViewInjector, so none of them may be used before that call.
     */
    @InjectView(R.id.viewpager)
    CustomViewPager viewpager;
    @InjectView(R.id.lnProducts)
    LinearLayout lnProducts;
    @InjectView(R.id.lnInquiries)
    LinearLayout lnInquiries;
    @InjectView(R.id.lnClients)
    LinearLayout lnClients;
    @InjectView(R.id.lyt_clientplus)
    LinearLayout lyt_clientplus;
    @InjectView(R.id.lnclientnormal)
    LinearLayout lnclientnormal;
    @InjectView(R.id.lnActivity)
    LinearLayout lnActivity;
    @InjectView(R.id.lnAccount)
    LinearLayout lnAccount;
    @InjectView(R.id.img_productsIcon)
    ImageView img_productsIcon;
    @InjectView(R.id.img_inquireIcon)
    ImageView img_inquireIcon;
    @InjectView(R.id.img_client)
    ImageView img_client;
    @InjectView(R.id.img_ActivityIcon)
    ImageView img_ActivityIcon;
    @InjectView(R.id.img_accountIcon)
    ImageView img_accountIcon;
    @InjectView(R.id.txt_tabClients)
    TextView txt_tabClients;
    @InjectView(R.id.genistaImg)
    LinearLayout genistaImg;
    @InjectView(R.id.img_noti_indicator)
    ImageView img_noti_indicator;
    @InjectView(R.id.tabContainer)
    RelativeLayout tabContainer;
    @InjectView(R.id.txtpythogen)
    TextView txtpythogen;
    @InjectView(R.id.txtindicator)
    TextView txtindicator;
    @InjectView(R.id.txtGenista)
    TextView txtGenista;
    @InjectView(R.id.txtfacility)
    TextView txtfacility;
    @InjectView(R.id.txttrace)
    TextView txttrace;

    /**
     * These two views are found with findViewById in onCreate rather than by injection.
     */
    LinearLayout linearHome, llAddSample;
    private ViewPagerAdapter mViewPagerAdapter;

    Dialog dialog;

    private SlidingNavigation slidingNavigation;

    private ESVApplication mApplication;
    /**
     * response holds the latest call of either getAllCompanies or addClientApi, so starting one
     * cancels an unfinished call of the other. versionUpdtResponse belongs to the update check
     * alone.
     */
    private Call<List<AllCompany>> response, addClientResponse, versionUpdtResponse;
    ESVSharedPrefrence sharedPrefrence;
    BuyerListAdapter buyerAdapter;
    /**
     * The list is static and shared by every instance. onCreate replaces it with a new empty list,
     * getAllCompanies fills it in place, and the add-client dialog reads it.
     */
    public static ArrayList<CompanyInfo> allCompanyList;
    static final int MIN_DISTANCE = 150;
    private float x1, x2;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the activity's whole
     * lifetime.
     */
    private BroadcastReceiver internetBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because inject searches the activity's
        // content views and would throw on the first required id it cannot find.
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);
        sharedPrefrence = new ESVSharedPrefrence(SearchActivity.this);
        buyerAdapter = new BuyerListAdapter(SearchActivity.this, allCompanyList);
        allCompanyList = new ArrayList<CompanyInfo>();

        if (sharedPrefrence.isBuyer())
        {
            txt_tabClients.setText("Companies");
        }
        else
        {
            txt_tabClients.setText("Companies");
        }

        //Exception Handler
        MyUncaughtExceptionHandler.dumpDir = getFilesDir();
        Thread.currentThread().setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());

        // Register to listen for network connection changes
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity-change broadcasts go to InternetConnector_Receiver from here until
        // onDestroy unregisters it.
        internetBroadcastReceiver = new InternetConnector_Receiver();
        this.registerReceiver(internetBroadcastReceiver, intentFilter);

        mApplication = ESVApplication.getApplicationInstance(SearchActivity.this);

        //Sliding Menu
        slidingNavigation = new SlidingMenuBuilder(this)
                .withMenuOpened(false)
                .withMenuLayout(R.layout.layout_menu)
                .withGravity(SlideGravity.LEFT)
                .withContentClickableWhenMenuOpened(false)
                .withDragDistance(180) //Horizontal translation of a view
                .withRootViewScale(0.9f) //Content view's scale will be interpolated between 1f and 0.9f
                .withRootViewElevation(10) //Content view's elevation will be interpolated between 0 and 10
                .withRootViewYTranslation(4) //Content view's translationY will be interpolated between 0 and 4
                .inject();

        // These views are looked up after the sliding menu is injected. The home entry gets the
        // stroked background, and the add-sample entry's background is cleared.
        linearHome = (LinearLayout) findViewById(R.id.linearHome);
        llAddSample = (LinearLayout) findViewById(R.id.llAddSample);
        linearHome.setBackgroundResource(R.drawable.rounded_corners_stroke_primary);
        llAddSample.setBackground(null);


        // Order matters here. initViews needs the injected views and llAddSample from above to
        // attach listeners, and initClasses then builds the pager that onResume and the receivers
        // rely on.
        initViews();

        /**
         * Initialization all Classes here
         */
        initClasses();

        // The version check runs once per creation, not on every resume.
        checkAppUpdate();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Registering in onStart and unregistering in onStop means "UPDATE_ACTIVITY" broadcasts
        // are handled only while the screen is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("UPDATE_ACTIVITY"));
    }


    /**
     * Method for local broadcast receivers
     */
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // The fragment is looked up by the tag "android:switcher:<pager id>:<position>",
                // so it is found only if the pager adapter tags its fragments that way.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewpager.getCurrentItem());
                // Page 3 is ActivityFragment because of the order in setupFm, and the cast below
                // relies on that order.
                if (viewpager.getCurrentItem() == 3)
                {
                    if (fragment != null)
                    {
                        ((ActivityFragment) fragment).updateActivity();
                    }
                }
                // The badge is shown on every broadcast, whichever page is open.
                updateActivitBadgeCnt(View.VISIBLE);
            }
            catch (Exception e)
            {
                // Any exception, such as a failed cast or a missing view, is only printed, so a
                // broadcast never crashes the screen.
                e.printStackTrace();
            }
        }
    };

    /**
     * Stop local broadcast receivers
     */
    @Override
    public void onStop()
    {

        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(internetBroadcastReceiver);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The company list is reloaded each time the screen comes back to the foreground, for
        // example on return from InviteNewClientActivity.
        getAllCompanies();
        String tabName = new ESVSharedPrefrence(SearchActivity.this).getTabName();
        if (tabName != null)
        {
            // The bar is restyled directly because setCurrentItem on the page already shown does
            // not fire onPageSelected. For example, with a saved "0" the pager is already on page
            // 0, so only this call applies the styling for tab 0.
            bottomSetSelectedTab(Integer.parseInt(tabName));
            viewpager.setCurrentItem(Integer.parseInt(tabName));
        }
    }

    /**
     * Asks the server whether an app update is required
     */
    private void checkAppUpdate()
    {
        try
        {
            if (Utility.isInternetAvailable(SearchActivity.this))
            {
                RestClient restClient = ApiClient.getClient("", SearchActivity.this).create(RestClient.class);
                // An unfinished earlier check is cancelled before the field is replaced, so at
                // most one check is in flight.
                if (versionUpdtResponse != null)
                {
                    versionUpdtResponse.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                // A fresh map is stored in the shared static field before each request, and it
                // carries only the "version" key.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("version", "V1");
                versionUpdtResponse = restClient.checkVersionUpdate(ESVArrayConstant.mPostArrayList);
                versionUpdtResponse.enqueue(new Callback<List<AllCompany>>()
                {
                    @Override
                    public void onResponse(Call<List<AllCompany>> call, Response<List<AllCompany>> response)
                    {
                        Utility.d(TAG, "Response Products " + response);

                        // A 500 status is ignored without a log line beyond the one above.
                        if (response.code() == 500)
                        {
                        }
                        else if (response.body() != null)
                        {

                            // Only the first element of the response body is read, and the code
                            // and message come from it.
                            int responseCode = response.body().get(0).getResponseCode();
                            String message = response.body().get(0).getMessage().toString();

                            Utility.d(TAG, "Response  code " + responseCode);

                            Utility.d(TAG, "Response  message " + message);

                            // Code 1 opens UpdateAppActivity only when the first result's update
                            // flag equals 1. Any other flag leaves the user on this screen.
                            if (responseCode == 1)
                            {
                                if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0)
                                {
                                    if (response.body().get(0).getResult() != null)
                                    {
                                        if (((AllCompanyResult) response.body().get(0).getResult().get(0)).getUpdate() == 1)
                                        {
                                            startActivity(new Intent(SearchActivity.this, UpdateAppActivity.class));
                                        }
                                    }
                                }
                            }
                            else if (responseCode == 0)
                            {
                                // A message matching "failed authentication" in any letter case
                                // logs the user out through Utility.logOut.
                                if (message.equalsIgnoreCase("failed authentication"))
                                {
                                    Utility.logOut(SearchActivity.this, sharedPrefrence);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AllCompany>> call, Throwable t)
                    {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                    }
                });

            }
            else
            {
                // Without a connection, only a toast is shown and no request is sent. Nothing
                // retries the check later.
                Toast.makeText(SearchActivity.this, getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Initialization all views here
     */
    private void initViews()
    {
        // Click on Products Tab
        lnProducts.setOnClickListener(this);
        // llAddSample uses the same onClick, where its case opens AddNewTabActivity.
        llAddSample.setOnClickListener(this);

        // Click on Inquiries Tab
        lnInquiries.setOnClickListener(this);

        // Click on Clients Tab
        lnClients.setOnClickListener(this);


        // Click on Activity Tab
        lnActivity.setOnClickListener(this);

        // Click on Account Tab
        lnAccount.setOnClickListener(this);

        // bottomSetSelectedTab shows this row only on tab 2 for users who are not buyers, and
        // clicking it opens the add-client dialog in onClick.
        lyt_clientplus.setOnClickListener(this);

        // Show the tab passed in the intent, if any
        Intent intent = getIntent();
        // The extra's text is only shown as a toast and does not select a page. The page shown
        // comes from the saved tab in onResume.
        if (intent.getStringExtra("tab") != null)
        {
            Toast.makeText(SearchActivity.this, intent.getStringExtra("tab"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Initialization all classes here
     */
    private void initClasses()
    {

        /**
         * Set tab and setOnPageChangeListener here
         */
        setupFm(getSupportFragmentManager(), viewpager);
        // Paging is turned off on CustomViewPager, and the tab clicks in onClick change pages
        // through setCurrentItem.
        viewpager.setPagingEnabled(false);
        viewpager.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so that initial selection does not
        // reach bottomSetSelectedTab.
        viewpager.setOnPageChangeListener(new PageChange());
    }

    // fill the view pager with the five tab fragments
    public static void setupFm(FragmentManager fragmentManager, ViewPager viewPager)
    {
        // The order of the add calls fixes the page indices 0 to 4. onClick, bottomSetSelectedTab,
        // the broadcast receiver (page 3) and addClientApi (page 2) all depend on these indices.
        FragmentAdapter adapter = new FragmentAdapter(fragmentManager);
        adapter.add(new ProductsFragment(), "Page One");
        adapter.add(new InquiriesFragment(), "Page Two");
        adapter.add(new ClientsFragment(), "Page Three");
        adapter.add(new ActivityFragment(), "Page Four");
        adapter.add(new AccountFragment(), "Page Five");
        viewPager.setAdapter(adapter);
    }

    /**
     * Forwards the newly selected page index to bottomSetSelectedTab, and ignores scroll progress
     * and scroll state.
     */
    public class PageChange implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int position)
        {

            // Each index from 0 to 4 maps to the same index in bottomSetSelectedTab. Any other
            // position changes nothing.
            switch (position)
            {
                case 0:
                    bottomSetSelectedTab(0);
                    break;

                case 1:
                    bottomSetSelectedTab(1);
                    break;

                case 2:
                    bottomSetSelectedTab(2);
                    break;

                case 3:
                    bottomSetSelectedTab(3);
                    break;

                case 4:
                    bottomSetSelectedTab(4);
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }
    }

    // set the bottom tab colors, icons and visibility for the selected page
    private void bottomSetSelectedTab(int position)
    {
        // Each case colors one label colorskyblue and the other four colortabunselected, sets one
        // icon to its active image, and decides which client row is shown. For example, position 3
        // highlights txtfacility and the activity icon. A value outside 0 to 4 leaves the bar
        // unchanged.
        switch (position)
        {

            case 0:
                txtpythogen.setTextColor(getResources().getColor(R.color.colorskyblue));
                txtindicator.setTextColor(getResources().getColor(R.color.colortabunselected));
                txtGenista.setTextColor(getResources().getColor(R.color.colortabunselected));
                txtfacility.setTextColor(getResources().getColor(R.color.colortabunselected));
                txttrace.setTextColor(getResources().getColor(R.color.colortabunselected));

                img_productsIcon.setImageResource(R.drawable.ast_sup_product_active);
                img_inquireIcon.setImageResource(R.drawable.inquire_inactive);
                img_client.setImageResource(R.drawable.client_inactive);
                img_ActivityIcon.setImageResource(R.drawable.activity_inactive);
                img_accountIcon.setImageResource(R.drawable.account_inactive);
                // The add-client row is hidden on every tab except 2.
                lyt_clientplus.setVisibility(View.GONE);
                lnclientnormal.setVisibility(View.VISIBLE);

                break;

            case 1:
                txtpythogen.setTextColor(getResources().getColor(R.color.colortabunselected));
                txtindicator.setTextColor(getResources().getColor(R.color.colorskyblue));
                txtGenista.setTextColor(getResources().getColor(R.color.colortabunselected));
                txtfacility.setTextColor(getResources().getColor(R.color.colortabunselected));
                txttrace.setTextColor(getResources().getColor(R.color.colortabunselected));

                img_productsIcon.setImageResource(R.drawable.ast_sup_product_inactive);
                img_inquireIcon.setImageResource(R.drawable.inquire_active);
                img_client.setImageResource(R.drawable.client_inactive);
                img_ActivityIcon.setImageResource(R.drawable.activity_inactive);
                img_accountIcon.setImageResource(R.drawable.account_inactive);
                lyt_clientplus.setVisibility(View.GONE);
                lnclientnormal.setVisibility(View.VISIBLE);

                break;

            case 2:
                txtpythogen.setTextColor(getResources().getColor(R.color.colortabunselected));
                txtindicator.setTextColor(getResources().getColor(R.color.colortabunselected));
                txtGenista.setTextColor(getResources().getColor(R.color.colorskyblue));
                txtfacility.setTextColor(getResources().getColor(R.color.colortabunselected));
                txttrace.setTextColor(getResources().getColor(R.color.colortabunselected));

                img_productsIcon.setImageResource(R.drawable.ast_sup_product_inactive);
                img_productsIcon.setImageResource(R.drawable.ast_sup_product_inactive);
                img_inquireIcon.setImageResource(R.drawable.inquire_inactive);
                img_client.setImageResource(R.drawable.client_active);
                img_ActivityIcon.setImageResource(R.drawable.activity_inactive);
                img_accountIcon.setImageResource(R.drawable.account_inactive);

                // On tab 2, buyers see the normal client row and everyone else the add-client row.
                if (sharedPrefrence.isBuyer())
                {
                    lyt_clientplus.setVisibility(View.GONE);
                    lnclientnormal.setVisibility(View.VISIBLE);
                }
                else
                {
                    lyt_clientplus.setVisibility(View.VISIBLE);
                    lnclientnormal.setVisibility(View.GONE);
                }
                break;

            case 3:
                txtpythogen.setTextColor(getResources().getColor(R.color.colortabunselected));
                txtindicator.setTextColor(getResources().getColor(R.color.colortabunselected));
                txtGenista.setTextColor(getResources().getColor(R.color.colortabunselected));
                txtfacility.setTextColor(getResources().getColor(R.color.colorskyblue));
                txttrace.setTextColor(getResources().getColor(R.color.colortabunselected));

                img_productsIcon.setImageResource(R.drawable.ast_sup_product_inactive);
                img_inquireIcon.setImageResource(R.drawable.inquire_inactive);
                img_client.setImageResource(R.drawable.client_inactive);
                img_ActivityIcon.setImageResource(R.drawable.activity_active);
                img_accountIcon.setImageResource(R.drawable.account_inactive);
                lyt_clientplus.setVisibility(View.GONE);
                lnclientnormal.setVisibility(View.VISIBLE);

                break;

            case 4:
                txtpythogen.setTextColor(getResources().getColor(R.color.colortabunselected));
                txtindicator.setTextColor(getResources().getColor(R.color.colortabunselected));
                txtGenista.setTextColor(getResources().getColor(R.color.colortabunselected));
                txtfacility.setTextColor(getResources().getColor(R.color.colortabunselected));
                txttrace.setTextColor(getResources().getColor(R.color.colorskyblue));

                img_productsIcon.setImageResource(R.drawable.ast_sup_product_inactive);
                img_inquireIcon.setImageResource(R.drawable.inquire_inactive);
                img_client.setImageResource(R.drawable.client_inactive);
                img_ActivityIcon.setImageResource(R.drawable.activity_inactive);
                img_accountIcon.setImageResource(R.drawable.account_active);
                lyt_clientplus.setVisibility(View.GONE);
                lnclientnormal.setVisibility(View.VISIBLE);

                break;

        }
    }


    /**
     * Event Triggers for Buttons here
     */
    @Override
    public void onClick(View v)
    {
        // A tab click moves the pager and saves the index as a string. The move fires
        // PageChange.onPageSelected, which restyles the bar.
        switch (v.getId())
        {
            case R.id.lnProducts:
                viewpager.setCurrentItem(0);
                sharedPrefrence.setSelectedTabNameInSearch("0");
                break;

            case R.id.lnInquiries:
                viewpager.setCurrentItem(1);
                sharedPrefrence.setSelectedTabNameInSearch("1");
                break;

            case R.id.lnClients:
                viewpager.setCurrentItem(2);
                sharedPrefrence.setSelectedTabNameInSearch("2");
                break;

            case R.id.lnActivity:
                viewpager.setCurrentItem(3);
                sharedPrefrence.setSelectedTabNameInSearch("3");
                break;

            case R.id.lnAccount:
                viewpager.setCurrentItem(4);
                sharedPrefrence.setSelectedTabNameInSearch("4");
                break;

            // Opens AddNewTabActivity without finishing this screen.
            case R.id.llAddSample:
                Intent intent = new Intent(SearchActivity.this, AddNewTabActivity.class);
                startActivity(intent);
                break;

            case R.id.lyt_clientplus:
                // A new dialog is built on each click and kept in the field, so the callbacks in
                // addClientApi can cancel it.
                dialog = new Dialog(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                // The window feature must be requested before setContentView, because Android
                // rejects feature requests once content has been added.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(R.layout.dialog_add_new_client);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.CENTER);

                TextView txt_noCompanies = (TextView) dialog.findViewById(R.id.txt_noCompanies);
                RecyclerView rcyVw_allCompany = (RecyclerView) dialog.findViewById(R.id.rcyVw_allCompany);
                RelativeLayout rel_inviteCompany = (RelativeLayout) dialog.findViewById(R.id.rel_inviteCompany);

                ImageView img_cancel = (ImageView) dialog.findViewById(R.id.img_cancel);
                img_cancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dialog.cancel();
                    }
                });

                rel_inviteCompany.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        startActivity(new Intent(SearchActivity.this, InviteNewClientActivity.class));
                    }
                });

                // A new adapter is created on the shared list and stored in buyerAdapter. This way
                // the notifyDataSetChanged calls in getAllCompanies update the list in this open
                // dialog.
                buyerAdapter = new BuyerListAdapter(this, allCompanyList);
                rcyVw_allCompany.setLayoutManager(new LinearLayoutManager(this));
                rcyVw_allCompany.setItemAnimator(new DefaultItemAnimator());
                rcyVw_allCompany.setAdapter(buyerAdapter);

                // The empty message or the list is chosen once, from the list size when the dialog
                // opens. Later reloads update the rows but do not switch this visibility.
                if (allCompanyList.size() > 0)
                {
                    txt_noCompanies.setVisibility(View.GONE);
                    rcyVw_allCompany.setVisibility(View.VISIBLE);
                }
                else
                {
                    txt_noCompanies.setVisibility(View.VISIBLE);
                    rcyVw_allCompany.setVisibility(View.GONE);
                }

                TextView txt_invite_new_client = (TextView) dialog.findViewById(R.id.txt_invite_new_client);
                txt_invite_new_client.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        startActivity(new Intent(SearchActivity.this, InviteNewClientActivity.class));
                    }
                });

                dialog.show();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * notification indicator. The broadcast receiver always passes VISIBLE.
     */
    public void updateActivitBadgeCnt(int visible)
    {
        img_noti_indicator.setVisibility(visible);
    }

    /**
     * Shows one row per CompanyInfo in the add-client dialog. Tapping a row's add icon starts
     * addClientApi for that company's domain.
     */
    public class BuyerListAdapter extends RecyclerView.Adapter<BuyerListAdapter.ViewHolder>
    {

        private ArrayList<CompanyInfo> itemList;
        private int listItemLayout;
        private Context mContext;


        public BuyerListAdapter(Context mContext, ArrayList<CompanyInfo> itemList)
        {
            this.itemList = itemList;
            this.mContext = mContext;
        }

        @Override
        public int getItemCount()
        {
            // A null list counts as empty, so the adapter can be built before the list exists.
            return (itemList == null) ? 0 : itemList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dialog_add_client, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position)
        {
            final CompanyInfo pi = itemList.get(position);
            holder.txt_companyName.setText(pi.getCompany_name());

            // Glide is called only when the image URL is not empty, and it shows nocompanylogo
            // until the load finishes.
            if (!pi.getCompany_image().equalsIgnoreCase(""))
            {
                // imageLoader for set image
                Glide
                        .with(mContext)
                        .load(pi.getCompany_image())
                        .placeholder(R.drawable.nocompanylogo)
                        .into(holder.img_buyer);
            }

            holder.img_addClient.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Sends the domain of the company bound to this row, captured when the row was
                    // bound.
                    addClientApi(pi.getCompany_domain());
                }
            });

        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            ImageView img_addClient, img_buyer;
            public TextView txt_companyName;

            public ViewHolder(View view)
            {
                super(view);
                // A tap on the whole row only logs its position. Adding a client happens through
                // img_addClient.
                view.setOnClickListener(this);
                img_addClient = (ImageView) view.findViewById(R.id.img_addClient);
                img_buyer = (ImageView) view.findViewById(R.id.img_buyer);
                txt_companyName = (TextView) view.findViewById(R.id.txt_companyName);
            }

            @Override
            public void onClick(View view)
            {
                Log.d("onclick", "onClick " + getLayoutPosition());
            }
        }
    }

    /**
     * Loads the companies that can be added as clients into allCompanyList and refreshes
     * buyerAdapter. Whenever there is no connection, a network failure or a response code other
     * than 1 (except an authentication failure), the list is emptied so the dialog shows no stale
     * rows.
     */
    public void getAllCompanies()
    {
        try
        {
            if (Utility.isInternetAvailable(SearchActivity.this))
            {
                RestClient restClient = ApiClient.getClient("", SearchActivity.this).create(RestClient.class);
                // Cancels an unfinished call from this method or from addClientApi, since both
                // store their call in the same field.
                if (response != null)
                {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                // Sends the user's own company domain and the saved "USER_PAYLOAD" value, or an
                // empty string when none is saved.
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                response = restClient.getAllCompanies(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<AllCompany>>()
                {
                    @Override
                    public void onResponse(Call<List<AllCompany>> call, Response<List<AllCompany>> response)
                    {
                        Utility.d(TAG, "Response Products " + response);
                        if (response.code() == 500)
                        {
                        }
                        else if (response.body() != null)
                        {

                            int responseCode = response.body().get(0).getResponseCode();
                            String message = response.body().get(0).getMessage().toString();

                            Utility.d(TAG, "Response  code " + responseCode);

                            Utility.d(TAG, "Response  message " + message);

                            if (responseCode == 1)
                            {
                                // A success with an empty or null result leaves the current list
                                // unchanged.
                                if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0)
                                {
                                    // The list is cleared and refilled in place rather than
                                    // replaced, so every adapter holding the same object sees the
                                    // new rows.
                                    allCompanyList.clear();
                                    allCompanyList.addAll(((AllCompanyResult) response.body().get(0).getResult().get(0)).getBuyerList());
                                    buyerAdapter.notifyDataSetChanged();
                                }

                            }
                            else if (responseCode == 0 && message.equalsIgnoreCase("failed authentication"))
                            {
                                Utility.logOut(SearchActivity.this, sharedPrefrence);
                            }
                            else
                            {
                                // Any other response code empties the list.
                                allCompanyList.clear();
                                buyerAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AllCompany>> call, Throwable t)
                    {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                        // A network failure also empties the list.
                        allCompanyList.clear();
                        buyerAdapter.notifyDataSetChanged();
                    }
                });

            }
            else
            {
                Toast.makeText(SearchActivity.this, getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                // Without a connection, the list is emptied at once and no request is sent.
                allCompanyList.clear();
                buyerAdapter.notifyDataSetChanged();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends a request to invite one company, identified by its domain, as a client, and then
     * refreshes the screen's lists. It uses the same getAllCompanies endpoint as the loader, with
     * an extra "invited_company" key. It is called only from dialog rows, so the dialog field is
     * set whenever this runs.
     */
    private void addClientApi(String companyDomain)
    {
        try
        {
            if (Utility.isInternetAvailable(SearchActivity.this))
            {
                RestClient restClient = ApiClient.getClient("", SearchActivity.this).create(RestClient.class);
                // Shares this call field with getAllCompanies, so an unfinished load is cancelled
                // here.
                if (response != null)
                {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("invited_company", companyDomain);
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                response = restClient.getAllCompanies(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<AllCompany>>()
                {
                    @Override
                    public void onResponse(Call<List<AllCompany>> call, Response<List<AllCompany>> response)
                    {
                        Utility.d(TAG, "Response Products " + response);

                        // The company list is reloaded first, on every response including a 500.
                        // If the clients page (index 2) is open, it is also told to reload its
                        // companies.
                        getAllCompanies();
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewpager.getCurrentItem());
                        // Position 2 holds ClientsFragment (see setupFm).
                        if (viewpager.getCurrentItem() == 2 && fragment != null)
                        {
                            ((ClientsFragment) fragment).getClientCompanies(SearchActivity.this);
                        }

                        if (response.code() == 500)
                        {
                        }
                        else if (response.body() != null)
                        {

                            int responseCode = response.body().get(0).getResponseCode();
                            String message = response.body().get(0).getMessage().toString();

                            Utility.d(TAG, "Response  code " + responseCode);

                            Utility.d(TAG, "Response  message " + message);

                            // A success closes the dialog only when the result is non-empty. An
                            // empty result leaves it open.
                            if (responseCode == 1)
                            {
                                if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0)
                                {
                                    dialog.cancel();
                                }

                            }
                            else if (responseCode == 0 && message.equalsIgnoreCase("failed authentication"))
                            {
                                Utility.logOut(SearchActivity.this, sharedPrefrence);
                            }
                            else
                            {
                                // Any other response code closes the dialog.
                                dialog.cancel();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AllCompany>> call, Throwable t)
                    {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                        // A network failure closes the dialog.
                        dialog.cancel();
                    }
                });

            }
            else
            {
                Toast.makeText(SearchActivity.this, getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                // Without a connection, a toast is shown, the dialog closes and no request is
                // sent.
                dialog.cancel();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the process-wide default handler, not just this thread's, and passes the
     * exception on to the handler that was the default when this class was loaded.
     */
    public static class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
    {
        private static File dumpDir;
        private static final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public void uncaughtException(Thread thread, Throwable ex)
        {
            // The exact class is compared, so only a plain OutOfMemoryError triggers the heap
            // dump.
            if (ex.getClass().equals(OutOfMemoryError.class))
            {
                try
                {
                    // The dump is written to a fixed file in the app's private storage and
                    // overwrites any earlier dump of the same name.
                    File dumpFile = new File(dumpDir, "dump.hprof");
                    // Debug.dumpHprofData writes the current heap to the given path. An
                    // IOException is printed and handling continues.
                    Debug.dumpHprofData(dumpFile.toString());
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            // The stack trace is printed in every case before the exception is passed on.
            ex.printStackTrace();
            // With a previous default handler, the exception goes to it. Without one, the process
            // is killed and exits with status 1.
            if (previousHandler != null)
            {
                previousHandler.uncaughtException(thread, ex);
            }
            else
            {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // finish is called after the default back handling.
        super.onBackPressed();
        finish();
    }
}
