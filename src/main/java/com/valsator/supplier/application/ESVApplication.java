/*
 * Starts Crashlytics through Fabric when the process starts, and provides shared UI helpers:
 * hiding the soft keyboard, showing a one-button alert, and opening the no-internet screen. It
 * also holds a reference to the current `InternetNotAvailableActivity`, plus static request codes
 * and an image `Uri` that screens read and write directly.
 */
package com.valsator.supplier.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.crashlytics.android.Crashlytics;
import com.valsator.supplier.R;
import com.valsator.supplier.fragments.InternetNotAvailableActivity;

import io.fabric.sdk.android.Fabric;

public class ESVApplication extends Application {
    private static ESVApplication mAppInstance;
    /**
     * Null until a caller sets it; the holder keeps whatever activity instance was last passed in.
     */
    private InternetNotAvailableActivity mInternetAvailableAct = null;
    /**
     * The two request codes tell camera results apart from gallery results in activity result
     * callbacks, so they must stay distinct.
     */
    public static final int Camera_Request_Code = 7;
    public static final int Gallery_Request_Code = 9;
    /**
     * Static and writable by any screen; it is null until some caller assigns it, and each later
     * assignment overwrites the last.
     */
    public static Uri mImageURI;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in `Application.onCreate`, before any activity starts, so crash reporting is active
        // for the whole process.
        Fabric.with(this, new Crashlytics());
    }


    public void setInternetAvailableAct(InternetNotAvailableActivity act) {
        mInternetAvailableAct = act;
    }

    public InternetNotAvailableActivity getInternetAvailableAct() {
        return mInternetAvailableAct;
    }

    public static ESVApplication getApplicationInstance(Context context) {
        if (mAppInstance == null) {
            mAppInstance = new ESVApplication();
        }
        return mAppInstance;
    }

    public void hideKeyboardByFromView(View view, FragmentActivity mContext) {

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // `HIDE_IMPLICIT_ONLY` hides the keyboard only if it was shown implicitly; a keyboard
        // opened explicitly stays up.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void hideKeyboardMain(FragmentActivity mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // `isAcceptingText` reports whether some view is currently connected for text input,
            // used here as the test for an open keyboard. The decor view's token is then used, so
            // no focused view is needed, and any exception is printed and swallowed.
            boolean isKeyboardUP = imm.isAcceptingText(); // Verify if the soft keyboard is open
            if (isKeyboardUP) {
                View view = mContext.getWindow().getDecorView();
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAlertDialog(Context context, String tag_headerName, String msg) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
        // Not cancelable, so the back key and outside taps are ignored and the OK button is the
        // only way to dismiss it.
        alertDialog.setCancelable(false);
        alertDialog.setTitle(tag_headerName);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(context.getResources().getString(R.string.tag_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    public static void showInternetAlert(Activity activity){
        // Starts a new instance every time it is called; nothing here checks whether that screen
        // is already showing.
        activity.startActivity(new Intent(activity, InternetNotAvailableActivity.class));
    }


}
