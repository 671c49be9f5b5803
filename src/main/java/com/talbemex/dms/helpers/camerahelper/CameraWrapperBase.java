package com.talbemex.dms.helpers.camerahelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for camera wrappers, created to make using Camera2 easier and allow for older APIs to be used
 * should Camera2 API cause and issues to occur.
 */
public class CameraWrapperBase {

    /**
     * Static reference for the singleton camera object.
     */
    static CameraWrapperBase mThis;
    /**
     * Store the camera's current preview image format
     */
    static int mPreviewFormat;
    /**
     * Store the camera's current default preview size
     */
    static Point mPreviewSize = null;

    CameraHelper mCameraHelperObject;
    /**
     * Kept in add order. No duplicate check; remove drops only the first matching entry. The list
     * is not synchronized.
     */
    List<CameraNotify> mCameraListeners = new ArrayList<>();
    /**
     * Handler to the UI thread.
     */
    Handler mUIHandler = null;
    /**
     * Null until a subclass sets it; isFocusing is then false.
     */
    FocusState mFocusState;

    /**
     * Only used for the identity check in isCurrentTexture.
     */
    private SurfaceTexture mSurfaceTexture;

    /**
     * Stores the CameraHelper object that spawned the wrapper
     *
     * @param cameraHelperObject camera helper object
     */
    public void setCameraObject(CameraHelper cameraHelperObject) {
        mCameraHelperObject = cameraHelperObject;
    }

    public CameraHelper getCameraObject() {
        return mCameraHelperObject;
    }

    /**
     * Retrieve the singleton camera object.
     *
     * @return the singleton object
     */
    public static CameraWrapperBase get() {
        // Returns null while no wrapper has been stored in mThis; callers here check for that.
        return mThis;
    }

    /**
     * Create only to be called at the time of creating the object.
     *
     * @param context execution context
     * @return created object
     */
    protected static CameraWrapperBase create(Context context) {
        // Static methods are hidden, not overridden, so CameraWrapperBase.create always returns
        // null; concrete wrappers are created through their own create.
        return null;
    }

    /**
     * Check whether the camera is currently focusing.
     *
     * @return true if focusing, false otherwise
     */
    public boolean isFocusing() {
        // Only Focusing counts; Inactive, Focused, Unfocused and null all give false.
        return mFocusState == FocusState.Focusing;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // CAMERAREADY CONTROL
    public void setCameraListener(CameraNotify cameraListener) {
        mCameraListeners.add(cameraListener);
    }

    public void removeCameraListener(CameraNotify cameraListener) {
        mCameraListeners.remove(cameraListener);
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // FOCUS CONTROL

    /**
     * kept for legacy reasons
     */
    @Deprecated
    @RequiresPermission(Manifest.permission.CAMERA)
    public void TriggerCenterFocus() {
        // Legacy name, forwards to triggerCenterFocus.
        triggerCenterFocus();
    }

    /**
     * To be overridden by concrete implementation.
     */
    @RequiresPermission(Manifest.permission.CAMERA)
    public void triggerCenterFocus() {
    }

    /**
     * kept for legacy reasons
     */
    @Deprecated
    @RequiresPermission(Manifest.permission.CAMERA)
    public void TriggerAutoFocus() {
        triggerAutoFocus();
    }

    /**
     * To be overridden by concrete implementation.
     */
    @RequiresPermission(Manifest.permission.CAMERA)
    public void triggerAutoFocus() {
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // TORCH CONTROL

    /**
     * Can the camera currently support torch
     *
     * @return true if the torch is supported, false otherwise
     */
    public boolean isTorchSupported() {
        // Base defaults: the torch is unsupported and off, and setTorch does nothing.
        return false;
    }

    /**
     * Is the torch currently on
     *
     * @return true if the torch is on, false otherwise
     */
    public boolean isTorchOn() {
        return false;
    }

    /**
     * Turn the torch on or off
     *
     * @param requestedState turn on or off
     */
    public void setTorch(boolean requestedState) {
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS & SETUP

    /**
     * handler to the ui thread Most camera callbacks are occurring in other threads and if they call any
     * UI activities we MUST operate in the UI thread.  Having this will simplify the operation. All
     * UI activities will be posted here.
     */
    public void setUIHandler(Handler UIHandler) {
        mUIHandler = UIHandler;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // Check if camera 2 is used or C1
    public static boolean useCamera2() {
        // if the object is NOT a C2 wrapper then we can not be using C2
        if (get() instanceof Camera2Wrapper) {
            // Both must hold: the singleton is the Camera2 wrapper, and the device still allows
            // Camera2. With no wrapper instanceof is false.
            return isCamera2Available();
        }
        return false;
    }

    /**
     * Static method that is used to check to see if the current device version allows Camera2.
     * <p>
     * Will only return true if the OS version is lollipop or newer.
     *
     * @return true if Camera2 can be used, false otherwise
     */
    public static boolean isCamera2Available() {
        // NB: This check hard codes a camera ID of "0" to check if C2 can be used.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Camera2Wrapper.canUseCamera2("0");
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // GETTERS

    /**
     * Check if the application is allowed to use the camera.
     *
     * @return true if the camera permission is granted, false otherwise
     */
    @SuppressLint("InlinedApi")
    public static boolean haveCameraPermission() {
        // Needs the Context captured by CameraInitProvider.
        return (ContextCompat.checkSelfPermission(CameraInitProvider.getAppContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Get the camera orientation.
     *
     * @return the camera orientation, or 90 if there is no camera wrapper
     */
    public static int getCameraOrientation() {
        CameraWrapperBase wrapper = get();
        // Falls back to 90 when no wrapper exists.
        return (wrapper != null) ? wrapper.getOrientation() : 90;
    }

    public int getOrientation() {
        return 0;
    }

    public int getPreviewFormat() {
        // -1 means the base wrapper has no preview format.
        return -1;
    }

    /**
     * Get preview size
     *
     * @return preview size
     */
    @Nullable
    public Point getPreviewSizeAsPoint() {
        // Returns the shared static Point itself, so changing it changes the stored size. Null
        // until setPreviewSize.
        return mPreviewSize;
    }

    public int getAdjustedRotation() {
        return 0;
    }

    public int getSensorToDeviceRotation(int rotation) {
        return 0;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // CAMERA CONFIGURATION
    protected boolean isCamera2WrapperObject() {
        return false;
    }

    public void close(String location) {
    }

    protected void onError(Throwable error, CameraHelper.CameraError cameraError) {
    }

    protected void onCameraClosed() {
        // Overridden by concrete wrappers.
    }

    protected void stopPreview() {
        // Overridden by concrete wrappers.
    }

    protected boolean startPreview() {
        return false;
    }

    /**
     * Set the preview size
     *
     * @param size preview size
     */
    protected void setPreviewSize(Point size) {
        // mPreviewSize is static, so this sets the size for every wrapper instance.
        mPreviewSize = size;
    }

    protected void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
    }

    protected boolean isCurrentTexture(SurfaceTexture texture) {
        // Compares identity; with no texture set, null matches.
        return mSurfaceTexture == texture;
    }

    enum FocusState {
        Inactive,
        Focusing,
        Focused,
        Unfocused
    }
}
