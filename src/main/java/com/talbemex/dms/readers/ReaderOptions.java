package com.talbemex.dms.readers;

import java.util.HashMap;
import java.util.Set;

/**
 * Set of options for manager and reader instances, stored as a simple string dictionary.
 */
public class ReaderOptions
{
    /**
     * Option key for the inverted barcode read interval.
     */
    public static final String InvertedBarcodeInterval = "InvertedReadInterval";


    /**
     * Option key for enabling extended read range.
     */
    public static final String ExtendedReadRange  = "ExtendedReadRange";


    @Deprecated
    public static final String ImageRecognitionServer   = "ImageRecognitionServer";
    @Deprecated
    public static final String IR_Server_Production     = "IR_Server_Production";
    @Deprecated
    public static final String IR_Server_Labs           = "IR_Server_Labs";
    @Deprecated
    public static final String ImageRecognitionKey      = "ImageRecognitionKey";



    /**
     * A later setValue with the same key replaces the earlier value; a missing key reads back as
     * null.
     */
    private HashMap<String, String> mEntries = new HashMap<>();    // store key-value pairs

    public ReaderOptions() {}

    public Set<String> getKeys()
    {
        // This is the live key view of the map, so removing from it removes the option.
        return mEntries.keySet();
    }

    public String getValue(String key)
    {
        return mEntries.get(key);
    }

    public void setValue(String key, String value)
    {
        mEntries.put(key, value);
    }
}
