/*
 * Sets up what every test class here extends: a StubServer started before each test and stopped
 * after it, two accounts, and helpers that let asynchronous work finish. waitFor is the core
 * helper, and the other helpers and all the tests poll through it. Replies from the server arrive
 * as callbacks on the main looper, which only advances when the test idles it.
 */
package com.valsator.supplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.valsator.supplier.activities.LoginActivity;
import com.valsator.supplier.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the stand-in server with fresh data for each test, signing in through the login
 * screen, and waiting for the network callbacks on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Two accounts of different companies; the tests depend on the data StubServer serves for each
     * of them.
     */
    public static final String SELLER = "anna@freshfarm.example", SELLER_PASSWORD = "fresh123";
    public static final String BUYER = "dan@citymarket.example", BUYER_PASSWORD = "market123";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.PORT);
    }

    /**
     * Stopping the server after each test frees the port, so the next test can start again on
     * StubServer.PORT.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked first, so one that already holds returns without idling, and
        // the deadline is checked only while the condition is false. Each turn runs the
        // main-looper tasks due within the next 10 ms, then sleeps 10 ms so that background
        // threads can deliver.
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in through the login screen and returns the intent of the screen it opens. */
    public static Intent signIn(String email, String password) {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // The login screen finishes once sign-in succeeds. The screen it starts is recorded on the
        // application's shadow, and reading it there takes it off the queue.
        waitFor(login::isFinishing);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the view with the id shows, then returns it. */
    public static <T extends View> T shown(Activity activity, int id) {
        // isShown also needs every ancestor to be visible, so a view inside a hidden layout keeps
        // the wait going.
        waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return activity.findViewById(id);
    }
}
