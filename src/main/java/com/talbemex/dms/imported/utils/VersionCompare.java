/*
 * Wraps a dotted numeric version string and orders versions part by part as integers, padding the
 * shorter one with zero parts. The constructor never throws: a null or malformed string is logged
 * and leaves the instance empty. compareTo places empty instances before non-empty ones and treats
 * two empty ones as equal. equals delegates to compareTo, and hashCode applies the same
 * normalization so that equal versions hash alike.
 */
package com.talbemex.dms.imported.utils;

import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Compares two version strings with arbitrary length, like 3.4.1.2.33.
 */

public class VersionCompare implements Comparable<VersionCompare> {

    private String version;

    private static final String TAG = VersionCompare.class.getName();

    /**
     * Get version.
     *
     * @return the version
     */
    public final String get() {
        return this.version;
    }

    public boolean isEmpty() {
        return this.version == null || this.version.isEmpty();
    }

    /**
     * Instantiates a new Version compare.
     *
     * @param version the version
     */
    public VersionCompare(String version) {
        try {

            if (version == null) {
                throw new IllegalArgumentException("Version can not be null");
            }

            // Accepts only runs of digits joined by single dots: "3.4.1" passes, while "3..4",
            // "3.4." and "v3" are rejected.
            if (!version.matches("[0-9]+(\\.[0-9]+)*")) {
                throw new IllegalArgumentException("Invalid version format");
            }
            this.version = version;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Invalid version string: " + version);
            // An invalid input yields an empty instance, so isEmpty is true and it sorts below
            // every valid version.
            this.version = null; // initialize to null so we won't error
        }
    }

    @Override
    public int compareTo(@NonNull VersionCompare that) {
        boolean thisIsEmpty = this.isEmpty();
        boolean thatIsEmpty = that.isEmpty();

        // consider equal
        if (thisIsEmpty && thatIsEmpty){
            return 0;
        }

        // this is not initialized yet
        if (this.version == null && !thatIsEmpty){
            // Since a stored version is either null or a valid non-empty string, this test is
            // equivalent to thisIsEmpty.
            return -1;
        }

        // that is not initialized
        if (!thisIsEmpty && thatIsEmpty){
            return 1;
        }

        String[] thisParts = this.get().split("\\.");
        String[] thatParts = that.get().split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
            if (thisPart < thatPart) {
                return -1;
            }
            if (thisPart > thatPart) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (that == null) return false;
        if (this.getClass() != that.getClass()) return false;
        return this.compareTo((VersionCompare) that) == 0;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: leading zeros in a part and trailing zero parts are ignored.
        if (isEmpty()) return 0;
        String[] parts = this.version.split("\\.");
        int end = parts.length;
        while (end > 0 && parts[end - 1].replaceFirst("^0+", "").isEmpty()) end--;
        int hash = 1;
        for (int i = 0; i < end; i++) {
            hash = 31 * hash + parts[i].replaceFirst("^0+", "").hashCode();
        }
        return hash;
    }
}
