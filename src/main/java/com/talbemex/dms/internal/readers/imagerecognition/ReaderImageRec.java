/*
 * Registers the Image_Recognition symbology as a reader with NonScheduled priority. Frames given
 * to processImageInternal always produce null here. Unlike the native watermark reader, the
 * constructor only passes its arguments to the base class and loads no library itself.
 * moduleShouldLoad lets a caller decide from a symbology mask whether to create this reader at
 * all.
 */
package com.talbemex.dms.internal.readers.imagerecognition;

import com.talbemex.dms.internal.readers.BaseNativeReader;
import com.talbemex.dms.internal.scheduler.Scheduler;
import com.talbemex.dms.readers.BaseReader;
import com.talbemex.dms.readers.ReadResult;
import com.talbemex.dms.readers.ReaderException;
import com.talbemex.dms.readers.ReaderOptions;
import com.talbemex.dms.readers.image.CaptureFormat;

public class ReaderImageRec extends BaseNativeReader {


    static final String Decoder_Name = "ImageRecognition";

    private static final String TAG = "ReaderImageRec";

    private static BaseReader.ImageSymbology[] mModuleSymbologies = {
            BaseReader.ImageSymbology.Image_Recognition
    };


    // Frames are not read by this reader
    @Override
    protected ReadResult processImageInternal(byte[] bytes, int imageWidth, int imageHeight, int rowStride, int frameNumber, boolean forceRead) {
        return null;
    }


    /**
     * Sets the Image_Recognition reader type and NonScheduled priority in the base class.
     */
    public ReaderImageRec(int symbologyMask, ReaderOptions options, CaptureFormat captureFormat, boolean preview) throws UnsatisfiedLinkError, SecurityException, ReaderException {
        super(Decoder_Name, Scheduler.ReaderType.ImageRec, symbologyMask, options, captureFormat, Scheduler.ReaderPriority.NonScheduled, preview);
    }

    /**
     * Returns true only when Image_Recognition is in the mask, because it is the single symbology
     * in mModuleSymbologies.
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
}
