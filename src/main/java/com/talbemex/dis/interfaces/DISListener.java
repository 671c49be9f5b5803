/*
 * Simpler callback set of DMSDetectorView: first the detected Payload, then the media type and the
 * first content item's texts once it is resolved, plus DISStatus warnings and errors as integer
 * codes.
 */
package com.talbemex.dis.interfaces;

import com.talbemex.dms.payload.Payload;

/**
 * Simple listener of DMSDetectorView: a detection, then the first content item of its resolve.
 */
public interface DISListener extends DISBaseListener {

    /**
     * Kind of carrier passed to OnMediaIdentified with each identified payload.
     */
    enum MediaType {
        IMAGE, AUDIO, QR_CODE, BARCODE
    }

    /**
     * A detected payload was resolved; title, subtitle and pay-off come from its first content item.
     */
    void OnMediaIdentified(MediaType mediaType, String payloadId, String title, String subTitle, String payOff);

    /**
     * A payload was detected.
     *
     * @return true to have it resolved
     */
    boolean OnTalbemexDetected(Payload payload);

    /**
     * @param warningCode a DISStatus code
     */
    void onWarning(int warningCode);

    /**
     * @param errorCode a DISStatus code
     */
    void onError(int errorCode);
}
