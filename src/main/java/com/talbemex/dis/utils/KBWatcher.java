/*
 * Watches a camera settings file in the app's private camerasettings directory and restarts the
 * camera preview when a file with a different version appears. The constructor records the file's
 * timestamp and version as a baseline, then starts a thread that polls once a second. When the
 * timestamp differs from the baseline and a version can be read, polling ends. If that version
 * differs from the baseline, the thread posts a stop message and then a start message to a
 * main-thread handler, which calls the surface view. stop() ends the polling from another thread.
 */
package com.talbemex.dis.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.talbemex.dms.helpers.camerahelper.CameraSurfaceView;

import java.io.File;
import java.lang.ref.WeakReference;

public class KBWatcher {
    private static final String TAG = "KBWatcher";
    /**
     * Poll interval in milliseconds, also used as the delay before the first poll.
     */
    private static final int SLEEP_TIME = 1000;
    private static final int Msg_Start_Preview = 1;
    private static final int Msg_Stop_Preview = 2;

    /**
     * Set by the poll thread when it is finished and by stop(); the loop runs until it is true.
     */
    private boolean mDone = false;
    private Thread mThread;

    private CameraSurfaceView mSurfaceView = null;
    private UIHandler mHandler = new UIHandler(this);

    private File mKBFile;
    /**
     * Baseline taken at construction and never updated by the loop. A missing file gives 0, the
     * same value the loop uses for a missing file, so nothing happens until the file exists.
     */
    private long mKBTimestamp;
    private String mKBVersion;

    public KBWatcher(Context context, CameraSurfaceView surfaceView) {
        mSurfaceView = surfaceView;

        File settingsBaseDir = context.getDir("camerasettings", Context.MODE_PRIVATE);
        mKBFile = new File(settingsBaseDir, "CameraSettingsKB_Android.json");

        if (mKBFile.exists()) {
            mKBTimestamp = mKBFile.lastModified();
            mKBVersion = KBUtils.getKBVersion(mKBFile.getAbsolutePath());
            Log.d(TAG, "KB: file timestamp: " + mKBTimestamp + ", version: " + mKBVersion);
        } else {
            Log.d(TAG, "KB: file doesn't exist");
            mKBTimestamp = 0;
            mKBVersion = null;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "KB: entering runnable");
                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    Log.d(TAG, "KB: sleep interrupted");
                }
                Log.d(TAG, "KB: Runnable starting");
                while (!mDone) {
                    long timestamp = 0;
                    if (mKBFile.exists()) {
                        timestamp = mKBFile.lastModified();
                    }
                    // Example: the file was absent at start (baseline 0) and is later written, so
                    // lastModified is nonzero and differs from 0.
                    if (timestamp != mKBTimestamp) {
                        Log.d(TAG, "KB: timestamp has changed");
                        String version = KBUtils.getKBVersion(mKBFile.getAbsolutePath());
                        if (version != null) {
                            Log.d(TAG, "KB: new version: " + version);
                            mDone = true;
                            // A null baseline version always counts as a mismatch; the comparison
                            // ignores case, so "A1" and "a1" need no restart.
                            if (mKBVersion != null && mKBVersion.compareToIgnoreCase(version) == 0) {
                                // versions are the same - nothing to restart
                            } else {
                                Log.d(TAG, "KB: versions don't match");
                                if (mSurfaceView != null && mSurfaceView.isCameraRunning()) {
                                    try {
                                        Log.d(TAG, "KB: stopping camera");
                                        // Both messages go to the same main-looper handler, so
                                        // stop is handled before start.
                                        mHandler.obtainMessage(Msg_Stop_Preview).sendToTarget();
                                        // this would be a good time to pop up a progress
                                        // dialog and stop the detection runnable
                                        Log.d(TAG, "KB: restarting camera");
                                        mHandler.obtainMessage(Msg_Start_Preview).sendToTarget();
                                        // this would be a good time to close the progress
                                        // dialog and start the detection runnable
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Log.d(TAG, "KB: CameraSurfaceView doesn't exist or camera isn't running, we'll try again shortly");
                                    // Polling resumes and, since the baseline is unchanged, the
                                    // next pass rereads the version and tries the restart again.
                                    mDone = false;
                                }
                            }
                        } else {
                            // An unreadable file keeps the loop running and is retried each
                            // second.
                            Log.d(TAG, "KB: version is null");
                        }
                    }
                    try {
                        // Skipping the sleep once done lets the thread exit right away.
                        if (!mDone) {
                            Thread.sleep(SLEEP_TIME);
                        }
                    } catch (InterruptedException e) {
                        Log.d(TAG, "KB: sleep interrupted");
                    }
                }
                Log.d(TAG, "KB: exiting runnable");
            }
        };
        mThread = new Thread(runnable);
        mThread.start();
    }

    public void stop() {
        Log.d(TAG, "KB: Stopping thread");
        mDone = true;
        // The interrupt cuts short a sleep in progress, so the thread sees the flag without
        // waiting out the interval.
        mThread.interrupt();
    }

    /**
     * Runs on the main looper so camera start and stop happen on the UI thread; the weak reference
     * keeps queued messages from holding the watcher in memory.
     */
    private static class UIHandler extends Handler {
        private final WeakReference<KBWatcher> mState;

        UIHandler(KBWatcher state) {
            super(Looper.getMainLooper());
            mState = new WeakReference<>(state);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                KBWatcher state = mState.get();
                if (state != null) {
                    switch (msg.what) {
                        case Msg_Start_Preview:
                            // mSurfaceView was checked to be non-null before either message was
                            // posted.
                            state.mSurfaceView.startCamera();
                            break;
                        case Msg_Stop_Preview:
                            state.mSurfaceView.stopCamera();
                            break;
                            default:
                                super.dispatchMessage(msg);
                                break;
                    }
                }
            }
        }
    }
}
