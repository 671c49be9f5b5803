package com.talbemex.dms.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.talbemex.dms.readers.BaseCaptureReader;
import com.talbemex.dms.readers.BaseReader;
import com.talbemex.dms.readers.DataDictionary;
import com.talbemex.dms.readers.ReadResult;
import com.talbemex.dms.readers.StatusListenerInterface;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Internal class to handle all notifications of the main thread.
 */
public class ReaderNotify {
    /**
     * Message codes stored in Message.what so handleMessage can tell the three payload types
     * apart.
     */
    private static final int MSG_NOTIFY_READ = 1;
    private static final int MSG_NOTIFY_ERROR = 2;
    private static final int MSG_NOTIFY_LISTENER = 3;

    private BaseCaptureReader mBaseReader;
    /**
     * Only stored here; the shown handler never checks it.
     */
    private boolean readerEnabled = true;
    private NotificationCompleteListener mCompleteListener;
    // Reader Handler
    private ReaderNotifyHandler mNotifyHandler = new ReaderNotifyHandler(this);

    /**
     * Default constructor.
     */
    public ReaderNotify() {
    }

    public ReaderNotify(BaseCaptureReader reader) {
        mBaseReader = reader;
    }

    /**
     * Set the listener for the completion of notifying listeners.
     *
     * @param completeListener A NotificationCompleteListener.
     */
    public void setNotificationCompleteListener(NotificationCompleteListener completeListener) {
        mCompleteListener = completeListener;
    }

    /**
     * Set the enabled state of the reader.
     *
     * @param enabled A value indicating whether the reader is enabled or not.
     */
    protected void readerEnable(boolean enabled) {
        readerEnabled = enabled;
    }

    /**
     * Indicate whether the reader is currently enabled or not.
     *
     * @return Whether or not the reader is enabled.
     */
    protected boolean isReaderEnabled() {
        return readerEnabled;
    }

    /**
     * Set the base reader for the notify object in case it wasn't set initially.
     *
     * @param baseReader A BaseCaptureReader.
     */
    public void setBaseReader(BaseCaptureReader baseReader) {
        mBaseReader = baseReader;
    }

    /**
     * This method is run on the reading thread of the sdk, we post the message.
     *
     * @param readResults list of results
     */
    public void notifyOfReadResults(List<ReadResult> readResults) {
        // readResults is passed by reference. The poster must not change the list after posting
        // because it is read later on the main thread.
        Message msg = mNotifyHandler.obtainMessage(MSG_NOTIFY_READ, readResults);
        msg.sendToTarget();
    }

    /**
     * This method is run on the reading thread of the sdk, we post the message.
     *
     * @param error ReaderError
     */
    public void notifyOfError(BaseReader.ReaderError error) {
        Message msg = mNotifyHandler.obtainMessage(MSG_NOTIFY_ERROR, error);
        msg.sendToTarget();
    }

    /**
     * Delivers operation-complete to the status listener, then to the completion listener, in that
     * order and on the main thread.
     */
    public void notifyListener(StatusListenerInterface listener, DataDictionary metadata, boolean isImage) {
        ListenerData ld = new ListenerData(listener, metadata, isImage);
        Message msg = mNotifyHandler.obtainMessage(MSG_NOTIFY_LISTENER, ld);
        msg.sendToTarget();
    }

    /**
     * This static handler does all actual reader callbacks.
     */
    private static class ReaderNotifyHandler extends Handler {
        private static final String TAG = "ReaderNotifyHandler";
        // For weak reference to the parent ReaderNotify instance.
        private final WeakReference<ReaderNotify> mState;

        ReaderNotifyHandler(ReaderNotify notify) {
            super(Looper.getMainLooper());
            mState = new WeakReference<>(notify);
        }

        @Override
        public void handleMessage(Message msg) {
            ReaderNotify notify = mState.get();
            // The owner has been collected, so queued messages are dropped.
            if (notify == null) {
                return;
            }

            // Messages that arrive before a base reader is set are dropped, including listener
            // notifications.
            if (notify.mBaseReader == null) {
                return;
            }

            switch (msg.what) {
                case MSG_NOTIFY_READ: {
                    // msg.obj is an an ArrayList of ReadResults
                    List<ReadResult> readList = null;
                    try {
                        @SuppressWarnings("unchecked")
                        List<ReadResult> listVal = (List<ReadResult>) msg.obj;
                        readList = listVal;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // readList may be null if the cast failed; onRead receives it as is.
                    notify.mBaseReader.onRead(readList);
                }
                break;

                case MSG_NOTIFY_ERROR:
                    // msg.obj is a Error code for the error callback.
                    BaseReader.ReaderError readerError = (BaseReader.ReaderError) msg.obj;
                    notify.mBaseReader.onError(readerError);
                    break;

                case MSG_NOTIFY_LISTENER: {
                    // msg.obj is the ListenerData for the status listener callback.
                    ListenerData ld = null;
                    try {
                        ld = (ListenerData) msg.obj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The completion listener below is still told when there is no status
                    // listener.
                    if (ld.mListener != null) {
                        if (ld.mIsImage)
                            ld.mListener.onImageOperationComplete(ld.mMetadata);
                        else
                            ld.mListener.onAudioOperationComplete(ld.mMetadata);
                    }

                    if (notify.mCompleteListener != null) {
                        notify.mCompleteListener.onStatusNotifyComplete(ld.mMetadata);
                    }
                }
                break;

                default:
                    Log.d(TAG, "unknown msg received");
                    // Codes this class does not define are passed back to the Handler's default
                    // dispatch.
                    super.dispatchMessage(msg);
            }
        }
    }

    private class ListenerData {
        StatusListenerInterface mListener;
        boolean mIsImage;
        public DataDictionary mMetadata;

        ListenerData(StatusListenerInterface listener, DataDictionary metadata, boolean isImage) {
            mListener = listener;
            mMetadata = metadata;
            mIsImage = isImage;
        }
    }
}
