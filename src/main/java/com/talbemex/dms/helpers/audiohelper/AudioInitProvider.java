/*
 * Captures the application Context when the process starts, so AudioHelper can reach it through
 * getAppContext without being given one. The constructor stores the instance in a static field,
 * and onCreate stores the Context. attachInfo rejects an unfilled authority placeholder, and every
 * data operation returns null or 0.
 */
package com.talbemex.dms.helpers.audiohelper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

/**
 * This class captures the application context when the provider is created, so that the
 * library can access it without the application having to pass it in.
 */
public final class AudioInitProvider extends ContentProvider {
    /**
     * Set by the constructor; getAppContext throws a NullPointerException before any instance
     * exists, and returns null until onCreate has run.
     */
    private static AudioInitProvider mInstance;

    private Context mContext;

    @SuppressWarnings("unused")
    public AudioInitProvider() {
        mInstance = this;
    }

    public static Context getAppContext() {
        return mInstance.mContext;
    }


    @Override
    public boolean onCreate() {
        mContext = getContext();
        return false;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo providerInfo) {

        if (providerInfo == null)
            throw new NullPointerException("AudioInitProvider ProviderInfo cannot be null.");

        // Matching the literal placeholder means the manifest authority was never replaced with
        // the application id, so startup fails immediately rather than later.
        if ("<your-library-applicationid>.audioinitprovider".equals(providerInfo.authority))
            throw new IllegalStateException("Incorrect provider authority in manifest. Most likely due to a missing applicationId variable in application's build.gradle.");


        super.attachInfo(context, providerInfo);
    }


    /**
     * The provider serves no data: query, getType and insert return null, and delete and update
     * report zero rows.
     */
    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
