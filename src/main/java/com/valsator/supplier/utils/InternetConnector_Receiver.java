/*
 * Reacts to each connectivity broadcast by checking the network again. It uses the application
 * object as the one place that remembers the open alert activity. When the connection drops and no
 * live alert exists, it starts one. When the connection returns, it finishes the remembered alert
 * and clears the reference, so the next drop opens a new one.
 */
package com.valsator.supplier.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.fragments.InternetNotAvailableActivity;

/**
 * Registered by SearchActivity for ConnectivityManager.CONNECTIVITY_ACTION: when the connection
 * drops it opens InternetNotAvailableActivity over the registering activity, and when it comes
 * back it closes the one the application holds.
 */
public class InternetConnector_Receiver extends BroadcastReceiver {

    public InternetConnector_Receiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ESVApplication application = ESVApplication.getApplicationInstance(context);
        InternetNotAvailableActivity internetAct = application.getInternetAvailableAct();
        // The intent itself is not read; the current state is checked each time. So repeated
        // broadcasts for the same state change nothing: a live alert stays single, and a return
        // with no alert does nothing.
        if (!Utility.isInternetAvailable(context)) {
            // One alert at a time: a finished one (closed by its Reload) no longer counts
            if (internetAct == null || internetAct.isFinishing()) {
                if (context instanceof Activity) {
                    ESVApplication.showInternetAlert((Activity) context);
                } else {
                    // A host may hand the registering activity's base context instead of the activity
                    context.startActivity(new Intent(context, InternetNotAvailableActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        } else if (internetAct != null) {
            internetAct.finish();
            // Cleared so that a later drop sees null and opens a fresh alert.
            application.setInternetAvailableAct(null);
        }
    }
}
