/*
 * Two-value choice of frame pixel layout handed to the image readers.
 */
package com.talbemex.dms.readers.image;

/**
 * Pixel format of the frames given to the image readers: YUV420 is NV21, ARGB8888 a bitmap.
 */
public enum CaptureFormat {
    YUV420,
    ARGB8888
}
