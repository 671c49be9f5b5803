/*
 * Callback pair that a capture reader calls with metadata once an image or audio operation
 * finishes.
 */
package com.talbemex.dms.readers;

/**
 * Receives the status data of a capture reader's operations, on the main thread.
 */
public interface StatusListenerInterface {
    void onImageOperationComplete(DataDictionary metadata);

    void onAudioOperationComplete(DataDictionary metadata);
}
