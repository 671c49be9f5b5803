package com.talbemex.dms.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.talbemex.dms.payload.Payload;
import com.talbemex.dms.resolver.ResolvedContent;
import com.talbemex.dms.resolver.Resolver;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Internal class to handle all notifications of Resolve Listeners on the main thread.
 */
public class ResolverNotify {
    /**
     * Message codes that tell resolved content apart from error data in handleMessage.
     */
    private static final int MSG_NOTIFY_RESOLVE = 1;
    private static final int MSG_NOTIFY_ERROR = 2;

    private Resolver mResolver;
    private ProvideListenerInterface mListenerQuery;
    /**
     * Bound to the main looper, so resolver and listener callbacks always run on the main thread.
     */
    private ResolveNotifyHandler mNotifyHandler = new ResolveNotifyHandler(this);

    /**
     * Constructor taking the resolver and the provider of resolve listeners.
     */
    public ResolverNotify(Resolver resolver, ProvideListenerInterface listenerInterface) {
        mResolver = resolver;
        mListenerQuery = listenerInterface;
    }

    /**
     * Set the Resolver for the notify object in case it wasn't set initially.
     *
     * @param resolver The Resolver instance.
     */
    public void setResolver(Resolver resolver) {
        mResolver = resolver;
    }

    /**
     * This method is run on the reading thread of the sdk, we post the message.
     *
     * @param resolvedContent the resolved content
     */
    public void onPayloadResolved(ResolvedContent resolvedContent) {
        // Can be called from any thread. Delivery is asynchronous and happens in posting order.
        Message msg = mNotifyHandler.obtainMessage(MSG_NOTIFY_RESOLVE, resolvedContent);
        msg.sendToTarget();
    }

    /**
     * This method is run on the reading thread of the sdk, we post the message.
     *
     * @param errorCode Resolve error code
     */
    public void onError(Payload payload, Resolver.ResolveError errorCode) {
        ErrorData ed = new ErrorData(payload, errorCode);
        Message msg = mNotifyHandler.obtainMessage(MSG_NOTIFY_ERROR, ed);
        msg.sendToTarget();
    }

    /**
     * This static handler does all actual resolve listener callbacks.
     */
    private static class ResolveNotifyHandler extends Handler {
        private static final String TAG = "ResolveNotifyHandler";
        // For weak reference to the parent ResolverNotify instance.
        private final WeakReference<ResolverNotify> mState;

        ResolveNotifyHandler(ResolverNotify notify) {
            super(Looper.getMainLooper());
            mState = new WeakReference<>(notify);
        }

        @Override
        public void handleMessage(Message msg) {
            ResolverNotify notify = mState.get();
            if (notify == null) {
                return;
            }

            switch (msg.what) {
                case MSG_NOTIFY_RESOLVE:
                    // msg.obj will be ResolvedContent
                    ResolvedContent resolveList = null;
                    try {
                        resolveList = (ResolvedContent) msg.obj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The resolver is told before any registered listener. mResolver must be set
                    // before a message is handled, because it is not null-checked.
                    notify.mResolver.onPayloadResolved(resolveList);
                    if (notify.mListenerQuery != null) {
                        // The listener list is fetched again for each message, so listeners added
                        // or removed between messages take effect.
                        List<Resolver.ResolveListener> listeners = notify.mListenerQuery.getListeners();
                        if (listeners != null) {
                            for (Resolver.ResolveListener listener : listeners) {
                                try {
                                    listener.onPayloadResolved(resolveList);
                                } catch (Exception e) {
                                    // a failing listener must not stop the others
                                }
                            }
                        }
                    }
                    break;

                case MSG_NOTIFY_ERROR:
                    // msg.obj is a Error code for the error callback.
                    ErrorData ed = null;
                    try {
                        // Payload and error code travel together because a Message carries only
                        // one object.
                        ed = (ErrorData) msg.obj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    notify.mResolver.onError(ed.mPayload, ed.mErrorCode);
                    if (notify.mListenerQuery != null) {
                        List<Resolver.ResolveListener> listeners = notify.mListenerQuery.getListeners();
                        if (listeners != null) {
                            for (Resolver.ResolveListener listener : listeners) {
                                try {
                                    listener.onError(ed.mPayload, ed.mErrorCode);
                                } catch (Exception e) {
                                    // a failing listener must not stop the others
                                }
                            }
                        }
                    }
                    break;

                default:
                    Log.d(TAG, "unknown msg received");
                    // Codes this class does not define fall through to the Handler's default
                    // dispatch.
                    super.dispatchMessage(msg);
            }
        }
    }

    /**
     * An interface for requesting listeners from the ResolverManager.
     */
    public interface ProvideListenerInterface {
        /**
         * Called on the main thread each time a message is delivered. It may return null when
         * there are no listeners.
         */
        List<Resolver.ResolveListener> getListeners();
    }

    private class ErrorData {
        Payload mPayload;
        Resolver.ResolveError mErrorCode;

        ErrorData(Payload payload, Resolver.ResolveError errorCode) {
            mPayload = payload;
            mErrorCode = errorCode;
        }
    }
}
