/*
 * Decodes barcodes in camera frames through a native library and turns the returned JSON into read
 * results. The constructor reads options, loads the library and calls initialize, which creates
 * the native instance and passes the options to it; uninitialize releases that instance. For each
 * frame, processImageInternal crops to the read region and calls nativeReadImage, then parseResult
 * builds a payload plus metadata. Frame size and region offset stay in fields between those two
 * steps so that locations can be mapped back to full-frame coordinates.
 */
package com.talbemex.dms.internal.readers.barcodereader;

import android.graphics.Point;
import android.util.Log;

import com.talbemex.dms.internal.readers.BaseNativeReader;
import com.talbemex.dms.internal.scheduler.Scheduler;
import com.talbemex.dms.internal.scheduler.TimeEntry;
import com.talbemex.dms.payload.Payload;
import com.talbemex.dms.readers.BaseReader;
import com.talbemex.dms.readers.ReadResult;
import com.talbemex.dms.readers.ReaderException;
import com.talbemex.dms.readers.ReaderOptions;
import com.talbemex.dms.readers.image.CaptureFormat;

import java.util.List;

/**
 * Barcode reader
 */
public class ReaderBarcode extends BaseNativeReader {

    /**
     * Symbologies this module decodes; moduleShouldLoad tests the library mask against this list.
     */
    private static BaseReader.ImageSymbology[] mModuleSymbologies = {
            BaseReader.ImageSymbology.Image_1D_UPCA,
            BaseReader.ImageSymbology.Image_1D_UPCE,
            BaseReader.ImageSymbology.Image_1D_EAN13,
            BaseReader.ImageSymbology.Image_1D_EAN8,
            BaseReader.ImageSymbology.Image_1D_Code39,
            BaseReader.ImageSymbology.Image_1D_Code128,
            BaseReader.ImageSymbology.Image_1D_DataBar,
            BaseReader.ImageSymbology.Image_1D_DataBar_Expanded,
            BaseReader.ImageSymbology.Image_QRCode,
            BaseReader.ImageSymbology.Image_1D_ITF_GTIN_14,
            BaseReader.ImageSymbology.Image_1D_ITF_Variable,
    };
    private static final String Decoder_Name = "Barcode";
    private static final String TAG = "ReaderBarcode";

    /**
     * Size and read-region origin of the frame being processed, written by processImageInternal
     * and read by parseResult.
     */
    private int mFrameHeight;
    private int mFrameWidth;
    private boolean mRequireConsecutive;
    private int mInvertedReadInterval;
    private int mOffsetX;
    private int mOffsetY;

    public ReaderBarcode(final int dmsLibraryInstance, final ReaderOptions options,
                         final CaptureFormat captureFormat, final boolean profile) throws java.lang.UnsatisfiedLinkError, SecurityException, ReaderException {
        super(Decoder_Name, Scheduler.ReaderType.Barcode, dmsLibraryInstance, options, captureFormat, Scheduler.ReaderPriority.Medium, profile);
        mSupportedSymbologies = mModuleSymbologies;
        // The library has to be loaded before initialize below, because initialize calls the
        // native methods.
        System.loadLibrary("ImageBarcode");
        mRequireConsecutive = true;
        mInvertedReadInterval = 0;
        if (null != options) {
            String requireConsecutive = options.getValue("OptionEntry1");
            if (requireConsecutive != null) {
                // Only the exact value "0" turns the consecutive-read requirement off; any other
                // value keeps the default of true.
                if(requireConsecutive.compareTo("0") == 0){
                    mRequireConsecutive = false;
                }
            }

            String invertedReadInterval = options.getValue("InvertedReadInterval");
            if (invertedReadInterval != null) {
                // Integer.valueOf throws NumberFormatException for non-integer text, and that
                // exception leaves the constructor.
                Integer i = Integer.valueOf(invertedReadInterval);
                if (i != null) {
                    mInvertedReadInterval = i.intValue();
                }
            }
        }
        mOffsetX = 0;
        mOffsetY = 0;
        // Runs after the options are read because initialize forwards them to the native instance;
        // 16 is the output queue size given to the base class.
        initialize(16L);
    }

    @Override
    public void initialize(final long outputQueueSize) {
        super.initialize(outputQueueSize);
        // The native handle stays in mInstance for every later native call until uninitialize
        // clears it.
        mInstance = nativeInitialize(mSymbologies);
        nativeSetOptions(mInstance, mInvertedReadInterval, mRequireConsecutive);
    }

    /**
     * True as soon as any module symbology reports itself within the given mask; false when none
     * does.
     */
    public static boolean moduleShouldLoad(final int dmsLibraryInstance) {
        boolean shouldLoad = false;

        for (BaseReader.ImageSymbology symbology : mModuleSymbologies) {
            if (symbology.withinMask(dmsLibraryInstance)) {
                shouldLoad = true;
                break;
            }
        }

        return shouldLoad;
    }

