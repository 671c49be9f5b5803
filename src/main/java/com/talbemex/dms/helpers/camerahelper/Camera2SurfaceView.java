/*
 * Runs the preview through the Camera2 wrapper when CameraWrapperBase.useCamera2() is true, and
 * otherwise leaves the work to the base Camera1 view. When the texture becomes available the view
 * wraps it in a Surface, and startPreview hands that Surface and an image receiver to
 * Camera2Wrapper. Each received Image is packed into an interleaved YVU byte array on a dedicated
 * HandlerThread and passed to the CameraHelperAdaptive's onPreviewFrame. Screen events from the
 * base class reach startCamera and stopCamera, while view visibility changes stop or restart the
 * preview as long as the surface lives.
 */
package com.talbemex.dms.helpers.camerahelper;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@TargetApi(21)
public class Camera2SurfaceView extends Camera1SurfaceView implements TextureView.SurfaceTextureListener
{
    // ============================================================================================
    // Variables
    private static String TAG = Camera2SurfaceView.class.getName();

    /**
     * Created in onSurfaceTextureAvailable and released when the texture is destroyed;
     * startPreview passes it to the wrapper, so it must run after the texture is available.
     */
    private Surface mSurface = null;
    private Camera2Wrapper mPreviewer;
    /**
     * Images are converted on this thread, off the thread that delivers them; startPreview creates
     * it and stopPreview quits it.
     */
    private HandlerThread mFrameThread;
    private Handler mFrameHandler;

    /**
     * mCamera2Success is true only when onSurfaceTextureAvailable started the Camera2 preview;
     * onVisibilityChanged acts only while it is true and mIsSurfaceDestroyed is false.
     */
    private boolean mCamera2Success = false;
    private boolean mIsSurfaceDestroyed = false;

