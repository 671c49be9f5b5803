/*
 * Drives a camera through the Camera2 API as a single shared instance. startPreview creates a YUV
 * ImageReader, and when a MediaScannerConnection reports connected, CacheCameraInfo picks a
 * camera, which is opened on a private HandlerThread whose callbacks chain into a repeating
 * preview request aimed at the preview surface and the reader. Each completed capture records
 * sensor sensitivity and autofocus state and applies at most one queued option change. Frames
 * reach the ImageReceiver only while it has spare buffers and the latest sensitivity is below a
 * per-camera ceiling. stopPreview closes the camera and flushes the static camera cache.
 */
package com.talbemex.dms.helpers.camerahelper;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.WindowManager;

import com.talbemex.dms.helpers.camerahelper.blacklist.Camera2Blacklist;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Instances come only from create, which stores the object in mThis (held by CameraWrapperBase)
 * and reuses it; get returns that same object. The camera cache and the reader surface are static,
 * so they are shared by it.
 */
@TargetApi(21)
public class Camera2Wrapper extends CameraWrapperBase {
    private static final String TAG = Camera2Wrapper.class.getCanonicalName();

    private static final boolean mLogFocusMessages = false;

    /**
     * Counts images the receiver still holds, so that frames can be skipped before every reader
     * buffer is taken. The count changes only through addInProgress and releaseInProgress; the
     * image listener in startPreview reads it through canAcquireImage but never changes it.
     */
    public static abstract class ImageReceiver {
        ImageReceiver(int maxBuffers)
        {
            mMaxBuffers = maxBuffers;
            mActiveCount = 0;
        }

        abstract void receiveImage(Image img);

        void releaseInProgress()
        {
            mActiveCount--;
        }

        void addInProgress()
        {
            mActiveCount++;
        }

        boolean canAcquireImage()
        {
            // One buffer is always left free. With mMaxBuffers 4 a new image may be acquired while
            // 0, 1 or 2 are active, so at most 3 are in progress at once.
            return (mActiveCount < (mMaxBuffers - 1));
        }

        private int mActiveCount = 0;
        private int mMaxBuffers = NUM_IMAGE_BUFFERS;
    }

    /**
     * Static camera cache shared by every call path; stopPreview flushes it, and the next query
     * fills it again.
     */
    private static CacheCameraInfo mCameraInfo = new CacheCameraInfo();
    /**
     * Percentage cut from each sensor's top sensitivity to form the frame-dropping ceiling; 0 or
     * less turns the check off. getSensitivityThreshold may replace it from helper settings.
     */
    private static int mSensitivityThresholdPercent = 70;

    /**
     * Builder of the current repeating preview request. configurePreviewRequest creates it, and
     * queued CameraOps change it before it is resubmitted.
     */
    private CaptureRequest.Builder mBuilder;
    private boolean mTorchEnabled = false;
    /**
     * Raw CONTROL_AF_STATE of the latest result that carried one; -1 until such a result arrives.
     */
    private int mLastFocusState = -1;

    /**
     * Sensitivity from the newest completed capture. The image listener tests this value, so a
     * frame is judged by the latest result seen, which need not be that frame's own.
     */
    private Integer mSensitivity = 0;

    // Handling received image data
    private Surface mSurface;
    private ImageReceiver mImageReceiver;
    private ImageReader mImageReader;
    /**
     * Surface of the ImageReader. It is a session output, a request target, and the surface that
     * fullCameraQuery requires the chosen camera to support.
     */
    private static Surface mImageSurface;
    /**
     * Default for both the reader's maxImages and ImageReceiver's buffer count.
     */
    private static final int NUM_IMAGE_BUFFERS = 4;
    /**
     * Passed as maxImages when startPreview builds the ImageReader, so a change takes effect only
     * at the next startPreview.
     */
    private int mMaxImageBuffers = NUM_IMAGE_BUFFERS;
    /**
     * Reusable packed-frame buffer handed out by getConversionBuffer; it only grows.
     */
    private ByteBuffer mImageBufferPackedBB = null;
    // End of image data handling

    private MediaScannerConnection mMediaConn;

    /**
     * One pending change of an int-valued request key, applied later by the capture callback.
     */
    private class CameraOp {
        CaptureRequest.Key<Integer> mCameraKey;
        int mCameraValue;
        CameraOp(CaptureRequest.Key<Integer> key, int value) {
            mCameraKey = key;
            mCameraValue = value;
        }
    }

    /**
     * A concurrent queue lets setTorch and triggerCenterFocus enqueue from any thread while the
     * capture callback drains it on the camera thread.
     */
    private ConcurrentLinkedQueue<CameraOp> mCameraOps = new ConcurrentLinkedQueue<>();

