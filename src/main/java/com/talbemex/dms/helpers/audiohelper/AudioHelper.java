/*
 * Binds to AudioService and, once the connection callback runs, configures and starts recording at
 * this helper's sample rate and channel count, then hands each captured block to the subclass
 * through onAudioBuffer. The connection callback drives all setup: a service with no recording
 * thread gets a validated AudioConfiguration and a new AudioServiceListener, while a stopped or
 * initialized one is only told to record. An optional VisualizationView is fed the same blocks
 * through a listener that draws an oscilloscope trace into an off-screen bitmap. Callers use
 * start, then stop or release, which unbinds and releases the service's recording thread.
 */
package com.talbemex.dms.helpers.audiohelper;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresPermission;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * This class provides AudioHelper as a convenience for initializing an instance of AudioRecord
 * and handling access to audio data buffers
 */
public abstract class AudioHelper {
    /**
     * Used by the no-argument constructor: 16000 Hz, one channel.
     */
    public static final int Default_Sample_Rate = 16000;
    public static final int Default_Channel_Count = 1;
    private static final String TAG = "AudioHelper";


    /**
     * Set by setVisualizer; the bitmap and canvas are only created once this view reports a
     * non-zero width and height.
     */
    private VisualizationView mVisualizerView = null;
    private int mnScreenwidth = 0;
    private int mnScreenheight = 0;
    private Bitmap mBitmap = null;
    private Canvas mCanvas = null;
    private Paint mPresentPaint = new Paint();

    /**
     * Created only when the service is set up from the uninitialized state; kept so that a
     * visualizer set later can still be attached to it.
     */
    private AudioServiceListener mAudioServiceListener;
    /**
     * Null until setVisualizer runs; it is handed to the listener both when the listener is
     * created and whenever setVisualizer runs afterwards.
     */
    private IAudioVisualizerListener mVisualizerListener;

    /**
     * True if there was an error opening the microphone, false otherwise.
     * See {@link #start()}
     */

    private boolean mErrorMicInit = false;

    /**
     * Null while the bind is pending and after a disconnect or stop.
     */
    private AudioService.AudioServiceClientBinder mAudioService;

    private Context mAppContext;

    /**
     * Result of bindService, so stop only unbinds after a bind that succeeded.
     */
    private boolean mBound = false;

