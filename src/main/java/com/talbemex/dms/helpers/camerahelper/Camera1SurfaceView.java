/*
 * Shows the legacy camera preview in a TextureView and starts and stops the camera around the life
 * of its surface texture. When the texture becomes available the view registers a screen on/off
 * receiver, keeps the texture and posts a start message to a main-looper handler. startCamera then
 * opens the shared CameraWrapper on that texture, starts the preview and starts a reader thread.
 * Once the wrapper reports the camera available through mNotify, the view polls for the preview
 * size and fits the frame to the view with a polygon-to-polygon transform. Screen events and
 * texture destruction post stop and start messages to the same handler, so camera changes run one
 * at a time on the main thread.
 */
package com.talbemex.dms.helpers.camerahelper;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.RequiresPermission;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * This is the basis for the Camera surface to be displayed for the following operations:
 * 
 * <ul>
 * <li>starting the camera when the TextureSurface is created</li>
 * <li>stopping the camera when the TextureSurface is destroyed</li>
 * <li>stopping/starting the camera on device lock/unlock (when the view is visible)</li>
 * <li>Setting the surface transform when the camera preview size has been determined</li>
 * </ul>
 */
public class Camera1SurfaceView extends TextureView implements TextureView.SurfaceTextureListener
{
    // ================================================================
    // Constants
    private static final String TAG = "CameraSurfaceView";
    /**
     * Upper bound in milliseconds that stopReaderThread waits for the reader thread to end before
     * dropping its reference.
     */
    private static final int THREAD_DELAY_TIME = 500;

    /**
     * 4:3 aspect ratio taken as the baseline sensor shape; newTransform divides the camera's
     * width/height ratio by it when Camera2 is available.
     */
    private static final float Default_Sensor_Scale = (4f / 3f);

    /**
     * What codes for mInternalHandler; they only need to differ from each other, since the handler
     * switches on them.
     */
    private static final int Msg_Start_Camera = 1000;
    private static final int Msg_Stop_Camera = 1001;
    private static final int Msg_Set_Transform = 1002;

    // ================================================================
    // Variables
    private Context mContext;
    /**
     * Non-null only between registerBroadcastReceiver and unregisterBroadcastReceiver; the null
     * check there makes a second unregister do nothing.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Set by Camera2SurfaceView when its Camera2 preview fails to start and it falls back to this
     * class's startCamera.
     */
    protected boolean mForceUseOfCamera1Api = false;

    /**
     * Started after each open in startCamera; stopReaderThread stops and clears it before any
     * restart or stop.
     */
    private ReaderWorkerThread mReaderThread;

    /**
     * Both fetched together in setup; startCamera and stopCamera use mQueue only after checking
     * mWrapper, which relies on that pairing.
     */
    private FrameQueue mQueue;
    private CameraWrapper mWrapper;

    // Flag used to indicate if the camera needs to be stopped/destroyed on surface texture destruction
    private boolean mWindowDetached = false;

    /**
     * Last window visibility from onWindowVisibilityChanged; the screen receiver acts only while
     * it is VISIBLE, and onSurfaceTextureAvailable skips the start when it is GONE.
     */
    private int mVisibility = View.VISIBLE;
    /**
     * True once the wrapper's startPreview reports success and false after stopCamera; the screen
     * receiver reads it to avoid a second start or a stop of a stopped camera.
     */
    protected boolean mCameraRunning;

    /**
     * True once setup found a camera object and fetched the wrapper; initializeSurface retries
     * setup while it is false.
     */
    protected boolean mInitialized;

    /**
     * Texture kept by onSurfaceTextureAvailable for startCamera to open the camera on; null until
     * then.
     */
    private SurfaceTexture mSurfaceTexture = null;

    /**
     * Posts start, stop and transform requests so they run in order on the UI thread.
     */
    Camera1Handler mInternalHandler = new Camera1Handler(this);
    /**
     * Main-thread handler passed to the wrapper's open call; being static, one instance is shared
     * by every view.
     */
    protected static final Handler mCameraHandler = new Handler(Looper.getMainLooper());