    /**
     * Registered with every repeating request from configurePreviewRequest and with each
     * resubmission in process, so it runs on the camera thread for each capture.
     */
    private CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
        }

        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            // SENSOR_SENSITIVITY can be absent from a result. The last value read is then kept,
            // so no null is unboxed into updateSensitivityUpper(int) or shouldProcess(int).
            Integer sensitivity = result.get(CaptureResult.SENSOR_SENSITIVITY);
            if (sensitivity != null) {
                mSensitivity = sensitivity;
            }

            // The ceiling is raised before the next frame is checked, so a lasting rise in
            // sensitivity can lift it; see updateSensitivityUpper for the numbers.
            mCameraInfo.updateSensitivityUpper(mSensitivity);

            process(result);
        }

        // Maps the autofocus state onto mFocusState, then applies one queued option.
        private void process(CaptureResult result) {
            if (result != null) {
                Integer state = result.get(CaptureResult.CONTROL_AF_STATE);
                // A result without an AF state returns here before the queue is touched, so queued
                // options wait for a result that has one.
                if (null == state) {
                    return;
                }

                // All seven AF states fold into four focus states: both scans become Focusing,
                // passive and locked focus become Focused, and both unfocused states become
                // Unfocused.
                switch (state) {
                    case CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN:
                        mFocusState = FocusState.Focusing;
                        break;
                    case CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN:
                        mFocusState = FocusState.Focusing;
                        break;
                    case CaptureResult.CONTROL_AF_STATE_INACTIVE:
                        mFocusState = FocusState.Inactive;
                        break;
                    case CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED:
                        mFocusState = FocusState.Focused;
                        break;
                    case CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED:
                        mFocusState = FocusState.Focused;
                        break;
                    case CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED:
                        mFocusState = FocusState.Unfocused;
                        break;
                    case CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED:
                        mFocusState = FocusState.Unfocused;
                        break;
                }

                mLastFocusState = state;

                // Only one option is applied per completed capture. Two queued entries therefore
                // take effect over two successive results.
                if (!mCameraOps.isEmpty()) {
                    // The entry is removed before it is applied. If resubmitting fails, it is
                    // logged and not queued again.
                    CameraOp cameraOp = mCameraOps.remove();
                    // The value stays in mBuilder, so later resubmissions keep it until
                    // configurePreviewRequest makes a new builder.
                    mBuilder.set(cameraOp.mCameraKey, cameraOp.mCameraValue);
                    try {
                        // Replaces the running repeating request with one built from the changed
                        // builder, on the same callback and handler.
                        mCaptureSession.setRepeatingRequest(mBuilder.build(), this, mCamHandler);
                    } catch (CameraAccessException | IllegalStateException | NullPointerException e) {
                        Log.v(TAG, "Caught exception while setting camera option", e);
                    }
                }
            }
        }
    };

    private Camera2Wrapper()
    {
    }

    /**
     * The first call constructs the instance; later calls return that same object.
     */
    public static Camera2Wrapper create(Context context)
    {
        if (null == mThis) {
            mThis = new Camera2Wrapper();
        }

        return (Camera2Wrapper) mThis;
    }

    /**
     * connectToCamera, startPreview and quickCameraQuery call this and dereference the result, so
     * create must have run first.
     */
    public static Camera2Wrapper get() {
        return (Camera2Wrapper) mThis;
    }

    @Override
    protected boolean isCamera2WrapperObject() {
        return true;
    }

    /**
     * Read only when startPreview creates the ImageReader.
     */
    public void setMaxImageBuffers(int maxNumber) {
        mMaxImageBuffers = maxNumber;
    }

    public int getMaxImageBuffers() {
        return mMaxImageBuffers;
    }

    /**
     * These rotation getters read camera 0's cached characteristics. sensorToDeviceRotation and
     * getAdjustedRotation dereference the cache without a null check, so quickCameraQuery must
     * have filled it first.
     */
    @Override
    public int getOrientation() {
        return Camera2Wrapper.mCameraInfo.getCameraOrientation();
    }

    @Override
    public int getSensorToDeviceRotation(int rotation) {
        return Camera2Wrapper.mCameraInfo.sensorToDeviceRotation(rotation);
    }

    @Override
    public int getAdjustedRotation() {
        return Camera2Wrapper.mCameraInfo.getAdjustedRotation();
    }

    /**
     * Returns the base-class preview size, which startPreview takes from the adaptive helper.
     */
    public static Point getPreviewSize() {
        return CameraWrapperBase.mPreviewSize;
    }

    @Override
    public void setPreviewSize(Point point) {
        super.setPreviewSize(point);
    }

    /**
     * True when the cache, filled on first use, has at least one camera at FULL or LEVEL_3 or
     * higher.
     */
    static boolean isCamera2Acceptable(String camId)
    {
        return  Camera2Wrapper.mCameraInfo.quickCameraQuery();
    }

    @Override
    public boolean isTorchSupported()
    {
        // Reads the flag at index 0, not the chosen camera's. It is false until
        // getMoreCapabilities has allocated the flags.
        if (null != Camera2Wrapper.mCameraInfo && null != Camera2Wrapper.mCameraInfo.mTorchSupportedFlag)
            return Camera2Wrapper.mCameraInfo.mTorchSupportedFlag[0];
        else
            return false;
    }

    @Override
    @RequiresPermission(android.Manifest.permission.CAMERA)
    public void setTorch(boolean enabled)
    {
        // Queued rather than set directly; the flash mode reaches the camera after the next
        // completed capture that reports an AF state.
        mCameraOps.add(new CameraOp(CaptureRequest.FLASH_MODE,
                enabled ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF));

        // Records the requested state at once, so isTorchOn can report true before the request has
        // been applied.
        mTorchEnabled = enabled;
    }

    @Override
    public boolean isTorchOn()
    {
        return mTorchEnabled;
    }

    @Override
    public void triggerCenterFocus() {
        Log.v(TAG, "AF: Triggering center focus");

        // The two modes are applied on two successive completed captures, so the preview runs in
        // AUTO for at least one result before it returns to continuous-picture focus.
        mCameraOps.add(new CameraOp(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO));
        mCameraOps.add(new CameraOp(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE));
    }

    @Override
    public void triggerAutoFocus() {
        triggerCenterFocus();
    }

    /**
     * Created lazily by openCamera and torn down by close, which nulls both fields so that the
     * next openCamera starts a fresh thread.
     */
    private HandlerThread mCamThread= null;
    private Handler mCamHandler = null;
    /**
     * Set by onOpened and onConfigured, and cleared by onClosed and close; isPreviewing tests
     * both.
     */
    private CameraDevice mCamera = null;
    private CameraCaptureSession mCaptureSession = null;

    /**
     * Returns at once. The open and every device and session callback run on mCamHandler, and
     * surfacesList is kept for createCaptureSession once the device opens.
     */
    public void openCamera(String camId, List<Surface> surfacesList) {
        if (null == mCamThread) {
            mCamThread = new HandlerThread(TAG);
            mCamThread.start();
            mCamHandler = new Handler(mCamThread.getLooper());
        }

        mCamHandler.post(new Runnable() {
            @Override
            public void run() {
                // The error is reported, but the method does not return, so the open below is
                // still attempted.
                if (null != mCamera) {
                    // Camera already open
                    onError(null, CameraHelper.CameraError.Error_Camera_Already_Open);
                }

                CameraManager camManager = (CameraManager) CameraInitProvider.getAppContext().getSystemService(Context.CAMERA_SERVICE);

                if (null == camManager) {
                    onError(null, CameraHelper.CameraError.Error_Camera_Not_Available);
                    return;
                }

                // Defined before the device callback because onOpened hands it to
                // createCaptureSession.
                final CameraCaptureSession.StateCallback sessionCallback = new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(@NonNull CameraCaptureSession session) {
                        // Stored before onCameraReady so configurePreviewRequest can read it
                        // through getCaptureSession.
                        mCaptureSession = session;

                        onCameraReady();
                    }

                    @Override
                    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                        // Reporting and closing run as a later message on the camera thread.
                        // Closing the device leads to onClosed, which clears both camera fields.
                        if (null != mCamHandler) {
                            mCamHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onError(null, CameraHelper.CameraError.Error_Camera_Capture_Session_Configuration_Failed);
                                    if (null != mCamera) {
                                        mCamera.close();
                                    }
                                }
                            });
                        }
                    }
                };


                final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
                    @Override
                    public void onOpened(@NonNull CameraDevice camera) {
                        // Stored before the session is created, so the error runnables below can
                        // close the device if creation throws.
                        mCamera = camera; // Camera now open

                        try {
                            // Camera2 requires every request target to be a session output, so
                            // this list must contain both surfaces that configurePreviewRequest
                            // adds.
                            camera.createCaptureSession(surfacesList, sessionCallback, mCamHandler);
                        } catch (CameraAccessException | IllegalStateException | NullPointerException e) {
                            if (null != mCamHandler) {
                                final Exception _tempExcep = e;
                                mCamHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Camera2Wrapper.this.onError(_tempExcep, CameraHelper.CameraError.Error_Camera_Access_Exception);
                                        if (null != mCamera) {
                                            mCamera.close();
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onClosed(@NonNull CameraDevice camera) {
                        // Every close path ends here, so the fields are cleared however the device
                        // was closed.
                        mCamera = null;
                        mCaptureSession = null;

                        onCameraClosed();
                    }

                    @Override
                    public void onDisconnected(@NonNull CameraDevice camera) {
                        if (null != mCamHandler) {
                            mCamHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Camera2Wrapper.this.onError(null, CameraHelper.CameraError.Error_Camera_Disconnected);
                                    if (null != mCamera) {
                                        mCamera.close();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(@NonNull CameraDevice camera, int error) {
                        // Any device error code is reported as Error_IO_Exception; the int error
                        // value is not passed on.
                        if (null != mCamHandler) {
                            mCamHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Camera2Wrapper.this.onError(null, CameraHelper.CameraError.Error_IO_Exception);
                                    if (null != mCamera) {
                                        mCamera.close();
                                    }
                                }
                            });
                        }
                    }
                };

                // An open that fails here is reported as an access error.
                try {
                    // Device callbacks are delivered on mCamHandler, the thread this runnable
                    // already runs on.
                    camManager.openCamera(camId, stateCallback, mCamHandler);
                } catch (CameraAccessException | SecurityException e) {
                    // openCamera throws SecurityException when the CAMERA permission has not been
                    // granted.
                    Camera2Wrapper.this.onError(e, CameraHelper.CameraError.Error_Camera_Access_Exception);
                }
            }
        });
    }

    /**
     * Closes the session and device synchronously on the caller's thread, clears pending options
     * and quits the camera thread.
     */
    @Override
    public void close(String camId)
    {
        Log.d(TAG, "Closing the camera");
        if (null != mCamHandler) {
            mCamHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mCamHandler.removeCallbacks(this);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            });
        }
        try {

            // The session is closed before the device that owns it.
            if (null != mCaptureSession) {
                mCaptureSession.close();
                mCaptureSession = null;
            }
            if (null != mCamera) {
                mCamera.close();
                mCamera = null;
            }

            // Clearing the queue keeps stale torch or focus changes from being applied to the next
            // session.
            if (null != mCameraOps)
                mCameraOps.clear();

            // quitSafely lets messages that are already due run before the looper stops. If no
            // openCamera has run, mCamThread is null and the exception lands in the catch below
            // after the steps above have finished.
            mCamThread.quitSafely();
            mCamHandler = null;
            mCamThread = null;

        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Camera2 is used only on API 21 or higher, for a model and version the blacklist accepts, and
     * only when some camera reaches an acceptable hardware level.
     */
    public static boolean canUseCamera2(String camId)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return (Camera2Blacklist.isSupported(Build.MODEL, Build.VERSION.SDK_INT)) &&
                    (isCamera2Acceptable(camId));
        }

        return false;
    }

    private Handler getCameraThreadHandler()
    {
        return mCamHandler;
    }

    private CameraDevice getCameraDevice()
    {
        return mCamera;
    }

    private CameraCaptureSession getCaptureSession()
    {
        return mCaptureSession;
    }


    /**
     * Logs the throwable when there is one and forwards only the error code to the helper object,
     * if one is set.
     */
    @Override
    protected void onError(Throwable ex, CameraHelper.CameraError error) {
        if (null != ex) {
            Log.e(TAG, "Camera Error", ex);
        }

        if (null != mCameraHelperObject) {
            mCameraHelperObject.onError(error);
        }
    }

    /**
     * Listeners are told first. An exception from one is swallowed, so the others and the request
     * setup still run.
     */
    private void onCameraReady() {
        for (CameraNotify listener : mCameraListeners) {
            try {
                listener.onCameraAvailable();
            } catch (Exception e) {
            }
        }

        configurePreviewRequest(getCameraDevice(), getCaptureSession());
    }

    @Override
    protected void onCameraClosed() {

    }

    // Surface Methods
    public void setSurface(Surface surface)
    {
        // Read when the camera opens and when the request is built; a later change does not affect
        // a session already running.
        mSurface = surface;
    }

    void setImageReceiver(ImageReceiver receiver)
    {
        // Checked on every frame, so it may be replaced or set to null while the preview runs.
        mImageReceiver = receiver;
    }

    /**
     * Builds a settings string from the current preview size and a size list. For example, 640x480
     * with sizes 1920x1080 and 640x480 gives
     * "preview-size=640x480;preview-size-values=1920x1080,640x480". A null list gives null.
     */
    private String flattenCameraPreviewSizes(List<Size> sizes)
    {
        if (null != sizes) {
            StringBuilder sizeString = new StringBuilder();
            sizeString.append(String.format(Locale.US, "preview-size=%dx%d;", mPreviewSize.x, mPreviewSize.y));
            sizeString.append("preview-size-values=");
            for (Size size : sizes) {
                sizeString.append(String.format(Locale.US, "%dx%d,", size.getWidth(), size.getHeight()));
            }
            String s = sizeString.toString();
            // Removes the trailing comma. With an empty list, the character removed is the '='
            // after preview-size-values.
            return s.substring(0, s.length() - 1);
        }
        return null;
    }

    /**
     * Scans ';'-separated key=value pairs for sensitivityThreshold. For example,
     * "a=1;sensitivityThreshold=60" returns 60, and a missing key returns the current percentage.
     */
    private int parseKBSentivityThreshold(String inputString)
    {
        final String KEY = "sensitivityThreshold"; // value is an int (sensitivity percentage)
        if (null != inputString) {
            String[] p = inputString.split(";");
            if (null != p) {
                for (int i = 0; i < p.length; i++) {
                    String[] k = p[i].split("=");
                    if ( (k.length > 1) && (null != k[0]) && (null != k[1]) && (k[0].contentEquals(KEY)) ) {
                        Log.d(TAG, "camera2settings: " + k[0] + ":" + k[1]);
                        try {
                            // The first key that parses wins. A value that is not a number is
                            // logged and the scan continues.
                            return Integer.parseInt(k[1]);
                        } catch (Exception e) {
                            Log.e(TAG, "Failed to parse camera2 settings");
                        }
                    }
                }
            }
        }
        return mSensitivityThresholdPercent; // unchanged value
    }

    /**
     * Offers camera 0's output sizes to the helper; that list is null unless camera 0 passed
     * examineCameraInformation. The new percentage applies to shouldProcess at once, but the
     * ceilings were computed with the value in force when the cache was filled.
     */
    private void getSensitivityThreshold(CameraHelperAdaptive helper) {
        mSensitivityThresholdPercent = parseKBSentivityThreshold(helper.onConfigureCamera2(0,
                flattenCameraPreviewSizes(mCameraInfo.mResolutionsSupported[0])));
    }

    /**
     * True means setup has begun, not that the camera is open. Opening continues asynchronously
     * from the MediaScannerConnection callback. Without a CameraHelperAdaptive, nothing is done
     * and the result is false.
     */
    @Override
    public boolean startPreview() {
        boolean startedOK = false;
        CameraHelper helper = Camera2Wrapper.get().getCameraObject();
        if ((null != helper) && (helper instanceof CameraHelperAdaptive)) {
            // The format must be set before connectToCamera, because examineCameraInformation
            // lists output sizes for mPreviewFormat.
            mPreviewSize = ((CameraHelperAdaptive) helper).onConfigureResolution(0);
            mPreviewFormat = ImageFormat.YUV_420_888;


            // The reader matches the preview size and holds up to mMaxImageBuffers images.
            mImageReader = ImageReader.newInstance(mPreviewSize.x, mPreviewSize.y, mPreviewFormat, mMaxImageBuffers);
            mImageSurface = mImageReader.getSurface();

            // Each start turns noise reduction off, whatever setNoiseReduction set before.
            mNoiseReduction = false;

            // On the first start, or after close, mCamHandler is null, and ImageReader then
            // delivers to the calling thread's looper.
            mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    if (mImageReceiver != null) {
                        // A skipped frame stays queued in the reader; the next acquireLatestImage
                        // takes the newest and closes the older ones.
                        if (mImageReceiver.canAcquireImage()) {
                            Image image = null;
                            try {
                                // acquireLatestImage throws IllegalStateException once maxImages
                                // are already acquired; that case is caught and ignored below.
                                image = reader.acquireLatestImage();
                                if (null != image) {
                                    if ((image.getHeight() > 0) && (image.getWidth() > 0)) {
                                        if (mImageReceiver != null) {
                                            // Frames are dropped while the latest sensitivity is
                                            // at or above the chosen camera's ceiling; see
                                            // shouldProcess.
                                            if ((mCameraInfo != null) && (mCameraInfo.shouldProcess(mSensitivity))) {
                                                // The image is not closed here; it stays open in the
                                                // receiver's hands.
                                                mImageReceiver.receiveImage(image);
                                            } else {
                                                Log.v(TAG, "CAM: Frame being dropped due to iso");
                                                image.close();
                                            }
                                        }
                                    } else {
                                        image.close(); // dont process as intended, release buffer
                                    }
                                }
                            } catch (IllegalStateException e) {
                                // ignore exception
                            }
                        } else {
                            Log.v(TAG, "IMG: ****** More than 2 image buffers in progress - skipping frame");
                        }
                    }
                }
            }, getCameraThreadHandler());

            // The scanner is used only as a trigger: its connected callback starts
            // connectToCamera.
            mMediaConn = new MediaScannerConnection(CameraInitProvider.getAppContext(),
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {
                            connectToCamera();
                        }

                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });

            if (null != mMediaConn) {
                mMediaConn.connect();
            }
            startedOK = true;
        }
        return startedOK;
    }


    /**
     * Fills the cache and chooses a camera that supports the reader surface, updates the
     * sensitivity percentage, then opens the chosen camera with both surfaces. If no camera
     * qualifies, an error is reported instead.
     */
    private void connectToCamera() {
        if (null != mCameraInfo) {
            mCameraInfo.fullCameraQuery(mImageSurface);

            // The cast holds because startPreview, which connects the scanner, runs only for a
            // CameraHelperAdaptive.
            getSensitivityThreshold((CameraHelperAdaptive) Camera2Wrapper.get().getCameraObject());

            String camId = Camera2Wrapper.mCameraInfo.getCameraId();
            if (null != camId) {
                openCamera(camId, Arrays.asList(mSurface, mImageSurface));
            } else {
                onError(null, CameraHelper.CameraError.Error_Camera_Not_Have_Full_Support);
            }
        }
    }

    /**
     * The camera is closed before the reader, so the device no longer streams into the reader's
     * surface when that surface is released.
     */
    @Override
    public void stopPreview() {
        close(null);

        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }

        if (mCameraInfo != null) {
            // Flushing makes the next startPreview query the cameras and choose again.
            mCameraInfo.flush();
        }

        if (null != mMediaConn) {
            mMediaConn.disconnect();
            mMediaConn = null;
        }

        // Reset directly on the shared cache, because flush does not clear this field.
        mCameraInfo.mCurrentCameraOrientation = 0;
    }


    /**
     * Does nothing unless both the device and the session exist. A fresh builder is made on each
     * call, so options applied earlier through mCameraOps, such as flash mode, are not in the new
     * request.
     */
    private void configurePreviewRequest(CameraDevice camera, CameraCaptureSession session) {
        if ((null != camera) && (null != session)) {
            try {
                mBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                mBuilder.addTarget(mSurface);
                // Both surfaces must be outputs of the session created in openCamera.
                mBuilder.addTarget(mImageSurface);

                if (mNoiseReduction) {
                    mBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, CaptureRequest.NOISE_REDUCTION_MODE_HIGH_QUALITY);
                } else {
                    mBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, CaptureRequest.NOISE_REDUCTION_MODE_OFF);
                }

                // EDGE_MODE is set only when the chosen camera lists EDGE_MODE_OFF among its
                // available edge modes.
                if (mCameraInfo.isEdgeModeSupported()) {
                    mBuilder.set(CaptureRequest.EDGE_MODE, CaptureRequest.EDGE_MODE_OFF);
                }

                mBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                mBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                // Callbacks go to mCaptureCallback on the camera thread, which drives focus
                // tracking and queued options.
                session.setRepeatingRequest(mBuilder.build(), mCaptureCallback, getCameraThreadHandler());

            } catch (CameraAccessException | IllegalStateException e) {
                // After a failure the camera is closed, so the preview does not stay
                // half-configured.
                onError(e, CameraHelper.CameraError.Error_Camera_Access_Exception);
                close(null);
            }
        }
    }

    /**
     * Sentinel for mChosenCam before a camera is picked and after flush.
     */
    private static final int No_Camera_Chosen = -1;

    // This class encapsulates the process for selecting the appropriate camera for use
    private static class CacheCameraInfo {
        /**
         * These per-camera arrays are sized by the id list and filled by list position, while
         * getMoreCapabilities and examineCameraInformation index them by camera id. The two agree
         * only when ids equal positions, as with ids 0 and 1 at positions 0 and 1.
         */
        private int[] mCameraIds = null;
        /**
         * Id of the first acceptable back-facing camera that supports mSurface; set once per fill
         * of the cache.
         */
        private int mChosenCam = No_Camera_Chosen;
        private boolean[] mTorchSupportedFlag = null;
        private CameraManager mCamMgr = null;
        private boolean[] mCameraIdsFullSupportFlag;
        private CameraCharacteristics[] mCameraCharacteristics = null;
        private int mSensorOrientation = 0;
        private Range<Integer>[] mSensorSensitivyRange = null;
        /**
         * Per-camera sensitivity ceiling for dropping frames. It stays null for a camera that
         * reports no sensitivity range.
         */
        private Integer[] mSensitivityUpper = null;
        private Rect[] mSensorArea = null;
        private boolean[] mEdgeModeSupportedFlag = null;
        /**
         * Output sizes for the preview format, set only for cameras at an acceptable level.
         */
        private List<Size>[] mResolutionsSupported = null;
        /**
         * Reader surface from fullCameraQuery; a camera is chosen only if its stream map supports
         * it.
         */
        private Surface mSurface;

        /**
         * Maps Surface rotation constants 0 to 3 to degrees. SparseIntArray.get returns 0 for any
         * other key.
         */
        private  final SparseIntArray ORIENTATIONS = new SparseIntArray();

        private int mCurrentCameraOrientation = 0;

        private CacheCameraInfo() {
            ORIENTATIONS.append(Surface.ROTATION_0, 0);
            ORIENTATIONS.append(Surface.ROTATION_90, 90);
            ORIENTATIONS.append(Surface.ROTATION_180, 180);
            ORIENTATIONS.append(Surface.ROTATION_270, 270);
        }

        /**
         * Returns the default when the cache is empty or the key is absent. cameraId indexes the
         * array directly, with no range check.
         */
        private int getCharacteristic(int cameraId, CameraCharacteristics.Key<Integer> key, int default_value) {
            int value = default_value;
            if (null != mCameraCharacteristics) {
                Integer x = mCameraCharacteristics[cameraId].get(key);
                if (x != null) {
                    value = x;
                }
            }
            return value;
        }

        /**
         * True when the int[] characteristic contains valueSought. An absent key, an empty cache
         * or any exception gives false.
         */
        private boolean getCharacteristicFlagValueSupported(int cameraId, CameraCharacteristics.Key<int[]> key, int valueSought) {
            boolean returnVal = false;

            if (null != mCameraCharacteristics) {
                int[] values;
                try {
                    values =  mCameraCharacteristics[cameraId].get(key);
                    if (null != values) {
                        for (int value : values) {
                            if (value == valueSought) {
                                returnVal = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            return returnVal;
        }


        private boolean getCharacteristic(int cameraId, CameraCharacteristics.Key<Boolean> key, boolean default_value) {
            boolean value = default_value;
            if (null != mCameraCharacteristics) {
                Boolean x = mCameraCharacteristics[cameraId].get(key);
                if (x != null) {
                    value = x;
                }
            }
            return value;
        }

        /**
         * Null when the cache is empty or the key is absent.
         */
        @Nullable
        private  Rect getCharacteristic(int cameraId, CameraCharacteristics.Key<Rect> key) {
            Rect value = null;
            if (null != mCameraCharacteristics) {
                Rect x = mCameraCharacteristics[cameraId].get(key);
                if (x != null) {
                    value = x;
                }
            }
            return value;
        }

        /**
         * The sensor orientation is passed where sensorToDeviceRotation expects a Surface rotation
         * constant. For 0, 90, 180 or 270 the ORIENTATIONS lookup gives 0, so the result equals
         * camera 0's sensor orientation, e.g. 90 gives 90.
         */
        public int getCameraOrientation() {
            mSensorOrientation = getSensorOrientation(0);
            mCurrentCameraOrientation = sensorToDeviceRotation(mSensorOrientation);

            return mCurrentCameraOrientation;
        }

        /**
         * Fills the cache once and reports whether any camera is FULL or LEVEL_3 or higher. A
         * CameraAccessException leaves the result false. A missing CameraManager is reported
         * through the singleton's onError.
         */
        public boolean quickCameraQuery()
        {
            boolean success = false;

            if (null == mCamMgr) {
                mCamMgr = (CameraManager) CameraInitProvider.getAppContext().getSystemService(Context.CAMERA_SERVICE);
            }

            if (null != mCamMgr) {
                try {
                    // Fills only while mCameraIds is null, so repeated calls reuse the cache until
                    // flush.
                    if (null == mCameraIds) {
                        String[] cameras = mCamMgr.getCameraIdList();
                        if ((null != cameras) && (cameras.length != 0)) {
                            mCameraIdsFullSupportFlag = new boolean[cameras.length];
                            mCameraCharacteristics = new CameraCharacteristics[cameras.length];
                            // Filled with the parsed camera ids in the loop below.
                            mCameraIds = new int[cameras.length];
                            mSensorSensitivyRange = new Range[cameras.length];
                            mSensitivityUpper = new Integer[cameras.length];
                            mSensorArea = new Rect[cameras.length];
                            mResolutionsSupported = new List[cameras.length];
                            for (int i = 0; i < cameras.length; i++) {
                                // Camera ids must be decimal integers; parseInt throws on any
                                // other id.
                                int camIDint = Integer.parseInt(cameras[i]);
                                mCameraIds[i] = camIDint;
                                mCameraCharacteristics[i] = mCamMgr.getCameraCharacteristics(Integer.toString(camIDint));
                                // Looked up by list position, the same index under which
                                // mCameraCharacteristics was just filled.
                                int level = getCharacteristic(i, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
                                boolean supportsFullOrBetter = isLevelAcceptable(level);
                                mCameraIdsFullSupportFlag[i] = supportsFullOrBetter;

                                mSensorSensitivyRange[i] = mCameraCharacteristics[i].get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
                                if (null != mSensorSensitivyRange[i]) {
                                    if (mSensitivityThresholdPercent > 0) {
                                        float upper = mSensorSensitivyRange[i].getUpper().floatValue();
                                        // For example, an upper range of 3200 with the default 70
                                        // percent gives (int)(3200 - 0.7 * 3200) = 960.
                                        mSensitivityUpper[i] = (int) (upper - (mSensitivityThresholdPercent / 100.0f) * upper);
                                    } else {
                                        // With the percentage at 0 or below, the ceiling is the
                                        // sensor's full upper range.
                                        mSensitivityUpper[i] = mSensorSensitivyRange[i].getUpper();
                                    }
                                }
                            }
                        }
                    }
                    // Stops at the first camera flagged as acceptable; with no flags the result
                    // stays false.
                    if (null != mCameraIdsFullSupportFlag) {
                        success = false;
                        // at least one camera with full support is all that we need
                        for (int i = 0; i < mCameraIdsFullSupportFlag.length; i++) {
                            success = mCameraIdsFullSupportFlag[i];
                            if (true == success) {
                                break;
                            }
                        }
                    }
                    // Refreshes mCurrentCameraOrientation from camera 0 on every call, even when
                    // the cache was already filled.
                    getCameraOrientation();

                } catch (CameraAccessException e) {
                    // ignore exception
                }
            } else {
                // ERROR - Camera manager not available
                Camera2Wrapper.get().onError(null, CameraHelper.CameraError.Error_Camera_Not_Available);
            }
            return success;
        }



        /**
         * False until a camera is chosen and its edge flag has been set by getMoreCapabilities.
         */
        boolean isEdgeModeSupported() {
            boolean isSupported = false;

            if (No_Camera_Chosen != mChosenCam) {
                if ((null != mEdgeModeSupportedFlag) && (mChosenCam >= 0) && (mChosenCam < mEdgeModeSupportedFlag.length)) {
                    isSupported =  mEdgeModeSupportedFlag[mChosenCam];
                }
            }

            return isSupported;
        }

        /**
         * Active pixel array of the chosen camera, or null before a choice is made.
         */
        Rect getCameraSensorArea() {
            Rect rect = null;

            if (No_Camera_Chosen != mChosenCam) {
                if ((null != mSensorArea) && (mChosenCam >= 0) && (mChosenCam < mSensorArea.length)) {
                    rect =  mSensorArea[mChosenCam];
                }
            }

            return rect;
        }

        /**
         * The chosen camera id as a string, or null, which connectToCamera reports as a missing
         * full-support camera.
         */
        String getCameraId() {
            String id = null;

            if (No_Camera_Chosen != mChosenCam) {
                id = Integer.toString(mChosenCam);
            }

            return id;
        }

        /**
         * Runs the quick query, then, if any camera qualifies, reads the rest of the
         * characteristics and chooses a camera that supports surface. Failures in that second step
         * are reported, but the quick result is still returned.
         */
        private boolean fullCameraQuery(@NonNull Surface surface) {
            mSurface = surface;
            boolean supportsFullOrBetter = quickCameraQuery();

            if (supportsFullOrBetter) { // at least one camera is full support level
                CameraHelper.CameraError moreCapabilities = getMoreCapabilities();
                if (CameraHelper.CameraError.None != moreCapabilities) {
                    Camera2Wrapper.get().onError(null, moreCapabilities);
                }
            }
            return supportsFullOrBetter;
        }

        /**
         * Recomputes the acceptable-level flag and stores it at every position whose id equals
         * camId.
         */
        private void setSupport(int camId, CameraCharacteristics cameraCharacteristics ) {
            boolean supportsFullOrBetter = isLevelAcceptable(
                            getCharacteristic(camId, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
            );

            int i = 0;
            for (int x : mCameraIds) {
                if (x == camId) {
                    mCameraIdsFullSupportFlag[i] = supportsFullOrBetter;
                }
                i++;
            }
        }

        /**
         * Reallocates the torch and edge flags and examines each camera by id. Any exception,
         * including an index outside the arrays, becomes Error_Camera_Access_Exception.
         */
        private CameraHelper.CameraError getMoreCapabilities() {
            try {
                mTorchSupportedFlag = new boolean[mCameraIds.length];
                mEdgeModeSupportedFlag = new boolean[mCameraIds.length];
                for (int y : mCameraIds) {
                    StreamConfigurationMap streamConfigurationMap = mCameraCharacteristics[y].get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    examineCameraInformation(y, streamConfigurationMap);
                    setSupport(y, mCameraCharacteristics[y]);
                }
            } catch (Exception e) {
                return CameraHelper.CameraError.Error_Camera_Access_Exception;
            }

            return CameraHelper.CameraError.None;
        }

        /**
         * Accepts FULL, or on API 24 and later, LEVEL_3 or any higher level constant. LIMITED and
         * LEGACY are rejected.
         */
        private boolean isLevelAcceptable(int level) {
            return (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL) ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                            (level >= CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3));
        }

        /**
         * Records torch, edge-off support, the active area and output sizes for an acceptable
         * camera, and picks it as the chosen camera when it is the first back-facing one that
         * supports mSurface.
         */
        private void examineCameraInformation(int cameraId, StreamConfigurationMap streamConfigurationMap) {
            int level = getCharacteristic(cameraId, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);

            if (isLevelAcceptable(level)) {
                Log.i(TAG, "Camera2 Id: " + cameraId + ", Level: " + Integer.toString(level) + " is acceptable camera");

                mTorchSupportedFlag[cameraId] = getCharacteristic(cameraId, CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
                mEdgeModeSupportedFlag[cameraId] = getCharacteristicFlagValueSupported(cameraId, CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES, CameraCharacteristics.EDGE_MODE_OFF);
                mSensorArea[cameraId] = getCharacteristic(cameraId, CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                // getOutputSizes returns null for a format the camera cannot output, and
                // Arrays.asList would then throw into getMoreCapabilities' catch.
                mResolutionsSupported[cameraId] = Arrays.asList(streamConfigurationMap.getOutputSizes(mPreviewFormat));

                // A missing LENS_FACING counts as front-facing, so such a camera is never chosen.
                int lensFacing = getCharacteristic(cameraId, CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
                if (No_Camera_Chosen == mChosenCam && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    if (streamConfigurationMap.isOutputSupportedFor(mSurface)) // only accept a given camera if it provides support for our surface
                        mChosenCam = cameraId; // first back facing camera we can use
                }
            } else {
                Log.e(TAG, "Camera2 Id: " + cameraId + ", Level: " + Integer.toString(level) + " is an unsupported camera");
            }
        }

        /**
         * Uses camera 0's characteristics. For example, a back sensor at 90 with device
         * ROTATION_270 gives (90 + 270 + 360) % 360 = 0; a front sensor at 270 with ROTATION_90
         * gives (270 - 90 + 360) % 360 = 180.
         */
        public int sensorToDeviceRotation(int deviceOrientation) {

            int rotation = 0;
            int sensorOrientation = mCameraCharacteristics[0].get(CameraCharacteristics.SENSOR_ORIENTATION);
            int deviceOrientationDegrees = ORIENTATIONS.get(deviceOrientation);

            // Reverse the device orientation for front-facing cameras.
            deviceOrientationDegrees = mCameraCharacteristics[0].get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
                    ? -deviceOrientationDegrees : deviceOrientationDegrees;

            rotation = (sensorOrientation + deviceOrientationDegrees + 360) % 360;

            return rotation;
        }

        /**
         * Takes the display rotation in degrees, kept as is for a front camera and mirrored for a
         * back one. ROTATION_90 gives 90 for front and (360 - 90) % 360 = 270 for back.
         */
        public int getAdjustedRotation() {
            int rotation = 0;

            WindowManager wm = (WindowManager) CameraInitProvider.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            int _rotation = wm.getDefaultDisplay().getRotation();

            // Get device orientation in degrees and change signum depending on if the camera
            // is facing the same direction as (+) or in the direction opposite to (-) the screen.
            if (mCameraCharacteristics[0].get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                rotation = (ORIENTATIONS.get(_rotation) + 360) % 360;
            } else {
                rotation = (360 - ORIENTATIONS.get(_rotation)) % 360;
            }

            return rotation;
        }

        /**
         * Returns 0 when the cache is empty or the key is absent.
         */
        private int getSensorOrientation(int cameraId) {
            return getCharacteristic(cameraId, CameraCharacteristics.SENSOR_ORIENTATION, 0);
        }

        /**
         * Clears the id list, the choice and most per-camera arrays, so the next quickCameraQuery
         * fills the cache again. The edge flags survive, but isEdgeModeSupported returns false
         * until a camera is chosen again.
         */
        private void flush() {
            mCameraIds = null;
            mChosenCam = No_Camera_Chosen;
            mTorchSupportedFlag = null;
            mCamMgr = null;
            mCameraIdsFullSupportFlag = null;
            mCameraCharacteristics = null;
            mSensorOrientation = 0;
            mSensorSensitivyRange = null;
            mSensitivityUpper = null;
        }

        /**
         * The chosen camera's full upper sensitivity, or 0 when no camera is chosen or no ranges
         * are cached.
         */
        public Integer getSensitivityMax() {
            Integer theMax = 0;

            if ( (null != mSensorSensitivyRange) && (mChosenCam != No_Camera_Chosen) && (mSensorSensitivyRange.length > mChosenCam) ) {
                theMax = mSensorSensitivyRange[mChosenCam].getUpper();
            }
            return theMax;
        }

        /**
         * Raises the ceiling only when a reading exceeds it by more than 200. With a ceiling of
         * 960, a reading of 1200 passes 1160 and becomes the new ceiling, while 1000 leaves it at
         * 960.
         */
        public void updateSensitivityUpper(int value) {
            if ( (null != mSensitivityUpper) && (mChosenCam != No_Camera_Chosen) && (mSensitivityUpper.length > mChosenCam) && (null != mSensitivityUpper[mChosenCam]) ) {
                int diff = 200;
                if (mSensitivityUpper[mChosenCam] + diff < value) {
                    // raise upper bound
                    mSensitivityUpper[mChosenCam] = value;
                }
            }
        }

        /**
         * The chosen camera's current ceiling, or 0 when none is known.
         */
        public int getTrueUpperLimit() {
            int upperLimit = 0;
            if ( (null != mSensitivityUpper) && (mChosenCam != No_Camera_Chosen) && (mSensitivityUpper.length > mChosenCam) ) {
                if (null != mSensitivityUpper[mChosenCam]) {
                    upperLimit = mSensitivityUpper[mChosenCam];
                }
            }

            return upperLimit;
        }

        /**
         * Decides whether a frame at this sensitivity is passed on. With a ceiling of 960, 800 is
         * processed and 1000 is dropped.
         */
        public boolean shouldProcess(int value) {
            boolean calculatedValue = true;

            // With the percentage at 0 or below, every frame is processed.
            if (mSensitivityThresholdPercent > 0) {
                calculatedValue = false;
                // With the ceilings null, for example after flush, the result stays false and
                // frames are dropped; before a camera is chosen they are processed.
                if (null != mSensitivityUpper) {
                    if (mChosenCam == No_Camera_Chosen) {
                        Log.i(TAG, "shouldProcess called while camera not chosen.");
                        return true;
                    }

                    // A camera without a sensitivity range has a null entry and no ceiling, so
                    // its frames are processed.
                    calculatedValue = (null == mSensitivityUpper[mChosenCam]) || (value < mSensitivityUpper[mChosenCam]);
                }
            }

            return calculatedValue;
        }
    }

    /**
     * True between session configuration and close, when both the device and the session are set.
     */
    public boolean isPreviewing()
    {
        return (null != getCameraDevice()) && (null != getCaptureSession());
    }

    /**
     * Returns a shared buffer large enough for a packed YUV 4:2:0 frame. It is reallocated only
     * when the current one is too small, so callers share and overwrite the same storage.
     */
    @NonNull
    ByteBuffer getConversionBuffer(int width, int height) {
        // Full-size luma plus two quarter-size chroma planes. For example, 640x480 needs 640 * 480
        // * 3 / 2 = 460800 bytes.
        int numBytes = (width * height * 3) / 2;
        if ((null == mImageBufferPackedBB) || (mImageBufferPackedBB.capacity() < numBytes)) {
            mImageBufferPackedBB = ByteBuffer.allocate(numBytes);
        }
        return mImageBufferPackedBB;
    }

    /**
     * Chooses HIGH_QUALITY or OFF noise reduction in configurePreviewRequest; startPreview resets
     * it to false.
     */
    private boolean mNoiseReduction;

    public boolean getNoiseReduction()
    {
        return mNoiseReduction;
    }

    public void setNoiseReduction(boolean set)
    {
        // The request is rebuilt only on a real change, and nothing is rebuilt while no session
        // exists.
        if (set != mNoiseReduction) {
            mNoiseReduction = set;
            configurePreviewRequest(getCameraDevice(), getCaptureSession());
        }
    }

    /**
     * The id chosen by the cache, or null before a camera is chosen.
     */
    public String getCameraId() {
        if (null != mCameraInfo) {
            return mCameraInfo.getCameraId();
        }
        return null;
    }

    /**
     * The chosen camera's active array, or null before a camera is chosen.
     */
    public Rect getCameraSensorArea()
    {
        if (null != mCameraInfo) {
            return mCameraInfo.getCameraSensorArea();
        }

        return null;
    }
}
