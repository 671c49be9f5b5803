package com.talbemex.dms.helpers.camerahelper;

import android.graphics.Point;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Frame queue shared between the UI (preview) thread and the background thread<br>
 */
// Assumptions:
// - the camera produces frames faster than the consumer consumes them
// - consumer should only work with most recent frame, ignoring older ones
class FrameQueue {

    /**
     * Logging Tag.
     */
    private static final String TAG = "FrameQueue";
    /**
     * Frames to be returned back to camera.
     */
    public final ConcurrentLinkedQueue<byte[]> mReturnFrames = new ConcurrentLinkedQueue<>();
    /**
     * Lock for the frames queue.
     */
    private final ReentrantLock mFrameLock = new ReentrantLock();
    /**
     * Semaphore indicating if any frames are available to be read.
     */
    private final Semaphore mFrameAvailable = new Semaphore(0);
    /**
     * Frame to be processed (newer)
     */
    private byte[] mWaitingFrame;
    /**
     * Frame being processed
     */
    private byte[] mReadingFrame;
    /**
     * Size of the data to be read.
     */
    private final Point mSize = new Point();
    /**
     * Set by stopReader and cleared only by reset.
     */
    private boolean mShutdown = false;

    private static FrameQueue gQueue;

    private FrameQueue() {
        mWaitingFrame = null;
    }

    /**
     * Return to state where we can continue processing frames
     */
    public void reset() {
        // Permits of the dropped frames go with them, so the next popFrame waits for a new frame.
        mFrameAvailable.drainPermits();
        mShutdown = false;
        mWaitingFrame = null;
        mReadingFrame = null;
        mReturnFrames.clear();
    }

    /**
     * Only allow one instance of this class, needed to share the image frames.
     *
     * @return the single instance of this class
     */
    public static FrameQueue getInstance() {
        if (gQueue == null) {
            // Created on first call; never returns null.
            gQueue = new FrameQueue();
        }

        return gQueue;
    }

    /**
     * Set the width and height of the frames.
     *
     * @param width  image width
     * @param height image height
     */
    public void setParameters(int width, int height) {
        // a change of the parameters is not an error but it could indicate
        // the parameters are being set incorrectly, so log a message.
        if (mSize.x != width || mSize.y != height) {
            // Only logged; the new size is stored anyway.
            Log.v(TAG, "***** image parameters changed!!!!! ******");
        }

        mSize.x = width;
        mSize.y = height;
    }

    /**
     * Get the width and height of the frames.
     *
     * @return image parameters
     */
    public Point getParameters() {
        // Returns the live Point, not a copy; the next pushFrame changes it.
        return mSize;
    }

    /**
     * Check to determine if there are frames to pop.
     *
     * @return true if frames are available to pop
     */
    public boolean isFrameWaiting() {
        // Read without the lock.
        return mWaitingFrame != null;
    }

    /**
     * Called by the camera when a new frame is available.<br>
     * Puts the frame in the queue and returns the previously waiting frame<br>
     * buffer if available. If the consumer is not ready to use this<br>
     * frame then it will be omitted (it should only process the latest frame).<br>
     *
     * @param frame      the captured frame
     * @param frameWidth the frame width
     * @param frameHeight the frame height
     *
     * @return the previously waiting buffer to pass back to the camera, or null
     */
    public byte[] pushFrame(byte[] frame, int frameWidth, int frameHeight) {
        byte[] oldBuffer = null;
        mFrameLock.lock();
        try {
            // The size is stored under the same lock as the frame.
            setParameters(frameWidth, frameHeight);
            // get a free buffer to queue back and put the waiting frame
            // in its place
            oldBuffer = mWaitingFrame;
            // A frame not yet popped is displaced and handed back for reuse; the consumer only
            // ever sees the newest frame.
            mWaitingFrame = frame;
            // Forgets the frame being processed, so getLastFrame no longer falls back to it.
            mReadingFrame = null;
            // One permit per waiting frame: a frame that displaces another takes over its permit,
            // so a pop never acquires at once to find the slot empty.
            if (oldBuffer == null) {
                mFrameAvailable.release();
            }
        } finally {
            mFrameLock.unlock();
        }
        return oldBuffer;
    }

    /**
     * Method is called by the the background thread to pop a frame from the
     * queue ready for it to be processed.
     *
     * @return the frame to be processed or null if thread was interrupted
     */
    public byte[] popFrame() {
        try {
            // Blocks until a push or stopReader releases a permit.
            mFrameAvailable.acquire();
        } catch (InterruptedException e) {
            Log.v(TAG, "FQ: frame aquire interrupted");
            // Callers get null here, after shutdown, or when the slot is empty, and cannot tell
            // these apart.
            return null;
        }
        // check if were shutting down..
        if (!mShutdown) {
            byte[] ret;
            mFrameLock.lock();
            try {
                ret = mWaitingFrame;
                // Keeps a reference so getLastFrame can still copy the frame being processed.
                mReadingFrame = mWaitingFrame;
                mWaitingFrame = null;
            } finally {
                mFrameLock.unlock();
            }
            return ret;
        }
        return null;
    }

    /**
     * Get the most recent frame copy.
     * This method also gets the waiting frame or the currently reading frame
     *
     * @return a clone of the most recent frame
     */

    public byte[] getLastFrame() {
        // Read under the lock that pushFrame holds, so the buffer cannot be displaced and handed
        // back to the camera while it is copied; preference order is waiting frame, then reading
        // frame, then the head of the return queue.
        mFrameLock.lock();
        try {
            byte[] oldFrame = mWaitingFrame;

            if (oldFrame == null) {
                oldFrame = mReadingFrame;
                // Cleared, so a second call with no new push falls through to the return queue.
                mReadingFrame = null;
            }

            if (oldFrame == null) {
                // peek leaves the buffer queued for return to the camera.
                oldFrame = mReturnFrames.peek();
            }

            if (oldFrame != null) {
                // No copy is made once stopReader has been called.
                if (!mShutdown) {
                    // The caller owns the copy; the queue's buffers stay with the camera.
                    return oldFrame.clone();
                }
            }
        } catch (OutOfMemoryError e) {
            // Out of memory is logged and the method returns null.
            Log.e(TAG, "FQ: Out of memory error while storing frame");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mFrameLock.unlock();
        }
        return null;
    }

    /**
     * Returns if the consumer is being shutdown, in which case it should stop<br>
     * processing frames.
     */
    public boolean isShuttingDown() {
        return mShutdown;
    }

    /**
     * Adds a frame to the list of frames to be returned to the camera.
     *
     * @param frame frame buffer to be returned to the camera
     */
    public void queueFrameForReturn(byte[] frame) {
        mReturnFrames.add(frame);
    }

    /**
     * signal the background reader processed frames to stop the reader
     */
    public void stopReader() {
        // The flag is set before the release, so the woken popFrame sees it and returns null.
        mShutdown = true;
        mFrameAvailable.release();
    }

    /**
     * Cleans up any frames pending processing.
     * avoid handling pending frames buffers.
     */
    public void cleanupPendingFrames() {
        // drop the unread frame and any frames waiting to be returned
        mWaitingFrame = null;
        // These clears do not take the frame lock.
        mReadingFrame = null;

        mReturnFrames.clear();
    }
}
