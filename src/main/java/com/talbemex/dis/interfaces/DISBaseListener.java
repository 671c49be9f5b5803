package com.talbemex.dis.interfaces;

/**
 * Common type of the listeners DMSDetectorView.initialize accepts: a DISListener or a
 * DISExtendedListener.
 */
public interface DISBaseListener {
}
