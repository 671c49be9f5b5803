/*
 * Holds 16-bit audio samples for all channels in one interleaved array, with each frame's channel
 * samples stored side by side.
 */
package com.talbemex.dms.imported.audioflow;

public class AudioBufferShort extends AudioBufferBase {

    private short[] buffer;
    
    public AudioBufferShort(int numChannels, int numFrames) {
        super(numChannels, numFrames);
        buffer = new short[numChannels * numFrames];
    }

    @Override
    public Object getArray() {
        return buffer;
    }
    
    /**
     * Index example: with 2 channels, channel 1 of frame 3 is at 3*2+1 = 7.
     */
    public short getSample(int channel, int frame) {
        return buffer[frame*getNumChannels() + channel];
    }
    
    public void setSample(int channel, int frame, short sample) {
        buffer[frame*getNumChannels() + channel] = sample;
    }
    
}
