package com.talbemex.dms.resolver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.talbemex.dms.imported.resolver.ResolverService;
import com.talbemex.dms.internal.ResolverNotify;
import com.talbemex.dms.internal.SdkInitProvider;
import com.talbemex.dms.payload.Payload;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Allows resolving the Discover payload to content data
 *
 */
abstract public class Resolver {
    private static final String TAG = "Resolver";
    private static final int MSG_RESOLVER_READY = 1;
    private static final String DEFAULT_USERNAME = "your-user-string";
    private static final String DEFAULT_PASSWORD = "your-user-password";


    /**
     * enum containing possible resolver errors
     */
    public enum ResolveError {
        None,
        /** Requested operation is not allowed to be performed before Resolver was started. Most likely Resolver.start() wasn't called. */
        Error_Not_Started,
        /** Operation was not performed because the default credentials were used to create resolver. Most likely you didn't change the provided defaults.*/
        Error_Default_Credentials,
        /** Operation was not performed because invalid credentials were used to create resolver. Most likely you provided invalid credentials.*/
        Error_Invalid_Credentials,
        /** Operation was not performed because there was a network issue in progress of resolving. Most likely no network available. */
        Error_Network,
        /** Operation was not performed because invalid response received from the resolver service. */
        Error_Invalid_Response,
        /** Operation was not performed because the resolver service could not be bound.*/
        Error_Service_Not_Available
    }

    /**
     * listener interface for monitoring resolve results
     */
    public interface ResolveListener {
        void onError(Payload payload, ResolveError e);
        void onPayloadResolved(ResolvedContent resolvedContent);
    }

    private class ResolverAction {

        boolean mResolve;
        Payload mPayload;
        String mToken;

        ResolverAction(Payload payload) {
            mPayload = payload;
            mResolve = true;
        }

        ResolverAction(String token) {
            mToken = token;
            mResolve = false;
        }

    }

    private Context mContext;
    private ResolverService mResolver;
    private String mUsername;
    private String mPassword;
    private boolean mResolverReady;
    private boolean mResolverStarted;
    private CopyOnWriteArrayList<ResolveListener> mListeners = new CopyOnWriteArrayList<ResolveListener>();
    private ConcurrentLinkedQueue<ResolverAction> mPendingQueue;
    private StartupHandler mHandler;
    private boolean mUseLabs;
    private String mResolverURL;
    private ResolverNotify mNotify;
    private boolean mStartedOnce = false;

    private static class StartupHandler extends Handler {
        private final WeakReference<Resolver> mState;

