/*
 * Provides a single shared wrapper around the legacy android.hardware.Camera API that runs every
 * camera call on one background HandlerThread. Public methods only package their arguments into
 * messages and post them to the worker thread. The worker translates each message into an
 * operation code and runs it against a small state machine: Closed, Open, Started. Operations that
 * do not fit the current state are dropped. The worker keeps the camera handle, the cached
 * parameters, the torch and focus flags and the preview buffers. The class also acts as the
 * autofocus callback, and close() blocks its caller on a semaphore until the worker has finished
 * releasing the camera.
 */
package com.talbemex.dms.helpers.camerahelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.annotation.WorkerThread;
import android.util.Log;
import android.view.ViewGroup;

import com.talbemex.dms.helpers.camerahelper.blacklist.TorchBlacklist;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;
import java.util.regex.Pattern;

/**
 * Serves as the Camera.AutoFocusCallback for every autoFocus(this) call below. Because Camera.open
 * runs on the worker thread, which has a looper, the framework delivers onAutoFocus on that same
 * thread.
 */
@SuppressWarnings("deprecation")
public class CameraWrapper extends CameraWrapperBase implements Camera.AutoFocusCallback {
    private static final String TAG = "CameraWrapper";

    /**
     * Codes sent to UI-side handlers: torch success goes to mUIHandler, while failures to acquire
     * the camera or bind its texture go to the Handler passed into open().
     */
    private static final int UI_MSG_TORCH_SUCCESS = 100;
    private static final int UI_MSG_NO_CAMERA_EXCEPTION = 101;
    private static final int UI_MSG_CAMERA_IO_EXCEPTION = 102;
    private static final int UI_MSG_CAMERA_RUNTIME_EXCEPTION = 103;

    /**
     * Message ids used on the worker Handler. They are a separate number space from the Op_ codes
     * below, and handleMessage maps each one to an Op_ code, so equal values such as
     * MSG_CLOSE_CAMERA and Op_StopPreview never collide.
     */
    private static final int MSG_START_PREVIEW = 1;
    private static final int MSG_STOP_PREVIEW = 2;
    private static final int MSG_SET_ROTATION = 3;
    private static final int MSG_OPEN_CAMERA = 4;
    private static final int MSG_START_NORMAL_AF = 9;
    private static final int MSG_START_CENTER_FOCUS = 10;
    private static final int MSG_SET_TORCH = 11;
    private static final int MSG_CLOSE_CAMERA = 7;
    private static final int MSG_CONFIGURE_BUFS = 8;
    /**
     * Worker state machine: Closed becomes Open after a successful open, Open becomes Started on
     * start preview, Started returns to Open on stop preview, and Open or Started becomes Closed
     * on close.
     */
    private static final int State_Closed = 0;
    private static final int State_Open = 1;
    private static final int State_Started = 2;
    private static final int Op_OpenCamera = 0;
    private static final int Op_StartPreview = 1;
    private static final int Op_SetRotation = 2;
    private static final int Op_Configure = 3;
    private static final int Op_StartAF = 4;
    private static final int Op_CenterAF = 5;
    private static final int Op_SetTorch = 6;
    private static final int Op_StopPreview = 7;
    private static final int Op_CloseCamera = 8;
    /**
     * Upper limit on preview callback buffers queued by internalConfigureCameraBuffers; fewer are
     * queued if allocation fails.
     */
    private static final int CAM_BUFFERS = 3;
    private static final String NONE = "(none)";

    // When this flag is enabled, the calls to the camera API are skipped, for testing app functionality
    private static final boolean TEST_NO_CAMERA = false;

    // The display rotation currently applied to the camera image so that it appears right-side-up.
    private static int mCurrentCameraOrientation = -1;
    /**
     * Static, like mCurrentCameraOrientation, so these values are shared at class level rather
     * than per instance; both are reset when the camera closes.
     */
    private static ViewGroup mSurfaceViewGroup = null;
    private Context mContext;
    private boolean mCapTorchSupported;
    /**
     * mSetTorchMode holds the requested torch state, and mTorchPending marks it as not yet
     * applied. The pending flag is cleared only after setParameters succeeds, or when preview
     * stops.
     */
    private boolean mTorchPending = false;
    private boolean mSetTorchMode = false;
    /**
     * Center focus saves the current focus mode in mLastFocusMode and raises this flag, so the
     * next onAutoFocus knows to restore that mode.
     */
    private boolean mCenterFocusTriggered = false;
    private String mLastFocusMode;
    private boolean mCapAutoFocusSupported = false;

