/*
 * Turns an encoded payload string into an SGTIN record, or null. getSgtinInfo wraps the payload in
 * CpmBase and accepts only image payloads that pass its protocol and version checks. It passes the
 * joined version and value to the native sgtinHelper and hands the returned JSON to parseJson.
 * parseJson reads seven string keys and builds the object through the private constructor, which
 * also caches a description for logging. Each failure path returns null rather than throwing.
 */
package com.talbemex.dms.payload;

import android.support.annotation.NonNull;
import android.util.Log;

import com.talbemex.dms.imported.CpmBase;

import org.json.JSONException;
import org.json.JSONObject;

public class SgtinInfo
{
    static final String TAG = SgtinInfo.class.getName();

    /**
     * Runs once when the class is initialized, so the native library is loaded before sgtinHelper
     * can be called; if the library is absent, initialization fails with UnsatisfiedLinkError.
     */
    static
    {
        System.loadLibrary("Utils");
    }

    private String gtin14 = null;  //first part of sgtin
    private String sgtin = null;   //serialized gtin

    private String companyPrefix = null;
    private String indicatorDigit = null;
    private String itemReference = null;
    private String serialNumber = null;
    private String filterValue = null;
    private String description = null;

    public String getGtin14()
    {
        return gtin14;
    }

    public String getSgtin()
    {
        return sgtin;
    }

    public String getDescription()
    {
        return description;
    }

    public String getIndicatorDigit()
    {
        return indicatorDigit;
    }

    public String getCompanyPrefix()
    {
        return companyPrefix;
    }

    public String getItemReference()
    {
        return itemReference;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    /**
     * An absent or empty value reads as 0, while non-numeric text makes Long.parseLong throw
     * NumberFormatException.
     */
    public long getFilterValue()
    {
        if (filterValue != null && !filterValue.isEmpty())
        {
            return Long.parseLong(filterValue);
        }
        return 0;
    }

    /**
     * Uses the same "0" default as getFilterValue but returns other text unparsed.
     */
    public String getFilterValueAsString()
    {
        if (filterValue != null && !filterValue.isEmpty())
        {
            return filterValue;
        }
        return "0";
    }

    /**
     * Returns a SgtinInfo object from an encoded payload string
     * */
    public static SgtinInfo getSgtinInfo(@NonNull String payload)
    {
        CpmBase cpm = new CpmBase(payload);

        // A payload that fails any of the three checks skips the native call and falls through to
        // null.
        if (cpm.isImage() && cpm.getProtocol().contains("KE") && cpm.getVersion().contains("v9"))
        {
            // Version and value are joined with a dot, so version "v9" and value "ABC" give
            // "v9.ABC".
            String jsonReturned = sgtinHelper(String.format("%s.%s", cpm.getVersion(), cpm.getValue()));
            if (jsonReturned != null)
            {
                return parseJson(jsonReturned);
            }
        }
        return null;
    }

    /**
     * Useful for logging
     * */
    private String describe()
    {
        return String.format("DMSgtinInfo( gtin14:%s sgtin:%s companyPrefix:%s " +
                        "indicatorDigit:%s itemReference:%s serialNumber:%s filterValue:%s)",
                gtin14,
                sgtin,
                companyPrefix,
                indicatorDigit,
                itemReference,
                serialNumber,
                filterValue);
    }

    /**
     * Parameters put indicatorDigit before companyPrefix, unlike the field order, so callers must
     * match this order; parseJson does.
     */
    private SgtinInfo(String gtin14,
                      String sgtin,
                      String indicatorDigit,
                      String companyPrefix,
                      String itemReference,
                      String serialNumber,
                      String filterValue)
    {
        this.gtin14 = gtin14;
        this.sgtin = sgtin;
        this.indicatorDigit = indicatorDigit;
        this.companyPrefix = companyPrefix;
        this.itemReference = itemReference;
        this.serialNumber = serialNumber;
        this.filterValue = filterValue;
        // Must stay after every assignment because describe reads the fields; with no setters, the
        // cached text stays in step.
        this.description = describe();
    }

    private static SgtinInfo parseJson(String sgtinInfoJson)
    {
        try
        {
            JSONObject object = new JSONObject(sgtinInfoJson);

            // getString throws JSONException for a missing key, so one absent field fails the
            // whole parse.
            String gtin14 = object.getString("gtin14");
            String sgtin = object.getString("sgtin");
            String indicatorDigit = object.getString("indicatorDigit");
            String companyPrefix = object.getString("companyPrefix");
            String itemReference = object.getString("itemReference");
            String serialNumber = object.getString("serialNumber");
            String filterValue = object.getString("filterValue");

            return new SgtinInfo(gtin14,
                                 sgtin,
                                 indicatorDigit,
                                 companyPrefix,
                                 itemReference,
                                 serialNumber,
                                 filterValue);
        }
        catch (JSONException e)
        {
            // Logs the raw JSON at debug level and returns null, the same result as a rejected
            // payload.
            Log.d(TAG, "Invalid json format: " + sgtinInfoJson);
            return null;
        }
    }

    private static native String sgtinHelper(String versionedPayload);

}
