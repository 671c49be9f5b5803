/*
 * Hosts every product screen in one fragment container. On launch it adds a TabContainerFragment
 * for the product card passed in the intent extras or stored earlier through the static
 * newInstance. Later screens swap in through onReplaceFragment, with animations and back stack
 * entries. onCreate also starts crash reporting, Firebase analytics and messaging, Mapbox and a
 * connectivity listener, and records the window size in ESVConstant. If the container is still
 * empty when the device reconnects, the first fragment is added then. Back presses and camera
 * permission results are routed by the type of fragment currently in the container.
 */
package com.valsator.supplier.activities;

import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.crashlytics.android.Crashlytics;
import com.valsator.supplier.R;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.fragments.BarCodeFragment;
import com.valsator.supplier.fragments.SearchFragment;
import com.valsator.supplier.fragments.TabContainerFragment;
import com.valsator.supplier.models.ProductResult;
import com.valsator.supplier.utils.Utility;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mapbox.mapboxsdk.Mapbox;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;

import io.fabric.sdk.android.Fabric;

/**
 * Main activity hosting the product detail fragments
 */
public class MainActivity extends AppCompatActivity implements OnChangeFragment, View.OnClickListener, InternetConnectivityListener {
    /**
     * A permission result is handled only when its request code equals this value. Any other code
     * falls through the switch untouched.
     */
    private static final int ZBAR_CAMERA_PERMISSION = 2;
    @InjectView(R.id.fragment_container)
    FrameLayout mFrameLayout;
    /**
     * The shared connectivity checker, obtained in onCreate. It is kept so that onDestroy can
     * remove this activity as a listener.
     */
    InternetAvailabilityChecker mInternetAvailabilityChecker;
    private String TAG = "MainActivity";
    private ESVApplication mApplication;
    public static Bundle bundle;
    /**
     * Holds the card given to the first fragment. Because it is static, it outlives the activity
     * and is shared by every instance until newInstance or new extras replace it.
     */
    public static ProductResult indexList_;
    private FirebaseAnalytics mFirebaseAnalytics;
    public String category="Product";

