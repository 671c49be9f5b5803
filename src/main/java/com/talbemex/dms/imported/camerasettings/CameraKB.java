/*
 * Fixed summary of the loaded KB, its version and the name of the matched rule; nulls are stored
 * as empty strings, so the getters never return null.
 */
package com.talbemex.dms.imported.camerasettings;

/**
 * The loaded camera knowledge base as the Manager reports it: its version and the name of the
 * rule that applies to this device (empty when none).
 */
public class CameraKB {

    private final String mKBVersion;
    private final String mKBRuleName;

    /**
     * Package-private, so only camerasettings code such as CameraOptimizer creates one.
     */
    CameraKB(String kbVersion, String ruleName) {
        mKBVersion = kbVersion != null ? kbVersion : "";
        mKBRuleName = ruleName != null ? ruleName : "";
    }

    public String getKBVersion() {
        return mKBVersion;
    }

    public String getKBRuleName() {
        return mKBRuleName;
    }
}
