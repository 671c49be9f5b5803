package com.talbemex.dms.readers;

import android.support.annotation.Nullable;

import com.talbemex.dms.payload.Payload;

/**
 * Represents the result of a successful read.
 *
 * Any result stuffing data such as FrameNumber and Frames are encoded into this object. In addition,
 * checks to see if a frame has been stored within this object. When requested, the frame
 * is returned as an ImageFrame.
 */
public class ReadResult
{
    private Payload mDecodedPayload;
    private DataDictionary mMetadata;
    private boolean mIsNewRead;


    public ReadResult(Payload decodedPayload, DataDictionary metadata, boolean isNewRead)
    {
        mDecodedPayload = decodedPayload;
        mMetadata = metadata;
        mIsNewRead = isNewRead;
    }

    /**
     * Shares the payload and metadata objects with src, so storing a frame through either result
     * affects both.
     */
    public ReadResult(ReadResult src, boolean isNewRead)
    {
        mDecodedPayload = src.getDecodedPayload();
        mMetadata = src.getMetadata();
        mIsNewRead = isNewRead;
    }

    /**
     * Throws if the result was built with a null payload.
     */
    public BaseReader.Symbology getSymbology()
    {
        return mDecodedPayload.getSymbology();
    }

    /**
     * Gets the decoded payload that represents the result of this read.
     */
    public Payload getDecodedPayload()
    {
        return mDecodedPayload;
    }


    /**
     * Gets any additional metadata that is associated with this read.
     */
    public DataDictionary getMetadata()
    {
        return mMetadata;
    }

    /**
     * Indicates if this is the first time in a sequence that a payload has been returned.
     */
    public boolean isNewRead()
    {
        return mIsNewRead;
    }

    /**
     * Sets this ReadResult as being a new payload not yet returned in the current sequence.
     *
     * @param newRead true if this is the first read of a new payload in the current sequence,
     *                false otherwise.
     */
    public void setIsNewRead(boolean newRead)
    {
        mIsNewRead = newRead;
    }

    /**
     * Checks to see if a frame is stored as part of this result, and therefore can be extracted
     * via {@link ReadResult#getImageFrame()}
     */
    public boolean isFrameStored()
    {
        // Performs the full metadata lookup, so it is as costly as getImageFrame and follows the
        // same null rules.
        return getImageFrame() != null;
    }

    /**
     * Gets the stored image frame for the frame number recorded in the metadata.
     *
     * @return The image frame or null if no metadata, frame number or frame is stored.
     * @see ReadResult#getFrameNumber()
     */
    @Nullable
    public ImageFrame getImageFrame()
    {
        if (mMetadata != null)
        {
            // The frame is keyed by its number, e.g. FrameNumber 12 gives the key
            // "Image_Frame#_12".
            Integer frameNumber = (Integer) mMetadata.getValue("FrameNumber");
            if (frameNumber != null)
            {
                return (ImageFrame) mMetadata.getValue(
                        "Image_Frame#_" + Integer.toString(frameNumber));
            }
        }

        return null;
    }

    /**
     * Gets the frame number stored in the metadata, or 0 if none is stored.
     */
    int getFrameNumber()
    {
        // Unlike getImageFrame, this does not check mMetadata for null and throws if no metadata
        // was given.
        Integer frameNumber = (Integer) mMetadata.getValue("FrameNumber");
        if (frameNumber != null)
        {
            return frameNumber;
        }

        return 0;
    }

    /**
     * Stores the image frame data in the metadata of this result.
     *
     * @param frame The image frame data.
     */
    public void storeImageFrame(byte[] frame)
    {
        // Throws when the result was built with null metadata.
        mMetadata.storeFrame(frame);
    }
}
