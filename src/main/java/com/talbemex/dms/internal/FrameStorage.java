package com.talbemex.dms.internal;

import android.support.annotation.Nullable;

import com.talbemex.dms.readers.image.CaptureFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Internal class to centralize image buffer storage for multiple readers. This manages the list
 * of buffers so that only a small amount of extra memory is required for frame storage.
 */
public class FrameStorage {
    /**
     * Lazily created without synchronization, so first access is expected from a single thread.
     */
    private static FrameStorage mInstance;
    /**
     * Upper limit on active plus available buffers together.
     */
    private static final int Max_Frame_Buffers = 8;

    /**
     * Keep track of frame information.
     */
    private int mFrameWidth = 0;
    private int mFrameHeight = 0;
    private CaptureFormat mFormat;
    private int mBufferSize = 0;

    private List<byte[]> mAvailableBuffers = new ArrayList<>();
    private Map<Integer, byte[]> mActiveBuffers = new HashMap<>();

    /**
     * Private constructor for singleton behavior.
     */
    private FrameStorage() {
    }

    /**
     * Get the singleton instance.
     */
    public static FrameStorage getInstance() {
        if (mInstance == null) {
            mInstance = new FrameStorage();
        }
        return mInstance;
    }

    /**
     * Set the frame dimensions for frames that will be stored. If the buffer size is larger
     * than the previously stored buffers, then clear out the old buffers.
     *
     * @param width The frame width
     * @param height The frame height
     * @param bufferSize The size of the frame buffer that will be stored.
     * @param format The capture format.
     */
    public void setFrameDimensions(int width, int height, int bufferSize, CaptureFormat format) {
        // Only a larger size drops the pool. Existing buffers are big enough for an equal or
        // smaller frame, so they are kept.
        if (bufferSize > mBufferSize) {
            resetStorage();
        }

        mFrameWidth = width;
        mFrameHeight = height;
        mFormat = format;
        // A smaller size still replaces mBufferSize, so buffers created later may be smaller than
        // pooled ones. A later larger size then resets the pool.
        mBufferSize = bufferSize;
    }

    /**
     * Return the frame width.
     *
     * @return The frame width
     */
    public int getFrameWidth() {
        return mFrameWidth;
    }

    /**
     * Return the frame height.
     *
     * @return The frame height
     */
    public int getFrameHeight() {
        return mFrameHeight;
    }

    /**
     * Return the capture format.
     *
     * @return The capture format.
     */
    public CaptureFormat getFrameFormat() {
        return mFormat;
    }

    /**
     * Store a frame.
     *
     * @param bufferRef A reference to a stored buffer.
     * @param newBuffer A buffer to store in internal memory.
     *
     * @return The buffer location for the stored buffer.
     */
    public byte[] storeFrame(int bufferRef, byte[] newBuffer) {
        byte[] buffer = null;

        // See if a buffer is already active for this reference
        buffer = mActiveBuffers.get(bufferRef);

        // If no buffer exists for this reference, grab an unused buffer
        if (buffer == null) {
            if (mAvailableBuffers.size() > 0) {
                buffer = mAvailableBuffers.remove(0);
            } else if (getTotalBufferCount() < Max_Frame_Buffers) {
                // With all 8 buffers active and none free, nothing is allocated and null is
                // returned. The caller must handle this.
                buffer = new byte[mBufferSize];
            }
        }

        if (buffer != null) {
            // Copy the contents of newBuffer into buffer
            System.arraycopy(newBuffer, 0, buffer, 0, newBuffer.length);

            // Move the buffer to the active buffers
            mActiveBuffers.put(bufferRef, buffer);
        }

        return buffer;
    }

    /**
     * Retrieve the stored frame for an associated bufferRef.
     *
     * @param bufferRef The bufferRef to get the buffer for.
     *
     * @return The frame buffer for the bufferRef provided.
     */
    @Nullable
    public byte[] getFrame(int bufferRef) {
        return mActiveBuffers.get(bufferRef);
    }

    /**
     * Mark the buffer as available.
     *
     * @param bufferRef The bufferRef to mark as available.
     */
    public void releaseFrame(int bufferRef) {
        // Releasing an unknown or already released reference does nothing.
        byte[] freeBuffer = mActiveBuffers.remove(bufferRef);

        if (freeBuffer != null) {
            mAvailableBuffers.add(freeBuffer);
        }
    }

    /**
     * Reset all of the storage.
     */
    public void resetStorage() {
        // Only the lists are dropped. Arrays returned earlier stay valid for callers that still
        // hold them, but they no longer count toward the limit.
        mAvailableBuffers.clear();
        mActiveBuffers.clear();
    }

    /**
     * Return the count of available buffers.
     *
     * @return The total count of available buffers.
     */
    public int getAvailableBufferCount() {
        return mAvailableBuffers.size();
    }

    /**
     * Return the count of active buffers.
     *
     * @return The total count of active buffers.
     */
    public int getActiveBufferCount() {
        return mActiveBuffers.size();
    }

    /**
     * Return the total count of all stored buffers, both active and available.
     *
     * @return The total count of all stored buffers.
     */
    public int getTotalBufferCount() {
        return mActiveBuffers.size() + mAvailableBuffers.size();
    }
}