    /**
     * Becomes true once open has computed mCapTorchSupported from live parameters. Until then,
     * isTorchSupported() falls back to the cached parameters.
     */
    private boolean mCameraCapabilitiesAvailable = false;
    private Camera.Size mPreviewSize;
    /**
     * Filled from the preview format during open; its bitsPerPixel sizes the preview callback
     * buffers.
     */
    private PixelFormat mPixelFormat = null;
    /**
     * Last parameters read from or written to the camera. It is refreshed by internalGetParameters
     * and is null while the camera is closed.
     */
    private Camera.Parameters mCameraParams;
    private Camera mCamera = null;
    /**
     * True between a successful camera startPreview and internalStopPreview; it guards buffer
     * configuration and a second start or stop.
     */
    private boolean mPreviewing = false;
    private final PreviewCallback mPreviewCallback = new PreviewCallback();
    private final CameraWorkerThread mCameraThread;


    /**
     * Matches a semicolon, then a run of word characters or hyphens, then "-values=". For example,
     * it matches ";preview-size-values=" inside a flattened parameter string.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static final Pattern mRegexPattern = Pattern.compile(";[[\\w][-]]+-values=");

    /**
     * Starts the worker thread immediately, so messages can be posted as soon as the instance
     * exists; messages posted before its looper is ready are queued.
     */
    private CameraWrapper() {
        mFocusState = FocusState.Focused;
        mCameraThread = new CameraWorkerThread(this);
        mCameraThread.start();
    }

    public static CameraWrapper get() {
        return (CameraWrapper) mThis;
    }

    /**
     * Lazily creates the single shared instance in mThis. Later calls return that same object, and
     * get() returns null until this has run once.
     */
    public static CameraWrapper create(Context context) {
        if (mThis == null) {
            mThis = new CameraWrapper();
        }
        return (CameraWrapper) mThis;
    }

    @Override
    protected boolean isCamera2WrapperObject() {
        return false;
    }

    @Override
    public int getSensorToDeviceRotation(int deviceRot) {
        return 0;
    }

    @Override
    public int getOrientation() {
        return mCurrentCameraOrientation;
    }

    /**
     * Reads the live camera parameters rather than the cache, so it requires an open camera.
     */
    @Override
    public int getPreviewFormat() {
        return mCamera.getParameters().getPreviewFormat();
    }

    /**
     * mCapTorchSupported is computed only during open. Before that, if cached parameters exist,
     * they are checked directly through the same flash-mode and model test.
     */
    @Override
    public boolean isTorchSupported() {
        boolean capTorchSupported = mCapTorchSupported;

        // As a last-ditch check, if our torch support is not confirmed and we have
        // camera parameters, see if torch is supported based on that information instead.
        if (!mCameraCapabilitiesAvailable && (mCameraParams != null)) {
            capTorchSupported = isTorchSupported(mCameraParams);
        }

        return capTorchSupported;
    }

    @Override
    @RequiresPermission(Manifest.permission.CAMERA)
    public boolean startPreview() {
        mCameraThread.startPreview();
        //It's impossible to tell if startPreview succeeds or fails
        //so have to return true for now
        return true;
    }

    @Override
    @RequiresPermission(Manifest.permission.CAMERA)
    public void stopPreview() {
        mCameraThread.stopPreview();
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public void configureCameraBuffers() {
        mCameraThread.configureCameraBuffers();
    }

    /**
     * Removes queued open and start-preview messages, posts a close carrying a zero-permit
     * semaphore, then blocks until the worker releases it. It must not be called on the worker
     * thread, because that thread would then wait on itself.
     */
    @Override
    @RequiresPermission(Manifest.permission.CAMERA)
    public void close(final String reason) {
        final Semaphore semaphore = new Semaphore(0);
        mCameraThread.close(semaphore);
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "Wait for close complete");
    }

