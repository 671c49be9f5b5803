/*
 * Lazily created singleton whose status queries always report no successful download and no
 * pending one.
 */
package com.talbemex.dms.imported.camerasettings;

/**
 * Downloads the camera knowledge base. There is no knowledge-base server here, so no download is
 * ever made or pending and the camera keeps its defaults.
 */
public class KBDownload {

    private static KBDownload mInstance;

    private KBDownload() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized KBDownload getInstance() {
        if (mInstance == null) {
            mInstance = new KBDownload();
        }
        return mInstance;
    }

    public boolean isLastDownloadSuccesful() {
        return false;
    }

    public boolean isPendingDownload() {
        return false;
    }
}
