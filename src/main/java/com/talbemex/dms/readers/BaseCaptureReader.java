package com.talbemex.dms.readers;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talbemex.dms.imported.utils.Metrics;
import com.talbemex.dms.internal.ReaderNotify;

import java.util.ArrayList;
import java.util.List;

/**
 * Base reader which all capture reader classes inherit from
 */

/** @hide */
public abstract class BaseCaptureReader extends BaseReader
{
    /**
     * Plain ArrayList with no locking; adding or removing a listener while notifyListeners
     * iterates throws ConcurrentModificationException.
     */
    private List<StatusListenerInterface> mStatusListenerInterface = new ArrayList<>();
    protected ReaderNotify mDetector = new ReaderNotify(this);

    /**
     * Gets the list of results for one read; what subclasses do with it is theirs to define.
     */
    public abstract void onRead(List<ReadResult> captureResults);

    public abstract void onError(ReaderError error);

    /**
     * Called on instantiation.
     *
     * @param symbologies  -- bitmask of symbologies to read.
     * @param readerOptions -- the options for the reader.
     * @throws    ReaderException
     */
    public BaseCaptureReader(int symbologies, @Nullable ReaderOptions readerOptions) throws ReaderException
    {
        super(symbologies, readerOptions);

    }

    /**
     * Called when done with the reader.
     */
    @Override
    @CallSuper
    public void release()
    {
        super.release();
    }

    /**
     * Method for adding a Status Listener to the Reader.
     * @param    statusListener
     */
    public void addStatusListener(@NonNull StatusListenerInterface statusListener)
    {
        mStatusListenerInterface.add(statusListener);
    }


    /**
     * Method for removing a Status Listener from the Reader.
     * @param    statusChecker
     */
    public void removeStatusListener(@NonNull StatusListenerInterface statusChecker)
    {
        mStatusListenerInterface.remove(statusChecker);
    }


    /**
     * Notifies all status Listeners with the latest status items
     * @param    metadata dictionary of metadata to broadcast to listeners.
     * @param    immediate Tells notifier to send immediately or not
     */
    protected void notifyListeners(DataDictionary metadata, boolean immediate)
    {
        // With no listeners, the metadata copy is skipped entirely.
        if (mStatusListenerInterface.size() != 0)
        {
            // This will keep the metadata from being shared across readers
            DataDictionary safeData = new DataDictionary(metadata);
            for (StatusListenerInterface listener : mStatusListenerInterface)
            {
                // Every listener receives the same copy, so one listener's changes are seen by the
                // others.
                mDetector.notifyListener(listener, safeData, immediate);
            }
        }
    }

    /**
     * Reports read metrics and sends results to the detector.
     */
    protected void notifyOfReadResults(List<ReadResult> results)
    {
        // This is for metrics
        if (results != null)
        {
            // A null result list skips metrics but is still passed on to the detector.
            for (ReadResult readResult : results)
            {
                Metrics.getInstance().reportReadMetric(readResult.getDecodedPayload());
            }
        }
        // Send results to the detector
        mDetector.notifyOfReadResults(results);
    }

    protected void notifyOfError(ReaderError error)
    {
        mDetector.notifyOfError(error);
    }
}
