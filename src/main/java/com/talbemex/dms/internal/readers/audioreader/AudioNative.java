/*
 * Detects audio watermarks by copying incoming 16-bit PCM bytes into pooled direct buffers through
 * an AudioFlow producer. A max-priority detector thread consumes each full buffer and passes it to
 * the native detector, which reports detections back through parseResultString() as a JSON array.
 * start() must run before incomingAudioBuffer(); it registers the performance tracker, creates the
 * native handle, the flow and the detector thread, and stop() tears them down. In synchronous mode
 * incomingAudioBuffer() waits on syncDetect until the detector finishes a buffer, and detections
 * accumulate in resultsSync for incomingAudioBufferSync(); otherwise they go straight to
 * notifyOfReadResults(). The shouldReset flag makes the detector reset native state before the
 * next buffer whenever audio has been discarded.
 */
package com.talbemex.dms.internal.readers.audioreader;

import android.util.Log;

import com.talbemex.dms.imported.audioflow.AudioBufferBase;
import com.talbemex.dms.imported.audioflow.AudioBufferFactory;
import com.talbemex.dms.imported.audioflow.AudioFlow;
import com.talbemex.dms.imported.utils.Metrics;
import com.talbemex.dms.internal.ReaderNotify;
import com.talbemex.dms.internal.scheduler.PerformanceTracker;
import com.talbemex.dms.internal.scheduler.Scheduler;
import com.talbemex.dms.internal.scheduler.TimeEntry;
import com.talbemex.dms.payload.Payload;
import com.talbemex.dms.payload.PayloadCache;
import com.talbemex.dms.readers.BaseCaptureReader;
import com.talbemex.dms.readers.BaseReader;
import com.talbemex.dms.readers.ReadResult;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioNative extends ReaderNotify {
    private static final String TAG = "AudioNative";

    // Buffer length in 16-bit samples
    private static final int BUFFER_SIZE = 2048;
    /**
     * Pool size of the AudioFlow. Each buffer holds 2048 samples (4096 bytes), which is 128 ms at
     * 16000 Hz.
     */
    private static final int NUM_BUFFERS = 156;

    /**
     * Used only to convert buffer byte lengths to milliseconds for performance tracking.
     */
    private static final int SAMPLE_RATE = 16000;

    // Nonstatic Fields
    private long nativeHandle;
    private String decoderName;

    // We set all our synchronized methods to do their work on this object.
    // If we were to synchronize on the class itself, we would inadvertently lock that object at the application level as well.
    private final Object sync = new Object();
    /**
     * Monitor for the synchronous-mode handshake between incomingAudioBuffer() and runDetector().
     */
    private final Object syncDetect = new Object();

    private AudioFlow flow;
    private AudioBufferBase currentBuffer;
    /**
     * Count of 16-bit samples received since the last start() that initialized the native handle.
     */
    private long totalSamples;
    private DetectorThread detectorThread;
    private PayloadCache mCache = new PayloadCache();

    private boolean synchronousMode = false;

    private PerformanceTracker mPerformanceTracker;

    /**
     * Detections collected in synchronous mode, cleared before each wait in incomingAudioBuffer().
     */
    private ArrayList<ReadResult> resultsSync = new ArrayList<ReadResult>();

    // Atomic booleans ensure that assignments are always atomic
    private AtomicBoolean shouldReset = new AtomicBoolean(false);
    /**
     * Passed to the native detector as 1 or 0 before every buffer.
     */
    private AtomicBoolean shouldIdle = new AtomicBoolean(false);

    public boolean dispatchRead() {
        // Audio readers do their own reader notifications, so dispatchRead() does nothing.
        return true;
    }

    /**
     * Both constructors load the native library and throw UnsatisfiedLinkError if it cannot be
     * found; this one leaves synchronous mode off.
     */
    public AudioNative(BaseCaptureReader pipelineManager) throws UnsatisfiedLinkError, SecurityException {
        super(pipelineManager);
        System.loadLibrary("AudioWatermark");
    }

    public AudioNative(boolean synchronous) throws UnsatisfiedLinkError, SecurityException {
        synchronousMode = synchronous;
        System.loadLibrary("AudioWatermark");
    }

    /**
     * Returns null rather than an empty list when nothing was detected. The caller gets a copy,
     * since resultsSync keeps collecting and is cleared by the next call.
     */
    private ArrayList<ReadResult> getResults() {
        return (!resultsSync.isEmpty() ? new ArrayList<ReadResult>(resultsSync) : null);
    }

    /**
     * Stores the name of the decoder to use.
     */
    public void configure(String decoderName, int diagnostics) {
        this.decoderName = decoderName;
    }

    public void setPerformanceStrategy(BaseReader.PerformanceStrategy strategy) {
        mPerformanceTracker.setPerformanceStrategy(strategy);
    }

    /**
     * The tracker is registered on every call, but native setup happens only while the handle is
     * 0, so a second start() does not create another thread. The flow is created once and reused
     * across restarts.
     */
    public void start() {
        mPerformanceTracker = Scheduler.getInstance().registerReader("AudioNative",
                Scheduler.ReaderType.Audio,
                BaseReader.PerformanceStrategy.Streaming_Managed,
                Scheduler.ReaderPriority.Realtime);

        synchronized (sync) {
            if (nativeHandle == 0) {
                totalSamples = 0;
                nativeHandle = nativeInitialize();

                // Crucial! An initialized native library will always have a non-zero handle value.
                if (nativeHandle != 0) {
                    if (flow == null) {
                        flow = new AudioFlow(NUM_BUFFERS, new BufferFactory());
                    }

                    detectorThread = new DetectorThread();
                    detectorThread.setPriority(Thread.MAX_PRIORITY);
                    detectorThread.start();
                } else {
                    Log.e(TAG, "Native code initialization failed");
                }
            }
        }
    }

    /**
     * The detector thread is joined before the handle is freed, so no native call can run on a
     * released handle. A partly filled buffer goes back to the pool before flushing.
     */
    public void stop() {
        synchronized (sync) {
            if (nativeHandle != 0) {
                detectorThread.terminate();

                if (currentBuffer != null) {
                    AudioFlow.Producer producer = flow.getProducerInterface();
                    producer.putBuffer(currentBuffer);
                }

                currentBuffer = null;
                flow.flush();

                nativeDeinitialize(nativeHandle);
                nativeHandle = 0;

                Scheduler.getInstance().unregisterReader(mPerformanceTracker);
            }
        }
    }

    public void clearCache() { mCache.clearCache(); }

    @Override
    protected void readerEnable(boolean isEnabled) {
        synchronized (sync) {
            super.readerEnable(isEnabled);

            if (!isEnabled) {
                shouldReset.set(true);

                if (flow != null) {
                    flow.flush();
                }
            }
        }
    }

    /**
     * count is in bytes. Example: count 5000 with an empty 4096-byte buffer fills it and hands it
     * to the detector, then 904 bytes go into a new buffer that stays current for the next call;
     * totalSamples grows by 2048 and then 452.
     */
    public void incomingAudioBuffer(byte[] buffer, int count) {
        TimeEntry bufferingEntry = mPerformanceTracker.startOperation(TimeEntry.TimeEntryType.Buffering, 0L);

        synchronized (sync) {
            if (nativeHandle != 0) {
                int start = 0;
                AudioFlow.Producer producer = flow.getProducerInterface();

                while (count > 0) {
                    if (currentBuffer == null) {
                        currentBuffer = producer.getBuffer();
                        if (currentBuffer != null) {
                            ((ByteBuffer) currentBuffer.getArray()).clear();
                        }
                    }

                    // When the pool is exhausted, queued audio is flushed and a reset requested,
                    // then the loop retries until a buffer is available.
                    while (currentBuffer == null) {
                        shouldReset.set(true);
                        flow.flush();
                        currentBuffer = producer.getBuffer();
                        if (currentBuffer != null) {
                            ((ByteBuffer) currentBuffer.getArray()).clear();
                        }
                    }

                    ByteBuffer currentBytes = (ByteBuffer) currentBuffer.getArray();
                    int amount = currentBytes.capacity() - currentBytes.position();

                    if (amount > count)
                        amount = count;

                    currentBytes.put(buffer, start, amount);

                    if (currentBytes.position() == currentBytes.capacity()) {
                        producer.putBuffer(currentBuffer);
                        currentBuffer = null;
                    }

                    start += amount;
                    count -= amount;

                    // An odd byte amount is truncated by the division, so half-samples are not
                    // counted.
                    totalSamples += amount / 2;
                }

                // The wait happens only when the consumer has queued data, so a call that only
                // partly filled the current buffer returns without blocking.
                if (synchronousMode) {
                    synchronized (syncDetect) {
                        try {
                            AudioFlow.Consumer consumer = flow.getConsumerInterface();
                            clearResults();
                            if (consumer.peek() != null) { // Do not wait if data was never queued
                                syncDetect.wait();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } else {
                Log.e(TAG, "native code is not initialized!");
            }
        }

        mPerformanceTracker.endOperation(bufferingEntry);
    }

    /**
     * Returns null rather than an empty list when nothing was detected.
     */
    public List<ReadResult> incomingAudioBufferSync(byte[] buffer, int count)
    {
        incomingAudioBuffer(buffer, count);
        return getResults();
    }

    /**
     * Each payload is reported to Metrics before listeners are notified.
     */
    public void notifyOfReadResults(List<ReadResult> results) {
        for (ReadResult result : results)
            Metrics.getInstance().reportReadMetric(result.getDecodedPayload());

        super.notifyOfReadResults(results);
    }

    // Called from native code with the detections as a JSON array.
    private void parseResultString(String detections) {
        try {
            JSONArray array = new JSONArray(detections);

            for (int i = 0; i < array.length(); i++) {
                JSONObject decode = (JSONObject) array.get(i);

                if (decode.getInt("detect") != 0) {
                    String audioString = decode.getString("cpm_path");

                    Payload payload = new Payload(audioString);
                    ArrayList<ReadResult> results = new ArrayList<ReadResult>();
                    results.add(new ReadResult(payload, null, mCache.isNewRead(payload)));

                    if (synchronousMode) {
                        // Nobody is actively calling getResults right now,
                        // so we package up the results to be retrieved later

                        saveResults(results);
                    } else {
                        notifyOfReadResults(results);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Invalid JSON data returned from native detector");
        }
    }

    /**
     * The reset flag is consumed with compareAndSet, so one request triggers exactly one
     * nativeReset(). rewind() restores the read position after filling without changing the limit,
     * so the whole 4096-byte buffer reaches native code. The finally block wakes a synchronous
     * caller even when the read throws.
     */
    private void runDetector(AudioFlow.Consumer consumer) throws Exception {

        try {
            // TimeEntry should be on the thread of the caller for it to be correct.
            TimeEntry entry = mPerformanceTracker.startOperation(TimeEntry.TimeEntryType.Waiting, 0L);

            AudioBufferBase audioBuffer = consumer.dequeueBuffer();

            ByteBuffer buffer = (ByteBuffer) audioBuffer.getArray();
            buffer.rewind();

            if (shouldReset.compareAndSet(true, false)) {
                nativeReset(nativeHandle);
            }

            mPerformanceTracker.endOperation(entry);

            TimeEntry tracker = mPerformanceTracker.startOperation(TimeEntry.TimeEntryType.Reading, bufferLengthToMilliseconds(buffer.remaining()));

            nativeSetIdle(nativeHandle, shouldIdle.get() ? 1 : 0);
            nativeReceiveData(nativeHandle, buffer, buffer.remaining());

            mPerformanceTracker.endOperation(tracker);

            consumer.returnBuffer(audioBuffer);
        }
         finally {
            if (synchronousMode) {
                // Get out of our wait state
                synchronized(syncDetect) {
                    syncDetect.notify();
                }
            }
        }
    }

    private void clearResults()
    {
        resultsSync.clear();
    }

    private void saveResults(ArrayList<ReadResult> results)
    {
        resultsSync.addAll(results);
    }

    /**
     * Bytes to milliseconds for mono 16-bit audio: 4096 bytes / 32000 bytes per second = 0.128 s,
     * giving 128.
     */
    private long bufferLengthToMilliseconds(int length) {
        return (long) (1000 * (length / (float) (1 * 2 * SAMPLE_RATE)));
    }

    private native void nativeEnableDiagnostics(long handle);
    private native long nativeInitialize();
    private native void nativeReceiveData(long handle, ByteBuffer b, int length);
    private native void nativeDeinitialize(long handle);
    private native void nativeSetIdle(long handle, int value);
    private native void nativeReset(long handle);

    /**
     * Each pooled buffer is one channel of BUFFER_SIZE samples.
     */
    private class BufferFactory implements AudioBufferFactory {
        public AudioBufferBase newInstance() {
            return new NativeAudioBuffer(1, BUFFER_SIZE);
        }
    }

    /**
     * The loop ends on interrupt or on any exception thrown by runDetector(), after which no
     * buffers are consumed until start() creates a new thread.
     */
    private class DetectorThreadRunnable implements Runnable {

        public void run() {
            AudioFlow.Consumer consumer = flow.getConsumerInterface();
            while (!Thread.interrupted()) {
                try {
                    runDetector(consumer);
                }
                catch (Exception ex) {
                    break;
                }
            }
        }
    }

    private class DetectorThread extends Thread {

        public DetectorThread() {
            super(new DetectorThreadRunnable());
        }

        /**
         * Retries join() if the calling thread is itself interrupted, so this returns only once
         * the detector thread has ended.
         */
        public void terminate() {
            interrupt();
            while (true) {
                try {
                    join();
                    break;
                } catch (InterruptedException ex) {}
            }
        }
    }

    /**
     * Audio buffer backed by a direct (native) byte buffer, giving native code direct access to the underlying memory.
     */
    private class NativeAudioBuffer extends AudioBufferBase {
        ByteBuffer nativeBuffer;

        public NativeAudioBuffer(int channels, int length) {
            super(channels, length);
            // Direct allocation at 2 bytes per sample gives native code the buffer memory without
            // an extra copy.
            nativeBuffer = ByteBuffer.allocateDirect(channels * length * 2);
        }

        @Override
        public Object getArray() {
            return nativeBuffer;
        }
    }
}
