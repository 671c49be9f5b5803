package com.talbemex.dms.readers.image;

import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.talbemex.dms.R;
import com.talbemex.dms.internal.FrameStorage;
import com.talbemex.dms.internal.NotificationCompleteListener;
import com.talbemex.dms.internal.SdkInitProvider;
import com.talbemex.dms.internal.readers.BaseNativeReader;
import com.talbemex.dms.internal.readers.barcodereader.ReaderBarcode;
import com.talbemex.dms.internal.readers.imagereader.ReaderCpm;
import com.talbemex.dms.internal.readers.imagerecognition.ReaderImageRec;
import com.talbemex.dms.internal.scheduler.Scheduler;
import com.talbemex.dms.readers.BaseCaptureReader;
import com.talbemex.dms.readers.BaseReader;
import com.talbemex.dms.readers.DataDictionary;
import com.talbemex.dms.readers.ReadResult;
import com.talbemex.dms.readers.ReaderException;
import com.talbemex.dms.readers.ReaderOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * Video Detection Reader class for realtime camera capture processing.
 *
 * Primary video recognition reader class.
 */
public abstract class VideoCaptureReader extends BaseCaptureReader {

    private static final String TAG = "VideoCaptureReader";

    private FrameStorage              mFrameStorage;
    private Semaphore                 mFrameInUse;
    private List<BaseNativeReader>    mReaders;
    private CaptureFormat             mFrameFormat;
    private boolean                   mEnableExtendedDataLogging;
    private boolean                   mAllowSmallRegions;
    private int                       mFrameNumber;

    /**
     * Primary constructor.
     *
     * @param symbologies       Mask of supported symbologies. These represent media asset types to be detected/recognized for.
     * @param readerOptionsList (Optional) Options to provide either needed configuration or special access capabilities.
     * @param pixelBufferDataFormat The buffer format of the raw camera frames.
     * @throws ReaderException Thrown during reader initialization if there is some sort of error creating the reader or loading the reader.
     */
    public VideoCaptureReader(@SymbologyMask int symbologies, @Nullable ReaderOptions readerOptionsList, @NonNull CaptureFormat pixelBufferDataFormat) throws ReaderException {
        super(symbologies, readerOptionsList);

        mReaders = new ArrayList<>();
        mEnableExtendedDataLogging = false;
        mAllowSmallRegions = false;
        mFrameNumber = 0;


        // Check to see if any valid symbologies were sent in.
        if (!validateSymbologies(symbologies, ReaderType.ImageReader)) {
            throw new ReaderException(R.string.error_dms_reader_no_valid_symbology);
        }

        if (validateSymbologies(symbologies, ReaderType.AudioReader)) {
            throw new ReaderException(R.string.error_dms_reader_invalid_symbology);
        }

        // Same rule as the image reader: the Talbemex symbology is required unless option
        // "OptionEntry4" is "1".
        if (!(ImageSymbology.Image_Talbemex.withinMask(symbologies) || isOptionSet(readerOptionsList, "OptionEntry4", "1"))) {
            throw new ReaderException(R.string.error_dms_reader_image_talbemex_required);
        }
        mFrameFormat = pixelBufferDataFormat;
        if (ReaderCpm.moduleShouldLoad(symbologies)) {
            try {
                // The final true selects the video mode, in which readers run asynchronously and
                // signal frame release through the shared semaphore.
                mReaders.add(new ReaderCpm(symbologies, readerOptionsList, pixelBufferDataFormat, true));
            } catch (UnsatisfiedLinkError | SecurityException ule) {
                Log.e(TAG, "Unable to load watermark lib", ule);
                throw new ReaderException(R.string.error_dms_reader_missing_module_watermark);
            } catch (ReaderException re) {
                Log.e(TAG, "Invalid reader parameter specified", re);

                throw new ReaderException(re.getMessage());
            }
        }

        if (ReaderBarcode.moduleShouldLoad(symbologies)) {
            try {
                mReaders.add(new ReaderBarcode(symbologies, readerOptionsList, pixelBufferDataFormat, true));
            } catch (UnsatisfiedLinkError | SecurityException ule) {
                Log.e(TAG, "Unable to load watermark lib", ule);
                throw new ReaderException(R.string.error_dms_reader_missing_module_barcode);
            } catch (ReaderException re) {
                Log.e(TAG, "Invalid reader parameter specified", re);

                throw new ReaderException(re.getMessage());
            }
        }

        if (ReaderImageRec.moduleShouldLoad(symbologies)) {
            Log.e(TAG, SdkInitProvider.getAppContext().getString(R.string.logcat_error_image_rec));
        }

        // After listeners have been notified, the dispatched metadata dictionary is cleared so
        // values do not carry over into the next notification.
        NotificationCompleteListener ncl = new NotificationCompleteListener() {
            @Override
            public void onStatusNotifyComplete(DataDictionary metadata) {
                metadata.clear(true);
            }
        };

        mDetector.setNotificationCompleteListener(ncl);

        mFrameStorage = FrameStorage.getInstance();

        // Options are read only when given; any value other than "1" turns the feature off, and an
        // absent key keeps the default false.
        if (readerOptionsList != null) {

            String enableExtendedLogging = readerOptionsList.getValue("OptionEntry7");
            if (enableExtendedLogging != null) {
                mEnableExtendedDataLogging = enableExtendedLogging.equals("1");
            }

            String allowSmallRegions = readerOptionsList.getValue("OptionEntry5");
            if (allowSmallRegions != null) {
                mAllowSmallRegions = allowSmallRegions.equals("1");
            }
        }
        // The semaphore starts at zero permits; each reader releases one permit when it is done
        // with the current frame.
        mFrameInUse = new Semaphore(0);
        for (BaseNativeReader reader : mReaders) {
            reader.setFrameInUseSemphore(mFrameInUse);
        }

    }

