package com.talbemex.dms.helpers.audiohelper;

import java.nio.ByteBuffer;

/**
 * Listener of the audio service thread's recorded buffers.
 */
interface AudioServiceListenerBase {
    /**
     * @param buffer the recorded samples; the thread reuses it, so a listener that keeps the data
     *               copies it
     */
    void onUpdateBuffer(ByteBuffer buffer);
}
