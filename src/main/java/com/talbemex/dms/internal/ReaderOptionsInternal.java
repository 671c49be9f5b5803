/*
 * Holds string keys for reader options kept internal, and each key's value matches its field name.
 * Entries one to four each have a paired value key.
 */
package com.talbemex.dms.internal;

/**
 * A class for the internal option entries that are not public.
 */
public class ReaderOptionsInternal {

    public static final String CameraKbJson = "CameraKbJson";
    public static final String OptionEntry1 = "OptionEntry1";
    public static final String OptionValue1 = "OptionValue1";
    public static final String OptionEntry2 = "OptionEntry2";
    public static final String OptionValue2 = "OptionValue2";
    public static final String OptionEntry3 = "OptionEntry3";
    public static final String OptionValue3 = "OptionValue3";
    public static final String OptionEntry4 = "OptionEntry4";
    public static final String OptionValue4 = "OptionValue4";
    /**
     * From OptionEntry5 onward, the entry keys have no matching OptionValue key.
     */
    public static final String OptionEntry5 = "OptionEntry5";
    public static final String OptionEntry6 = "OptionEntry6";
    public static final String OptionEntry7 = "OptionEntry7";
    public static final String OptionEntry8 = "OptionEntry8";
    public static final String OptionEntry9 = "OptionEntry9";
    public static final String OptionEntry10 = "OptionEntry10";
}
