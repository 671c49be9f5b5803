package com.talbemex.dms.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

/**
 * Internal ContentProvider used to capture the application Context.
 */
public final class SdkInitProvider extends ContentProvider {

    /**
     * Content providers are created at app startup, so this captures the application Context
     * without the app passing it in.
     */
    private Context mContext;

    // Set in the constructor so that the context can be reached statically.
    private static SdkInitProvider mInstance;

    public SdkInitProvider() {
        // The last constructed provider wins; getAppContext reads through it.
        mInstance = this;
    }

    @Override
    public boolean onCreate() {
        mContext = getContext();

        return false;
    }

    /**
     * Checks that the provider authority in the manifest was set up with the application id.
     */
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        if (info == null) {
            throw new NullPointerException("SdkInitProvider ProviderInfo cannot be null.");
        }

        // Rejects the manifest placeholder authority, which is left in place when applicationId is
        // not substituted.
        if ("<your-library-applicationid>.sdkinitprovider".equals(info.authority)) {
            throw new IllegalStateException("Incorrect provider authority in manifest. Most likely due to a "
                    + "missing applicationId variable in application's build.gradle.");
        }

        super.attachInfo(context, info);
    }


    /**
     * The provider exposes no data; every query and change method is a no-op.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    @Nullable
    public String getType(Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    public static Context getAppContext() {
        // Throws NullPointerException before any provider is constructed, and returns null until
        // onCreate has run.
        return mInstance.mContext;
    }
}
