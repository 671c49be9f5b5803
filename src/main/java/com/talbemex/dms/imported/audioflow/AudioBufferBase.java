/*
 * Base of the pooled audio buffers; it fixes the channel count at construction and leaves the
 * sample storage to subclasses.
 */
package com.talbemex.dms.imported.audioflow;

/**
 * A buffer of audio frames with a channel count; subclasses hold the samples.
 */
public abstract class AudioBufferBase {

    private final int numChannels;

    public AudioBufferBase(int numChannels, int numFrames) {
        this.numChannels = numChannels;
    }

    public int getNumChannels() {
        return numChannels;
    }

    /**
     * The element type of the array depends on the subclass, so callers cast it.
     */
    public abstract Object getArray();
}
