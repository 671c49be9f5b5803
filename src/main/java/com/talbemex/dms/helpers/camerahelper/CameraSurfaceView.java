package com.talbemex.dms.helpers.camerahelper;

import android.Manifest;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.support.annotation.RequiresPermission;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Class abstracts the underlying SurfaceView used by the camera helper.
 *
 */
public class CameraSurfaceView extends Camera2SurfaceView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "CameraSurfaceView";
    /**
     * Listener that receives the surface texture events of this view.
     */
    private TextureView.SurfaceTextureListener mListener;

    /**
     * @param context camera helper context
     */
    public CameraSurfaceView(Context context) {
        // Unlike the other constructors, this one neither registers as the shared surface nor
        // listens to its own texture events.
        super(context);
    }

    /**
     * Constructor that selects the camera API from the current camera wrapper.
     * Also registers this view as the shared surface.
     *
     * @param context      the context
     * @param attrs        attribute set
     */
    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CameraWrapperBase cameraWrapper = CameraWrapperBase.get();
        /*
         * Check that we have a valid camera wrapper and if so then see if its C2 wrapper
         */
        if (cameraWrapper != null) {
            // Camera1 is forced whenever the current wrapper is not the Camera2 one; with no
            // wrapper the field keeps its superclass value.
            mForceUseOfCamera1Api = !cameraWrapper.isCamera2WrapperObject();
        }

        CameraInstanceData instanceData = CameraInstanceData.getInstance();
        if (instanceData != null) {
            // Gives this view whatever listener CameraInstanceData holds, replacing any previous
            // one.
            instanceData.setSurface(this);
            // The view handles its own texture events first and then forwards each one to
            // mListener.
            setSurfaceTextureListener(this);
        }
    }

    /**
     * Constructor that sets the camera API explicitly.
     * Also registers this view as the shared surface.
     *
     * @param context              the context
     * @param attrs                attribute set
     * @param forceUseOfCamera1Api force use of the Camera1 API
     */
    public CameraSurfaceView(Context context, AttributeSet attrs, boolean forceUseOfCamera1Api) {
        super(context, attrs);
        // The explicit flag applies regardless of which wrapper exists.
        mForceUseOfCamera1Api = forceUseOfCamera1Api;
        CameraInstanceData instanceData = CameraInstanceData.getInstance();
        if (instanceData != null) {
            instanceData.setSurface(this);
            setSurfaceTextureListener(this);
        }
    }

    /**
     * Notify the surface that its created
     *
     * @return true if notified, false otherwise
     */
    @RequiresPermission(Manifest.permission.CAMERA)
    public boolean notifySurfaceTextureAvailable() {
        if (isAvailable()) {
            // Runs on the camera handler rather than inline. Availability is read again for the
            // return value, so it can differ from this check.
            mCameraHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Texture, width and height are read when the runnable runs, not when it is
                    // posted.
                    onSurfaceTextureAvailable(getSurfaceTexture(), getWidth(), getHeight());
                }
            });
        }
        return isAvailable();
    }

    /**
     * Add a surface texture listener for the underlying camera view.
     *
     * @param listener listener to add
     */
    public void addSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        // Only one listener is kept; a new call replaces it and null stops forwarding.
        mListener = listener;
    }

    /**
     * Paints the texture opaque black once with a temporary EGL display, context and surface, all
     * released before returning.
     */
    private void clearSurface(SurfaceTexture surfaceTexture) {
        if (surfaceTexture == null) {
            return;
        }

        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, null);

        // Requests an RGBA 8888 config renderable by OpenGL ES 2.0.
        int[] attribList = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE, 0,
                EGL10.EGL_NONE
        };

        // Only the first matching config is requested and used.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        egl.eglChooseConfig(display, attribList, configs, configs.length,
                numConfigs);
        EGLConfig config = configs[0];
        EGLContext context = egl.eglCreateContext(display, config,
                EGL10.EGL_NO_CONTEXT, new int[]{
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                        EGL10.EGL_NONE
                });
        // The window surface is destroyed after one swap; a SurfaceTexture accepts one producer at
        // a time, so it must be detached before the camera renders into it.
        EGLSurface eglSurface = egl.eglCreateWindowSurface(display, config,
                surfaceTexture, new int[]{
                        EGL10.EGL_NONE
                });

        // The surface must be current on this thread before the clear calls take effect.
        egl.eglMakeCurrent(display, eglSurface, eglSurface, context);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        egl.eglSwapBuffers(display, eglSurface);
        egl.eglDestroySurface(display, eglSurface);
        // Unbinds the context before destroying it.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.i(TAG, "SURF: onSurfaceTextureAvailable");

        CameraWrapperBase cameraWrapper = CameraWrapperBase.get();
        if (cameraWrapper != null) {
            // The wrapper gets the texture before it is cleared and before the superclass and
            // listener are notified.
            cameraWrapper.setSurfaceTexture(surface);
        }
        clearSurface(surface);

        super.onSurfaceTextureAvailable(surface, width, height);
        if (mListener != null) {
            mListener.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.i(TAG, "SURF: onSurfaceTextureSizeChanged");
        super.onSurfaceTextureSizeChanged(surface, width, height);
        if (mListener != null) {
            mListener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.i(TAG, "SURF: onSurfaceTextureDestroyed");
        CameraWrapperBase cameraWrapper = CameraWrapperBase.get();
        if (cameraWrapper != null) {
            // The wrapper drops the texture before the destruction is passed on.
            cameraWrapper.setSurfaceTexture(null);
        }
        boolean res = super.onSurfaceTextureDestroyed(surface);
        if (mListener != null) {
            // Non-short-circuit OR, so the listener is always called; true if either side wants
            // the view to release the texture.
            return res | mListener.onSurfaceTextureDestroyed(surface);
        }
        return res;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        super.onSurfaceTextureUpdated(surface);
        if (mListener != null) {
            mListener.onSurfaceTextureUpdated(surface);
        }
    }
}
