/*
 * Base of the Brand, Hardware, Manufacturer and ModelName filters; KBParser fills its three lists,
 * and CameraOptimizer calls matches with the matching Build value.
 */
package com.talbemex.dms.imported.camerasettings;

import java.util.List;

/**
 * A device filter of a KB rule: a device value matches when it equals one of "matches", starts with
 * one of "startsWith" or contains one of "contains" (lists that are absent are null).
 */
public abstract class MatchBase {

    private List<String> mContains;
    private List<String> mMatches;
    private List<String> mStartsWith;

    public void setContains(List<String> contains) {
        mContains = contains;
    }

    public void setMatches(List<String> matches) {
        mMatches = matches;
    }

    public void setStartsWith(List<String> startsWith) {
        mStartsWith = startsWith;
    }

    /**
     * Tests exact matches, then prefixes, then substrings, and returns at the first hit; all tests
     * are case-sensitive. For example, "ABC-123" matches startsWith ["ABC"]. A null value, or a
     * filter whose lists are all null, gives false.
     */
    public boolean matches(String value) {
        if (value == null) {
            return false;
        }
        if (mMatches != null && mMatches.contains(value)) {
            return true;
        }
        if (mStartsWith != null) {
            for (String s : mStartsWith) {
                if (value.startsWith(s)) {
                    return true;
                }
            }
        }
        if (mContains != null) {
            for (String s : mContains) {
                if (value.contains(s)) {
                    return true;
                }
            }
        }
        return false;
    }
}
