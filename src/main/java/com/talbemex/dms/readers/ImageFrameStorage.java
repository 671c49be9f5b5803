package com.talbemex.dms.readers;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ImageFrameStorage uses fixed (and dynamic) buffers based
 * on the image size.  Very small images can be used without issue but
 * a controller should only request what it needs.
 * The internal storage is based on array lists which by nature wiill be
 * slower the larger they are.  Entries are cheaply added and removed
 * and internal object reused to avoid thrashing.
 *
 * By default the buffer has up to Max_Frame_Buffers.
 * This can be dropped should there be memory conatraints but that will require
 * testing to find the optimal setting for your test sets.
 *
 * Not tread safe -- You shoudl wrap this in a synch as needed for you use.
 *
 * @public
 */
public class ImageFrameStorage
{
    /**
     * Frame buffers are pooled: active ones by slot name, released ones in a free list for reuse.
     */
    private static final int Max_Frame_Buffers      = 8;

    private final List<ImageFrame>    mAvailableBuffers = new ArrayList<>();
    private final Map<String,ImageFrame>   mActiveBuffers  = new HashMap<>();

    private int     mMaxFrames      = Max_Frame_Buffers;

    //----------------------------------------------------------------------------------------------
    /**
     * Default constructor with the default number of max frames used.
     *
     * @public
     */
    public ImageFrameStorage()
    {
        mMaxFrames = Max_Frame_Buffers;
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Constructor with an adjustable number of max frames
     * @param   maxFrames maximum number of frames to keep instantiated
     *
     * @public
     */
    public ImageFrameStorage(int maxFrames)
    {
        mMaxFrames  = maxFrames;
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Store a frame of image data with a slot name.
     * If the slot exists, it will be replaced
     * @param   slotName a name identifying the frame for future retrieval
     * @param   source the frame image data to store
     * @return  boolean returning true if the frame was stored
     *
     * @public
     */
    public boolean storeFrame(String slotName, ImageFrame source)
    {
        // An existing slot is overwritten in place with copy(), or given a new buffer when the
        // source is larger.
        ImageFrame destFrame = mActiveBuffers.get(slotName);

        if(destFrame == null)
        {
            // Find a buffer that is large enough to hold this image
            while (mAvailableBuffers.size() > 0)
            {
                // remove from front
                destFrame = mAvailableBuffers.remove(0);

                if (destFrame.isLargeEnough(source))
                {
                    break;
                }

                destFrame = null;
            }

            if (destFrame == null)
            {
                // A new buffer is allocated only below the frame limit; at the limit with no
                // fitting free buffer the store fails and returns false.
                if (getTotalBufferCount() < mMaxFrames)
                {
                    destFrame = source.createCopy();
                }
            } else
            {
                // keep this one, copy the data into it
                destFrame.copy(source);
            }
        }
        else
        {
            if (destFrame.isLargeEnough(source))
            {
                destFrame.copy(source);
            } else
            {
                destFrame = source.createCopy();
            }
        }

        boolean success = false;
        if (destFrame != null)
        {
            mActiveBuffers.put(slotName, destFrame);
            success = true;
        }

        return success; //was able to store
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Retrieve a frame using the slot ID provided. A frame does not have to be released back
     * to the storage unless it was removed using removeFrame().
     * @param   slotName a name identifying the frame for future retrieval
     * @return  ImageFrame the found image or null if the slot is not found
     *
     * @public
     */
    @Nullable
    public ImageFrame getFrame(String slotName)
    {
        return mActiveBuffers.get(slotName);
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Removes an entry from the store and returns the ImageFrame.
     * add the frameback into the available frames
     * @param   slotName a name identifying the frame for future retrieval
     * @return  ImageFrame of frame removed or null if it was not found
     *
     * @public
     */
    @Nullable
    public ImageFrame removeFrame(String slotName)
    {
        ImageFrame frameRemoved = mActiveBuffers.remove(slotName);

        if (frameRemoved != null)
        {
            // The removed frame returns to the free list but is also handed to the caller, who
            // must stop using it once it is reused.
            mAvailableBuffers.add(frameRemoved);
        }

        return frameRemoved;
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Clears all active and available frames.
     * @public
     */
    public void resetStorage()
    {
        // Drops all buffers; frames already handed out stay valid but are no longer pooled.
        mAvailableBuffers.clear();
        mActiveBuffers.clear();
    }

    //----------------------------------------------------------------------------------------------
    /**
     * This is largely here for unit test checking right now.
     *
     * @public
     */
    public int getAvailableBufferCount()
    {
        return mAvailableBuffers.size();
    }

    //----------------------------------------------------------------------------------------------
    /**
     * This is largely here for unit test checking right now.
     *
     * @public
     */
    public int getActiveBufferCount()
    {
        return mActiveBuffers.size();
    }

    //----------------------------------------------------------------------------------------------
    /**
     * This is largely here for unit test checking right now.
     *
     * @public
     */
    public int getTotalBufferCount()
    {
        return mActiveBuffers.size() + mAvailableBuffers.size();
    }
}
