package com.talbemex.dms.readers.image;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.talbemex.dms.R;
import com.talbemex.dms.imported.utils.Metrics;
import com.talbemex.dms.internal.SdkInitProvider;
import com.talbemex.dms.internal.readers.BaseNativeReader;
import com.talbemex.dms.internal.readers.barcodereader.ReaderBarcode;
import com.talbemex.dms.internal.readers.imagereader.ReaderCpm;
import com.talbemex.dms.internal.readers.imagerecognition.ReaderImageRec;
import com.talbemex.dms.readers.BaseReader;
import com.talbemex.dms.readers.DataDictionary;
import com.talbemex.dms.readers.ReadResult;
import com.talbemex.dms.readers.ReaderException;
import com.talbemex.dms.readers.ReaderOptions;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A reader that processes individual image frames or bitmaps passed in by the caller.
 */
public class ImageReader extends BaseReader {
    private static final String TAG = "ImageReader";

    private List<BaseNativeReader> mReaders;
    private CaptureFormat mCaptureFormat;
    private ByteBuffer mPixelBuffer;
    private int mBufferSize;
    private boolean mAllowBarcodeBitmapReading;
    private boolean mAllowSmallRegions;
    private int mFrameNumber;

    /**
     * Creates an image reader.
     *
     * @param symbologyMask         represents the symbologies the reader should be looking for
     * @param readerOptionsList     The optional parameters available
     * @param pixelBufferDataFormat the format of the image data that will be passed in
     * @throws ReaderException will be thrown if the reader is unable to be created.
     */
    public ImageReader(@SymbologyMask int symbologyMask, @Nullable ReaderOptions readerOptionsList, @NonNull CaptureFormat pixelBufferDataFormat) throws ReaderException {
        super(symbologyMask, readerOptionsList);

        mReaders = new ArrayList<>();
        mCaptureFormat = CaptureFormat.YUV420; // Some default
        mCaptureFormat = pixelBufferDataFormat;
        mAllowBarcodeBitmapReading = false;
        mAllowSmallRegions = false;
        mFrameNumber = 0;

        // Check to see if any valid symbologies were sent in.
        if (!validateSymbologies(symbologyMask, ReaderType.ImageReader)) {
            throw new ReaderException(R.string.error_dms_reader_no_valid_symbology);
        }

        if (validateSymbologies(symbologyMask, ReaderType.AudioReader)) {
            throw new ReaderException(R.string.error_dms_reader_invalid_symbology);
        }

        // The Talbemex image symbology is mandatory unless option "OptionEntry4" is set to "1"; a
        // barcode-only mask without that option fails here.
        if (!(ImageSymbology.Image_Talbemex.withinMask(symbologyMask) || isOptionSet(readerOptionsList, "OptionEntry4", "1"))) {
            throw new ReaderException(R.string.error_dms_reader_image_talbemex_required);
        }

        if (isOptionSet(readerOptionsList, "OptionEntry3", "1")) {
            mAllowBarcodeBitmapReading = true;
        }

        if (isOptionSet(readerOptionsList, "OptionEntry5", "1")) {
            mAllowSmallRegions = true;
        }

        // Native readers are added in a fixed order, watermark first and barcode second, and every
        // loop below visits them in that order.
        if (ReaderCpm.moduleShouldLoad(symbologyMask)) {
            try {
                mReaders.add(new ReaderCpm(symbologyMask, readerOptionsList, mCaptureFormat, false));
            } catch (UnsatisfiedLinkError | SecurityException ule) {
                Log.e(TAG, "Unable to load watermark lib", ule);
                throw new ReaderException(R.string.error_dms_reader_missing_module_watermark);
            } catch (ReaderException re) {
                Log.e(TAG, "Invalid reader parameter specified", re);

                // Only the message of the inner exception is carried over; its stack trace appears
                // only in the log line above.
                throw new ReaderException(re.getMessage());
            }
        }

        if (ReaderBarcode.moduleShouldLoad(symbologyMask)) {
            try {
                mReaders.add(new ReaderBarcode(symbologyMask, readerOptionsList, mCaptureFormat, false));
            } catch (UnsatisfiedLinkError | SecurityException ule) {
                Log.e(TAG, "Unable to load barcode lib", ule);
                throw new ReaderException(R.string.error_dms_reader_missing_module_barcode);
            } catch (ReaderException re) {
                Log.e(TAG, "Invalid reader parameter specified", re);

                throw new ReaderException(re.getMessage());
            }
        }

        // Image recognition is never added to the reader list; requesting it only logs an error
        // and construction still succeeds.
        if (ReaderImageRec.moduleShouldLoad(symbologyMask)) {
            Log.e(TAG, SdkInitProvider.getAppContext().getString(R.string.logcat_error_image_rec));
        }
    }

