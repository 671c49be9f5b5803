/*
 * Callbacks of DMSDetectorView for apps that want the raw ReadResult of each image or audio
 * detection, and the full ResolvedContent afterwards.
 */
package com.talbemex.dis.interfaces;

import com.talbemex.dms.readers.ReadResult;
import com.talbemex.dms.resolver.ResolvedContent;

/**
 * Listener of DMSDetectorView that receives the full read results and resolved content.
 */
public interface DISExtendedListener extends DISBaseListener {

    /**
     * @return true to have the result resolved
     */
    boolean onImageDetection(ReadResult result);

    /**
     * @return true to have the result resolved
     */
    boolean onAudioDetection(ReadResult result);

    /**
     * Receives the resolved content of a result for which a detection callback returned true.
     */
    void onResolved(ResolvedContent content);
}
