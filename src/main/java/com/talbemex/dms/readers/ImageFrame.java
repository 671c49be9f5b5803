package com.talbemex.dms.readers;

import android.graphics.ImageFormat;
import android.graphics.Point;
import android.support.annotation.Nullable;

import com.talbemex.dms.readers.image.CaptureFormat;

/**
 * This class is used by frame inspectors to get access to the raw frame data.
 *
 * @public
 */
public class ImageFrame
{
    /**
     * Wraps a raw image buffer with its size and capture format; the buffer is held by reference,
     * not copied.
     */
    private static final String TAG = ImageFrame.class.getSimpleName();

    private byte[] mBuffer;
    private int    mWidth;
    private int    mHeight;
    private CaptureFormat mFormat;

    public ImageFrame(byte[] buffer, int width, int height, CaptureFormat format)
    {
        mBuffer = buffer;
        mWidth  = width;
        mHeight = height;
        mFormat = format;
    }

    /**
     * Copies the data from the passed in frame image.
     * Buffer must be the same size or larger for the copy to be successful.
     * @param   other the frame to copy the image data from
     *
     * @public
     */
    public void copy(ImageFrame other)
    {
        if(other != null)
        {
            // Copies other's full length into this buffer; a smaller destination throws
            // IndexOutOfBoundsException. Use isLargeEnough first. Bytes past other's length keep
            // their old data.
            System.arraycopy(other.mBuffer, 0, mBuffer, 0, other.mBuffer.length);
            mWidth  = other.mWidth;
            mHeight = other.mHeight;
            mFormat = other.mFormat;
        }
    }

    /**
     * Creates a copy of the ImageFrame
     * @return  the new imageFrame with the same data
     *
     * @public
     */
    @Nullable
    public ImageFrame createCopy()
    {
        ImageFrame newImageFrame = null;
        try
        {
            // Deep copy of the buffer; any failure, including out of memory being a different
            // class, is printed and yields null only for Exception types.
            byte[] copyBuffer = new byte[mBuffer.length];
            System.arraycopy(mBuffer, 0, copyBuffer, 0, mBuffer.length);
            newImageFrame = new ImageFrame(copyBuffer, mWidth, mHeight, mFormat);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return newImageFrame;
    }

    /**
     * This is here so the check lives on the same class and if/when the contents
     * of the buffers change the check will not.
     * @param   other the ImageFrame to check if it is large enough for this buffer
     * @return  true if it is large enough
     *
     * @public
     */
    boolean isLargeEnough(ImageFrame other)
    {
        // A larger buffer qualifies too, which is why copy can leave stale trailing bytes.
        return ((other != null )&&(other.mBuffer.length <= mBuffer.length));
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Returns the image buffer associated for this frame.
     *
     * @public
     */
    public byte[] getImageBuffer()
    {
        return mBuffer;
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Returns the image width.
     *
     * @public
     */
    public int getImageWidth()
    {
        return mWidth;
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Returns the image Height.
     *
     * @public
     */
    public int getImageHeight()
    {
        return mHeight;
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Returns the image dimensions as a point.
     *
     * @public
     */
    public Point getImageDimensions()
    {
        return new Point(mWidth, mHeight);
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Returns the image format.
     *
     * @public
     */
    public int getImageFormat()
    {
        int converted = 0;

        // YUV420 maps to NV21 and ARGB8888 to JPEG; any other format returns 0.
        switch(mFormat)
        {
            case YUV420:
            {
                converted = ImageFormat.NV21;
                break;
            }
            case ARGB8888:
            {
                converted = ImageFormat.JPEG;
                break;
            }
            default:
                break;
        }

        return converted;
    }
}
