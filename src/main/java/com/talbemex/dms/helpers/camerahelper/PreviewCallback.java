package com.talbemex.dms.helpers.camerahelper;

import android.hardware.Camera;
import android.support.annotation.WorkerThread;
import android.util.Log;

/**
 * Camera preview callback that hands new frames to the frame queue<br>
 * and returns spare buffers to the camera.
 */
class PreviewCallback implements Camera.PreviewCallback {

    /** 
     * Logging Tag.
     */
    private static final String TAG = "PreviewCallback";
    /**
     * Holds data for the camera preview.
     */
    private final PreviewData mPreviewData;
    /**
     * Frame queue that is signaled when the camera has produced a new frame.
     */
    private final FrameQueue mFrameQueue;

    /**
     * Constructor.
     */
    public PreviewCallback() {
        super();
        // mPreviewData belongs to this instance, so a new callback leaves other instances' data intact.
        // setPreviewData must be called before the first frame, or the size read in onPreviewFrame
        // is null.
        mPreviewData = new PreviewData();
        mFrameQueue = FrameQueue.getInstance();
    }

    /**
     * Set the preview related data.
     *
     * @param previewFormat the preview format
     * @param previewSize the preview size
     */
    public void setPreviewData(int previewFormat, Camera.Size previewSize) {
        // Stored by reference; previewSize must not be null, as the log line reads its fields.
        mPreviewData.mPreviewSize = previewSize;
        mPreviewData.mPreviewFormat = previewFormat;

        Log.v(TAG, "Preview size: " + previewSize.width + "x" + previewSize.height);
    }

    /**
     * This callback is triggered when a new frame is available - pushes the preview frame<br>
     * to the frame queue for processing within the background thread processing loop<br>
     * and returns unused buffers to the camera.
     *
     * @param data the pixel buffer
     * @param camera the camera instance
     */
    @Override
    @WorkerThread
    public void onPreviewFrame(byte[] data, Camera camera) {

        // push it to the background thread for processing, after this
        // returns we are free to process the next frame
        byte[] lastBuffer = mFrameQueue.pushFrame(data, mPreviewData.mPreviewSize.width, mPreviewData.mPreviewSize.height);
        // The displaced, unread frame goes straight back to the camera as a callback buffer.
        if (null != lastBuffer) {
            // none used, return it to the camera
            camera.addCallbackBuffer(lastBuffer);
        }

        // return all remaining buffers to the camera
        byte[] val;
        // Each frame also hands back every buffer the consumer queued for return, on the camera
        // callback thread.
        while ((val = mFrameQueue.mReturnFrames.poll()) != null) {
            camera.addCallbackBuffer(val);
        }
    }

    /**
     * Callback data class.
    */
    private class PreviewData {
        /**
         * The preview format.
         */
        public int mPreviewFormat;
        /**
         * The preview size.
         */
        public Camera.Size mPreviewSize;
    }
}
