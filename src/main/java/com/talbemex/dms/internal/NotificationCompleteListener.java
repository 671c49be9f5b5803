package com.talbemex.dms.internal;

import com.talbemex.dms.readers.DataDictionary;

/**
 * An interface for notifying the readermanager that the readerNotify thread is done with a data set.
 */
public interface NotificationCompleteListener {
    /**
     * Tell the listener that the thread has notified the app of read results
     * @param metadata The data set that was delivered.
     */
    void onStatusNotifyComplete(DataDictionary metadata);

}
