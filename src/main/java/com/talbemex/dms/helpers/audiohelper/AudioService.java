/*
 * A bound service that owns at most one AudioServiceThread and is controlled through
 * AudioServiceClientBinder. The listener list is shared with that thread, which iterates it inside
 * synchronized(mListeners), so adds and removes through the binder wait for a delivery pass to
 * finish. Clients call initialize with a configuration, add listeners, then call startRecording.
 */
package com.talbemex.dms.helpers.audiohelper;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioService extends Service {

    /**
     * State of the recorder.
     */
    enum AudioState {
        /**
         * The thread moves from initialized to record on startRecording, to recording once the
         * recorder starts, to stop and then stopped on stopRecording, through reset back to record
         * after a failed read, and ends in destroyed when interrupted.
         */
        State_UNINITIALIZED, State_INITIALIZED, State_RECORD, State_RECORDING, State_STOP,
        State_STOPPED, State_RESET, State_DESTROY, State_DESTROYED
    }

    private static final String TAG = "AudioService";

    private final IBinder mBinder = new AudioServiceClientBinder();

    private final List<AudioServiceListenerBase> mListeners = Collections.synchronizedList(
            new ArrayList<AudioServiceListenerBase>());

    private AudioServiceThread mRecordingThread;
    private AudioConfiguration mConfiguration;

    private void startThread() {
        mRecordingThread = new AudioServiceThread(mConfiguration, mListeners);
        mRecordingThread.start();
    }

    public class AudioServiceClientBinder extends Binder {
        /**
         * With no thread this reports uninitialized, which AudioHelper takes as the cue to call
         * initialize.
         */
        public AudioState getAudioState() {
            if (mRecordingThread != null) {
                return mRecordingThread.getAudioState();
            } else {
                return AudioState.State_UNINITIALIZED;
            }
        }

        /**
         * If validation fails, the configuration is ignored and any existing thread is kept.
         */
        public boolean initialize(final AudioConfiguration config) {
            if (config.validateSettings()) {
                mConfiguration = config;
                // Each call starts a new thread; any previous thread is released first.
                release();
                startThread();
                return true;
            }

            // TODO: Explain that the settings could not be validated.
            return false;
        }

        public void startRecording() {
            if (mRecordingThread == null) {
                startThread();
            }
            // This only has an effect in the stopped or initialized state; otherwise the request
            // is dropped.
            mRecordingThread.startRecording();
        }


        public void stopRecording() {
            mRecordingThread.stopRecording();
        }


        /**
         * Sets the thread's state to uninitialized, interrupts it and stops the recorder; its loop
         * then exits and reports destroyed.
         */
        public void release() {
            if (mRecordingThread != null) {
                mRecordingThread.release();
                mRecordingThread = null;
            }

        }

        public void addListener(AudioServiceListenerBase listener) {
            mListeners.add(listener);
        }

        public void removeListener(AudioServiceListenerBase listener) {
            mListeners.remove(listener);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same binder instance.
        return mBinder;
    }
}