    // ================================================================
    // Methods
    public Camera1SurfaceView(final Context context, final AttributeSet attrs)
    {
        // Unlike the one-argument constructor, this calls setup without the permission check;
        // setup still returns early without a camera object or on the Camera2 path.
        super(context, attrs);
        mContext = context;
        mReaderThread = null;
        mQueue = null;
        mWrapper = null;
        mCameraRunning = false;
        mInitialized = false;
        setup();
    }

    public Camera1SurfaceView(final Context context)
    {
        super(context);
        mContext = context;
        mReaderThread = null;
        mQueue = null;
        mWrapper = null;
        mCameraRunning = false;
        mInitialized = false;
        // If any check fails, mInitialized stays false and a later initializeSurface can finish
        // the setup.
        if ((!CameraWrapperBase.useCamera2()) && CameraWrapperBase.haveCameraPermission() && haveCameraObject())
        {
            setup();
        }
    }

    private void setup()
    {
        // Edit mode, the Camera2 path and a missing camera object all leave the wrapper null,
        // which makes startCamera and stopCamera return at once.
        if (!isInEditMode() && !CameraWrapperBase.useCamera2() && haveCameraObject())
        {
            mCameraRunning = false;
            CameraWrapper instance = CameraWrapper.get();
            mWrapper = instance;
            mQueue = FrameQueue.getInstance();
            mInitialized = true;
        }

    }

    /**
     * Subclasses overriding this must call it; setup runs only while mInitialized is false, so
     * further calls do nothing once setup succeeded.
     */
    @CallSuper
    public void initializeSurface()
    {
        if (!mInitialized)
        {
            setup();
        }
    }

    protected boolean haveCameraObject()
    {
        // The camera object is whatever CameraHelper registered on the wrapper base; without one,
        // setup leaves the view uninitialized.
        return (CameraWrapperBase.get() != null);
    }

    public boolean isSurfaceInitialized()
    {
        return mInitialized;
    }