    /**
     * Release resources used.  This reader cannot be used after release is called.
     */
    @Override
    public void release() {
        // Holding the action lock keeps release from tearing down native readers while a frame or
        // bitmap is being processed.
        mActionLock.lock();
        try {
            for (BaseNativeReader reader : mReaders) {
                reader.uninitialize();
            }
            mReaders.clear();
            // Dropping the buffer lets the next processBitmap allocate a new one, though the
            // reader is not meant to be used after release.
            mPixelBuffer = null;
            super.release();
        } finally {
            mActionLock.unlock();
        }
    }

    /**
     * Method used to clear cache, removing any information from memory.
     **/
    @Override
    public void clearCache() {
        super.clearCache();
        for (BaseNativeReader reader : mReaders) {
            reader.clearCache();
        }
    }

    /**
     * Set the mode in which the reader should be attempting to detect/recognize assets in the camera frames.
     *
     * @param performanceStrategy The strategy that should be used
     */
    @Override
    public void setPerformanceStrategy(PerformanceStrategy performanceStrategy) {
        super.setPerformanceStrategy(performanceStrategy);
        for (BaseNativeReader reader : mReaders) {
            reader.setPerformanceStrategy(performanceStrategy);
        }
    }

    /**
     * Process an image.  Passes the image to the underlying reader.  This
     * method is blocking.  How long it blocks depends on the work required by the underlying reader.
     *
     * @param pixels           The frame to process
     * @param imageWidth       The width of the frame
     * @param imageHeight      The height of the frame
     * @return A list of assets recognized in the frame
     * @throws ReaderException Thrown if there is some sort of error process the frame
     */
    public List<ReadResult> processImageFrame(@NonNull byte[] pixels, int imageWidth, int imageHeight) throws ReaderException {
        mActionLock.lock();
        try {
            // The frame number rises on every call, before any reader runs, so each native reader
            // sees the same increasing id for this frame.
            mFrameNumber++;
            // Metadata holds only what this frame produced; each reader's dictionary is merged in
            // after it runs.
            mMetadata.clear(true); // all outstanding metadata in the dictionary is tossed.
            // Stays null when no reader returns a result, so callers receive null rather than an
            // empty list.
            List<ReadResult> results = null;
            for (BaseNativeReader reader : mReaders) {
                // The capture format is set again on every call before processing, so each reader
                // matches the format given at construction.
                reader.setCaptureFormat(mCaptureFormat);

                // The row stride passed is the image width, which assumes tightly packed rows of
                // one byte per pixel width unit.
                ReadResult rdRes = reader.processImage(pixels, imageWidth, imageHeight, imageWidth, mFrameNumber, false);
                if (rdRes != null) {
                    if (results == null) {
                        results = new ArrayList<>();
                    }

                    // The novelty flag is computed per reader, so the same payload seen by two
                    // readers is judged separately by each.
                    ReadResult readResult = new ReadResult(rdRes, reader.isNewRead(rdRes.getDecodedPayload()));
                    Metrics.getInstance().reportReadMetric(rdRes.getDecodedPayload());
                    results.add(readResult);
                }

                DataDictionary dd = reader.getMetadata();
                mMetadata.merge(dd);
            }
            return results;
        } finally {
            mActionLock.unlock();
        }
    }

