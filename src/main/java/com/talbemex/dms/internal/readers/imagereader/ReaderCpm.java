/*
 * Wraps a native watermark-and-icon detector as a scheduled frame reader. The constructor works
 * out a read mode from the symbology mask, lets the "OptionEntry8" option replace that mode, and
 * reads the "ExtendedReadRange" flag. It then loads the native library and calls initialize, which
 * passes the mode and flag to nativeInitialize and keeps the returned handle in mInstance. For
 * each frame that the scheduler allows (or that is forced), processImageInternal runs
 * nativeReadImage on that handle and times it, and parseResult turns the returned JSON into a
 * ReadResult plus metadata. uninitialize releases the handle.
 */
package com.talbemex.dms.internal.readers.imagereader;

import android.util.Log;

import com.talbemex.dms.R;
import com.talbemex.dms.internal.readers.BaseNativeReader;
import com.talbemex.dms.internal.scheduler.Scheduler;
import com.talbemex.dms.internal.scheduler.TimeEntry;
import com.talbemex.dms.payload.Payload;
import com.talbemex.dms.readers.BaseReader;
import com.talbemex.dms.readers.ReadResult;
import com.talbemex.dms.readers.ReaderException;
import com.talbemex.dms.readers.ReaderOptions;
import com.talbemex.dms.readers.image.CaptureFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reader for the Image_Talbemex and Image_SmartLabel symbologies, backed by the ImageWatermark
 * native library and scheduled at Medium priority.
 */
public class ReaderCpm extends BaseNativeReader {

    // Reader parameter values
    private enum WatermarkReadType {
        /**
         * The declaration order matters, because mReadType.ordinal() is the readType sent to
         * nativeInitialize: WmAndIcon is 0, WmAndIconAlways 1, WmOnly 2 and IconOnly 3, so
         * reordering these constants changes what the native side receives.
         */
        WmAndIcon,
        WmAndIconAlways,
        WmOnly,
        IconOnly
    }

    private static final String TAG = "ReaderCpm";

    private static final String Decoder_Name = "ImageTalbemex";
    private static final String SmartLabel_Name = "SmartLabel";

    private static BaseReader.ImageSymbology[] mModuleSymbologies = {
            BaseReader.ImageSymbology.Image_Talbemex,
            BaseReader.ImageSymbology.Image_SmartLabel
    };

    /**
     * Sent to nativeInitialize as readDistance; false unless the "ExtendedReadRange" option turns
     * it on.
     */
    private boolean mDistanceReading = false;

    private WatermarkReadType mReadType;
    /**
     * True only when Image_Talbemex is in the mask; parseResult uses it to drop results that are
     * not SmartLabel.
     */
    private boolean mReadWM;
    /**
     * Duration of the last nativeReadImage call, as returned by the performance tracker;
     * parseResult logs it.
     */
    private long mExecutionTime;

