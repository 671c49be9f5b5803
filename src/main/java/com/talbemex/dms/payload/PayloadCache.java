package com.talbemex.dms.payload;

import android.support.annotation.NonNull;

/**
 Payload cache can be used to determine if a newly bundled results object contains
 a Payload that is different than the last Payload returned by calls made to this object
 */
public class PayloadCache
{
    private Payload mLastPayload;

    /**
     * Only the last payload is kept: A, A reports true then false, but A, B, A reports true each
     * time. The first call, and the first call after clearCache, always report true.
     */
    public boolean isNewRead(@NonNull Payload newPayload)
    {
        // equals returns false when there is no last payload or its path differs,
        // which makes this a new read

        boolean ret = !newPayload.equals(mLastPayload);

        // save the last Payload rx'd in any case.
        mLastPayload = newPayload;

        return ret;
    }

    /**
     Clears the cached Payload, so that the next payload is reported as a new read.
     */
    public void clearCache()
    {
        mLastPayload = null;
    }
}
