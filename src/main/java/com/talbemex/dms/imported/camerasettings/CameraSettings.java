/*
 * Plain holder that KBParser fills with the KB header and rules; CameraOptimizer reads only the
 * version and the rules.
 */
package com.talbemex.dms.imported.camerasettings;

import java.util.List;

/**
 * The camera knowledge base as KBParser reads it: its header and its rules.
 */
public class CameraSettings {

    private String mDocType;
    private String mKbVersion;
    private String mPlatform;
    private List<Rules> mRules;

    public void setDocType(String docType) {
        mDocType = docType;
    }

    public String getKbVersion() {
        return mKbVersion;
    }

    public void setKbVersion(String kbVersion) {
        mKbVersion = kbVersion;
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    /**
     * Null when no rules were set; findRule in CameraOptimizer then picks no rule.
     */
    public List<Rules> getRules() {
        return mRules;
    }

    public void setRules(List<Rules> rules) {
        mRules = rules;
    }
}