    public ReaderCpm(int symbologyMask, ReaderOptions params, CaptureFormat captureFormat, boolean preview) throws UnsatisfiedLinkError, SecurityException, ReaderException {
        super(Decoder_Name, Scheduler.ReaderType.Talbemex, symbologyMask, params, captureFormat, Scheduler.ReaderPriority.Medium, preview);
        mSupportedSymbologies = mModuleSymbologies;

        mReadWM = BaseReader.ImageSymbology.Image_Talbemex.withinMask(symbologyMask);
        boolean readIcon = BaseReader.ImageSymbology.Image_SmartLabel.withinMask(symbologyMask);


        // With only the SmartLabel bit set the mode is still WmAndIcon, and mReadWM stays false,
        // so parseResult throws away every non-SmartLabel hit; a mask holding neither symbology is
        // rejected.
        if (mReadWM) {
            if (readIcon) {
                mReadType = WatermarkReadType.WmAndIcon;
            } else {
                mReadType = WatermarkReadType.WmOnly;
            }
        } else {
            if (readIcon) {
                mReadType = WatermarkReadType.WmAndIcon;
            } else {
                throw new ReaderException("Unknown combination of read parameters");
            }
        }

        if (params != null) {

            // A present option replaces the mask-derived mode. The strings map to 0..3 (for
            // example "OptionValue3" gives 2 and so WmOnly), and any other string leaves option at
            // -1, which reaches the default branch and throws.
            if (params.getValue("OptionEntry8") != null) {
                final String readParameter = params.getValue("OptionEntry8");
                int option = -1;

                switch (readParameter) {
                    default:
                        break;

                    case "OptionValue1":
                        option = 0;
                        break;

                    case "OptionValue2":
                        option = 1;
                        break;

                    case "OptionValue3":
                        option = 2;
                        break;

                    case "OptionValue4":
                        option = 3;
                        break;
                }
                switch (option) {
                    default:
                        throw new ReaderException(R.string.error_dms_reader_invalid_parameter);

                    case 0:
                        mReadType = WatermarkReadType.WmAndIcon;
                        break;

                    case 1:
                        mReadType = WatermarkReadType.WmAndIconAlways;
                        break;

                    case 2:
                        mReadType = WatermarkReadType.WmOnly;
                        break;

                    case 3:
                        mReadType = WatermarkReadType.IconOnly;
                        break;
                }
            }
        }

        if (params != null) {
            if (params.getValue("ExtendedReadRange") != null) {
                final String readRange = params.getValue("ExtendedReadRange");
                // Any value that contains the character '1' turns distance reading on, such as "1"
                // or "10"; any other value leaves it false.
                mDistanceReading = readRange.contains("1");
            }
        }

        System.loadLibrary("ImageWatermark");
        // Called last so that the mReadType and mDistanceReading values set above are the ones
        // handed to nativeInitialize.
        initialize(16L);
    }

    @Override
    public void initialize(long millis) {
        super.initialize(millis);
        // The mode is sent as its ordinal and the capture format is converted by
        // PixelFormatToCore; the returned handle is what every nativeReadImage call uses.
        mInstance = nativeInitialize(mSymbologies, PixelFormatToCore(mCaptureFormat), mReadType.ordinal(), mDistanceReading);
    }

    @Override
    public void uninitialize() {
        super.uninitialize();
        // The handle is zeroed after release so the object keeps no reference to the freed native
        // instance.
        nativeUninitialize(mInstance);
        mInstance = 0;
    }

    /**
     * Returns true as soon as either Image_Talbemex or Image_SmartLabel is in the mask, and false
     * when neither is.
     */
    public static boolean moduleShouldLoad(int symbologyMask) {

        boolean moduleShouldLoad = false;

        for (BaseReader.ImageSymbology symbology : mModuleSymbologies) {
            if (symbology.withinMask(symbologyMask)) {
                moduleShouldLoad = true;
                break;
            }
        }

        return moduleShouldLoad;
    }

    @Override
    protected ReadResult processImageInternal(byte[] bytes, int imageWidth, int imageHeight, int rowStride, int frameNumber, boolean forceRead) {
        ReadResult readResult = null;

        // Metadata is cleared on every call, before the skip decision, so a skipped frame leaves
        // nothing from the previous frame behind.
        mMetadata.clear(false);
        // forceRead skips the shouldProcessFrame check; when neither holds, no read happens and
        // null is returned.
        if (shouldProcessFrame() || forceRead) {

            TimeEntry op = mPerformanceTracker.startOperation(TimeEntry.TimeEntryType.Reading, mDefaultReadDuration);
            mFrameProcessed = true;

            mMetadata.setValue("FrameNumber", frameNumber);

            // The same converted pixel format given at initialization goes along with each frame;
            // the result is a JSON string or null, and parseResult handles both.
            String result = nativeReadImage(mInstance, bytes, imageWidth, imageHeight, rowStride, PixelFormatToCore(mCaptureFormat), frameNumber);
            mExecutionTime = mPerformanceTracker.endOperation(op);

            if (mEnableExtendedDataLogging) {
                mMetadata.setValue("Elapsed_ImageTalbemex", mExecutionTime);
            }

            // JSON parsing is timed as a Buffering operation with an expected duration of 0,
            // separate from the Reading time above.
            op = mPerformanceTracker.startOperation(TimeEntry.TimeEntryType.Buffering, 0);
            readResult = parseResult(result);
            mPerformanceTracker.endOperation(op);
        }

        return readResult;
    }

