/*
 * Runs the loop that takes Camera1 preview frames from the shared FrameQueue singleton and passes
 * them to the current CameraHelper. Each frame then goes back to the queue for return to the
 * camera. stopReader flags the queue as shutting down, and the loop exits on its next check.
 */
package com.talbemex.dms.helpers.camerahelper;

import android.graphics.Point;

/**
 * Camera1 frame consumer: takes the newest frame from the FrameQueue, hands it to the camera
 * object's onPreviewFrame and queues the buffer for return to the camera, until stopReader.
 */
class ReaderWorkerThread extends Thread {

    ReaderWorkerThread() {
        super("ReaderWorkerThread");
    }

    @Override
    public void run() {
        FrameQueue queue = FrameQueue.getInstance();
        while (true) {
            byte[] frame = queue.popFrame();
            // Checked after popFrame so that the wake-up from stopReader ends the loop even when
            // no frame came.
            if (queue.isShuttingDown()) {
                break;
            }
            if (frame == null) {
                continue;
            }
            CameraWrapperBase wrapper = CameraWrapperBase.get();
            CameraHelper helper = wrapper != null ? wrapper.getCameraObject() : null;
            // Without a camera object the frame is skipped but still returned below, so the camera
            // keeps its buffers.
            if (helper != null) {
                // Read for every frame, so the size always follows the queue's current parameters.
                Point size = queue.getParameters();
                helper.onPreviewFrame(frame, size.x, size.y);
            }
            queue.queueFrameForReturn(frame);
        }
    }

    /**
     * Wakes the thread and makes it exit.
     */
    public void stopReader() {
        FrameQueue.getInstance().stopReader();
    }
}
