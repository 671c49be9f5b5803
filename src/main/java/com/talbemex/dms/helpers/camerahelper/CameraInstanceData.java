package com.talbemex.dms.helpers.camerahelper;

import android.view.TextureView;

/**
 * This is used to share surface data between CameraHelper instances
 * to allow instances to be switched on the fly without having to close and
 * open the SurfaceView.
 */
class CameraInstanceData {
    /**
     * The single instance of this class.
     */
    private static CameraInstanceData mInstance;
    /**
     * CameraSurfaceView which by usage this is to be shared.
     */
    private CameraSurfaceView mSurface;
    /**
     * Listener for surface events.
     */
    private TextureView.SurfaceTextureListener mListener;

    /**
     * Constructor.
     */
    private CameraInstanceData() {
    }

    /**
     * Static method to return the single instance of this class.
     *
     * @return a reference to an instance of this class
     */
    static CameraInstanceData getInstance() {
        if (mInstance == null) {
            // Created on first call; never returns null.
            mInstance = new CameraInstanceData();
        }

        return mInstance;
    }

    /**
     * Assign a reference to a CameraSurfaceView to store for sharing.
     *
     * @param view the CameraSurfaceView to be stored for re-use
     */
    void setSurface(CameraSurfaceView view) {
        /*
         * Assign the surface view instance to the member variable.
         */
        mSurface = view;
        /*
         * If the surface view reference is valid, then set the
         * listener.
         */
        if (mSurface != null) {
            // Passes the stored listener, possibly null; the view keeps only one listener, so any
            // earlier one is replaced.
            mSurface.addSurfaceTextureListener(mListener);
        }
    }

    /**
     * Return a reference to the CAmeraSurfaceView.
     *
     * @return surface view
     */
    CameraSurfaceView getSurface() {
        return mSurface;
    }

    /**
     * Update the surface listener.
     *
     * @param listener the listener object
     */
    void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        // Stored even with no surface, so a later setSurface attaches it.
        mListener = listener;
        if (mSurface != null) {
            mSurface.addSurfaceTextureListener(mListener);
        }
    }
}