    /**
     * The kind argument travels in the rotation field of OpenCameraData. The supplied handler
     * receives UI_MSG_NO_CAMERA_EXCEPTION or UI_MSG_CAMERA_IO_EXCEPTION if opening fails.
     */
    @RequiresPermission(Manifest.permission.CAMERA)
    @SuppressWarnings("SameParameterValue")
    public void open(Activity activity, SurfaceTexture surface, int width, int height, ViewGroup surfaceViewGroup, int kind, Handler handler) {
        final OpenCameraData data = new OpenCameraData();
        data.activity = activity;
        data.surfaceTexture = surface;
        data.width = width;
        data.height = height;
        data.surface = surfaceViewGroup;
        data.rotation = kind;
        data.handler = handler;
        mCameraThread.open(data);
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public void setRotationToMatchScreen(Activity activity, int previewWidth, int previewHeight, int rotation) {
        final RotationData data = new RotationData();
        data.activity = activity;
        data.width = previewWidth;
        data.height = previewHeight;
        data.rotation = rotation;
        mCameraThread.setRotationToMatchScreen(data);
    }

    @Override
    @RequiresPermission(Manifest.permission.CAMERA)
    public void triggerAutoFocus() {
        mCameraThread.triggerAutoFocus();
    }

    @Override
    @RequiresPermission(Manifest.permission.CAMERA)
    public void triggerCenterFocus() {
        mCameraThread.triggerCenterFocus();
    }

    @Override
    @RequiresPermission(Manifest.permission.CAMERA)
    public void setTorch(boolean on) {
        mCameraThread.setTorch(on);
    }

    /**
     * Answers from cached parameters, not from the camera. The result is true only when the cached
     * flash mode equals FLASH_MODE_TORCH ignoring case, and false when the camera is closed or has
     * no flash mode.
     */
    @Override
    @RequiresPermission(Manifest.permission.CAMERA)
    public boolean isTorchOn() {
        boolean result = false;

        try {
            if (mCameraParams != null) {
                String mode = mCameraParams.getFlashMode();
                if (mode != null) {
                    if (!mode.isEmpty()) {
                        if (mode.compareToIgnoreCase(Camera.Parameters.FLASH_MODE_TORCH) == 0) {
                            result = true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "CameraWrapper.IsTorchOn", ex);
        }
        return result;
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public Camera.Parameters getCachedParameters() {
        return mCameraParams;
    }

    /**
     * Dereferences the cache without a null check, so unlike getPreviewSizeAsPoint it requires the
     * camera to have been opened and not yet closed.
     */
    @RequiresPermission(Manifest.permission.CAMERA)
    public Camera.Size getPreviewSize() {
        return mCameraParams.getPreviewSize();
    }

    /**
     * Returns null when no parameters are cached, which is the case before open and after close.
     */
    @Nullable
    @Override
    public Point getPreviewSizeAsPoint() {
        if (mCameraParams == null) {
            return null;
        }
        return new Point(mCameraParams.getPreviewSize().width,
                mCameraParams.getPreviewSize().height);
    }

    /**
     * The display orientation is taken from camera 0's sensor orientation, the same camera id that
     * open uses.
     */
    @WorkerThread
    private void internalSetRotationToMatchScreen(Activity activity, int previewWidth, int previewHeight, int screenOrientationDegrees) {
        if (mCamera == null) {
            return;
        }

        Log.v(TAG, "CT: internalSetRotationToMatchScreen");
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);

        // For a sensor orientation of 90 this gives 90; adding 360 before the modulo keeps the
        // value in the range 0 to 359.
        int degrees = (info.orientation - 0 + 360) % 360;
        // The static cache skips a redundant setDisplayOrientation when the value is unchanged. A
        // value of -1 forces the first call after open or after a failed open.
        if (mCurrentCameraOrientation == -1 || degrees != mCurrentCameraOrientation) {
            mCamera.setDisplayOrientation(degrees);
            mCurrentCameraOrientation = degrees;
        }
        calculateCameraPreviewLayout(activity, previewWidth, previewHeight);
    }

    /**
     * Torch requires both that FLASH_MODE_TORCH appears in the supported flash modes and that
     * TorchBlacklist accepts this device model. A null list or any exception gives false.
     */
    private boolean isTorchSupported(Camera.Parameters params) {
        Log.v(TAG, "CT: internalIsTorchSupported");

        try {
            List<String> list = params.getSupportedFlashModes();
            if (list == null) {
                return false;
            }

            // First, see if the camera software thinks it can support torch at all.
            // If not, we're done.
            if (!list.contains(Camera.Parameters.FLASH_MODE_TORCH))
                return false;
        } catch (Exception ex) {
            return false;
        }

        return TorchBlacklist.isSupported(Build.MODEL);
    }

    //
    //  Commit any pending camera parameter changes.
    //
    @WorkerThread
    private void commitCameraParameter() {
        Log.v(TAG, "CT: commitCameraParameters");

        // Fresh parameters are read so that only the flash mode changes. If setParameters throws,
        // mTorchPending stays true, so the next internalStartPreview retries the commit.
        if (mTorchPending) {
            //
            // Set the camera parameters.
            //
            try {
                if (mCamera != null) {
                    Camera.Parameters parms = internalGetParameters();
                    if (parms != null) {
                        if (mSetTorchMode) {
                            Log.v(TAG, "Setting flash mode to FLASH_MODE_TORCH");
                            parms.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        } else {
                            Log.v(TAG, "Setting flash mode to FLASH_MODE_OFF");
                            parms.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        }

                        // Any autofocus in progress is cancelled before the new parameters are
                        // applied.
                        mCamera.cancelAutoFocus();

                        mCamera.setParameters(parms);

                        if (mUIHandler != null) {
                            mUIHandler.sendEmptyMessage(UI_MSG_TORCH_SUCCESS);
                        }

                        mTorchPending = false;
                        mCameraParams = parms;
                    }
                }
            } catch (RuntimeException ex) {
                Log.e(TAG, "Failed to set camera parameters");
                ex.printStackTrace();
            }
        }
    }

    /**
     * Checks for any camera, front or back, through the package manager.
     */
    private static boolean thereIsCamera(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.camera.any");
    }

    /**
     * Returns true on success, and the worker then moves to State_Open. A false return leaves the
     * state Closed after the caller's handler has been notified. An already-open camera returns
     * true with no reconfiguration, although the view group is still replaced.
     */
    @WorkerThread
    private boolean internalOpenCamera(Activity activity, SurfaceTexture surface, int width, int height, ViewGroup surfaceViewGroup, int kind, Handler handler) {
        int i;

        mSurfaceViewGroup = surfaceViewGroup;

        // Checked before any setup, so a repeated open never opens a second handle.
        if (mCamera != null) {
            Log.e(TAG, "Attempting to open camera that is already open.");
            return true;
        }

        if (!TEST_NO_CAMERA) {
            // Try to open the camera a few times before giving up.

            mUIHandler = null;

            try {
                final Context context = CameraInitProvider.getAppContext();
                if (thereIsCamera(context)) {
                    // Up to three attempts, with a one-second sleep after each failure, including
                    // the last. If all three fail, the worker is blocked for about three seconds
                    // before reporting UI_MSG_NO_CAMERA_EXCEPTION.
                    for (i = 0; i < 3; i++) {
                        try {
                            mCamera = Camera.open(0);
                        } catch (Exception exception) {
                            // Just swallow the exception. Either we will have mCamera as null and handle that, or we will have mCamera as the camera in which case everything will work fine.
                        }

                        if (mCamera != null) {
                            break;
                        }

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                        }
                    }

                    // Both "no camera after retries" and "no camera feature" are turned into a
                    // RuntimeException, so they share the failure path below.
                    if (mCamera == null) {
                        throw new RuntimeException();
                    }
                } else {
                    throw new RuntimeException();
                }
            } catch (RuntimeException re) {
                // Unable to acquire camera.
                Log.e(TAG, "Couldn't acquire camera");
                // Torch isn't available
                mCapTorchSupported = false;
                handler.obtainMessage(UI_MSG_NO_CAMERA_EXCEPTION).sendToTarget();
                return false;
            }

            // Configure
            Camera.Parameters parm = mCamera.getParameters();
            // The helper adjusts the parameters for camera 0. Continuous-picture focus is then set
            // only if the camera's live focus-mode list contains it.
            Camera.Parameters configuredParms = mCameraHelperObject.configureCamera(0, parm);
            if (isFocusModeSupported(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                configuredParms.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            // The preview format is decoded into bits per pixel here, for use later when sizing
            // buffers.
            mPixelFormat = new PixelFormat();
            PixelFormat.getPixelFormatInfo(configuredParms.getPreviewFormat(), mPixelFormat);

            // The main configuration is applied on its own first, so that a rejected "denoise" key
            // in the second call cannot undo it. The second call's failure is only logged.
            mCamera.setParameters(configuredParms);
            try {
                configuredParms.set("denoise", "denoise-off");
                mCamera.setParameters(configuredParms);
            } catch (Throwable e) {
                Log.e(TAG, "Exception while setting denoise parameter, ignoring the exception & continuing", e);
            }

            // Preview
            internalSetRotationToMatchScreen(activity, width, height, kind);
            // Preview is stopped before binding the texture. An IOException here undoes the open:
            // the camera is released, the handle is cleared and the orientation cache is reset to
            // -1.
            try {
                mCamera.stopPreview();
                mCamera.setPreviewTexture(surface);
            } catch (IOException e) {
                // Errors are reported only when the failed texture is still the current one; a
                // stale texture is just logged.
                if (isCurrentTexture(surface)) {
                    handler.obtainMessage(UI_MSG_CAMERA_IO_EXCEPTION).sendToTarget();

                    if (mCameraHelperObject != null) {
                        mCameraHelperObject.onError(CameraHelper.CameraError.Error_IO_Exception);
                    }

                    e.printStackTrace();
                } else {
                    Log.v(TAG, "********* texture doesn't match");
                }

                mCamera.release();
                mCamera = null;
                mCurrentCameraOrientation = -1;
                return false;
            }

            //
            // Run the workflow stages used to complete the open process.
            //

            Camera.Parameters parms = internalGetParameters();
            // Parameters are re-read after configuration, and internalGetParameters also refreshes
            // mCameraParams. The format and size are cached for internalConfigureCameraBuffers.
            mPreviewFormat = parms.getPreviewFormat();
            mPreviewSize = parms.getPreviewSize();

            // Use the parameters to compute torch and autofocus states.
            mCapAutoFocusSupported = isAutoFocusSupported();
            // Autofocus support means FOCUS_MODE_AUTO is listed. Torch support uses the flash-mode
            // and model test.
            mCapTorchSupported = isTorchSupported(parms);

            mCameraCapabilitiesAvailable = true;

            mCameraParams = parms;

            // Notify listeners that a camera is now available.
            for (CameraNotify notify : mCameraListeners) {
                // Each listener's exceptions are swallowed, so one failing listener does not stop
                // the rest from being notified or fail the open.
                try {
                    notify.onCameraAvailable();
                } catch (Exception ex) {
                }
            }
        }

        return true;
    }

    /**
     * Returns the preview size with width and height swapped to match the orientation of w by h,
     * and scaled up so its width is at least w. For example, with w=1440, h=2560 and a 1280x720
     * preview, the size is swapped to 720x1280, then scaled by 1280/720 to 1440x2560.
     */
    @WorkerThread
    private static android.graphics.Point calculateAR(int w, int h) {
        CameraWrapper self = ((CameraWrapper) mThis);
        Camera.Size s = self.internalGetParameters().getPreviewSize();

        int cw = s.width;
        int ch = s.height;
        // This is true when one size is landscape and the other portrait. Sizes are compared with
        // strict greater-than, so a square counts as portrait.
        boolean diffRatio = (w > h) != (cw > ch);
        if (diffRatio) {
            //swap ratio
            cw = s.height;
            ch = s.width;
        }

        //adjust
        if (cw < w) {
            // The height is scaled by the same factor that takes cw to w. Because cw is only ever
            // raised, a preview already at least w wide is returned unscaled.
            if (diffRatio) {
                float f = (float) ch / (float) cw;
                ch = (int) (f * w);
            } else {
                float f = (float) cw / (float) ch;
                ch = (int) (f * w);
            }
            cw = w;
        }

        return new android.graphics.Point(cw, ch);
    }

    /**
     * Clears the handle and every cached value that describes the open camera, so later getters
     * report a closed camera and the next open reapplies the display orientation.
     */
    @WorkerThread
    private void internalClose(@NonNull final Semaphore semaphore) {
        // Clean up the current camera if still open
        if (mCamera != null) {
            // A failure to cancel autofocus is only printed, so that release() still runs.
            try {
                mCamera.cancelAutoFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCamera.release();
            mCamera = null;
            mSurfaceViewGroup = null;
            mCurrentCameraOrientation = -1;
            mCameraParams = null;
            semaphore.release();
        } else {
            Log.v(TAG, "Camera is already closed");
        }
    }

    private class SettingDiff {
        String mOldValue;
        String mNewValue;

        SettingDiff(String oldValue, String newValue) {
            mOldValue = oldValue;
            mNewValue = newValue;
        }
    }

    /**
     * The camera's startPreview runs only once per Open state. A failure is reported to mUIHandler
     * if one is set, and mPreviewing stays false.
     */
    @WorkerThread
    private void internalStartPreview() {
        if (mCamera != null && mPreviewing == false) {
            try {
                mCamera.startPreview();

                mPreviewing = true;

                //
                //  Check for pending torch operations.
                //
                if (mTorchPending) {
                    // A torch request that could not be applied earlier, for example one sent
                    // while the camera was closed, is applied here once preview is running.
                    commitCameraParameter();
                }
            } catch (RuntimeException re) {
                if (mUIHandler != null) {
                    mUIHandler.obtainMessage(UI_MSG_CAMERA_RUNTIME_EXCEPTION).sendToTarget();
                }
                re.printStackTrace();
            }
        }
    }

    @WorkerThread
    private void internalConfigureCameraBuffers() {
        if (mCamera != null && mPreviewing == true) {
            mPreviewCallback.setPreviewData(mPreviewFormat, mPreviewSize);

            // allocate buffers sized for one preview frame
            int bufSize = (mPreviewSize.width * mPreviewSize.height * mPixelFormat.bitsPerPixel) / 8;
            // Each buffer holds one frame: width times height times bits per pixel, divided by 8.
            // For example, 1280x720 at 12 bits per pixel gives 1,382,400 bytes.
            int count = 0;
            // A failed allocation triggers a garbage collection and skips that buffer, so between
            // zero and CAM_BUFFERS buffers are queued.
            for (int i = 0; i < CAM_BUFFERS; i++) {
                byte[] buff = null;
                try {
                    buff = new byte[bufSize];
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
                if (buff != null) {
                    mCamera.addCallbackBuffer(buff);
                    count++;
                }
            }
            // With at least one buffer queued, the camera fills the supplied buffers. With none,
            // the plain callback is used, and the camera allocates a buffer for each frame.
            if (count != 0) {
                // camera with callback buffers
                mCamera.setPreviewCallbackWithBuffer(mPreviewCallback);
            } else {
                // camera without callback buffers
                mCamera.setPreviewCallback(mPreviewCallback);
            }
        }
    }

    /**
     * This runs only while previewing. Stopping also forgets any torch request that is still
     * pending and resets the requested mode to off.
     */
    @WorkerThread
    private void internalStopPreview() {
        if (mCamera != null && mPreviewing == true) {
            try {
                mCamera.cancelAutoFocus();
            } catch (Exception ex) {
                Log.v(TAG, "Caught exception while stopping auto-focus. Ignoring it and moving on.");
            }

            mCamera.stopPreview();
            // The preview callback is cleared, so no frames reach PreviewCallback after preview
            // has stopped.
            mCamera.setPreviewCallback(null);

            mPreviewing = false;
            mSetTorchMode = false;
            mTorchPending = false;
        }
    }

    /**
     * Calling this refreshes mCameraParams as a side effect. It returns null when the camera is
     * closed or the read throws, in which case the previous cache is left as it was.
     */
    @WorkerThread
    private Camera.Parameters internalGetParameters() {
        try {
            if (mCamera != null) {
                mCameraParams = mCamera.getParameters();
                return mCameraParams;
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    @WorkerThread
    private void calculateCameraPreviewLayout(Activity activity, int previewWidth, int previewHeight) {
    }

    //
    //  Set the torch state as a pending change and commit it to the camera.
    //
    @WorkerThread
    private void internalSetTorch(boolean on) {
        // With no camera open, the commit does nothing and the request stays pending until
        // internalStartPreview. With a camera open, it is applied immediately.
        mSetTorchMode = on;
        mTorchPending = true;
        commitCameraParameter();
    }

    @WorkerThread
    private boolean isAutoFocusSupported() {
        return isFocusModeSupported(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    /**
     * Each call queries the live camera, which also refreshes the cache. A closed camera, a null
     * or empty mode list, or an exception all give false.
     */
    @WorkerThread
    private boolean isFocusModeSupported(@NonNull String mode) {
        boolean result = false;
        try {
            if (mCamera != null) {
                Camera.Parameters parms = internalGetParameters();
                if (parms != null) {
                    List<String> list = parms.getSupportedFocusModes();
                    if (list != null) {
                        if (list.size() > 0) {
                            result = list.contains(mode);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "CameraWrapper.isFocusModeSupported", ex);
        }

        return result;
    }

    /**
     * Requires the autofocus capability found at open. Any running focus is cancelled first, so
     * this always restarts a fresh pass that reports to onAutoFocus.
     */
    @WorkerThread
    private void internalTriggerAutoFocus() {
        try {
            if (mCapAutoFocusSupported) {
                if (mCamera != null) {
                    mCamera.cancelAutoFocus();
                    mCamera.autoFocus(this);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "CameraWrapper.TriggerAutoFocus", ex);
        }
    }

    /**
     * Saves the current focus mode, switches to FOCUS_MODE_AUTO for one focus pass, and sets the
     * flag that makes onAutoFocus restore the saved mode. The switch is skipped if auto is not
     * listed.
     */
    @WorkerThread
    private void internalTriggerCenterFocus() {
        try {
            if (mCapAutoFocusSupported) {
                if (mCamera != null) {
                    mCamera.cancelAutoFocus();
                    mCenterFocusTriggered = true;

                    mCameraParams = mCamera.getParameters();

                    mLastFocusMode = mCameraParams.getFocusMode();
                    internalSetFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    mCamera.autoFocus(this);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "CameraWrapper.TriggerAutoFocus", ex);
        }
    }

    /**
     * After each result, autofocus is cancelled. For a center focus, the flag is cleared first, so
     * the follow-up pass started here in the restored mode does not trigger another restore. For
     * example, continuous-picture becomes auto, then returns to continuous-picture.
     */
    @Override
    @WorkerThread
    public void onAutoFocus(boolean success, Camera camera) {
        try {
            if (mCamera != null) {
                Log.v(TAG, "onAutoFocus, result: " + success);
                mCamera.cancelAutoFocus();
                if (mCenterFocusTriggered) {
                    mCenterFocusTriggered = false;
                    CameraWrapper.this.internalSetFocusMode(mLastFocusMode);
                    mCamera.autoFocus(this);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "CameraWrapper.onAutoFocus", ex);
        }
    }

    /**
     * Unsupported modes are ignored without error. A successful change updates both the camera and
     * the cache.
     */
    @WorkerThread
    private void internalSetFocusMode(@NonNull String mode) {
        try {
            if (isFocusModeSupported(mode)) {
                if (mCamera != null) {
                    Camera.Parameters parms = internalGetParameters();
                    if (parms != null) {
                        parms.setFocusMode(mode);
                        mCamera.setParameters(parms);
                        mCameraParams = parms;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "CameraWrapper.SetFocusMode", ex);
        }
    }

    /**
     * Carries open()'s arguments to the worker thread inside a single Message.obj.
     */
    private class OpenCameraData {
        public Activity activity;
        public SurfaceTexture surfaceTexture;
        public int width;
        public int height;
        public ViewGroup surface;
        public int rotation;
        public Handler handler;
    }

    /**
     * Carries setRotationToMatchScreen's arguments to the worker thread.
     */
    private class RotationData {
        public Activity activity;
        public int width;
        public int height;
        public int rotation;
    }

    /**
     * Holds a message id and payload posted before the worker's Handler exists; these are replayed
     * in order once it has been created.
     */
    private class CameraMessage {
        final int mMsgId;
        final Object mData;

        CameraMessage(int msgId, Object data) {
            mMsgId = msgId;
            mData = data;
        }
    }

    /**
     * Owns the Handler that serialises all camera work. mState is read and written only inside
     * handleMessage, on this thread.
     */
    private class CameraWorkerThread extends HandlerThread {

        private Handler mHandler;
        private int mState;
        private final CameraWrapper mWrapper;
        /**
         * Has one permit, so Handler creation and queue flushing cannot interleave with a post.
         */
        private final Semaphore mHandlerSemaphore;
        private final ConcurrentLinkedQueue<CameraMessage> mPendingQueue;

        CameraWorkerThread(CameraWrapper wrapper) {
            super("CameraWorkerThread");
            mWrapper = wrapper;
            mState = State_Closed;
            mHandlerSemaphore = new Semaphore(1);
            mPendingQueue = new ConcurrentLinkedQueue<>();
        }

        /**
         * Runs on the worker thread before its message loop starts. It holds the permit while it
         * creates the Handler and replays queued messages, so no post can slip into the queue
         * after the flush and be lost.
         */
        @SuppressLint("HandlerLeak")
        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();

            try {
                mHandlerSemaphore.acquire();

                mHandler = new Handler(getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case MSG_START_PREVIEW:
                                stateOperation(Op_StartPreview, null);
                                break;
                            case MSG_STOP_PREVIEW:
                                stateOperation(Op_StopPreview, null);
                                break;
                            case MSG_OPEN_CAMERA:
                                final OpenCameraData openData = (OpenCameraData) msg.obj;
                                stateOperation(Op_OpenCamera, openData);
                                break;
                            case MSG_SET_ROTATION:
                                final RotationData rotationData = (RotationData) msg.obj;
                                stateOperation(Op_SetRotation, rotationData);
                                break;
                            case MSG_START_NORMAL_AF:
                                stateOperation(Op_StartAF, null);
                                break;
                            case MSG_START_CENTER_FOCUS:
                                stateOperation(Op_CenterAF, null);
                                break;
                            case MSG_SET_TORCH:
                                stateOperation(Op_SetTorch, msg.obj);
                                break;
                            case MSG_CLOSE_CAMERA:
                                stateOperation(Op_CloseCamera, msg.obj);
                                break;
                            case MSG_CONFIGURE_BUFS:
                                stateOperation(Op_Configure, null);
                                break;
                            default:
                                super.dispatchMessage(msg);
                                break;
                        }
                    }
                };

                //post the pending messages after the handler has been created
                while (true) {
                    // Replaying through the new Handler keeps early messages ahead of any posted
                    // afterwards, which preserves call order.
                    final CameraMessage m = mPendingQueue.poll();
                    if (m == null) {
                        break;
                    }
                    mHandler.obtainMessage(m.mMsgId, m.mData).sendToTarget();
                }
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            } finally {
                mHandlerSemaphore.release();
            }
        }

        // Runs an operation against the camera according to the current camera state.
        private void stateOperation(int opcode, @Nullable Object obj) {
            // Records whether a close branch handed the semaphore to internalClose; otherwise the
            // block at the end releases it.
            boolean semaphoreConsumed = false;

            // Only these pairs act. Closed handles open and torch. Open handles start preview,
            // rotation, close and torch. Started handles stop, close, buffers, rotation, both
            // autofocus kinds and torch. Every other pair is ignored, including open while Open
            // and autofocus before preview.
            switch (mState) {
                case State_Closed: {
                    switch (opcode) {
                        case Op_OpenCamera: {
                            if (obj == null) { //error caller should provide data
                                break;
                            }
                            final OpenCameraData openData = (OpenCameraData) obj;
                            // The state advances only on success, so a failed open can be retried
                            // with a new open message.
                            if (mWrapper.internalOpenCamera(openData.activity,
                                    openData.surfaceTexture,
                                    openData.width,
                                    openData.height,
                                    openData.surface,
                                    openData.rotation,
                                    openData.handler)) {
                                mState = State_Open;
                            }
                            break;
                        }
                        // Accepted while closed, so a torch request is stored as pending before
                        // the camera exists.
                        case Op_SetTorch: {
                            if (obj == null) { // error
                                break;
                            }
                            mWrapper.internalSetTorch((boolean) obj);
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case State_Open: {
                    switch (opcode) {
                        // Buffer configuration and autofocus are accepted only after this move to
                        // Started, so they must be requested after startPreview.
                        case Op_StartPreview: {
                            mWrapper.internalStartPreview();
                            mState = State_Started;
                            break;
                        }
                        case Op_SetRotation: {
                            if (obj == null) { //error
                                break;
                            }
                            final RotationData rotationData = (RotationData) obj;
                            mWrapper.internalSetRotationToMatchScreen(rotationData.activity,
                                    rotationData.width,
                                    rotationData.height,
                                    rotationData.rotation);
                            break;
                        }
                        // Close is acted on in State_Open and State_Started. A close arriving in
                        // Closed falls through to the release below, so the thread waiting in
                        // close() is woken without the camera being released.
                        case Op_CloseCamera: {
                            if (obj == null) { // error
                                break;
                            }
                            mWrapper.internalClose((Semaphore) obj);
                            mState = State_Closed;
                            semaphoreConsumed = true;
                            break;
                        }
                        case Op_SetTorch: {
                            if (obj == null) { // error
                                break;
                            }
                            mWrapper.internalSetTorch((boolean) obj);
                            break;
                        }
                    }

                    break;
                }
                case State_Started: {
                    switch (opcode) {
                        case Op_StopPreview: {
                            mWrapper.internalStopPreview();
                            mState = State_Open;
                            break;
                        }
                        case Op_CloseCamera: {
                            if (obj == null) { // error
                                break;
                            }
                            // Preview is stopped before release, which detaches the frame callback
                            // and clears the torch flags before the handle goes away.
                            mWrapper.internalStopPreview();
                            mWrapper.internalClose((Semaphore) obj);
                            mState = State_Closed;
                            semaphoreConsumed = true;
                            break;
                        }
                        // This needs mPreviewing, so it has no effect if the camera's start
                        // preview failed.
                        case Op_Configure: {
                            mWrapper.internalConfigureCameraBuffers();
                            break;
                        }
                        case Op_SetRotation: {
                            if (obj == null) {  //error
                                break;
                            }
                            final RotationData rotationData = (RotationData) obj;
                            mWrapper.internalSetRotationToMatchScreen(rotationData.activity,
                                    rotationData.width,
                                    rotationData.height,
                                    rotationData.rotation);
                            break;
                        }
                        case Op_StartAF: {
                            mWrapper.internalTriggerAutoFocus();
                            break;
                        }
                        case Op_CenterAF: {
                            mWrapper.internalTriggerCenterFocus();
                            break;
                        }
                        case Op_SetTorch: {
                            if (obj == null) { // error
                                break;
                            }
                            mWrapper.internalSetTorch((boolean) obj);
                            break;
                        }
                    }
                    break;
                }

                default:
                    break;
            }

            // Any close that no branch consumed, whether because of the state or because the
            // payload was missing, still releases the waiting caller when a semaphore was
            // supplied.
            if (!semaphoreConsumed && opcode == Op_CloseCamera) {
                final Semaphore semaphore = (Semaphore) obj;
                if (semaphore != null) {
                    semaphore.release();
                }
            }
        }

        /**
         * Posts directly once the Handler exists, and queues the message otherwise. Because the
         * permit is shared with onLooperPrepared, each message ends up in exactly one of the two
         * places.
         */
        private void postMessageToHandler(int opcode, Object obj) {
            try {
                mHandlerSemaphore.acquire();
                if (mHandler != null) {
                    mHandler.obtainMessage(opcode, obj).sendToTarget();
                } else {
                    mPendingQueue.add(new CameraMessage(opcode, obj));
                }
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            } finally {
                mHandlerSemaphore.release();
            }
        }

        void startPreview() {
            postMessageToHandler(MSG_START_PREVIEW, null);
        }

        void stopPreview() {
            postMessageToHandler(MSG_STOP_PREVIEW, null);
        }

        void configureCameraBuffers() {
            postMessageToHandler(MSG_CONFIGURE_BUFS, null);
        }

        void close(final Semaphore semaphore) {
            try {
                // Dropping queued opens and starts stops them from running ahead of this close.
                // Before the Handler exists, mHandler is null; the exception is caught and the
                // close is still posted.
                mHandler.removeMessages(MSG_START_PREVIEW);
                mHandler.removeMessages(MSG_OPEN_CAMERA);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            postMessageToHandler(MSG_CLOSE_CAMERA, semaphore);
        }

        void open(OpenCameraData data) {
            postMessageToHandler(MSG_OPEN_CAMERA, data);
        }

        void setRotationToMatchScreen(RotationData data) {
            postMessageToHandler(MSG_SET_ROTATION, data);
        }

        void triggerAutoFocus() {
            postMessageToHandler(MSG_START_NORMAL_AF, null);
        }

        void triggerCenterFocus() {
            postMessageToHandler(MSG_START_CENTER_FOCUS, null);
        }

        /**
         * The boolean is boxed into Message.obj and unboxed by stateOperation's (boolean) cast.
         */
        void setTorch(boolean on) {
            postMessageToHandler(MSG_SET_TORCH, on);
        }
    }
}
