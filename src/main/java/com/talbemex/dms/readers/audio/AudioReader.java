package com.talbemex.dms.readers.audio;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.talbemex.dms.R;
import com.talbemex.dms.imported.utils.Metrics;
import com.talbemex.dms.internal.readers.audioreader.AudioNative;
import com.talbemex.dms.readers.BaseReader;
import com.talbemex.dms.readers.ReadResult;
import com.talbemex.dms.readers.ReaderException;
import com.talbemex.dms.readers.ReaderOptions;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Provides access to audio Talbemex payload detection.
 * <p>
 * Audio detection subsystem that can take in raw audio blocks directly from the microphone or other
 * audio source and handoff to DMS detection code. On successful detection, the result will be supplied
 * as ReadResult objects, returned in the calling thread rather than through callbacks.
 *
 */
public class AudioReader extends BaseReader
{
    private static final String TAG = "AudioReader";
    private AudioNative mDetector;
    private int mSampleRate, mChannels;


    /**
     * Constructor for AudioReader.
     *
     * @param symbologies
     *            The symbologies to read.
     * @param readerOptions
     *            A simple string-based options object with constants to define various options.
     * @param sampleRate
     *            The sample frequency of the audio stream to be processed.
     * @param numChannels
     *            The number of channels of audio to process (1=mono, 2=stereo)
     */
    public AudioReader(int symbologies, @Nullable final ReaderOptions readerOptions, int sampleRate,
            int numChannels) throws ReaderException
    {
        super(symbologies, readerOptions);
        if (!validateSymbologies(symbologies, ReaderType.AudioReader))
        {
            throw new ReaderException(R.string.error_dms_reader_no_valid_symbology);
        }

        // Audio and image symbologies cannot be mixed in one reader.
        if (validateSymbologies(symbologies, ReaderType.ImageReader))
        {
            throw new ReaderException(R.string.error_dms_reader_invalid_symbology);
        }

        // Only 16 kHz mono input is accepted; any other configuration fails construction.
        if ((sampleRate != 16000) || (numChannels != 1))
        {
            throw new ReaderException(R.string.error_dms_reader_audio_unsupported_audio_config);
        }
        mSampleRate = sampleRate;
        mChannels = numChannels;

        try
        {
            // Initialize the native reader system.
            mDetector = new AudioNative(true);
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
     *
     * @param strategy
     *            The strategy this reader should use
     */
    public void setPerformanceStrategy(PerformanceStrategy strategy)
    {
        super.setPerformanceStrategy(strategy);
        // Throws after release, because release sets mDetector to null.
        mDetector.setPerformanceStrategy(strategy);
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

    @Override
    public void release()
    {
        // Taking the lock keeps release from stopping the detector while a synchronous process
        // call is still running.
        mActionLock.lock();
        try
        {
            if (mDetector != null)
            {
                mDetector.stop();
            }
            // Cleared even if stop were skipped, so later process calls return null rather than
            // touch a stopped detector.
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
     * Processes an incoming buffer of audio. Samples must be sequential on a per-channel basis, and
     * alignment between left and right channels must be maintained.
     *
     * @param pcmBytes
     *            byte array with LSB and MSB encoded properly based on the endianness of the system
     * @param numSamples
     *            The number of shorts * numChannels (258 shorts * 2 channels = 516).
     * @return The read results from this buffer, or null if the reader has been released.
     * @throws ReaderException
     */
    @Nullable
    public List<ReadResult> processAudioSamples(@NonNull byte[] pcmBytes, int numSamples) throws ReaderException
    {
        mActionLock.lock();
        try
        {
            if (null == mDetector)
            {
                return null;
            }

            // Results are returned on the calling thread; this byte-array path reports no read
            // metrics, unlike the ByteBuffer variant.
            return mDetector.incomingAudioBufferSync(pcmBytes, numSamples * 2);
        }
        finally
        {
            mActionLock.unlock();
        }
    }

    /**
     * Processes an incoming buffer of audio. Samples must be sequential on a per-channel basis, and
     * alignment between left and right channels must be maintained.
     *
     * @param pcmShorts
     *            ByteBuffer of audio data; its position is used as the byte count
     * @return The read results from this buffer, or null if the reader has been released.
     * @throws Exception
     */
    @Nullable
    public List<ReadResult> processAudioSamples(@NonNull ByteBuffer pcmShorts) throws Exception
    {
        mActionLock.lock();
        try
        {
            if (null == mDetector)
            {
                return null;
            }

            // Requires an array-backed buffer; position() gives the number of bytes to process.
            List<ReadResult> results = mDetector.incomingAudioBufferSync(pcmShorts.array(), pcmShorts.position());
            if (results != null)
            {
                for(ReadResult r : results)
                {
                    // Reports a metric for every result returned, including repeated reads.
                    Metrics.getInstance().reportReadMetric(r.getDecodedPayload());
                }
            }

            return results;
        }
        finally
        {
            mActionLock.unlock();
        }
    }
}
