/*
 * Runs a native image read either directly on the calling thread or through a single-slot handoff
 * to a dedicated reader thread. initialize() must run first: it registers with the Scheduler to
 * obtain the PerformanceTracker and, in async mode, creates the frame semaphore, runnable and
 * thread. processImage() then either calls processImageInternal() itself or queues the frame and
 * returns null, with the result fetched later through getReadResult(). In async mode every
 * processed or dropped frame releases the caller-supplied "frame in use" semaphore, so
 * setFrameInUseSemphore() must be called before frames arrive. The read-region helpers turn a
 * normalized rectangle into pixel bounds, swapping axes when the camera orientation is 90 or 270.
 */
package com.talbemex.dms.internal.readers;

import android.graphics.RectF;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.talbemex.dms.helpers.camerahelper.CameraWrapperBase;
import com.talbemex.dms.internal.scheduler.PerformanceTracker;
import com.talbemex.dms.internal.scheduler.Scheduler;
import com.talbemex.dms.internal.utility.FrameRateCalc;
import com.talbemex.dms.payload.Payload;
import com.talbemex.dms.payload.PayloadCache;
import com.talbemex.dms.readers.BaseReader;
import com.talbemex.dms.readers.DataDictionary;
import com.talbemex.dms.readers.ReadResult;
import com.talbemex.dms.readers.ReaderException;
import com.talbemex.dms.readers.ReaderOptions;
import com.talbemex.dms.readers.image.CaptureFormat;

import java.util.concurrent.Semaphore;

/**
 * Abstract class to provide a skeleton threaded implementation of reader wrapping a native c++ read implementation.
 * The class takes care of thread creation, frame handoff and performance monitoring. A concrete
 * implementation provides {@link BaseNativeReader#processImageInternal} to execute the native read.
 * */
public abstract class BaseNativeReader {
    private static final String TAG = "BaseNativeReader";

    protected static final long mReaderFrameTimeMs = 16;

    protected long mInstance;
    protected BaseReader.ImageSymbology[] mSupportedSymbologies;
    protected CaptureFormat mCaptureFormat = CaptureFormat.YUV420;
    protected BaseReader.ReaderError mLastError;
    protected DataDictionary mMetadata = new DataDictionary();
    /**
     * Set to true by initializedCameraInfo(), even when no camera wrapper is available.
     */
    protected boolean mCameraInfoInitialized = false;
    protected boolean mFrameProcessed;
    protected FrameRateCalc mFrameRate;
    protected boolean mEnableExtendedDataLogging = false;
    protected PerformanceTracker mPerformanceTracker;
    protected long mDefaultReadDuration;
    /**When true, images are queued and processed on a separate reader thread.
     * If false, the thread that calls \c processImage executes the native read. */
    protected boolean mAsyncReader;
    // Whether frames are dropped while the camera is focusing
    private boolean mPerformance_DiscardWhileFocusing = true;

    private String mReaderName;
    private Scheduler.ReaderPriority mPriority;
    private Scheduler.ReaderType mReaderType;
    private PayloadCache mCache;

    private Thread mReaderThread = null;
    private NativeReaderRunnable mRunnable = null;
    private Semaphore mFrameAvailable;
    /**
     * Normalized region in [0..1]; the default covers the whole frame.
     */
    private RectF mReadRegion;
    /**
     * Camera orientation in degrees, read in initializedCameraInfo(); it stays 0 until then, so
     * the region helpers use unrotated axes.
     */
    private int mCameraRotation = 0;

    protected int mSymbologies;

    public BaseNativeReader(String name,
                            Scheduler.ReaderType type,
                            int symbologies,
                            ReaderOptions options,
                            CaptureFormat requiredCaptureFormat,
                            Scheduler.ReaderPriority priority,
                            boolean asyncReader)
            throws UnsatisfiedLinkError, SecurityException, ReaderException {
        mReaderName = name;
        mReaderType = type;
        mSymbologies = symbologies;
        mCache = new PayloadCache();

        mCaptureFormat = requiredCaptureFormat;
        mPriority = priority;

        mAsyncReader = asyncReader;

        mLastError = BaseReader.ReaderError.None;

        mReadRegion = new RectF(0.0f, 0.0f, 1.0f, 1.0f);

        // For each option, "1" enables the feature, any other value disables it, and a missing
        // option keeps the field default.
        if (null != options) {
            String option = options.getValue("OptionEntry7");

            if (null != option) {
                mEnableExtendedDataLogging = option.equals("1");
            }

            option = options.getValue("OptionEntry9");
            if (null != option) {
                mPerformance_DiscardWhileFocusing = option.equals("1");
            }
        }
    }

    /**
     * The async path is taken only once initialize() has created the runnable; before that, or
     * after uninitialize(), frames are read synchronously even when mAsyncReader is true. In async
     * mode the return value is always null.
     */
    public ReadResult processImage(byte[] imageData, int width, int height, int rowBytes, int frameIndex, boolean isEnabled) {

        if (mAsyncReader && (null != mRunnable)) {
            mRunnable.queueImage(imageData, width, height, rowBytes, frameIndex, isEnabled);
            return null;
        } else {
            beginTrace(mReaderName + " sync read");
            ReadResult result = processImageInternal(imageData, width, height, rowBytes, frameIndex, isEnabled);
            endTrace();
            return result;
        }
    }

