/*
 * Resolves payloads for bound clients on one HandlerThread, which onCreate starts and onDestroy
 * quits. resolve and reportAction only post messages, so requests run one at a time in arrival
 * order, and every listener callback arrives on that worker thread. resolveItem either builds the
 * result locally through ResolveUtils or sends an HTTP request to mRootUrl. It then maps the
 * status code to onResolvedWithPayoff, onResolvedUnknown or onError. init should run before any
 * resolve, because the worker reads the credentials and root URL it sets when each request is
 * sent.
 */
package com.talbemex.dms.imported.resolver;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.talbemex.dms.imported.CpmBase;
import com.talbemex.dms.payload.Payload;
import com.talbemex.dms.resolver.ResolvedContent;
import com.talbemex.dms.resolver.ResolvedContentException;
import com.talbemex.dms.resolver.Resolver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * The bound service that resolves payloads for Resolver, on its own worker thread. Codes the
 * resolver server does not handle (QR, Code 39/128, DataBar, ITF, smart labels, ExpandedFresh) are
 * resolved locally; the others are posted, signed with the credentials, to the resolver URL
 * (production, labs or the one given) and its JSON answer becomes the resolved content.
 */
public class ResolverService extends Service {

    private static final String TAG = "ResolverService";
    /**
     * Applies both to connecting and to each read, so a stalled server fails with an IOException
     * after 15 seconds.
     */
    private static final int TIMEOUT_MS = 15000;

    public interface OnResolvedListener {
        void onResolvedWithPayoff(ResolvedContent resolvedContent);

        void onResolvedUnknown(ResolvedContent resolvedContent);

        void onError(Payload payload, Resolver.ResolveError error);
    }

    public class ResolverBinder extends Binder {
        public ResolverService getService() {
            return ResolverService.this;
        }
    }

    private final IBinder mBinder = new ResolverBinder();
    /**
     * Copy-on-write so the worker can iterate while clients on other threads add or remove
     * listeners; addIfAbsent keeps one listener from getting each result twice.
     */
    private final CopyOnWriteArrayList<OnResolvedListener> mListeners = new CopyOnWriteArrayList<>();
    private HandlerThread mThread;
    /**
     * Null until onCreate, so resolve and reportAction need the service to be created first.
     */
    private Handler mHandler;
    private String mUser;
    private String mPassword;
    /**
     * Production root until init picks another.
     */
    private String mRootUrl = Payload.FastPath_Production;

    @Override
    public void onCreate() {
        super.onCreate();
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MessageID.resolverthreadhandler_resolve_message) {
                    resolveItem((ResolveItem) msg.obj);
                } else if (msg.what == MessageID.resolverthreadhandler_reportaction_message) {
                    Log.d(TAG, "Action reported: " + msg.obj);
                }
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mThread.quit();
        super.onDestroy();
    }

    public void init(String user, String password, boolean useLabs, String url) {
        mUser = user;
        mPassword = password;
        TalbemexResolver.setUser(user);
        // A non-empty explicit URL wins over useLabs; for example, init(u, p, true, "") selects
        // the labs root.
        if (url != null && !url.isEmpty()) {
            mRootUrl = url;
        } else {
            mRootUrl = useLabs ? Payload.FastPath_Labs : Payload.FastPath_Production;
        }
    }

    public void setOnResolvedListener(OnResolvedListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void removeOnResolvedListener(OnResolvedListener listener) {
        mListeners.remove(listener);
    }

    public void resolve(Payload payload) {
        mHandler.obtainMessage(MessageID.resolverthreadhandler_resolve_message, new ResolveItem(payload)).sendToTarget();
    }

    public void reportAction(String token) {
        // Queued behind any pending resolves; the worker only logs the token.
        mHandler.obtainMessage(MessageID.resolverthreadhandler_reportaction_message, token).sendToTarget();
    }

    private void resolveItem(ResolveItem item) {
        Payload payload = item.getPayload();
        // Kinds the server does not handle are answered locally and always reported as resolved
        // with a pay-off.
        if (!ResolveUtils.isResolvable(item)) {
            ResolvedContainer container = ResolveUtils.simulateResolver(mRootUrl, item);
            for (OnResolvedListener listener : mListeners) {
                listener.onResolvedWithPayoff(container.getContentData());
            }
            return;
        }

        String path = payload.getPayloadString();
        // The path's OBS_ prefix is passed on as the obscured flag.
        String resourcePath = ResolveUtils.buildFastPathBasePath(path, new CpmBase(path).isObscured());
        Resolver.ResolveError error;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(mRootUrl + resourcePath).openConnection();
            con.setConnectTimeout(TIMEOUT_MS);
            con.setReadTimeout(TIMEOUT_MS);
            // Sets up the request from the credentials and device info; getResponseCode below then
            // sends it and waits for the answer.
            new TalbemexServerUtils(mUser, mPassword).buildUrlConnection(con, resourcePath,
                    new DeviceInfo().buildDeviceInfo(true).toString());
            int code = con.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // A body that ResolvedContent rejects becomes Error_Invalid_Response through the
                // catch below.
                ResolvedContent content = new ResolvedContent(payload, readBody(con));
                for (OnResolvedListener listener : mListeners) {
                    listener.onResolvedWithPayoff(content);
                }
                return;
            } else if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                for (OnResolvedListener listener : mListeners) {
                    listener.onResolvedUnknown(new ResolvedContent((String) null));
                }
                return;
            } else if (code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN) {
                error = Resolver.ResolveError.Error_Invalid_Credentials;
            } else {
                error = Resolver.ResolveError.Error_Invalid_Response;
            }
        } catch (IOException e) {
            Log.e(TAG, "Resolve failed", e);
            error = Resolver.ResolveError.Error_Network;
        } catch (ResolvedContentException e) {
            Log.e(TAG, "Invalid resolver response", e);
            error = Resolver.ResolveError.Error_Invalid_Response;
        }
        // Reached only for failures, because success and 404 return early.
        for (OnResolvedListener listener : mListeners) {
            listener.onError(payload, error);
        }
    }

    /**
     * The request asks for gzip itself, so the body is inflated here.
     */
    private static String readBody(HttpURLConnection con) throws IOException {
        InputStream in = con.getInputStream();
        // Inflates only when the server marks the body as gzip; otherwise the raw stream is read.
        if ("gzip".equalsIgnoreCase(con.getContentEncoding())) {
            in = new GZIPInputStream(in);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Closing the gzip wrapper also closes the connection stream under it.
            in.close();
        }
    }
}
