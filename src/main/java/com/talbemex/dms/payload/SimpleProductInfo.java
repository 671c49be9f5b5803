/*
 * Turns an encoded payload string into GTIN-14, UPC-E and extra-data fields. It follows the same
 * path as SgtinInfo: CpmBase checks, then the native simpleProductHelper, then JSON parsing into
 * an instance whose fields are fixed at construction. Every failure returns null.
 */
package com.talbemex.dms.payload;

import android.support.annotation.NonNull;
import android.util.Log;

import com.talbemex.dms.imported.CpmBase;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleProductInfo
{
    static final String TAG = SimpleProductInfo.class.getName();

    static
    {
        System.loadLibrary("Utils");
    }

    private String mGtin14 = null;
    private String mUpcE = null;
    private String mExtraData = null;
    private String mExtraDataType = null;
    private String description = null;


    public String getGtin14()
    {
        return mGtin14;
    }

    public String getUpcE()
    {
        return mUpcE;
    }

    public String getExtraDataType()
    {
        return mExtraDataType;
    }

    public String getExtraData()
    {
        return mExtraData;
    }

    /**
     * Returns a SimpleProductInfo object from an encoded payload string
     * */
    public static SimpleProductInfo getSimpleProductInfo(@NonNull String payload)
    {
        CpmBase cpm = new CpmBase(payload);

        if (cpm.isImage() && cpm.getProtocol().contains("KE") && cpm.getVersion().contains("v9"))
        {
            // The helper input is version and value joined by a dot, for example "v9.ABC"; a null
            // result skips parsing.
            String jsonReturned = simpleProductHelper(String.format("%s.%s", cpm.getVersion(), cpm.getValue()));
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
        return String.format("SimpleProductInfo( gtin14:%s upce:%s extraDataType:%s " +
                        "extraData:%s)",
                mGtin14,
                mUpcE,
                mExtraDataType,
                mExtraData);
    }

    /**
     * Argument order is gtin14, upce, extraDataType, extraData, and parseJson passes them in that
     * order.
     */
    private SimpleProductInfo(String gtin14,
                              String upce,
                              String extraDataType,
                              String extraData)
    {
        mGtin14 = gtin14;
        mUpcE = upce;
        mExtraDataType = extraDataType;
        mExtraData = extraData;
        // Must follow the field assignments because describe reads them.
        this.description = describe();
    }

    private static SimpleProductInfo parseJson(String simpleProductInfoJson)
    {
        try
        {
            JSONObject object = new JSONObject(simpleProductInfoJson);
            // Only gtin14 and upce have empty strings turned into null; for the other two keys, an
            // empty string is stored as "".
            String gtin14 = makeNullIfEmpty(object.getString("gtin14"));
            String upce = makeNullIfEmpty(object.getString("upce"));
            // Any missing key throws JSONException, which is logged and returns null.
            String extraDataType = object.getString("extraDataType");
            String extraData = object.getString("extraData");

            return new SimpleProductInfo(gtin14, upce, extraDataType, extraData);
        }
        catch (JSONException e)
        {
            Log.d(TAG, "Invalid json format: " + simpleProductInfoJson);
            return null;
        }
    }

    /**
     * Treats null and "" the same way, so getGtin14 and getUpcE never return an empty string.
     */
    private static String makeNullIfEmpty(String string) {
        if (string == null || string.length() == 0)
            return null;
        return string;
    }

    private static native String simpleProductHelper(String versionedPayload);

}