    /**
     * Stores the card in static fields so the next instance of this activity can read it without
     * intent extras; each call overwrites the previous card for every reader.
     */
    public static void newInstance(ProductResult productResult) {
        bundle = new Bundle();
        bundle.putSerializable("ProductDetail", productResult);
        // productResult must be non-null, because it is dereferenced for logging before it is
        // stored.
        Log.e("----1",  productResult.getProductId() + "");
        MainActivity.indexList_ = productResult;
        Log.e("----2",  indexList_.getProductName() + "");


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Allows every operation on the main thread, including network and disk access, for all
        // code running after this point.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        //Removes title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ADJUST_PAN keeps the layout size fixed when the keyboard opens and pans the window so
        // the focused field stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //Fabric (Crash analytics)
        Fabric.with(this, new Crashlytics());
        //Set main layout
        setContentView(R.layout.activity_main);
        //Bind views
        ButterKnife.inject(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Intent extras take precedence over the static value set by newInstance; when there
            // are no extras, the static value from the last newInstance call is used.
            indexList_ = (ProductResult) extras.get("ProductDetail");
            Log.e("-bundle-",  indexList_ + "");
        }
        //for check internet availability
        InternetAvailabilityChecker.init(this);
        // Initialises the default Firebase app before the analytics, instance id and messaging
        // calls that follow use it.
        FirebaseApp.initializeApp(this);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // This local bundle shadows the static field and carries only the parameters of the
        // analytics event.
        Bundle bundle = new Bundle();
        bundle.putString("Entered_Screen", "HomeScreen");
        mFirebaseAnalytics.logEvent("Analytics_Home", bundle);


        // The token result is only logged; the failure branch returns without retrying.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }

                // Log that a new Instance ID token was received
                Log.d("Firebase token: ", "received");
            }
        });
        // Runs on each onCreate, including recreations after a rotation, so the topic subscription
        // is requested every time.
        FirebaseMessaging.getInstance().subscribeToTopic("ESV");


        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        // This registration lets the checker call onInternetConnectivityChanged, which adds the
        // first fragment if launch found no connection.
        mInternetAvailabilityChecker.addInternetConnectivityListener(this);
        //Get device size (height, width)
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // These are shared static values, overwritten on each onCreate with the current window
        // size, so they change after a rotation.
        ESVConstant.DEVICE_HEIGHT = size.y;
        ESVConstant.DEVICE_WIDTH = size.x;
        //Clear first-time launch flag
        ESVSharedPrefrence pref = new ESVSharedPrefrence(this);
        // Marks the first launch as done as soon as the main screen is created.
        pref.setFirstTimeLaunch(false);
        //Initialize map
        Mapbox.getInstance(this, getString(R.string.access_token));
        mApplication = ESVApplication.getApplicationInstance(this);
        // Runs last so that indexList_ is already resolved from extras or from newInstance before
        // the fragment is given it.
        replaceFirst();

    }



    @Override
    public void onClick(View v) {

    }

    /**
     * Add the category tab container fragment
     */
    private void replaceFirst() {
        // With no connection at launch, nothing is added until connectivity returns.
        if (Utility.isInternetAvailable(MainActivity.this)) {
            TabContainerFragment barCodeFragment = new TabContainerFragment();
            // Hands the card to the fragment through a static setter before the transaction,
            // because no arguments bundle is set on the fragment.
            TabContainerFragment.saveProductResult(indexList_);
            // A newly constructed fragment is never added yet, so this check always passes.
            if (!(barCodeFragment.isAdded())) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fragment_container, barCodeFragment);
                // No back stack entry is added, so back never pops this first fragment and instead
                // reaches the activity's default handling. Allowing state loss lets the add go
                // through even when it is triggered after the activity's state was saved.
                fragmentTransaction.commitAllowingStateLoss();
            }


        }
    }

    /**
     * Does not call super, so fragment state is not saved and a recreated activity relies on
     * onCreate adding the fragment again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void replaceInternet() {
        if (Utility.isInternetAvailable(MainActivity.this)) {
            getSupportFragmentManager().popBackStack();
        }

    }

    @Override
    public void onReplaceFragment(Fragment fragment, String hasTag) {
        // Only a non-null empty tag selects the untagged replace; a null tag goes to the tagged
        // overload with a null tag.
        if (hasTag != null && hasTag.equalsIgnoreCase("")){
            replaceFragment(fragment);
        } else{
            replaceFragment(fragment, hasTag);
        }
    }

    /**
     * The tag names both the fragment and its back stack entry, so it can be found by either name
     * later.
     */
    public void replaceFragment(Fragment fragment, String cat) {
        // The four animations are, in order, for entering, for exiting, and for the pop enter and
        // pop exit used when back undoes this entry.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.fragment_container, fragment,cat)
                .addToBackStack(cat)
                .commit();
    }

    /**
     * With no tag, this entry can only be popped by position and cannot be found by name.
     */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        try {
            Utility.d(TAG, "===>  onBackPressed() function called  <===");
            // Gets whichever fragment currently occupies the container, which is the result of the
            // latest replace.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof SearchFragment) {
                // On a search fragment, the first back press restores the hidden search layout and
                // the second one finishes the activity; other fragments use the default back
                // handling.
                if (((SearchFragment) fragment).getActivity().findViewById(R.id.rel_listContainer).getVisibility() == View.VISIBLE) {
                    ((SearchFragment) fragment).getActivity().findViewById(R.id.rel_listContainer).setVisibility(View.INVISIBLE);
                    ((SearchFragment) fragment).getActivity().findViewById(R.id.newProductLayout).setVisibility(View.VISIBLE);
                    ((SearchFragment) fragment).getActivity().findViewById(R.id.btn_logout).setVisibility(View.VISIBLE);
                    ((SearchFragment) fragment).getActivity().findViewById(R.id.img_layout).setVisibility(View.VISIBLE);
                    ((SearchFragment) fragment).getActivity().findViewById(R.id.searchlayout).setVisibility(View.VISIBLE);
                    ((SearchFragment) fragment).getActivity().findViewById(R.id.img_capture).setVisibility(View.GONE);
                    Utility.d(TAG, "===>  VISIBILITY CHANGED  <===");
                } else{
                    // Finishing here skips the fragment back stack, so entries beneath the search
                    // screen are not popped one by one.
                    this.finish();
                }
            } else {
                super.onBackPressed();
                // This toast shows after the default back handling has already run, including when
                // that handling pops a fragment instead of leaving.
                Toast toast = Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            // Any exception thrown by the view lookups above still ends in the default back
            // handling.
            super.onBackPressed();
        }
    }

    /**
     * For request code ZBAR_CAMERA_PERMISSION
     *
     * @param requestCode  passed request code
     * @param permissions  granted or denied permission
     * @param grantResults result depend on user's choice at run time
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // super runs first so that the fragment manager can forward results to fragments that made
        // their own requests.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Read once before the switch, because both the granted and the denied branches depend on
        // whether a BarCodeFragment is showing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        switch (requestCode) {
            case ZBAR_CAMERA_PERMISSION:
                Utility.d(TAG, "Granted Permission in ZbarCamera " + grantResults.length);
                // An empty result array means the request was cancelled, so it is handled as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    if (fragment != null && (fragment instanceof BarCodeFragment)) {
                        ((BarCodeFragment) fragment).cameraWork();
                    }
                } else if (fragment != null && (fragment instanceof BarCodeFragment)) {
                    // A denial while the scanner is shown pops the scanner off the back stack; the
                    // toast shows only when a different fragment is on screen.
                    getSupportFragmentManager().popBackStack();
                } else {
                    Toast.makeText(this, "Please grant camera permission to use the QR Scanner", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        // A disconnect is ignored. The null check stops a second TabContainerFragment from being
        // added when the first one, or any later screen, is already showing.
        if (isConnected && getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            replaceFirst();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate so the shared checker stops calling back into
        // this destroyed activity.
        mInternetAvailabilityChecker.removeInternetConnectivityChangeListener(this);
    }






}