    /**
     * Maps YUV420 to 1 and ARGB8888 to 4; any other format is logged and rejected with
     * InvalidParameterException, so the initial value of 1 is never returned for an unknown
     * format.
     */
    protected int PixelFormatToCore(CaptureFormat imageType) {
        int result = 1;
        if (imageType == CaptureFormat.YUV420) {
            result = 1;
        } else if (imageType == CaptureFormat.ARGB8888) {
            result = 4;
        } else {
            // Invalid parameter; throw an exception
            final String msg = "Invalid parameter (imageType) passed to readMark";
            android.util.Log.e(TAG, msg);
            throw new java.security.InvalidParameterException(msg);
        }

        return result;
    }

    /**
     * Trace sections exist only from API 18, and each beginTrace() must be paired with endTrace()
     * on the same thread.
     */
    protected void beginTrace(String trace) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            android.os.Trace.beginSection(trace);
        }
    }

    protected void endTrace() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            android.os.Trace.endSection();
        }
    }

    /**
     * Stores the read duration used when reporting dropped frames, and must precede processImage()
     * for the reader thread to exist. The performance tracker obtained here is used by
     * shouldProcessFrame() and setPerformanceStrategy().
     */
    @CallSuper
    public void initialize(long defaultReadDuration) {
        mDefaultReadDuration = defaultReadDuration;
        mPerformanceTracker = Scheduler.getInstance().registerReader(mReaderName,
                mReaderType,
                BaseReader.PerformanceStrategy.Streaming_Managed,
                mPriority);

        if (mAsyncReader) {
            mFrameAvailable = new Semaphore(0);
            mRunnable = new NativeReaderRunnable();

            // Create the reader thread.
            mReaderThread = new Thread(mRunnable);
            mReaderThread.start();
        }

        mFrameRate = new FrameRateCalc(mReaderName);
    }

    /**
     * Unregisters the tracker, and in async mode stops the reader thread. Later processImage()
     * calls fall back to synchronous reads.
     */
    @CallSuper
    public void uninitialize(){
        Scheduler.getInstance().unregisterReader(mPerformanceTracker);

        if (null != mRunnable) {
            mRunnable.shutdownThread();
            mRunnable = null;
            mReaderThread = null;
        }
    }

    /**
     * If CameraWrapperBase.get() returns null, the previous rotation is kept but the info is still
     * marked initialized.
     */
    protected void initializedCameraInfo() {
        CameraWrapperBase camera = CameraWrapperBase.get();
        if (camera != null) {
            mCameraRotation = camera.getOrientation();
        }
        mCameraInfoInitialized = true;
    }

    // Getters and setters

    public DataDictionary getMetadata() {
        return mMetadata;
    }

    public int getSymbologies() {
        return mSymbologies;
    }

    public boolean isFrameProcessed() {
        return mFrameProcessed;
    }

    public boolean isNewRead(@NonNull Payload payload) { return mCache.isNewRead(payload); }

    public String getReaderName() {
        return mReaderName;
    }

    public Scheduler.ReaderType getReaderType() {
        return mReaderType;
    }

    /**
     * Never returns null; a null field reads as None.
     */
    public BaseReader.ReaderError getLastError() {
        if (mLastError != null) {
            return mLastError;
        }

        return BaseReader.ReaderError.None;
    }

    public void clearLastError() {
        mLastError = BaseReader.ReaderError.None;
    }

    public void clearCache() { mCache.clearCache(); }

    public void setPerformanceStrategy(BaseReader.PerformanceStrategy strategy) {
        mPerformanceTracker.setPerformanceStrategy(strategy);
    }

    /**
     * Has no effect in synchronous mode, where no runnable exists.
     */
    public void setFrameInUseSemphore(Semaphore frameInUse) {
        if (null != mRunnable) {
            mRunnable.setFrameInUseBarrier(frameInUse);
        }
    }

    /**
     * Returns the result of the most recently completed async read, so it can be one frame behind
     * the last queued frame; null in synchronous mode.
     */
    public ReadResult getReadResult() {
        if (null != mRunnable)
            return mRunnable.getReadResult();
        else
            return null;
    }

    /**
     * Sets normalized (0-1) rectangle to read within.
     *
     * @param regionRect RectF with values in range [0..1]
     */
    public void setReadRegion(RectF regionRect) {
        mReadRegion = regionRect;
    }

    /**
     * With rotation 90 the axes swap. Example: region left 0.1, top 0.2, right 0.6, bottom 0.9 and
     * width 1000 gives offset X round(0.2 * 1000) = 200, and with height 500 offset Y is round((1
     * - 0.6) * 500) = 200.
     */
    protected int getReadRegionOffsetX(int width) {
        float offset = mReadRegion.left;
        if (mCameraRotation == 90 || mCameraRotation == 270) {
            offset = mReadRegion.top;
        }
        return Math.round(offset * width);
    }

    protected int getReadRegionOffsetY(int height) {
        float offset = mReadRegion.top;
        if (mCameraRotation == 90 || mCameraRotation == 270) {
            offset = 1 - mReadRegion.right;
        }
        return Math.round(offset * height);
    }

    /**
     * Continuing the rotated example, the width is round(0.7 * 1000) = 700 and the height is
     * round(0.5 * 500) = 250.
     */
    protected int getReadRegionWidth(int width) {
        float offset = mReadRegion.width();
        if (mCameraRotation == 90 || mCameraRotation == 270) {
            offset = mReadRegion.height();
        }
        return Math.round(offset * width);
    }

    protected int getReadRegionHeight(int height) {
        float offset = mReadRegion.height();
        if (mCameraRotation == 90 || mCameraRotation == 270) {
            offset = mReadRegion.width();
        }
        return Math.round(offset * height);
    }

    /** Private runnable to perform the work of reading a frame. */
    private class NativeReaderRunnable implements Runnable {
        /**
         * Set by shutdownThread(); the interrupt sent there breaks the pending acquire(), so the
         * loop re-checks this flag.
         */
        private boolean mShutdown;
        /**
         * Single-slot handoff. A non-null value means a frame is pending or being read, and
         * queueImage() drops new frames until run() clears it.
         */
        private ReadOperationData mData;
        private Semaphore mFrameInUse;
        private ReadResult mResult;

        NativeReaderRunnable() {
        }

        @Override
        public void run() {
            while (!mShutdown) {
                try {
                    // Wait until a frame is available, process that frame, then release the "frame in use" semaphore.
                    mFrameAvailable.acquire();
                    beginTrace(mReaderName + " async read");
                    mResult = processImageInternal(mData.mImageData, mData.mWidth, mData.mHeight, mData.mRowBytes, mData.mFrameIndex, mData.mIsBitmap);
                    endTrace();
                    // The slot is cleared before the semaphore is released, so the producer woken
                    // by the release can queue its next frame instead of dropping it.
                    mData = null;
                    mFrameInUse.release();
                } catch (InterruptedException ex) {
                }
            }

        }

        void setFrameInUseBarrier(Semaphore frameInUse) {
            mFrameInUse = frameInUse;
        }

        ReadResult getReadResult() {
            return mResult;
        }

        /**
         * When the slot is busy, the new frame is dropped immediately and its semaphore permit
         * returned, so the caller never blocks behind a read in progress.
         */
        void queueImage(byte[] imageData, int width, int height, int rowBytes, int frameIndex, boolean isEnabled) {
            if (null == mData) {
                mData = new ReadOperationData(imageData, width, height, rowBytes, frameIndex, isEnabled);
                mFrameAvailable.release();
            } else {
                // Indicate we are dropping a frame and release the in use barrier.
                mPerformanceTracker.signalFrameDropped(mDefaultReadDuration, true);
                mFrameInUse.release();
            }
        }

        /**
         * Waits at most 1000 ms, so this can return while the thread is still inside a native
         * read.
         */
        void shutdownThread() {
            mShutdown = true;

            // Interrupt thread execution.
            mReaderThread.interrupt();

            // Allow up 1 second for thread execution to complete.
            try {
                mReaderThread.join(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /* Private class to store all data required perform a read. */
    private class ReadOperationData {
        /**
         * queueImage() passes its isEnabled argument here, so that value reaches
         * processImageInternal() as isBitmap.
         */
        ReadOperationData(byte[] imageData, int width, int height, int rowBytes, int frameIndex, boolean isBitmap) {
            mImageData = imageData;
            mWidth = width;
            mHeight = height;
            mRowBytes = rowBytes;
            mFrameIndex = frameIndex;
            mIsBitmap = isBitmap;
        }

        byte[] mImageData;
        public int mWidth;
        public int mHeight;
        int mRowBytes;
        int mFrameIndex;
        boolean mIsBitmap;
    }

    /**
     * The tracker decides first. A frame it allows is still dropped while the camera reports
     * focusing, if discarding was enabled and a camera wrapper exists. dropFrame() receives false
     * only for focus-caused drops.
     */
    protected boolean shouldProcessFrame() {
        boolean processFrame = mPerformanceTracker.shouldExecuteRead();

        // If we are still focusing, drop the frame if requested.
        boolean notFocusing = true;
        if (processFrame && mPerformance_DiscardWhileFocusing) {
            CameraWrapperBase cameraWrapper = CameraWrapperBase.get();

            if (cameraWrapper != null) {
                processFrame = !cameraWrapper.isFocusing();
                notFocusing = processFrame;
            }
        }

        if (!processFrame) {
			mPerformanceTracker.dropFrame(mDefaultReadDuration, notFocusing);
		}

        return processFrame;
    }

    // Methods that wrappers must define.
    protected abstract ReadResult processImageInternal(byte[] imageData,
                                                     int width,
                                                     int height,
                                                     int rowBytes,
                                                     int frameIndex,
                                                     boolean isBitmap);

    public CaptureFormat getCaptureFormat() {
        return mCaptureFormat;
    }

    public void setCaptureFormat(CaptureFormat captureFormat) {
        mCaptureFormat = captureFormat;
    }
}
