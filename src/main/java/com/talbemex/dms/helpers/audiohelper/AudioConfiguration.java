package com.talbemex.dms.helpers.audiohelper;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

/**
 * Picks the first requested sample rate the device accepts and derives buffer sizes from it;
 * getters return zero until validateSettings() succeeds.
 */
class AudioConfiguration {

    private static final String TAG = "AudioConfiguration";

    private final int mRequestedChannels;
    private final int mRequestedBufferLength;
    private final float mPeriodicNotificationSeconds = 0.125f;

    private int[] mRequestedSampleRates;

    // Use 16kHz - Standard rate for voice recording with smart phones
    private final int[] mDefaultSampleRates = {16000, 8000, 11025, 22050, 44100, 48000};


    // Configuration settings
    private int mSampleRate = 0;
    private int mMinBufferSize = 0;
    private int mBufferSize;
    private int mChannels = 0;

    // Number of bytes read per callback (an eighth of the buffer)
    private int mPeriodicNotificationSize;


    /**
     * The audio configuration allows monitoring and selection of a listening service.
     *
     * @param requestedChannels     Number of audio channels (1==Mono, 2==Stereo, etc.)
     * @param requestedBufferLength Buffer length in seconds
     */
    public AudioConfiguration(int requestedChannels, int requestedBufferLength) {

        mRequestedChannels = requestedChannels;
        mRequestedSampleRates = mDefaultSampleRates; // default
        mRequestedBufferLength = requestedBufferLength;

    }


    /**
     * Initialize the object with the desired concurrent audio specs.
     *
     * @param requestedSampleRates  Acceptable sample rate for the audio capture
     * @param requestedChannels     Number of audio channels requested
     * @param requestedBufferLength Length of the requested buffer to service, in seconds.
     */


    public AudioConfiguration(int[] requestedSampleRates, int requestedChannels,
                              int requestedBufferLength) {

        mRequestedSampleRates = requestedSampleRates;
        mRequestedChannels = requestedChannels;
        mRequestedBufferLength = requestedBufferLength;
    }



    public void setSampleRates (int[] requestedSampleRates)
    {
        mRequestedSampleRates = requestedSampleRates;
    }

    /**
     * The value is overwritten when validateSettings() succeeds.
     */
    public void preferredSampleRate(int inVal) {
        mSampleRate = inVal;
    }



    /**
     * Iterate through the possible sample rates and validate the configuration settings.
     *
     * @return validity of audio record configuration settings
     */
    public boolean validateSettings() {
        // generate the appropriately encoded number of channels for the buffer calculation
        int chan;
        if (mRequestedChannels == 1) {
            chan = AudioFormat.CHANNEL_IN_MONO;
        } else {
            chan = AudioFormat.CHANNEL_IN_STEREO;
        }

        int sRate;
        int len;
        // The order of the array is the order of preference; an empty array makes this return
        // false.
        for (int aRate : mRequestedSampleRates) {
            sRate = aRate;
            len = AudioRecord.getMinBufferSize(sRate, chan, AudioFormat.ENCODING_PCM_16BIT);
            // This rate is unsupported here; try the next one in order.
            if (len == AudioRecord.ERROR_BAD_VALUE) {
                continue;
            }
            // A general failure is not rate-specific, so the remaining rates are not tried.
            if (len == AudioRecord.ERROR) {
                Log.e(TAG, "Call to getMinBufferSize failed");
                break;
            }
            mSampleRate = sRate;
            mMinBufferSize = len;
            mChannels = chan;

            // Ensure that buffSize meets or exceeds the minimum buffer length calculated
            // using the OS library.
            if (mMinBufferSize < mSampleRate * 2 * mRequestedBufferLength) {
                mBufferSize = mSampleRate * 2 * mRequestedBufferLength;
            } else {
                mBufferSize = mMinBufferSize;
            }
            // Only true when the requested length is 0, since the notification period is 0.125 s.
            if (mPeriodicNotificationSeconds > mRequestedBufferLength) {
                mPeriodicNotificationSize = mRequestedBufferLength;
            } else {
                // An eighth of the buffer: 32000 bytes gives 4000 bytes per read.
                mPeriodicNotificationSize = (int) (((float) mBufferSize) * mPeriodicNotificationSeconds);
            }

            Log.v(TAG, "notification size is: " + mPeriodicNotificationSize);

            return true;
        }
        return false;
    }

    public int getChannels() {
        return mChannels;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getMinBufferSize() {
        return mMinBufferSize;
    }

    public int getBufferSize() {
        return mBufferSize;
    }

    public int getPeriodicNotificationSize() {
        return mPeriodicNotificationSize;
    }

    public float getPeriodicNotificationSecs(){
        return mPeriodicNotificationSeconds;
    }

}
