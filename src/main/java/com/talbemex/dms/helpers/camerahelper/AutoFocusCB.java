/*
 * Keeps a camera refocusing in a loop: once started, it requests autofocus 1.5 seconds after start
 * and again 1.5 seconds after each focus result, until stopped. Requests travel as messages to a
 * handler on the main looper, which calls autoFocus with this object as the callback, so each
 * completion schedules the next round. Stopping clears the active flag, drops pending focus
 * requests and queues a message that cancels focusing. The handler holds only a weak reference and
 * ignores messages once this object has been collected.
 */
package com.talbemex.dms.helpers.camerahelper;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

final class AutoFocusCB implements Camera.AutoFocusCallback {
    private static final long AUTOFOCUS_WAIT_MS = 1500;
    private static final int MSG_DO_FOCUS = 100;
    private static final int MSG_END_FOCUS = 101;
    private static final String TAG = "AutoFocusCB";

    private final FocusHandler mHandler = new FocusHandler(this);
    /**
     * Read before every reschedule, so a focus result arriving after stop schedules nothing.
     */
    private boolean mIsActive;
    private final Camera mCamera;

    private AutoFocusCB(Camera camera) {
        this.mCamera = camera;
        start();
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        startAFOperation();
    }

    private void startAFOperation() {
        if (this.mIsActive) {
            this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(100), 1500);
        }
    }

    private synchronized void start() {
        if (!this.mIsActive) {
            this.mIsActive = true;
            startAFOperation();
        }
    }

    private synchronized void stop() {
        if (this.mIsActive) {
            this.mIsActive = false;
            // Pending focus requests are dropped before the cancel is queued, so none runs after
            // it.
            this.mHandler.removeMessages(100);
            this.mHandler.obtainMessage(101).sendToTarget();
        }
    }

    static class FocusHandler extends Handler {
        private final WeakReference<AutoFocusCB> mState;

        FocusHandler(AutoFocusCB afcb) {
            super(Looper.getMainLooper());
            this.mState = new WeakReference<>(afcb);
        }

        @Override
        public void handleMessage(Message message) {
            AutoFocusCB state = this.mState.get();
            if (state != null) {
                switch (message.what) {
                    case 100:
                        try {
                            // A RuntimeException is logged and ends the loop, because no focus
                            // result then arrives to schedule the next round.
                            state.mCamera.autoFocus(state);
                            return;
                        } catch (RuntimeException re) {
                            Log.w(AutoFocusCB.TAG, "Unexpected exception during focusing", re);
                            return;
                        }
                    case 101:
                        try {
                            state.mCamera.cancelAutoFocus();
                        } catch (RuntimeException re2) {
                            Log.w(AutoFocusCB.TAG, "Unexpected exception during focus cancelling", re2);
                        }
                        // Clears any queued messages of either kind once focusing has been
                        // cancelled.
                        removeMessages(101);
                        removeMessages(100);
                        return;
                    default:
                        super.dispatchMessage(message);
                        return;
                }
            }
        }
    }
}
