/*
 * Eager singleton whose reporting methods, static and instance alike, have empty bodies, so every
 * call returns at once with no effect.
 */
package com.talbemex.dms.imported.utils;

import com.talbemex.dms.payload.Payload;

/**
 * Usage metrics of the SDK. There is no metrics server here, so nothing is reported anywhere.
 */
public class Metrics {

    private static final Metrics mInstance = new Metrics();

    private Metrics() {
    }

    public static Metrics getInstance() {
        return mInstance;
    }

    public static void enableMetricReporting(boolean enable) {
    }

    public void reportOneTimeAppMetrics() {
    }

    public void reportReadMetric(Payload payload) {
    }
}
