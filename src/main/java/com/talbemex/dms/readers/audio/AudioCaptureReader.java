package com.talbemex.dms.readers.audio;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.talbemex.dms.R;
import com.talbemex.dms.internal.readers.audioreader.AudioNative;
import com.talbemex.dms.readers.BaseCaptureReader;
import com.talbemex.dms.readers.BaseReader;
import com.talbemex.dms.readers.ReaderException;
import com.talbemex.dms.readers.ReaderOptions;

import java.nio.ByteBuffer;

public abstract class AudioCaptureReader extends BaseCaptureReader
{
    private static final String TAG = "AudioCaptureReader";
    private AudioNative mDetector;
    private int mSampleRate, mChannels;

    /**
     * Constructor for AudioCaptureReader.
     * @param symbologies The symbologies to read.
     * @param options The options to use when initializing the reader.
     * @param sampleRate The sample frequency of the audio stream to be processed.
     * @param numChannels The number of channels of audio to process (1=mono, 2=stereo)
     */
    public AudioCaptureReader(int symbologies, @Nullable final ReaderOptions options, int sampleRate,
            int numChannels) throws ReaderException
    {
        super(symbologies, options);
        if (!validateSymbologies(symbologies, ReaderType.AudioReader))
        {
            throw new ReaderException(R.string.error_dms_reader_no_valid_symbology);
        }

        // A mask that also contains any image symbology is rejected even if it has valid audio
        // ones.
        if (validateSymbologies(symbologies, ReaderType.ImageReader))
        {
            throw new ReaderException(R.string.error_dms_reader_invalid_symbology);
        }

        // Only 16 kHz mono is accepted, even though numChannels is documented to allow stereo.
        if ((sampleRate != 16000) || (numChannels != 1))
        {
            throw new ReaderException(R.string.error_dms_reader_audio_unsupported_audio_config);
        }
        mSampleRate = sampleRate;
        mChannels = numChannels;

        try
        {
            //Initialize the native reader system.
            mDetector = new AudioNative(this);
            mDetector.start();

        }
        catch (UnsatisfiedLinkError | SecurityException e)
        {
            Log.e(TAG, "Unable to load audio watermark module", e);
            throw new ReaderException(R.string.error_dms_reader_missing_module_audio);
        }
    }

    /**
     * Sets the strategy to use when reading payloads and notifying Result Listeners.
     * @param strategy The strategy this reader should use
     */
    public void setPerformanceStrategy(PerformanceStrategy strategy)
    {
        // Unlike AudioReader, the strategy is not passed on to the native detector here.
        super.setPerformanceStrategy(strategy);
    }

    @Override
    public void clearCache()
    {
        super.clearCache();
        if (mDetector != null)
        {
            mDetector.clearCache();
        }
    }

    public void release()
    {
        // Held so that no audio buffer is being processed while the detector is stopped and
        // cleared.
        mActionLock.lock();
        try
        {
            if (mDetector != null)
            {
                mDetector.stop();
            }
            mDetector = null;

            super.release();
        }
        finally
        {
            mActionLock.unlock();
        }
    }


    public int getSampleRate()
    {
        return mSampleRate;
    }

    public int getNumChannels()
    {
        return mChannels;
    }

    /**
     * Processes an incoming buffer of audio. Samples must be sequential on a per-channel basis,
     * and alignment between left and right channels must be maintained.
     * @param pcmBytes byte array with LSB and MSB encoded properly based on the endianness of the
     *                 system
     * @param numSamples The number of shorts * numChannels (258 shorts * 2 channels = 516).
     */
    public void processAudioSamples(@NonNull byte[] pcmBytes, int numSamples) throws ReaderException
    {
        // Buffers that arrive after release are dropped silently because mDetector is null.
        mActionLock.lock();
        try
        {
            if(mDetector != null) {
                // numSamples counts 16-bit samples, so the byte length is twice that, e.g. 516
                // samples give 1032 bytes.
                mDetector.incomingAudioBuffer(pcmBytes, numSamples * 2);
            }
        }
        finally
        {
            mActionLock.unlock();
        }
    }

    /**
     * Processes an incoming buffer of audio. Samples must be sequential on a per-channel basis,
     * and alignment between left and right channels must be maintained.
     * @param pcmShorts ByteBuffer of audio data; its position is used as the byte count
     * @throws ReaderException
     */
    public void processAudioSamples(@NonNull ByteBuffer pcmShorts) throws ReaderException
    {
        mActionLock.lock();
        try
        {
            if(mDetector != null) {
                //we can get the underlying byte buffer directly.
                mDetector.incomingAudioBuffer(pcmShorts.array(), pcmShorts.position());
            }
        }
        finally
        {
            mActionLock.unlock();
        }
    }
}
