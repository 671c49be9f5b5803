package com.talbemex.dms.helpers.audiohelper;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Copies each audio buffer from the recording thread and hands the copy to the helper on the
 * handler's thread, reusing returned copies.
 */
class AudioServiceListener implements AudioServiceListenerBase {

    /**
     * Class for handling buffer messages posted by an AudioServiceListener instance.
     */
    private static class ListenHandler extends Handler {
        ListenHandler(AudioServiceListener reference) {
            mThis = new WeakReference<>(reference);
        }

        public static final int RECEIVE_BUFFERS = 3;


        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            AudioServiceListener that = mThis.get();


            // The listener has been collected, so the message falls through to the default
            // handling.
            if (that == null) {
                msg.what = 0;
            }

            switch (msg.what) {
                case RECEIVE_BUFFERS: {
                    ByteBuffer buffer = (ByteBuffer)msg.obj;

                    that.mHelper.onAudioBuffer(buffer);

                    if (that.mAudioVisualizer != null) {
                        that.mAudioVisualizer.onAudioData(buffer, buffer.position());
                    }

                    // The buffer is returned for reuse only after the helper and visualizer are
                    // done with it.
                    that.mBufferQueue.add(buffer);
                }
                break;
                       default:
                    super.handleMessage(msg);
            }
        }

        private final WeakReference<AudioServiceListener> mThis;
    }

    private static final String TAG = "AudioServiceListener";
    private final AudioHelper mHelper;
    /**
     * Created without a looper argument, so it binds to the constructing thread's looper; that
     * thread must have one.
     */
    private final ListenHandler mListenActivityHandler = new ListenHandler(this);
    private final AudioConfiguration mConfig;
    private final CopyOnWriteArrayList<ByteBuffer> mBufferQueue;
    private IAudioVisualizerListener mAudioVisualizer;

    public AudioServiceListener (AudioConfiguration config, AudioHelper helper) {
        mConfig = config;
        mHelper = helper;
        mBufferQueue = new CopyOnWriteArrayList<>();
    }



        public void setVisualizer(IAudioVisualizerListener visualizer) {
            mAudioVisualizer  = visualizer;
        }

    @Override
    public void onUpdateBuffer(ByteBuffer buffer) {

        // Get the buffer that has been completely checked and read from.
        // Fill this buffer with the latest audio!
        ByteBuffer newBuff = null;

        try {
            // An empty list throws here, and a new buffer is then allocated.
            newBuff = mBufferQueue.remove(0);
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }

        // make sure that we have enough space
        if (newBuff == null || newBuff.capacity() < buffer.capacity()) {
            newBuff = null;
        }

        if (newBuff == null) {
            // TODO: is there any way to allocate this buffer in advance so we don't allocate on
            // the heap every time through here?
            newBuff = ByteBuffer.allocateDirect(buffer.capacity());
        }

        // Copies the whole capacity, not just the bytes read; both buffers must expose a backing
        // array.
        System.arraycopy(buffer.array(), 0, newBuff.array(), 0, buffer.capacity());

        // Assign the right position
        ((Buffer) newBuff).position(buffer.position());

        // Hand the copy over to the handler's thread
        mListenActivityHandler.obtainMessage(ListenHandler.RECEIVE_BUFFERS, newBuff)
                .sendToTarget();
    }

}