    private ReadResult parseResult(String result) {

        ReadResult readResult = null;
        if (mEnableExtendedDataLogging) {
            mMetadata.setValue("LogoExecutionTime", Long.toString(mExecutionTime));
        }

        if (result != null) {
            try {
                JSONObject resultJSON = new JSONObject(result);
                // A nonzero eCoreReadResult means the native reader found a payload.
                int hasPayload = resultJSON.getInt("eCoreReadResult");
                // With the watermark symbology off, a non-SmartLabel payload reported by the native
                // reader is discarded.
                if (hasPayload != 0 && !mReadWM && !SmartLabel_Name.equals(resultJSON.getString("eCategory"))) {
                    hasPayload = 0;
                    Log.d(TAG, "CPM: Found watermark without icon, discarding");
                }
                if (hasPayload != 0) {
                    String payloadString = resultJSON.getString("strPayloadPath");
                    Payload payload = new Payload(payloadString);
                    mMetadata.setValue("Reader", resultJSON.getString("eCategory"));
                    // Both decode keys get the same payload string, whatever eCategory reports.
                    mMetadata.setValue("Decode_ImageTalbemex", payload.getPayloadString());
                    mMetadata.setValue("Decode_SmartLabel", payload.getPayloadString());
                    mMetadata.setValue("ImageTalbemexFrameNumber", resultJSON.getInt("nFrameIndex"));
                    mMetadata.setValue("ImageTalbemex_Scale", resultJSON.getDouble("meta_fineScale"));
                    mMetadata.setValue("ImageTalbemex_Rotation", resultJSON.getDouble("meta_rotationDegrees"));

                    if (mEnableExtendedDataLogging) {
                        mMetadata.setValue("ImageTalbemex_PayloadId", resultJSON.getInt("meta_payloadId"));
                        mMetadata.setValue("ImageTalbemex_SignalStrength", resultJSON.getInt("meta_relativeSignalStrength"));
                        mMetadata.setValue("ImageTalbemex_MessageCorrelation", resultJSON.getInt("meta_messageCorrelation"));
                        mMetadata.setValue("ImageTalbemex_CenterX", resultJSON.getInt("meta_centerX"));
                        mMetadata.setValue("ImageTalbemex_CenterY", resultJSON.getInt("meta_centerY"));
                        mMetadata.setValue("ImageTalbemex_FineScale", resultJSON.getDouble("meta_fineScale"));
                        mMetadata.setValue("ImageTalbemex_CoarseScale", resultJSON.getInt("meta_coarseScale"));
                        mMetadata.setValue("ImageTalbemex_FineLocationX", resultJSON.getInt("meta_fineLocationX"));
                        mMetadata.setValue("ImageTalbemex_FineLocationY", resultJSON.getInt("meta_fineLocationY"));
                        mMetadata.setValue("ImageTalbemex_TimeToReadMicroseconds", resultJSON.getInt("meta_timeToReadMicroseconds"));
                    }

                    // A result is built only after every required key above has been read; if any
                    // getInt, getDouble or getString fails, control jumps to the catch and null is
                    // returned even though a payload was reported.
                    readResult = new ReadResult(payload, mMetadata.copy(), true);
                }
            } catch (JSONException e) {
                // Malformed JSON and missing keys both end here; the frame yields no result
                // instead of throwing to the caller.
                Log.e(TAG, e.getMessage());
                Log.e(TAG, "Invalid JSON data returned from the image native detector");
            }
        }

        return readResult;
    }

    // Native functions
    private native long nativeInitialize(int symbologyMask, int pixelFormat, int readType, boolean readDistance);

    private native void nativeUninitialize(long instance);

    private native String nativeReadImage(long instance, byte[] image, int imageWidth, int imageHeight, int rowStride, int pixelFormat, int frameNumber);

    private native String nativeGetVersion();
}