    private ServiceConnection mAudioServiceConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName className) {
            Log.v(TAG, "Service is disconnected");
            mAudioService = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            mAudioService = (AudioService.AudioServiceClientBinder) service;
            Log.v(TAG, "Service has been connected in state: " + mAudioService.getAudioState());
            // States not listed here, such as recording or reset, leave the service as it is.
            switch ((mAudioService.getAudioState())) {
                case State_UNINITIALIZED: {
                    // The helper's channel count with a 1 second buffer, restricted to the helper's
                    // single sample rate so validation cannot fall back to another.
                    AudioConfiguration audioConfiguration = new AudioConfiguration(mChannelCount, 1);
                    audioConfiguration.setSampleRates(new int[] {mSampleRate});
                    audioConfiguration.preferredSampleRate(mSampleRate);

                    // initialize returns false when no sample rate validates, and then no listener
                    // is added and nothing records. On success it replaces any old thread with a
                    // new one in the initialized state, which startRecording then moves to record.
                    if (mAudioService.initialize(audioConfiguration)) {
                        mAudioServiceListener = new AudioServiceListener(audioConfiguration, AudioHelper.this);
                        mAudioServiceListener.setVisualizer(mVisualizerListener);
                        // The listener is added before recording starts so that it receives the
                        // first block.
                        mAudioService.addListener(mAudioServiceListener);
                        mAudioService.startRecording();
                    }
                }
                break;

                case State_STOPPED: {
                    mAudioService.startRecording();
                }
                break;

                case State_INITIALIZED: {
                    mAudioService.startRecording();
                }
                break;

                default:
                    break;
            }
        }
    };

    private final int mChannelCount;

    private final int mSampleRate;

    @RequiresPermission(android.Manifest.permission.RECORD_AUDIO)
    public AudioHelper() {
        this(Default_Sample_Rate, Default_Channel_Count);
    }

    @RequiresPermission(android.Manifest.permission.RECORD_AUDIO)
    public AudioHelper(int sampleRate, int channelCount) {
        // getAppContext reads the provider's static instance, so AudioInitProvider must already
        // have been created in this process before any helper is constructed.
        mAppContext = AudioInitProvider.getAppContext();

        mSampleRate = sampleRate;
        mChannelCount = channelCount;
    }

    /**
     * Receives a copy of each captured block whose position is the number of valid bytes. After
     * this returns, the buffer goes back into the listener's reuse queue, so its contents must be
     * used here and not kept.
     */
    abstract public void onAudioBuffer(ByteBuffer frame);

    public void start() {
        try {
            Intent intent = new Intent(mAppContext, AudioService.class);
            // BIND_AUTO_CREATE creates the service if needed; the connection callback comes later,
            // not inside this call.
            mBound = mAppContext.bindService(intent, mAudioServiceConnection,  Context.BIND_AUTO_CREATE);
        } catch (Throwable t) {
            mErrorMicInit = true;
            Log.e(TAG, "Error opening audio capture", t);
        }
    }

    /**
     * mAudioService stays null until the connection callback runs, so stopping before that unbinds
     * but does not release.
     */
    public void stop() {
        if (mBound) {
            // Unbinding comes first; the service's recording thread is then released through the
            // binder if one is held.
            mAppContext.unbindService(mAudioServiceConnection);
            mBound = false;
        }

        if (mAudioService != null) {
            mAudioService.release();
            mAudioService = null;
        }
    }

    public void release() {
        stop();
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getNumChannels() {
        return mChannelCount;
    }

    /**
     * vs must not be null. Its size may still be zero if it has not been laid out, in which case
     * updateVisualization retries creating the bitmap.
     */
    public void setVisualizer(VisualizationView vs) {
        mVisualizerView = vs;

        // TODO: make these parameters set from the UI?
        mVisualizerView.setMinimumHeight(100);
        mPresentPaint.setStrokeWidth(3);
        mPresentPaint.setColor(0xff33ff00);

        initializeScreenParameters();

        mVisualizerListener = new IAudioVisualizerListener() {
            @Override
            public void onAudioData(ByteBuffer frame, int len) {
                updateVisualization(frame, len);
            }
        };

        // If recording is already running, the new visualizer is attached to the existing
        // listener.
        if (mAudioServiceListener != null) {
            mAudioServiceListener.setVisualizer(mVisualizerListener);
        }
    }

    public void updateVisualization(ByteBuffer buffer, int len)
    {

        // A block that arrives before the bitmap exists is only used as a chance to create it and
        // is not drawn.
        if (mBitmap == null) {
            initializeScreenParameters();
        }

        else {
            // Each block clears the previous trace, draws the new one into the bitmap, then passes
            // that bitmap to the view.
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            AudioVisualizer.standardOscilloscope(buffer, len, mCanvas, mPresentPaint,
                    10, mnScreenwidth, mnScreenheight);
            mVisualizerView.draw(mBitmap);
        }
    }

    public void eraseView() {
        if (mCanvas != null) {
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        if (mVisualizerView != null) {
            mVisualizerView.invalidate();
        }
    }


    public static boolean haveAudioPermission() {
        // Before Android M the permission is granted at install time, so no runtime check is made.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || AudioInitProvider.getAppContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }


    private void initializeScreenParameters() {
        try {
            mnScreenwidth = mVisualizerView.getWidth();
            mnScreenheight = mVisualizerView.getHeight();


            if (mnScreenwidth != 0 && mnScreenheight != 0) {
                // The bitmap is created once; a later change in view size does not resize it.
                if (mBitmap == null) {
                    Log.v(TAG, "initializeScreenParameters - bitmap was null, creating it");
                    mBitmap = Bitmap.createBitmap((int) mnScreenwidth, (int) mnScreenheight, Bitmap.Config.ARGB_8888);
                }

                if (mCanvas == null && mBitmap != null) {
                    mCanvas = new Canvas(mBitmap);
                }
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "DMSDemo.initializeScreenParameters", e);
        }
    }


}