    // ============================================================================================
    // Methods
    public Camera2SurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // super already ran the base setup, which does nothing on the Camera2 path; this setup
        // covers that path.
        setup();
    }

    public Camera2SurfaceView(Context context)
    {
        super(context);
        setup();
    }

    private void setup()
    {
        // Only on the Camera2 path does the view listen to its own texture events; setting
        // mInitialized also stops the base initializeSurface from retrying.
        if (!isInEditMode() && CameraWrapperBase.useCamera2() && haveCameraObject())
        {
            setSurfaceTextureListener(this);
            mInitialized = true;
        }
    }

    @Override
    public void initializeSurface()
    {
        // The base method calls the base class's private setup, not this one, so this class's
        // setup is retried separately while the view is still uninitialized.
        super.initializeSurface();
        if (!mInitialized)
        {
            setup();
        }
    }

    /**
     * Falls back to the Camera1 path when Camera2 cannot start, setting mForceUseOfCamera1Api. A
     * successful Camera2 start returns true.
     */
    @Override
    public synchronized boolean startCamera()
    {
        // Also reached from the base handler on screen-on, because the handler calls startCamera
        // virtually.
        if (CameraWrapperBase.useCamera2())
        {
            if (!startPreview())
            {
                mForceUseOfCamera1Api = true;
                return super.startCamera();
            }
            return true;
        }

        return super.startCamera();
    }

    @Override
    public synchronized void stopCamera()
    {
        // The Camera2 stop also quits the frame thread; the base stop is used only off the Camera2
        // path.
        if (CameraWrapperBase.useCamera2())
        {
            stopPreview();
        }
        else
        {
            super.stopCamera();
        }
    }

    @Override
    public boolean isCameraRunning()
    {
        return mCameraRunning;
    }

    // ----------------------------------------------------------------------------------
    // Protected API
    private byte[] packYVU(final Image image)
    {
        final int height = image.getHeight();
        final int width = image.getWidth();

        // The wrapper supplies a buffer sized for the frame, and its backing array is what this
        // returns. Calling clear and flip through Buffer binds them to Buffer's signatures, which
        // every Android runtime has.
        final ByteBuffer data = Camera2Wrapper.get().getConversionBuffer(width, height);
        ((Buffer) data).clear();

        final Image.Plane[] planes = image.getPlanes();
        final int uPlanePixelStride = planes[1].getPixelStride();
        final int uPlaneRowStride = planes[1].getRowStride();
        int uvWidth = width;
        // A chroma row stride below the width means one byte per chroma sample (640 wide, stride
        // 320), so a row holds width/2 bytes; otherwise a row spans the full width, as with
        // interleaved planes of pixel stride 2.
        if (uPlaneRowStride < width)
        {
            uvWidth = width / 2;
        }
        // A capacity of 153599 with row stride 640 gives (153599 + 639) / 640 = 240 chroma rows
        // for a 640x480 frame.
        int uPlaneSize = planes[1].getBuffer().capacity();
        // The chroma row count is taken from the buffer size. The last row may be shorter than the
        // stride, so the division rounds up to count it.
        int uvHeight = (uPlaneSize + planes[1].getRowStride() - 1) / planes[1].getRowStride();

        Planar.packYvuInterleaved(((Buffer) data).flip(), planes[0].getBuffer(), planes[1].getBuffer(), planes[2].getBuffer(), width, height, uvWidth, uvHeight,
            uPlanePixelStride, uPlaneRowStride);

        return data.array();
    }

    private boolean startPreview()
    {
        this.mPreviewer = Camera2Wrapper.get();
        // Without a Camera2 wrapper false is returned, which makes startCamera fall back to the
        // base path.
        if (this.mPreviewer == null)
        {
            return false;
        }

        this.mPreviewer.setCameraListener(mNotify);

        // Initialize frame handler thread.
        if (mFrameThread == null)
        {
            // Created only when absent and named after the class, so a restart reuses a thread
            // left running by onSurfaceTextureDestroyed.
            mFrameThread = new HandlerThread(TAG);
            mFrameThread.start();
            mFrameHandler = new Handler(mFrameThread.getLooper());
        }

        this.mPreviewer.setSurface(mSurface);
        // The camera object must be a CameraHelperAdaptive, or this cast throws
        // ClassCastException.
        final CameraHelperAdaptive helper = (CameraHelperAdaptive) Camera2Wrapper.get().getCameraObject();
        this.mPreviewer.setImageReceiver(new Camera2Wrapper.ImageReceiver(this.mPreviewer.getMaxImageBuffers()) {
            @Override
            public void receiveImage(final Image image)
            {
                if (image == null)
                {
                    return;
                }

                // Marks the image in flight before the post; releaseInProgress balances it once
                // the image is packed and closed.
                addInProgress();
                // Size is read now, while the image is certainly open.
                final int w = image.getWidth();
                final int h = image.getHeight();
                mFrameHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        try
                        {
                            byte[] imageData = packYVU(image);
                            // Closed right after packing and before the callback, so the callback
                            // only sees the byte array.
                            image.close();
                            releaseInProgress();
                            helper.onPreviewFrame(imageData, w, h);
                        }
                        catch (final IllegalStateException e)
                        {
                            // Image was already closed
                        }
                    }
                });
            }
        });
        // The wrapper's result becomes both mCameraRunning and the return value.
        mCameraRunning = this.mPreviewer.startPreview();
        return mCameraRunning;
    }

    private void stopPreview()
    {
        if (this.mPreviewer != null)
        {
            this.mPreviewer.stopPreview();
            this.mPreviewer.removeCameraListener(mNotify);
        }

        if (mFrameThread != null)
        {
            // quitSafely lets frames already posted finish converting before the looper stops.
            mFrameThread.quitSafely();
            mFrameThread = null;
            mFrameHandler = null;
        }
        mCameraRunning = false;
    }

    // ----------------------------------------------------------------------------------
    // SurfaceTextureListener interface
    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int i, final int i1)
    {
        // The base call registers the screen receiver; on the Camera2 path it queues no Camera1
        // start.
        super.onSurfaceTextureAvailable(surfaceTexture, i, i1);

        mCamera2Success = false;
        mSurface = new Surface(surfaceTexture);
        // Skips the start when the camera is already running.
        if (!mCameraRunning && CameraWrapperBase.useCamera2())
        {
            if (startPreview())
            {
                Log.i(TAG, "Using Camera2 API");
                mCamera2Success = true;
            }
        }
        mIsSurfaceDestroyed = false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, final int i, final int i1)
    {
        super.onSurfaceTextureSizeChanged(surfaceTexture, i, i1);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture)
    {
        // The base call unregisters the screen receiver and, off the Camera2 path, stops the
        // Camera1 camera.
        boolean rc = super.onSurfaceTextureDestroyed(surfaceTexture);
        if (CameraWrapperBase.useCamera2())
        {
            if (this.mPreviewer != null)
            {
                // Stops only the previewer; the frame thread stays for the next startPreview to
                // reuse.
                this.mPreviewer.stopPreview();
            }
            rc = true;
        }
        if (mSurface != null)
        {
            mSurface.release();
            mSurface = null;
        }
        // With mIsSurfaceDestroyed set, onVisibilityChanged does nothing until a new texture
        // arrives.
        mCameraRunning = false;
        mIsSurfaceDestroyed = true;
        return rc;
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture)
    {
        super.onSurfaceTextureUpdated(surfaceTexture);
    }

    @Override
    protected void onVisibilityChanged(final View changedView, final int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
        // GONE is ignored; only INVISIBLE stops and VISIBLE restarts the preview.
        if (mCamera2Success && !mIsSurfaceDestroyed)
        {
            if (View.INVISIBLE == visibility)
            {
                if (mCameraRunning)
                {
                    stopPreview();
                }
            }
            else if (View.VISIBLE == visibility)
            {
                if (!mCameraRunning)
                {
                    startPreview();
                }
            }
        }
    }
}
