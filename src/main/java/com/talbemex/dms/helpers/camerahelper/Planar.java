package com.talbemex.dms.helpers.camerahelper;

import android.annotation.TargetApi;

/**
 * The Class Planar.
 */
@TargetApi(21)
public class Planar {

    static {
        // Loads the Planar native library when the class is first initialized; if it cannot be
        // found, UnsatisfiedLinkError is thrown and neither packing method can be called.
        System.loadLibrary("Planar");
    }

    /**
     * Packyvu.
     *
     * @param Y the y
     * @param Cb the cb
     * @param Cr the cr
     * @param Pixels the pixels
     * @param Width the width
     * @param Height the height
     */
    public static native void packyvu(Object Y, Object Cb, Object Cr,
                                      Object Pixels, int Width, int Height);


    /**
     * Packs the YUV data into the interleaved format.
     *
     * @param Y the y
     * @param Cb the cb
     * @param Cr the cr
     * @param Pixels the pixels
     * @param Width the width
     * @param Height the height
     * @param yRowStride the y row stride
     * @param uvRowStride the uv row stride
     * @param yPixelStride the y pixel stride
     * @param uvPixelStride the uv pixel stride
     */
    public static native void packYvuInterleaved(Object Y, Object Cb,
                                                        Object Cr, Object Pixels, int Width, int Height, int yRowStride,
                                                        int uvRowStride, int yPixelStride, int uvPixelStride);
}
