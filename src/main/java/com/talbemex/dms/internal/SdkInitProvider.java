/*
 * Forwards requests for the application Context to CameraInitProvider, so SDK code needs no
 * Context of its own.
 */
package com.talbemex.dms.internal;

import android.content.Context;

import com.talbemex.dms.helpers.camerahelper.CameraInitProvider;

/**
 * The SDK's reach to the application Context, which CameraInitProvider captures at start-up.
 */
public final class SdkInitProvider {

    public static Context getAppContext() {
        return CameraInitProvider.getAppContext();
    }
}
