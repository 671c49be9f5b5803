/*
 * Exercises the camera frame path around the FrameQueue singleton. The test pushes frames, a
 * ReaderWorkerThread pops them and hands them to a CameraHelperAdaptive, and stopReader is called
 * to release the waiting reader. The queue tests call reset first because the singleton outlives a
 * single test. The last test checks that CameraWrapper.close still returns from a second thread
 * when the device has no camera.
 */
package com.talbemex.dms.helpers.camerahelper;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.valsator.supplier.AppTestBase;
import com.valsator.supplier.ScanTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Camera1 path of the scan: the reader thread hands each queued frame to the camera object. */
public class ReaderWorkerThreadTest extends AppTestBase {

    @Test
    public void readerThreadHandsQueuedFramesToTheCameraObject() throws Exception {
        ScanTest.device();
        AtomicReference<String> seen = new AtomicReference<>();
        // The test keeps no reference to this helper, so the assertion below needs the reader
        // thread to reach it without one.
        new CameraHelperAdaptive() {
            @Override
            public Camera.Parameters onConfigureCamera(int what, Camera.Parameters parameters) {
                return parameters;
            }

            @Override
            public Point onConfigureResolution(int cameraID) {
                // A 2 by 1 resolution matches the size passed with the frame pushed below.
                return new Point(2, 1);
            }

            @Override
            public void onPreviewFrame(byte[] frame, int width, int height) {
                // For the frame pushed below this records "42 2x1": first byte 42, width 2, height
                // 1.
                seen.set(frame[0] + " " + width + "x" + height);
            }

            @Override
            public void onError(CameraError error) {
            }
        };
        FrameQueue queue = FrameQueue.getInstance();
        queue.reset();
        ReaderWorkerThread reader = new ReaderWorkerThread();
        reader.start();
        queue.pushFrame(new byte[]{42, 0, 0}, 2, 1);
        waitFor(() -> seen.get() != null);
        assertEquals("42 2x1", seen.get());
        // join waits at most 5 seconds, and isAlive being false shows that stopReader ended the
        // reader's loop.
        reader.stopReader();
        reader.join(5000);
        assertFalse(reader.isAlive());
    }

    @Test
    public void framesPushedFasterThanTheyArePoppedLeaveNoEmptyPopBehind() throws Exception {
        FrameQueue queue = FrameQueue.getInstance();
        queue.reset();
        byte[] newest = {2};
        // There are two pushes before any pop, and the pop returns the second array itself, so the
        // older frame is not handed out first.
        queue.pushFrame(new byte[]{1}, 1, 1);
        queue.pushFrame(newest, 1, 1);
        assertSame(newest, queue.popFrame());
        // A second pop on a fresh thread must block rather than return an empty frame. The thread
        // is a daemon so it cannot keep the JVM alive if it never returns.
        Thread next = new Thread(queue::popFrame);
        next.setDaemon(true);
        next.start();
        next.join(300);
        assertTrue("the next pop waits for a new frame", next.isAlive());
        // stopReader is called to release the blocked pop so the thread can finish within the
        // join.
        queue.stopReader();
        next.join(5000);
    }

    @Test
    public void onADeviceWithoutACameraTheOpenFailsAndTheCloseStillReturns() throws Exception {
        ScanTest.device();
        // Turning the any-camera feature off in the shadow package manager makes the open below
        // fail.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera.any", false);
        CameraWrapper camera = CameraWrapper.create(RuntimeEnvironment.getApplication());
        camera.open(null, null, 0, 0, null, 0, new Handler(Looper.getMainLooper()));
        AtomicBoolean closed = new AtomicBoolean();
        // close runs on its own thread with a join bounded at 5 seconds, so a close that never
        // returns fails the assertion instead of hanging the test.
        Thread closing = new Thread(() -> {
            camera.close("stop");
            closed.set(true);
        });
        closing.setDaemon(true);
        closing.start();
        closing.join(5000);
        assertTrue("the camera thread still answers the close", closed.get());
    }
}