    private void registerBroadcastReceiver(final Context context)
    {
        if (!isInEditMode())
        {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);

            // The receiver only posts messages, so the camera work itself is serialized through
            // mInternalHandler.
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent)
                {
                    final String action = intent.getAction();

                    if (action.equals(Intent.ACTION_SCREEN_OFF))
                    {
                        Log.v(TAG, "Key lock received");
                        // Only stop the camera if it is running and the view is visible
                        if (mCameraRunning && (mVisibility == View.VISIBLE))
                        {
                            queueStopCamera();
                        }
                    }
                    else if (action.equals(Intent.ACTION_SCREEN_ON))
                    {
                        // Only start the camera if it is stopped and the view is visible
                        Log.v(TAG, "Key unlock received");
                        if (!mCameraRunning && (mVisibility == View.VISIBLE))
                        {
                            queueStartCamera();
                        }
                    }
                }
            };
            // Registered on the Activity in onSurfaceTextureAvailable and removed from the same
            // Activity in onSurfaceTextureDestroyed.
            context.registerReceiver(mReceiver, filter);
        }
    }

    // We record whether we are detached so we know if or not
    // we should stop and destroy the camera on surface texture destroyed
    @Override
    protected void onAttachedToWindow()
    {
        mWindowDetached = false;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        mWindowDetached = true;
        super.onDetachedFromWindow();
    }

    private void unregisterBroadcastReceiver(final Context context)
    {
        if (mReceiver != null)
        {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void onWindowVisibilityChanged(final int visibility)
    {
        // Save our visibility
        setViewVisibility(visibility);
        super.onWindowVisibilityChanged(visibility);
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public synchronized boolean startCamera()
    {
        // With no wrapper, false is returned and nothing is started.
        if (mWrapper == null)
        {
            return false;
        }

        // The parent's size is passed to open, not this view's, so the view must already sit
        // inside a laid-out ViewGroup.
        final ViewGroup layout = (ViewGroup) this.getParent();
        // The earlier reader is stopped and the frame queue emptied before reopening, so frames
        // from a previous session are not read.
        stopReaderThread();
        mQueue.reset();
        // Registering mNotify lets the wrapper report when the camera is available, which triggers
        // the transform setup.
        mWrapper.setCameraListener(mNotify);
        // getActivity() unwraps contexts such as a ContextThemeWrapper to reach the Activity.
        final int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        mWrapper.open(getActivity(), mSurfaceTexture, layout.getWidth(), layout.getHeight(), layout, rotation, mCameraHandler);
        // Exceptions from preview start, buffer setup or thread start are printed and not
        // rethrown, so true is returned whenever a wrapper exists.
        try
        {
            mCameraRunning = mWrapper.startPreview();
            mWrapper.configureCameraBuffers();
            mReaderThread = new ReaderWorkerThread();
            mReaderThread.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public synchronized void stopCamera()
    {
        if (mWrapper == null)
        {
            return;
        }
        try
        {
            // The reader is stopped first so it no longer takes frames while the queue is reset
            // and the preview stopped.
            stopReaderThread();
            mQueue.reset();
            mWrapper.stopPreview();
            mWrapper.removeCameraListener(mNotify);
            mWrapper.close("");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Cleared even when a step above threw, so a later screen-on event tries a fresh start.
        mCameraRunning = false;
    }

    public boolean isCameraRunning()
    {
        return mCameraRunning;
    }

    private void stopReaderThread()
    {
        if (mReaderThread != null)
        {
            mReaderThread.stopReader();
            try
            {
                Log.v(TAG, "Waiting for reader thread to exit");
                // join returns after at most THREAD_DELAY_TIME ms whether or not the thread has
                // ended; the reference is dropped in finally either way, so a slow reader may
                // still be finishing when the next one starts.
                mReaderThread.join(THREAD_DELAY_TIME);
            }
            catch (final InterruptedException e)
            {
                Log.v(TAG, "Join timed out waiting for Reader thread to exit.");
            }
            finally
            {
                Log.v(TAG, "Reader thread wait complete, continuing");
                mReaderThread = null;
            }
        }
    }

    protected Activity getActivity()
    {
        Context context = mContext;
        // Unwraps context wrappers until an Activity is found; a chain ending in a non-wrapper
        // context, such as an application context, gives null.
        while (context instanceof ContextWrapper)
        {
            if (context instanceof Activity)
            {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void queueStartCamera()
    {
        // Pending start and stop messages are dropped first, so only the latest request survives;
        // a quick off then on leaves a single start queued.
        mInternalHandler.removeMessages(Msg_Stop_Camera);
        mInternalHandler.removeMessages(Msg_Start_Camera);
        mInternalHandler.obtainMessage(Msg_Start_Camera).sendToTarget();
    }

    private void queueStopCamera()
    {
        mInternalHandler.removeMessages(Msg_Start_Camera);
        mInternalHandler.removeMessages(Msg_Stop_Camera);
        // A stop also cancels a pending transform, which would otherwise keep polling the preview
        // size of a closed camera.
        mInternalHandler.removeMessages(Msg_Set_Transform);
        mInternalHandler.obtainMessage(Msg_Stop_Camera).sendToTarget();
    }

    private void queueSetTransform()
    {
        // Any pending transform message is replaced by this one
        mInternalHandler.removeMessages(Msg_Set_Transform);
        mInternalHandler.obtainMessage(Msg_Set_Transform).sendToTarget();
    }

    private synchronized void setViewVisibility(final int visibility)
    {
        this.mVisibility = visibility;
    }

    // Scales the camera view based on camera and view size
    // Handles switching sizes ie width and height on 90 and 270 degree display rotations
    void newTransform(final int camWidth, final int camHeight)
    {
        final Matrix matrix = new Matrix();
        final int displayRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        // Display rotation constants run 0 to 3, so this gives 0, 90, 180 or 270 degrees, the
        // values the switch below handles.
        int rotation = displayRotation * 90;

        // Texture view recv'd size
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        // Comparing long and short sides keeps the scales right whichever way the view and the
        // camera frame are oriented.
        final int viewLargeDim = Math.max(viewWidth, viewHeight);
        final int viewSmallDim = Math.min(viewWidth, viewHeight);

        // Camera calculated size
        final int camLargeDim = Math.max(camWidth, camHeight);
        final int camSmallDim = Math.min(camWidth, camHeight);

        // Compute scale to fit view both horizontally and vertically
        final float scaleHoriz = (float) viewLargeDim / camLargeDim;
        final float scaleVert = (float) viewSmallDim / camSmallDim;

        // When Camera2 is available the horizontal scale is corrected by the camera aspect ratio relative to 4:3
        float sensorScale = 1.0f;
        if (CameraWrapperBase.isCamera2Available())
        {
            // A 1280x720 camera gives (1280 / 720) / (4 / 3) ≈ 1.333; a 4:3 camera gives 1.0 and
            // leaves the scale unchanged.
            sensorScale = ((float) camWidth / camHeight) / Default_Sensor_Scale;
        }

        sensorScale *= scaleHoriz;
        // The larger scale makes the frame cover the view on both axes; vw and vh are the view
        // sides enlarged by that scale over each axis' own scale. With Camera2 available, a
        // 1080x1920 view and a 1280x720 camera: both scales are 1.5, sensorScale becomes 2.0,
        // scale is 2.0, so vw = 1920 and vh = (int) (2.0 / 1.5 * 1080) = 1440.
        final float scale = Math.max(sensorScale, scaleVert);
        final int vw = (int) (scale / sensorScale * viewLargeDim);
        final int vh = (int) (scale / scaleVert * viewSmallDim);

        float[] dst = null;
        // View corners as x,y pairs in the order top-left, top-right, bottom-left, bottom-right.
        final float[] src = {
            0, 0, viewWidth, 0, 0, viewHeight, viewWidth, viewHeight
        };

        // Half of the scaled overflow beyond the view on each axis
        final float padLarge = (vw - viewLargeDim) / 2;
        // Both pads use integer division before becoming floats, so an odd overflow loses half a
        // pixel; in the example padLarge is (1920 - 1920) / 2 = 0 and padSmall is (1440 - 1080) /
        // 2 = 180.
        final float padSmall = (vh - viewSmallDim) / 2;

        // Each case sends the corners to those of the enlarged rectangle centred by the pads; 0
        // and 180 put the short side along x, 90 and 270 the long side, and the corner order turns
        // the picture with the display. At 0 degrees the example lands at (-180,0), (1260,0),
        // (-180,1920), (1260,1920), widening 1080 to 1440.
        switch (rotation)
        {
            case 270:
                dst = new float[8];

                dst[0] = viewLargeDim + padLarge;
                dst[1] = -padSmall;

                dst[2] = viewLargeDim + padLarge;
                dst[3] = viewSmallDim + padSmall;

                dst[4] = -padLarge;
                dst[5] = -padSmall;

                dst[6] = -padLarge;
                dst[7] = viewSmallDim + padSmall;
                break;
            case 0:
                dst = new float[8];

                dst[0] = -padSmall;
                dst[1] = -padLarge;
                dst[2] = viewSmallDim + padSmall;
                dst[3] = -padLarge;
                dst[4] = -padSmall;
                dst[5] = viewLargeDim + padLarge;
                dst[6] = viewSmallDim + padSmall;
                dst[7] = viewLargeDim + padLarge;
                break;
            case 90:
                dst = new float[8];

                dst[0] = -padLarge;
                dst[1] = viewSmallDim + padSmall;
                dst[2] = -padLarge;
                dst[3] = -padSmall;
                dst[4] = viewLargeDim + padLarge;
                dst[5] = viewSmallDim + padSmall;
                dst[6] = viewLargeDim + padLarge;
                dst[7] = -padSmall;
                break;
            case 180:
                dst = new float[8];

                dst[0] = viewSmallDim + padSmall;
                dst[1] = viewLargeDim + padLarge;
                dst[2] = -padSmall;
                dst[3] = viewLargeDim + padLarge;
                dst[4] = viewSmallDim + padSmall;
                dst[5] = -padLarge;
                dst[6] = -padSmall;
                dst[7] = -padLarge;
                break;
            default:
                break;
        }

        // Four point pairs define a full perspective mapping, and setTransform replaces any
        // earlier transform.
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        setTransform(matrix);
    }

    protected static class Camera1Handler extends Handler
    {
        /**
         * Weak so a message still queued after the view is gone does not keep it alive; such
         * messages are dropped.
         */
        final private WeakReference<Camera1SurfaceView> mState;

        Camera1Handler(final Camera1SurfaceView view)
        {
            // Bound to the main looper, so every request runs on the UI thread in posting order.
            super(Looper.getMainLooper());
            mState = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (msg == null)
            {
                return;
            }
            final Camera1SurfaceView state = mState.get();
            if (state == null)
            {
                return;
            }
            switch (msg.what)
            {
                case Msg_Start_Camera:
                    // Calls are virtual, so a subclass such as Camera2SurfaceView handles them
                    // with its own overrides.
                    state.startCamera();
                    break;

                case Msg_Stop_Camera:
                    state.stopCamera();
                    break;

                case Msg_Set_Transform:
                    state.scheduleSetupSurfaceTransform();
                    break;
                default:
                    super.dispatchMessage(msg);
            }
        }
    }

    // -----------------------------------------------
    // SurfaceTextureListener interface
    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int i, final int i1)
    {
        // Registered here and unregistered in onSurfaceTextureDestroyed, so screen events only act
        // while a texture exists.
        registerBroadcastReceiver(getActivity());
        // Only GONE blocks the start, not INVISIBLE; on the Camera2 path the subclass starts its
        // preview instead.
        if ((mVisibility != GONE) && !CameraWrapperBase.useCamera2())
        {
            this.mSurfaceTexture = surfaceTexture;
            queueStartCamera();
        }

    }

    private void scheduleSetupSurfaceTransform()
    {
        // Runs on the UI thread because it reads the view size and sets the transform; reached
        // from mNotify and from the transform message.
        final Activity activity = getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                // A null size means the preview size is not known yet; re-queueing polls again on
                // a later main-looper pass until it is.
                Point size = CameraWrapperBase.get().getPreviewSizeAsPoint();
                if (size != null)
                {
                    newTransform(size.x, size.y);
                }
                else
                {
                    // Keep trying
                    queueSetTransform();
                }
            }
        });
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, final int i, final int i1)
    {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture)
    {
        // The receiver goes first so a screen-on event cannot restart the camera on a texture that
        // is going away.
        unregisterBroadcastReceiver(getActivity());
        if (!CameraWrapperBase.useCamera2())
        {
            // If we were detached from the window then we don't need to use the queue and can handle
            // this directly. If we were not detached it is best to do this on the queue to give the view
            // a chance to update properly
            if (mWindowDetached)
            {
                stopCamera();
            }
            else
            {
                queueStopCamera();
            }
        }

        // Returning true lets TextureView release the SurfaceTexture itself, so nothing may draw
        // to it afterwards.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture)
    {
    }


    /**
     * Listener handed to the wrapper when the camera starts and removed again when it stops.
     */
    CameraNotify mNotify = new CameraNotify() {

        /**
         * Called when a camera has become available; schedules setting up the surface transform.
         */
        @Override
        public void onCameraAvailable()
        {
            scheduleSetupSurfaceTransform();

        }
    };
}