    @Override
    public void uninitialize() {
        super.uninitialize();
        nativeUninitialize(mInstance);
        // Zeroed so that the released native handle is not used again.
        mInstance = 0;
    }

    @Override
    protected ReadResult processImageInternal(final byte[] buffer, final int frameWidth, final int frameHeight, final int stride, final int frameCount, final boolean forcePaused) {
        if (!mCameraInfoInitialized) {
            initializedCameraInfo();
        }
        ReadResult result = null;
        mMetadata.clear(false);
        // Returns null when shouldProcessFrame is false, unless forcePaused is set.
        if (shouldProcessFrame() ||  forcePaused) {
            TimeEntry op = mPerformanceTracker.startOperation(TimeEntry.TimeEntryType.Reading, mDefaultReadDuration);
            mFrameProcessed = true;
            mMetadata.setValue("FrameNumber", frameCount);
            mFrameWidth = frameWidth;
            mFrameHeight = frameHeight;
            // The native call sees only the read region, so the offsets are kept for parseResult
            // to shift locations back into frame coordinates.
            mOffsetX = getReadRegionOffsetX(frameWidth);
            mOffsetY =getReadRegionOffsetY(frameHeight);
            int regionWidth = getReadRegionWidth(frameWidth);
            int regionHeight = getReadRegionHeight(frameHeight);
            // The returned string is the JSON that NativeQRBarData parses; null gives a null
            // result.
            String fullPath = nativeReadImage(mInstance, buffer, frameWidth, frameHeight, stride, mOffsetX, mOffsetY, regionWidth, regionHeight, PixelFormatToCore(mCaptureFormat), frameCount);
            long decodeBarcodeMs = mPerformanceTracker.endOperation(op);
            if(mEnableExtendedDataLogging){
                mMetadata.setValue("Elapsed_Barcode", decodeBarcodeMs);
            }
            op = mPerformanceTracker.startOperation(TimeEntry.TimeEntryType.Buffering,0);
            result = parseResult(fullPath);
            mPerformanceTracker.endOperation(op);
        }
        return result;
    }

    /**
     * Builds a result only when the JSON parses and holds at least one barcode. The first barcode
     * becomes a Payload whose payload string is stored as Decode_Barcode metadata. Location points
     * are added only when extended logging is on.
     */
    private ReadResult parseResult(final String fullPath) {
        ReadResult readResult = null;
        if (fullPath != null) {
            NativeQRBarData barcodeData = new NativeQRBarData();
            if (barcodeData.parseJson(fullPath) && barcodeData.foundBarcode()) {
                BarcodeLocation loc = barcodeData.getLocation();
                QRBarResult result = barcodeData.getBarcodeData();
                if (null != result) {
                    PayloadBarcode recoPayload = new PayloadBarcode(result);
                    String cpmPath = recoPayload.getCpmPath();
                    Payload payload = new Payload(cpmPath);
                    mMetadata.setValue("Decode_Barcode", payload.getPayloadString());
                    //If extended logging is not enabled then do not add the decode results metadata.
                    if (null != loc && mEnableExtendedDataLogging) {
                        boolean validData = false;
                        List<Point> locationPoints = loc.getPoints();
                        if (null != locationPoints) {
                            // Adds the region offset to each corner, e.g. offset (100, 50) moves
                            // (10, 20) to (110, 70); the points inside the BarcodeLocation itself
                            // are changed.
                            int xAdjust = mOffsetX;
                            int yAdjust = mOffsetY;
                            if (xAdjust != 0 || yAdjust != 0) {
                                for (Point p : locationPoints) {
                                    p.offset(xAdjust, yAdjust);
                                }
                            }
                            // The location is kept if at least one corner lies inside the frame;
                            // in a 640x480 frame, corners that all have x of 640 or more are
                            // dropped and only logged.
                            for (Point pt : locationPoints) {
                                if (pt.x >= 0 && pt.x < mFrameWidth && pt.y >= 0 && pt.y < mFrameHeight) {
                                    validData = true;
                                    break;
                                }
                            }
                            if(validData){
                                mMetadata.setValue("BarcodeLocation", locationPoints);
                            } else{
                                Log.i(TAG, "BC: no location pts within frame");
                            }
                        }
                    }
                    // Copied because mMetadata is cleared and reused for the next frame.
                    readResult = new ReadResult(payload, mMetadata.copy(),true);
                }
            }
        }
        return readResult;
    }

    private native long nativeInitialize(final int dmsLibraryInstance);

    private native void nativeUninitialize(final long instance);

    private native String nativeReadImage(final long instance, final byte[] data, final int frameWidth, final int frameHeight, final int stride, final int offsetX, final int offsetY, final int regionWidth, final int regionHeight, final int frame_code, final int frameCount);

    private native String nativeGetVersion();

    private native void nativeSetOptions(final long instance, final int invertedReadInterval, final boolean requireConsecutive);

}
