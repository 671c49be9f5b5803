/*
 * Turns a raw payload string into a list of DataBar Application Identifier entries. getDataBarInfo
 * wraps the payload in RawPayload and, when its protocol matches, hands the base value to the
 * native databarHelper, which returns JSON. parseJson then reads that JSON into entries, and
 * getFormatted and getDescriptions render a list as text. Null comes back when the protocol does
 * not match, the native call returns null, the JSON is malformed or the AI array is empty.
 */
package com.talbemex.dms.payload;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a DataBar Application Identifier entry read from a payload.
 */
public class DataBarInfo {
    static final String TAG = DataBarInfo.class.getCanonicalName();

    private String AI;
    private String Description;
    private String Value;

    static {
        // Must run before databarHelper is called; if the library cannot be loaded, class
        // initialization fails.
        System.loadLibrary("Utils");
    }

    /**
     * Retrieve the original AI from the payload
     *
     * @return string of applicationId
     */
    public String getAI() {
        return AI;
    }

    /**
     * Retrieve the original Value from the payload
     *
     * @return string of Value
     */
    public String getValue() {
        return Value;
    }

    /**
     * Retrieve the description for Application Identifier
     *
     * @return string of description
     */
    public String getAIDescription() {
        return Description;
    }


    public static String getDescriptions(List<DataBarInfo> dataBarInfoList) {
        return describe(dataBarInfoList);
    }

    public static String getFormatted(List<DataBarInfo> dataBarInfoList) {
        StringBuilder s = new StringBuilder();
        // The list must be non-null; an empty list yields an empty string.
        if (dataBarInfoList.size() > 0) {
            for (DataBarInfo dataBarInfo : dataBarInfoList) {
                // Entries are joined with no separator, so AI "01" with Value "123" followed by AI
                // "10" with Value "A1" gives "(01)123(10)A1".
                s.append(String.format("(%s)%s", dataBarInfo.AI, dataBarInfo.Value));
            }
        }
        return s.toString();
    }


    /**
     * Retrieve the DataBar information from RawPayload
     *
     * @param payload string
     *
     * @return List of DataBarInfo, or null
     */
    public static List<DataBarInfo> getDataBarInfo(@NonNull String payload) {
        RawPayload raw = new RawPayload(payload);
        // A substring match, so any protocol containing "DATABAR" qualifies.
        if (raw.getProtocol().contains("DATABAR")) {
            String databarInfo = databarHelper(raw.getBaseValue());
            if (databarInfo != null) {
                return parseJson(databarInfo);
            }
        }
        return null;
    }

    private static String describe(List<DataBarInfo> dataBarInfoList) {
        StringBuilder s = new StringBuilder();
        // An empty list gives "" rather than an empty "DataBarInfo (  )" wrapper.
        if (dataBarInfoList.size() >0) {
            s.append("DataBarInfo ( ");
            for (DataBarInfo dataBarInfo : dataBarInfoList) {
                s.append(String.format("(AI: %s Value: %s Description: %s) ", dataBarInfo.AI, dataBarInfo.Value, dataBarInfo.Description));
            }
            s.append(" )");
        }
        return s.toString();
    }

    private DataBarInfo(String AI, String Description, String Value) {
        this.AI = AI;
        this.Description = Description;
        this.Value = Value;
    }

    private static List<DataBarInfo> parseJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONArray("AI_List");
            // Stays null when the array is empty, so callers get null rather than an empty list.
            List<DataBarInfo> dataBarInfoList = null;
            if (jsonArray.length() > 0) {
                dataBarInfoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataBarObject = jsonArray.getJSONObject(i);
                        // getString throws if any key is absent, which discards the whole list and
                        // returns null.
                        String AI = dataBarObject.getString("AI");
                        String Description = dataBarObject.getString("Description");
                        String Value = dataBarObject.getString("Value");
                        DataBarInfo dataBarInfo = new DataBarInfo(AI, Description, Value);
                        dataBarInfoList.add(dataBarInfo);
                    }

            }
            return dataBarInfoList;

        } catch (JSONException e) {
            // Failures are only logged at debug level; the caller sees just the null.
            Log.d(TAG, "Invalid json format: " + jsonString);
        }
        return null;
    }

    private static native String databarHelper(String payload);
}
