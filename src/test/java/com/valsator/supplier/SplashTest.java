/*
 * Tests where the launcher sends the user and the one-time intro. launch() builds SplashActivity,
 * gives its window focus, waits until it finishes and returns the class name of the activity it
 * started; nextScreen() reads that name from the application's started-activity queue. Sign-in and
 * intro state carry over inside one test, so the order of launches in the first test is what it
 * checks.
 */
package com.valsator.supplier;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.valsator.supplier.activities.AppIntro;
import com.valsator.supplier.activities.LoginActivity;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

    /** Starts the launcher as the system does (it routes once its window has focus) and returns where it went. */
    private static String launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        waitFor(splash::isFinishing);
        return nextScreen();
    }

    private static String nextScreen() {
        // Throws NullPointerException if nothing was started, so every caller expects a start to
        // have happened.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void launcherRoutesFirstLaunchThroughTheIntroThenToLoginOrTheSignedInHub() {
        assertEquals(AppIntro.class.getName(), launch());

        // The intro: Next turns the page, Next on the last page leaves for login
        Activity intro = Robolectric.setupActivity(AppIntro.class);
        ViewPager pager = intro.findViewById(R.id.view_pager);
        intro.findViewById(R.id.btn_next).performClick();
        // One Next moves from page 0 to page 1.
        assertEquals(1, pager.getCurrentItem());
        // A second Next finishes the intro, so page 1 is the last page.
        intro.findViewById(R.id.btn_next).performClick();
        assertTrue(intro.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextScreen());

        // The intro is seen once: later launches go to login until the user signs in, then to the hub
        assertEquals(LoginActivity.class.getName(), launch());
        signIn(SELLER, SELLER_PASSWORD);
        assertEquals(SearchActivity.class.getName(), launch());
    }

    @Test
    public void introSkipLeavesForLogin() {
        Activity intro = Robolectric.setupActivity(AppIntro.class);
        intro.findViewById(R.id.btn_skip).performClick();
        assertTrue(intro.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }
}
