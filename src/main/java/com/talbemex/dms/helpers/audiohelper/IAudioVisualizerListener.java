/*
 * Receives each recorded audio frame and its length for display.
 */
package com.talbemex.dms.helpers.audiohelper;

import java.nio.ByteBuffer;

/**
 * Receives the recorded audio for display.
 */
interface IAudioVisualizerListener {
    void onAudioData(ByteBuffer frame, int len);
}
