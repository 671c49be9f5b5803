/*
 * Checks how the app reacts to losing and regaining the network. The network helper switches the
 * connection the way the system would, and the test follows the offline screen that the app opens
 * and closes in reply.
 */
package com.valsator.supplier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.fragments.InternetNotAvailableActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConnectionTest extends AppTestBase {

    /** Switches the device's network as the system would, and tells the registered receivers. */
    static void network(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        // The ConnectivityManager shadow keeps the active network. Replacing it with a Wi-Fi
        // NetworkInfo that is available, but connected only when asked, changes what the app
        // reads.
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        // The broadcast alone only queues delivery; idling the main looper runs the receivers
        // before this method returns, so their effect can be checked at once.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLostConnectionShowsTheOfflineScreenUntilItReturns() {
        Robolectric.buildActivity(SearchActivity.class, signIn(SELLER, SELLER_PASSWORD)).setup();
        network(false);
        // The intent is read from the application's shadow, which records activities started from
        // any context.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InternetNotAvailableActivity.class.getName(), next.getComponent().getClassName());
        Activity offline = Robolectric.buildActivity(InternetNotAvailableActivity.class, next).setup().get();

        // One offline screen at a time; Reload without a connection keeps it and says so
        network(false);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        offline.findViewById(R.id.txt_Reload).performClick();
        assertEquals(offline.getString(R.string.alert_NoConnection), ShadowToast.getTextOfLatestToast());
        assertFalse(offline.isFinishing());

        // Restoring the connection finishes the offline screen without pressing Reload.
        network(true);
        assertTrue(offline.isFinishing());
    }
}
