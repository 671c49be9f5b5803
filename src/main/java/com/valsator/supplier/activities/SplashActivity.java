/*
 * Shows a splash screen and, once its window gains focus, picks the next screen from stored
 * preferences and finishes. When a network connection is available it waits 300 ms before routing;
 * otherwise it routes at once.
 */
package com.valsator.supplier.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.valsator.supplier.R;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.utils.Utility;

/**
 * Splash activity that routes to the intro on a first launch, else to the search or login screen.
 */
public class SplashActivity extends AppCompatActivity {


    ESVSharedPrefrence sharedPrefrence;
    /**
     * onCreate activity Life cycle method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so it applies to the window being created. The
        // flags let content lay out behind the status and navigation bars.
        setTheme(R.style.AppTheme);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    public void launchAppMain(){
        Handler handler = new Handler();
        if (Utility.isInternetAvailable(this)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchApp();
                }
            }, 300);

        } else {
            launchApp();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Routing starts only when focus is gained, and each gain schedules it again. finish() in
        // launchApp normally prevents a repeat.
        if (!hasFocus) return;
        launchAppMain();
        super.onWindowFocusChanged(hasFocus);
    }
    private void launchApp() {
        sharedPrefrence = new ESVSharedPrefrence(this);
        // The first-launch check takes precedence over login state. Finishing afterwards keeps the
        // splash screen off the back stack.
        if (sharedPrefrence.isFirstTimeLaunch()) {
            startActivity(new Intent(this, AppIntro.class));
        } else if (sharedPrefrence.getIsLoggedIn()) {
            startActivity(new Intent(this, SearchActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
