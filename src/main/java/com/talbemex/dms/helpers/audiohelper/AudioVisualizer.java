/*
 * Static routines that draw audio data onto a caller's Canvas: a bitmap scaled by the loudest
 * sample in a range, a closed ring whose radius follows the first half of an array, and two line
 * traces that read 16-bit values from a ByteBuffer. Their matrix, scale, slope and last point live
 * in static fields rather than locals, so calls must not overlap across threads.
 */
package com.talbemex.dms.helpers.audiohelper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.nio.ByteBuffer;

class AudioVisualizer {
    /**
     * Shared by both branches of bitmapPulse; setScale replaces the whole matrix before the
     * translate, so no transform carries over from the previous frame.
     */
    private static final Matrix circleMatrix = new Matrix();
    private static final int maxDeviation = 8;
    private static float linearScale = 0.0f;
    private static float degreesPerValue;
    private static float slope = 3.051851E-5f;
    private static int sampleCount = 0;
    private static float lastX = 0.0f;
    private static float lastY = 0.0f;
    private static float currentY = 0.0f;

    AudioVisualizer() {
    }

    /**
     * Draws bitMap centred in the width x height area, enlarged by half the largest absolute value
     * from startSample up to but excluding endSample, or at natural size when waveform is null.
     * Example: peak 0.4 gives scale 1.2, so a 100-pixel-wide bitmap in a 300-pixel width is placed
     * at x = 150 - 50*1.2 = 90.
     */
    public static void bitmapPulse(float[] waveform, Canvas canvas, Paint paint, int width, int height, Bitmap bitMap, int startSample, int endSample) {
        if (waveform != null) {
            float peak = 0.0f;
            for (int i = startSample; i < endSample; i++) {
                float val = Math.abs(waveform[i]);
                if (val > peak) {
                    peak = val;
                }
            }
            float scaleFactor = (float) ((0.5d * peak) + 1.0d);
            circleMatrix.setScale(scaleFactor, scaleFactor);
            circleMatrix.postTranslate((float) ((width / 2) - (((bitMap.getWidth() / 2) * scaleFactor) / 1)), (float) ((height / 2) - (((bitMap.getHeight() / 2) * scaleFactor) / 1)));
            canvas.drawBitmap(bitMap, circleMatrix, paint);
            return;
        }
        circleMatrix.setScale(1.0f, 1.0f);
        circleMatrix.postTranslate((float) ((width / 2) - (bitMap.getWidth() / 2)), (float) ((height / 2) - (bitMap.getHeight() / 2)));
        canvas.drawBitmap(bitMap, circleMatrix, paint);
    }

    public static void frequencyCircle(float[] waveform, int samplingRate, Canvas canvas, Paint paint, Paint dotPaint, Paint dummyPaint, int delta, int width, int height, int smallRSize, int maxRDeviation) {
        float degrees;
        float deviation;
        // Spreads the first half of waveform over 360 degrees; 512 values give 256 used, 1.40625
        // degrees apart.
        degreesPerValue = 360.0f / ((float) (waveform.length / 2));
        int lastX = 0;
        int lastY = 0;
        boolean first = true;
        int centerX = width / 2;
        int centerY = height / 2;
        int firstX = 0;
        int firstY = 0;
        // delta must be at least 1 or the loop never advances.
        for (int ptr = 0; ptr < waveform.length / 2; ptr += delta) {
            degrees = (float) ((((double) (((float) ptr) * degreesPerValue)) * 3.141592653589793d) / 180.0d);
            deviation = waveform[ptr] * 8.0f;
            double x = (double) centerX;
            double radius = smallRSize + deviation;
            // Adding a quarter turn puts the first value at the top, and with x = cx - cos and y =
            // cy - sin later values run clockwise on screen around a centre raised by
            // 2*maxRDeviation.
            double angle = 1.5707963267948966d + ((double) degrees);
            int newX = (int) (x - (Math.cos(angle) * radius));
            int newY = (int) ((centerY - (maxRDeviation * 2)) - (radius * Math.sin(angle)));
            // The first vertex is only marked as a dot in dotPaint and remembered so the ring can
            // be closed after the loop.
            if (first) {
                float dotX = (float) newX;
                float dotY = (float) newY;
                firstX = newX;
                firstY = newY;
                canvas.drawLine(dotX, dotY, dotX, dotY, dotPaint);
                lastX = newX;
                first = false;
                lastY = newY;
            } else {
                canvas.drawLine((float) lastX, (float) lastY, (float) newX, (float) newY, paint);
                lastX = newX;
                lastY = newY;
            }
        }
        canvas.drawLine((float) lastX, (float) lastY, (float) firstX, (float) firstY, paint);
    }

    /**
     * Draws a half-transparent trace, one segment every delta pixels, reading the 16-bit value at
     * byte offset linearScale*x rounded down to even; 2000 samples over 800 pixels give
     * linearScale 2.5, so x = 10 reads offset 24.
     */
    public static void oscilloscope(ByteBuffer bytes, int samplingRate, Canvas canvas, Paint paint, Paint bgPaint, Paint dummyPaint, int delta, int width, int height) {
        sampleCount = bytes.capacity() / 2;
        lastX = 0.0f;
        lastY = ((float) (height / 2)) - (slope * ((float) bytes.getShort(0)));
        linearScale = ((float) sampleCount) / ((float) width);
        // A value of 22000 reaches the top edge; height 400 gives a slope of 200/22000.
        slope = (((float) height) / 2.0f) / 22000.0f;
        Paint dimmer = new Paint(paint);
        dimmer.setAlpha(127);
        for (int ptr = 1; ptr < width; ptr += delta) {
            // byte offset rounded down to an even value so it points at a 16-bit sample
            currentY = ((float) (height / 2)) - (slope * ((float) bytes.getShort((((int) (linearScale * ((float) ptr))) & -2) * 1)));
            canvas.drawLine(lastX, lastY, (float) ptr, currentY, dimmer);
            lastX = (float) ptr;
            lastY = currentY;
        }
    }

    /**
     * Draws a trace in paint with positive values below the centre line, the full 16-bit range
     * spanning a quarter of the height each way. The byte offset floor(samplingRate/width*x) is
     * bumped up to even, so 44100 over 800 at x = 3 gives 165, then 166.
     */
    public static void standardOscilloscope(ByteBuffer bytes, int samplingRate, Canvas canvas, Paint paint, int delta, int width, int height) {
        slope = (((float) height) / 4.0f) / 32768.0f;
        float baseline = ((float) height) / 2.0f;
        linearScale = ((float) samplingRate) / ((float) width);
        lastX = 0.0f;
        lastY = (slope * ((float) bytes.getShort(0))) + baseline;
        for (int ptr = 2; ptr < width && ptr <= width; ptr += delta) {
            int sampleIx = (int) Math.floor(linearScale * ((float) ptr));
            float sampleY = (slope * ((float) bytes.getShort(((sampleIx & 1) * 1) + sampleIx))) + baseline;
            canvas.drawLine(lastX, lastY, (float) ptr, sampleY, paint);
            lastX = (float) ptr;
            lastY = sampleY;
        }
    }
}
