/*
 * Reads three Manager settings out of a ReaderOptions object and caches them in fields for the
 * getters to return. parseOptions must run before the getters mean anything; until then they
 * report no local KB and both flags off.
 */
package com.talbemex.dms.imported.utils;

import com.talbemex.dms.internal.ReaderOptionsInternal;
import com.talbemex.dms.readers.ReaderOptions;

/**
 * The Manager's settings, parsed from the ReaderOptions: a local camera KB ("CameraKbJson"), check-in
 * disabled ("OptionEntry2" = "1") and scheduler logging ("OptionEntry6" = "1"), the option entries
 * the readers leave free.
 */
public class ManagerOptions {

    private static final String Option_Enabled = "1";

    private String mCameraKbJson = null;
    private boolean mDisableCheckIn = false;
    private boolean mLogSchedulerData = false;

    public void parseOptions(ReaderOptions options) {
        // A null options object leaves every earlier value in place; a non-null one overwrites all
        // three, so entries missing from it reset them.
        if (options == null) {
            return;
        }
        mCameraKbJson = options.getValue(ReaderOptionsInternal.CameraKbJson);
        // Only the exact string "1" turns a flag on; an absent entry gives null, which equals
        // nothing, so the flag is false.
        mDisableCheckIn = Option_Enabled.equals(options.getValue(ReaderOptionsInternal.OptionEntry2));
        mLogSchedulerData = Option_Enabled.equals(options.getValue(ReaderOptionsInternal.OptionEntry6));
    }

    /**
     * @return true when the camera KB is given in the options instead of downloaded
     */
    public boolean isCameraKbLocal() {
        return mCameraKbJson != null;
    }

    /**
     * @return the local KB JSON; null otherwise, as no KB is ever downloaded here (see KBDownload)
     */
    public String getCameraKbJson() {
        return mCameraKbJson;
    }

    public boolean isDisableCheckIn() {
        return mDisableCheckIn;
    }

    public boolean isLogSchedulerDataEnabled() {
        return mLogSchedulerData;
    }
}