    /**
     * Process a bitmap.  Passes the image to the underlying reader.  This method is blocking.  How long it
     * blocks depends on the work required by the underlying reader.
     *
     * @param bitmap           The bitmap to process.  This reader ONLY supports bitmaps configured to ARGB_8888.  All other configurations will
     *                         result in an error.
     * @return A list of assets recognized in the frame
     * @throws ReaderException Thrown is there is some sort of error process the frame
     */
    public List<ReadResult> processBitmap(@NonNull Bitmap bitmap) throws ReaderException {
        mActionLock.lock();
        try {
            // The counter advances even when the checks below throw, so frame numbers can skip
            // values.
            mFrameNumber++;

            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                throw new ReaderException(R.string.error_dms_reader_image_unsupported_bitmap_format);
            }

            if (mCaptureFormat != CaptureFormat.ARGB8888) {
                throw new ReaderException(R.string.error_dms_reader_image_wrong_bitmap_format);
            }

            // These symbologies may only be read from bitmaps when explicitly allowed
            if ((mSymbologyMask & 0x180ff0) != 0 && !mAllowBarcodeBitmapReading) {
                throw new ReaderException(R.string.error_dms_reader_image_unsupported_read_type);
            }

            mMetadata.clear(true); // all outstanding metadata in the dictionary is tossed.

            List<ReadResult> results = null;

            int byteCount = bitmap.getByteCount();

            // The direct buffer is reused across calls and only grows; a smaller bitmap reuses the
            // larger buffer, e.g. 4000000 bytes after a 1000x1000 bitmap.
            if (mPixelBuffer == null || (mBufferSize < byteCount)) {
                mPixelBuffer = null;
                mBufferSize = byteCount;
                mPixelBuffer = ByteBuffer.allocateDirect(mBufferSize);
            }

            if (mPixelBuffer == null) {
                throw new ReaderException(R.string.error_dms_reader_image_alloc_failed);
            }

            try {
                // Rewind is needed because copyPixelsToBuffer advances the buffer position;
                // without it a second call would start writing at the old end.
                mPixelBuffer.rewind();
                bitmap.copyPixelsToBuffer(mPixelBuffer);
            } catch (Exception nee) {
                nee.printStackTrace();
            }

            for (BaseNativeReader reader : mReaders) {
                ReadResult rdRes = reader.processImage(mPixelBuffer.array(), bitmap.getWidth(), bitmap.getHeight(),
                        bitmap.getRowBytes(), mFrameNumber, true);
                if (rdRes != null) {
                    if (results == null) {
                        results = new ArrayList<>();
                    }

                    rdRes.setIsNewRead(reader.isNewRead(rdRes.getDecodedPayload()));
                    results.add(rdRes);
                }

                DataDictionary dd = reader.getMetadata();
                mMetadata.merge(dd);
            }

            return results;
        } finally {
            mActionLock.unlock();
        }
    }

    public DataDictionary getMetadata() {
        return mMetadata;
    }

    /**
     * Set a custom detection region for the reader.
     *
     * @param region The region RectF
     * @return Error_None if valid region, otherwise Error_Invalid_Image_Region
     */
    public ReaderError setImageDetectionRegion(RectF region) {
        // Small regions pass validation only when option "OptionEntry5" was set to "1" at
        // construction.
        if (isValidRegion(region, !mAllowSmallRegions) == false) {
            return ReaderError.Error_Invalid_Image_Region;
        }
        // Every reader receives the same region; a rejected region leaves all readers' current
        // regions unchanged.
        for (BaseNativeReader reader : mReaders) {
            reader.setReadRegion(region);
        }
        return ReaderError.None;
    }
}
