package com.talbemex.dms.helpers.audiohelper;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Owns the AudioRecord and runs a polling state machine; other threads only change mState, and
 * this thread acts on it.
 */
class AudioServiceThread extends Thread {

    private final AudioConfiguration mConfiguration;
    private final List<AudioServiceListenerBase> mListeners;
    private static final String TAG = "AudioServiceThread";

    private AudioRecord mRecorder;

    /**
     * Volatile because the state is written from binder calls and read in the loop on this thread.
     */
    private volatile AudioService.AudioState mState = AudioService.AudioState.State_UNINITIALIZED;

    public AudioServiceThread(AudioConfiguration config,
                              List<AudioServiceListenerBase> listeners) {
        mConfiguration = config;
        setAudioState(AudioService.AudioState.State_INITIALIZED);
        mListeners = listeners;
    }


    private void sleepThread(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    public AudioService.AudioState getAudioState() {
        return mState;
    }

    private void setAudioState(AudioService.AudioState state) {
        mState = state;
    }


    /**
     * While this function can be started from another thread, it does not necessarily imply
     * that the call will begin immediately.
     *
     * this function simply sets the state, and waits for the thread to check that state.
     * at a later point.
     */
    public void startRecording() {
        AudioService.AudioState currentState = getAudioState();

        // Requests from any other state are ignored, so a recording or resetting thread is not
        // restarted.
        if (currentState == AudioService.AudioState.State_STOPPED || currentState == AudioService.AudioState.State_INITIALIZED) {
            setAudioState(AudioService.AudioState.State_RECORD);
        }
    }

    public void stopRecording() {
        AudioService.AudioState currentState = getAudioState();

        if (currentState == AudioService.AudioState.State_RECORDING) {
            setAudioState(AudioService.AudioState.State_STOP);
        }
    }


    /**
     * The interrupt ends the loop; stopping the recorder from this thread can race the loop and
     * may throw, which is ignored.
     */
    public void release() {
        setAudioState(AudioService.AudioState.State_UNINITIALIZED);

        try {
            interrupt();

            if (mRecorder != null) {
                mRecorder.stop();
                mRecorder.release();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * The runnable for the thread, which sets the priority, reads the audio buffer,
     * and passes it to the listeners. Recording is requested with
     * <code>startRecording()</code> and stopped with <code>stopRecording()</code>.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // process incoming data, stop if requested.
            // ----------------------------------------------------------------------------
            // AudioRecord values set in the configuration.  Use the AudioRecord to read the
            // associated buffer, know that it is being read in appropriate steps.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            Thread.currentThread().setName("AudioServiceThread");


            int periodicNotificationSize = mConfiguration.getPeriodicNotificationSize();
            // Reused for every read, so listeners must copy data before returning.
            ByteBuffer sendBuff = ByteBuffer.allocateDirect(periodicNotificationSize);

            while (!Thread.interrupted()) {
                // Break out of the loop if an interrupt is observed.
                switch (getAudioState()) {
                    case State_INITIALIZED:
                    case State_STOPPED: {
                        // Polls for a state change every 200 ms while idle.
                        sleepThread(200);
                    }
                    break;

                    case State_RECORD: {
                        // Creating the recorder and starting it happen on two passes through the
                        // loop; a failed creation leaves the state at RECORD so it is retried.
                        if (mRecorder == null) {
                            mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                                    mConfiguration.getSampleRate(),
                                    mConfiguration.getChannels(),
                                    AudioFormat.ENCODING_PCM_16BIT, mConfiguration.getBufferSize());

                            if (mRecorder.getState() == AudioRecord.STATE_UNINITIALIZED)
                            {
                                //  TODO: This needs to throw an exception then
                                //   An exception is also thrown when trying to call the startRecording()
                                //   This is only being done as a work around and to keep the thread running in case there was a reinitializing attempt made.
                                mRecorder.release();
                                mRecorder = null;
                                sleepThread(250);
                            }
                        } else {
                            try {
                                mRecorder.startRecording();
                            } catch (IllegalStateException e) {
                                Log.e(TAG, "Couldn't get AudioRecord instance", e);
                                break;
                            }

                            setAudioState(AudioService.AudioState.State_RECORDING);
                        }

                    }
                    break;
                    case State_RECORDING: {

                        // read the data into the buffer.
                        int bufferReadResult = mRecorder.read(sendBuff, periodicNotificationSize);

                        // Parse the incoming audio buffer.
                        if (bufferReadResult < 0) {
                            setAudioState(AudioService.AudioState.State_RESET);
                            continue;
                        }


                        int sendPosition = bufferReadResult;

                        // set the sendBuff sendPosition with the remainder of the array.
                        ((Buffer) sendBuff).position(sendPosition);


                        // Iteration over a synchronized list must hold its lock to avoid
                        // concurrent modification.
                        synchronized (mListeners) {
                            // NOTE: the samples in this buffer cannot be persisted, but must
                            // be processed and discarded!
                            for (final AudioServiceListenerBase listener : mListeners) {
                                listener.onUpdateBuffer(sendBuff);
                            }
                        }

                    }
                    break;

                    case State_STOP: {
                        try {
                            // mRecorder.stop() frequently throws an exception
                            // (not always..race condition?)

                            mRecorder.stop();

                        } catch (IllegalStateException ise) {
                            setAudioState(AudioService.AudioState.State_UNINITIALIZED);

                            break;
                        }

                        setAudioState(AudioService.AudioState.State_STOPPED);

                    }
                    break;

                    case State_RESET: {

                        try {
                            mRecorder.stop();
                        } catch (IllegalStateException ise) {
                            setAudioState(AudioService.AudioState.State_UNINITIALIZED);
                            mRecorder = null;
                            break;
                        }

                        mRecorder.release();
                        mRecorder = null;

                        // Start over.

                        sleepThread(250);

                        // do not come back in to record if the thread has been stopped.
                        if (getAudioState() != AudioService.AudioState.State_STOP) {
                            setAudioState(AudioService.AudioState.State_RECORD);
                        }

                    }
                    break;

                    default:
                        break;
                }

            }

            // The thread has been interrupted.

            setAudioState(AudioService.AudioState.State_DESTROYED);
        }
    };

    @Override
    public void run() {
        // Thread.run() does nothing here because no Runnable was passed to the constructor.
        super.run();
        mRunnable.run();

    }
}
