/*
 * Supplies a new AudioBufferBase whenever an AudioFlow pool needs one.
 */
package com.talbemex.dms.imported.audioflow;

/**
 * Creates the buffers of an AudioFlow pool.
 */
public interface AudioBufferFactory {
    AudioBufferBase newInstance();
}
