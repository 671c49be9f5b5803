/*
 * Scheduler whose start and reset do nothing, so callers may call them in any order.
 */
package com.talbemex.dms.imported.camerasettings;

/**
 * Schedules the camera knowledge base downloads. There is no knowledge-base server here (see
 * KBDownload), so nothing is scheduled.
 */
public class KBScheduler {

    public void start() {
    }

    public void reset() {
    }
}
