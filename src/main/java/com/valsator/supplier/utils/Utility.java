/*
 * Static helpers with no shared state; each method stands alone and uses only the context and
 * arguments it is given.
 */
package com.valsator.supplier.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.valsator.supplier.activities.LoginActivity;
import com.valsator.supplier.constant.ESVSharedPrefrence;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small helpers every screen shares: logging, the connection check, logging out and saving a picture.
 */
public class Utility {

    public static void d(String tag, String msg) {
        // The concatenation turns a null msg into the text "null" instead of passing null to
        // Log.d.
        Log.d(tag, "" + msg);
    }

    public static void debug(int level, String tag, String msg) {
        Log.d(tag, level + " " + msg);
    }

    public static boolean inRange(int value, int min, int max) {
        // Both bounds are inclusive: inRange(5, 1, 5) is true.
        return value >= min && value <= max;
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service and a missing active network both count as offline.
        return info != null && info.isConnected();
    }

    /* Forgets the login and opens the login screen on a fresh task */
    public static void logOut(Context context, ESVSharedPrefrence sharedPrefrence) {
        sharedPrefrence.clearSharedPreference();
        // Written after the clear, so the clear can't undo it.
        sharedPrefrence.setFirstTimeLaunch(false);
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK drops the activities already in the task, so Back
        // can't return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static File saveBitmapToFile(Context context, Bitmap bitmap) {
        // Named by the current time so each save gets a new cache file; two saves in the same
        // millisecond share a name.
        File file = new File(context.getCacheDir(), "sample_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Saved as JPEG at quality 90. Only an IOException from the stream returns null;
            // otherwise the file is returned whatever compress reports.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("Utility", "saveBitmapToFile " + e.getMessage());
            return null;
        }
        return file;
    }
}