        StartupHandler(Resolver state) {
            super(Looper.getMainLooper());
            mState = new WeakReference<Resolver>(state);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                Resolver host = mState.get();

                if (host != null) {
                    switch (msg.what) {
                        case MSG_RESOLVER_READY:
                            // Replay requests queued before the service was ready
                            while (host.mPendingQueue.size() != 0) {
                                ResolverAction action = host.mPendingQueue.remove();

                                if (action.mResolve) {
                                    host.resolve(action.mPayload);
                                }
                                else {
                                    host.reportAction(action.mToken);
                                }
                            }
                            break;
                        default:
                            // Unknown messages are handed back through dispatchMessage.
                            super.dispatchMessage(msg);
                    }
                }
            }
        }
    }


    public Resolver(@NonNull String userName, @NonNull String password, boolean useLabs, @Nullable String url) {
        mPendingQueue = new ConcurrentLinkedQueue<ResolverAction>();

        mContext = SdkInitProvider.getAppContext();
        mHandler = new StartupHandler(this);
        mUsername = userName;
        mPassword = password;
        mUseLabs = useLabs;
        mResolverURL = url;

        // Can't have both labs & URL
        if (mResolverURL != null && !mResolverURL.isEmpty())
            mUseLabs = false;

        mResolverReady = false;
        mResolverStarted = false;

        ResolverNotify.ProvideListenerInterface me = new ResolverNotify.ProvideListenerInterface() {
            @Override
            public List<ResolveListener> getListeners() {
                return mListeners;
            }
        };

        mNotify = new ResolverNotify(this, me);
    }

    /**
     * adds new listener, which will receive resolve results
     * @param listener listener to be added
     */
    public void addListener(ResolveListener listener) {
        mListeners.add(listener);
    }

    /**
     * removes listener from resolver
     * @param listener listener to be removed.
     */
    public void removeListener(ResolveListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Start the resolver service. Must be called once before attempting to resolve.
     */
    public void start() {
        try {
            // The first call binds the service; later calls while started only re-attach the
            // listener that stop() removed.
            if (!mResolverStarted) {
                mResolverStarted = bindService();
            } else {
                Log.d(TAG, "RES: Listener set");
                mResolver.setOnResolvedListener(mResolveListener);
            }

            // A failed bind reports Error_Service_Not_Available; mStartedOnce is set only after a
            // successful start.
            if (!mResolverStarted)
                dispatchOnError(null, ResolveError.Error_Service_Not_Available);
            else
                mStartedOnce = true;

        } catch (Exception e) {
            Log.e(TAG, "Resolver.start", e);
        }
    }

    /**
     * Stops resolver service. The service can be started again by calling start()
     */
    public void stop() {
        try {
            if (mResolver != null) {
                Log.d(TAG, "RES: Listener removed");
                mResolver.removeOnResolvedListener(mResolveListener);
            }
        } catch (Exception e) {
            Log.e(TAG, "Resolver.stop", e);
        }
    }

    /**
     * Cleans up resolver. If resolver will be used again, must call start() again.
     */
    public void release() {
        // Only acts when started, so a second release() does not unbind twice.
        if (mResolverStarted) {
            mResolverStarted = false;
            mResolverReady = false;

            if (mResolver != null) {
                Log.d(TAG, "RES: Listener removed");
                mResolver.removeOnResolvedListener(mResolveListener);
            }

            unbindService();
        }
    }

    /**
     * Gets state of value indicating if resolved service is started.
     * @return true if service is started
     */
    public boolean isResolverStarted() {
        return mResolverStarted;
    }

    /**
     * Resolves the payload to content information.
     *
     * @param payload
     *            the payload to resolve
     */
    public void resolve(@NonNull Payload payload) {
        if (mResolverStarted) {
            // Before the service connects, requests are queued and replayed when
            // MSG_RESOLVER_READY arrives.
            if (mResolverReady)
               mResolver.resolve(payload);
            else
               mPendingQueue.add(new ResolverAction(payload));
        } else {
            // Once start() has succeeded even once, calls made while stopped or released are
            // dropped silently rather than reported.
            if (!mStartedOnce)
                dispatchOnError(payload, ResolveError.Error_Not_Started);
        }
    }

    /**
     * Reports user's interaction with content
     *
     * @param token action token which is delivered within content
     */

    public void reportAction(@NonNull String token) {
        if (mResolverStarted) {
           if (mResolverReady)
              mResolver.reportAction(token);
           else
              mPendingQueue.add(new ResolverAction(token));
        }
        else {
            Log.v(TAG, "RES: reportAction - not started");
            if (!mStartedOnce)
                dispatchOnError(null, ResolveError.Error_Not_Started);
        }
    }

    abstract public void onPayloadResolved(ResolvedContent resolvedContent);

    abstract public void onError(Payload payload, ResolveError e);


    protected boolean isDefaultCredentials() {
        return  mUsername.compareTo(DEFAULT_USERNAME) == 0
         && mPassword.compareTo(DEFAULT_PASSWORD) == 0;
    }

    private boolean isOnMainThread() {
        Looper myLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        return myLooper == mainLooper;
    }

    private ResolverService.OnResolvedListener mResolveListener = new ResolverService.OnResolvedListener() {
        @Override
        public void onResolvedWithPayoff(ResolvedContent resolvedContent) {
            dispatchOnPayloadResolved(resolvedContent);
        }

        @Override
        public void onResolvedUnknown(ResolvedContent resolvedContent) {
        }

        @Override
        public void onError(Payload payload, ResolveError e) {
            // An invalid-credential error is reported as a default-credentials error when the
            // placeholder username and password were never changed.
            if (e == ResolveError.Error_Invalid_Credentials && isDefaultCredentials()) {
                e = ResolveError.Error_Default_Credentials;
            }
            dispatchOnError(payload, e);
        }
    };

    protected void dispatchOnPayloadResolved(ResolvedContent resolvedContent) {
        // Callbacks are always delivered on the main thread; from other threads they are forwarded
        // through ResolverNotify.
        if (isOnMainThread()) {
            onPayloadResolved(resolvedContent);
            // A throwing listener is ignored so the rest still get notified.
            for (ResolveListener listener : mListeners) {
                try {
                    listener.onPayloadResolved(resolvedContent);
                } catch (Exception e) {
                }
            }
        } else {
            // Assumes the resolved content carries a non-null payload.
            Log.d(TAG, "RES: Moving to main thread for onPayloadResolved, payload: " + resolvedContent.getPayload().getRepresentation(Payload.BasicRepresentation.Description));
            mNotify.onPayloadResolved(resolvedContent);
        }
    }

    /*
     * Reports error to UI.
     */
    protected void dispatchOnError(Payload payload, ResolveError e) {
        if (isOnMainThread()) {
            onError(payload, e);
            for (ResolveListener listener : mListeners) {
                try {
                    listener.onError(payload, e);
                } catch (Exception ex) {
                }
            }
        } else {
            Log.d(TAG, "RES: Moving to main thread for onError");
            mNotify.onError(payload, e);
        }
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        /**
         * Called when a connection to the Service has been established.
         *
         * @param name The ComponentName of the service that has been connected.
         * @param service The IBinder of the Service's communication channel, which you can now make calls on.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            try {
                Log.d(TAG, "RES: onServiceConnected");

                // The listener is attached and ready set before posting the message, so queued
                // requests replay against a configured service.
                mResolver = ((ResolverService.ResolverBinder) service).getService();
                mResolver.init(mUsername, mPassword, mUseLabs, mResolverURL);
                Log.d(TAG, "RES: Listener set");
                mResolver.setOnResolvedListener(mResolveListener);

                mResolverReady = true;

                // Send any awaiting requests
               mHandler.obtainMessage(MSG_RESOLVER_READY).sendToTarget();

            } catch (Exception e) {
                Log.e(TAG, "Resolver.ServiceConnection.onServiceConnected", e);
            }
        }

        /**
         * Called when a connection to the Service has been lost.
         *
         * @param name The ComponentName of the service whose connection has been lost.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "RES: onServiceDisconnected");

            // A lost connection clears started and ready, so later calls are dropped or reported
            // as not started depending on mStartedOnce.
            mResolverStarted = false;
            mResolverReady = false;
            mResolver = null;
        }

    };

    private boolean bindService()
    {
        Log.d(TAG, "RES: resolver bound");
        Intent i = new Intent(mContext, ResolverService.class);
        return mContext.bindService(i, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindService()
    {
        Log.d(TAG, "RES: resolver unbound");
        mContext.unbindService(mConnection);
        // Clearing the reference stops stop() and start() from using the unbound service.
        mResolver = null;
    }
}
