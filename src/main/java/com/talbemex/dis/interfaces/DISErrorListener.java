/*
 * Gives the app one callback for DMSDetectorView's asynchronous errors, passing a DISError kind
 * and a message.
 */
package com.talbemex.dis.interfaces;

import com.talbemex.dis.DMSDetectorView;

/**
 * Receives the asynchronous errors of DMSDetectorView, raised through DISErrorHandler.
 */
public interface DISErrorListener {
    void onError(DMSDetectorView.DISError error, String message);
}