    /**
     * Reader clean up.
     */
    @Override
    public void release() {
        mActionLock.lock();
        try {
            for (BaseNativeReader reader : mReaders) {
                reader.uninitialize();
            }
            mReaders.clear();
            // Shared frame storage is reset here because it is a singleton that outlives this
            // reader.
            mFrameStorage.resetStorage();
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
     * Process an image frame.
     *
     * @param data        image frame data
     * @param imageWidth  width of the image frame
     * @param imageHeight height of the image frame
     * @throws ReaderException Thrown if there is some sort of error processing the frame
     */
    public void processImageFrame(@NonNull byte[] data, int imageWidth, int imageHeight) throws ReaderException {
        mActionLock.lock();
        try {
            mMetadata.clear(true);

            // Frame dimensions are recorded before any reader starts, so stored frames match the
            // data being processed.
            mFrameStorage.setFrameDimensions(imageWidth, imageHeight, data.length, mFrameFormat);

            mFrameNumber++;
            for (BaseNativeReader reader : mReaders) {
                reader.processImage(data, imageWidth, imageHeight, imageWidth, mFrameNumber, false);
            }

            // Wait until every reader has released the frame
            try {
                // Blocks until every reader has released one permit, e.g. two readers mean two
                // permits; with no readers it returns at once. An interrupt is only logged and
                // processing continues.
                mFrameInUse.acquire(mReaders.size());
            } catch (InterruptedException e) {
                Log.e(TAG, "NRR: Await interrupted", e);
            }

            List<ReadResult> readResults = null;
            boolean frameDropped = false;
            int symbologiesProcessed = 0;
            for (BaseNativeReader reader : mReaders) {
                ReadResult rr = reader.getReadResult();

                // Only readers that actually handled this frame add their symbology bits; a reader
                // that skipped the frame contributes nothing.
                if (reader.isFrameProcessed()) {
                    symbologiesProcessed |= reader.getSymbologies();
                }

                if (rr != null) {
                        if (readResults == null) {
                            readResults = new ArrayList<>();
                        }
                    rr.setIsNewRead(reader.isNewRead(rr.getDecodedPayload()));
                    // A result that has no stored frame gets a reference to this frame's data so
                    // the image stays attached to the read.
                    if (!rr.isFrameStored()) {
                        rr.storeImageFrame(data);
                    }
                    // The result's metadata is merged into the reader's dictionary first, so the
                    // merge into mMetadata below includes it.
                    reader.getMetadata().merge(rr.getMetadata());
                    readResults.add(rr);
                }
                else {
                    // Errors are reported only when the reader produced no result, and are cleared
                    // so the same error is not reported again on the next frame.
                    if (reader.getLastError() != ReaderError.None) {
                        notifyOfError(reader.getLastError());
                        reader.clearLastError();
                    }
                }
                mMetadata.merge(reader.getMetadata());
            }

            if (readResults != null) {
                notifyOfReadResults(readResults);
            }

            mMetadata.setValue("SymbologiesProcessed", symbologiesProcessed);
            // A frame counts as dropped only when no reader processed it at all, that is, when the
            // combined symbology mask is zero.
            frameDropped = symbologiesProcessed != 0 ? false : true;
            mMetadata.setValue("FrameDropped", frameDropped);

            if(mEnableExtendedDataLogging) {
                // Scheduler performance keys are copied with a "Scheduler_" prefix so they cannot
                // clash with the reader's own metadata keys.
                Map<String, ?> perfData = Scheduler.getInstance().getPerfData();
                if (perfData != null) {
                    for (String key : perfData.keySet()) {
                        mMetadata.setValue("Scheduler_" + key, perfData.get(key));
                    }
                }
            }
            // Listeners are notified on every frame, even without results, so that the
            // frame-dropped and processed-symbology values always reach them.
            notifyListeners(mMetadata, true);
        }
        finally {
            mActionLock.unlock();
        }
    }

    /**
     * Set a custom detection region for the reader.
     *
     * @param region The region RectF
     * @return Error_None if valid region, otherwise Error_Invalid_Image_Region
     */
    public ReaderError setImageDetectionRegion(RectF region) {
        if (isValidRegion(region, !mAllowSmallRegions) == false) {
            return ReaderError.Error_Invalid_Image_Region;
        }
        for (BaseNativeReader reader : mReaders) {
            reader.setReadRegion(region);
        }
        return ReaderError.None;
    }
}
