package com.talbemex.dms.internal;

/**
 * Shared numeric constants for the SDK.
 */
public class Constants {
    /**
     * Time to delay for a thread for cleanup.
     */
    public final static int Thread_Shutdown_Delay = 1000;
}
