package com.talbemex.dms.internal;

/**
 * Keys for internal entries in a DataDictionary. Names with a leading underscore are kept apart
 * from the unprefixed keys.
 */
public class DataDictionaryInternal {
    public static final String CoarseScale = "_CoarseScale";
    public static final String FineLocationX = "_FineLocationX";
    public static final String FineLocationY = "_FineLocationY";
    public static final String CenterX = "_CenterX";
    public static final String CenterY = "_CenterY";
    public static final String PayloadId = "_PayloadId";
    public static final String MessageCorrelation = "_MessageCorrelation";
    public static final String TimeToReadMicroseconds = "_TimeToReadMicroseconds";
    public static final String Reader = "Reader";
    public static final String FineScale = "_FineScale";
    public static final String SignalStrength = "_SignalStrength";
    /**
     * Key to get the json containing all information scheduler may want to store.
     */
    public static final String Scheduler_Data = "Scheduler_";
    /**
     * Key to get the json response from ImageRec server.
     */
    public static final String ImageRec_Server_Json = "IR_Server_Json";
    /**
     * Key to get the location string that might be passed to a resolver to help with resolution.
     */
    public static final String BarcodeLocation = "BarcodeLocation";
    /**
     * Prefix key to get the elapsed time.
     */
    public static final String Elapsed_Time = "Elapsed_";
}
