/*
 * Shows a full-screen, transparent-window screen when there is no network connection, with a
 * reload label. onCreate sets up the window and inflates the layout. It then binds views through
 * ButterKnife, caches the application object and registers this activity with it. Tapping reload
 * checks connectivity again through Utility. With a connection it either asks the change-fragment
 * listener to show a fresh SearchFragment or finishes; without one it shows a short toast.
 */
package com.valsator.supplier.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valsator.supplier.R;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.utils.Utility;

/* InternetNotAvailableActivity class is used to show internet is not available on any part of the UI */
public class InternetNotAvailableActivity extends Activity implements View.OnClickListener{

    private String TAG ="InternetNotAvailableFragment";
    /* Views */

    @InjectView(R.id.txt_Reload)
    TextView txtReload;
    @InjectView(R.id.txt_NoInternet)
    TextView txtNoInternet;

    /* Classes */
    private ESVApplication mApplication;
    private OnChangeFragment mChangeFragmentListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the window rejects feature requests once content
        // has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.internetavailable_fragment);
        // Stretches the window over the whole screen, blurs what lies behind it and makes its
        // background transparent, so only the inflated layout paints.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Injection has to come before initViews, which dereferences txtReload.
        ButterKnife.inject(this);
        initClasses();
        initViews();
        ESVApplication.getApplicationInstance(this).setInternetAvailableAct(this);
    }

    /* Initializing the classes */
    private void initClasses() {
        mApplication = ESVApplication.getApplicationInstance(this);
    }

    /* Initializing the views */
    private void initViews() {
        txtReload.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.txt_Reload:
                if (Utility.isInternetAvailable(this)) {
                    // instanceof is false for null, so unless the listener is a MainActivity the
                    // screen simply closes.
                    if(mChangeFragmentListener instanceof MainActivity) {
                        mChangeFragmentListener.onReplaceFragment(SearchFragment.newInstance(), null);
                    }else{
                        finish();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.alert_NoConnection), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
