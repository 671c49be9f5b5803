package com.talbemex.dms.imported.camerasettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * KBParser class. The KB parser will receive a JSON String representation of the knowledge base
 * managed by this manger. It will create all the data objects needed to hold the knowledge base data.
 * This class is responsible for parsing the data objects and filling them with data from the JSONStringAssets.
 */

public class KBParser {
    final String TAG = KBParser.class.getName();

    private JSONObject mJsonObjKb;
    private CameraSettings mCameraSettings = new CameraSettings();

    /**
     * Parse the JSONString and fill out the mCameraSettings object
     *
     * @param jsonStrKb the CameraKB JSONStringAssets
     * @return CameraSettings object. This is the root object int he hierarchy
     * @throws JSONException fails to parse the input
     */
    public CameraSettings initWithJson(String jsonStrKb) throws JSONException {
        // Null or empty input skips parsing and returns the same settings object unchanged. Each
        // call writes into that one shared object, so a later call overwrites fields set by an
        // earlier one.
        if (jsonStrKb != null && !jsonStrKb.isEmpty()) {
            mJsonObjKb = new JSONObject(jsonStrKb);
            // Headers are stored before the rules are read, so if parseRules throws, the header
            // fields stay set on the shared object.
            parseKBHeaders();
            parseRules();
        }

        return mCameraSettings;
    }

    /**
     * Helper to get a JSONObject from JSONObject
     *
     * @param key name in string
     * @param json in the JSONObject
     * @return JSONObject, or null if missing
     */
    private JSONObject getJsonItem(String key, JSONObject json) {
        JSONObject value = null;

        try {
            // A missing key and a key holding another type both end as null, so callers cannot
            // tell the two apart.
            value = json.getJSONObject(key);
        } catch (JSONException e) {
            // missing or wrong type: return null
        }

        return value;
    }

    /**
     * Helper to get a String()
     *
     * @param key name in JSONObject
     * @param json JSONObject
     * @return String(), or null if missing
     */
    private String getJsonString(String key, JSONObject json) {
        String value = null;

        try {
            value = json.getString(key);
        } catch (JSONException e) {
            // missing or wrong type: return null
        }

        return value;
    }

    /**
     * Helper to get a JSONArray()
     *
     * @param key  name in the JSONObject
     * @param json JSONObject
     * @return JSONArray, or null if missing
     */
    private JSONArray getJsonArray(String key, JSONObject json) {
        JSONArray value = null;

        try {
            value = json.getJSONArray(key);
        } catch (JSONException e) {
            // missing or wrong type: return null
        }

        return value;
    }

    /**
     * Get the header data
     */
    private void parseKBHeaders() {
        mCameraSettings.setDocType(getJsonString("docType", mJsonObjKb));
        mCameraSettings.setKbVersion(getJsonString("kbVersion", mJsonObjKb));
        mCameraSettings.setPlatform(getJsonString("platform", mJsonObjKb));
    }

    /**
     * Fill out the Parameters object
     *
     * @param actionsObj JSONObject
     * @return Parameters object
     */
    private Parameters getParameters(JSONObject actionsObj) {
        Parameters parameters;

        JSONObject parameterObj = getJsonItem("parameters", actionsObj);
        if (parameterObj != null) {
            parameters = new Parameters();
            parameters.setWidth(getJsonString("width", parameterObj));
            parameters.setHeight(getJsonString("height", parameterObj));
            parameters.setlimited(getJsonString("limited", parameterObj));
            parameters.setPostProcessing(getJsonString("postProcessing", parameterObj));

            // The JSON key "settings" is stored as the camera corrections, not under a field of
            // the same name.
            parameters.setCameraCorrections(getJsonString("settings", parameterObj));
        } else {
            // A missing or non-object "parameters" entry leaves the action with null parameters
            // rather than an empty object.
            parameters = null;
        }

        return parameters;
    }

    /**
     * Get the the Actions object lists and parse them
     *
     * @param rule rule JSONObject holding the actions array
     * @return List of Actions objects
     */
    private List<Actions> parseActions(JSONObject rule) {
        List<Actions> actionsList;

        JSONArray actionsArray = getJsonArray("actions", rule);
        // A missing or empty "actions" array gives null, not an empty list, so callers must check
        // for null.
        if (actionsArray != null && actionsArray.length() > 0) {
            actionsList = new ArrayList<>();
            for (int index = 0; index < actionsArray.length(); index++) {
                Actions actions = new Actions();
                try {
                    // If an element is not a JSON object, getJSONObject throws and the loop stops.
                    // Actions already added are kept and the rest are skipped.
                    actions.setAction(getJsonString("action", actionsArray.getJSONObject(index)));
                    actions.setParameters(getParameters(actionsArray.getJSONObject(index)));
                    actionsList.add(actions);
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            }
        } else {
            actionsList = null;
        }

        return actionsList;
    }

    /**
     * Helper method to get a String array from a JSONArray
     *
     * @param jsonArray JSONArray
     * @return List of String items
     */
    private List<String> toStringList(JSONArray jsonArray) {
        List<String> list;

        // Only entries read before the first failing one are returned, for example ["a","b"] gives
        // a two-item list. A missing or empty array gives null.
        if (jsonArray != null && jsonArray.length() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    list.add(jsonArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            }
        } else {
            list = null;
        }

        return list;
    }

    /**
     * Fill out a MatchBase object using the input to parse.
     * Search for the MatchBase items defined in the API.
     *
     * @param nameFilter String
     * @param rule JSONObject
     * @return filer item. A null is valid if not found in the JSON
     */
    private MatchBase parseFilter(String nameFilter, JSONObject rule) {
        MatchBase retValue = null;

        JSONObject filterObject = getJsonItem(nameFilter, rule);
        if (filterObject != null) {
            // String.matches tests the whole string as a regular expression. These names hold no
            // regex metacharacters, so each test acts as exact equality. An unknown name returns
            // null even when the key exists.
            if (nameFilter.matches("modelName")) {
                retValue = new ModelName();
            } else if (nameFilter.matches("brand")) {
                retValue = new Brand();
            } else if (nameFilter.matches("manufacturer")) {
                retValue = new Manufacturer();
            } else if (nameFilter.matches("hardware")) {
                retValue = new Hardware();
            }

            if (retValue != null) {
                // Each match list is null when its key is absent, so a filter may carry only some
                // of contains, matches and startsWith.
                retValue.setContains(toStringList(getJsonArray("contains", filterObject)));
                retValue.setMatches(toStringList(getJsonArray("matches", filterObject)));
                retValue.setStartsWith(toStringList(getJsonArray("startsWith", filterObject)));
            }
        }

        return retValue;
    }

    /**
     * Parse the list of rules objects and add them to the CameraSettings object
     *
     * @throws JSONException fail to parse
     */
    private void parseRules() throws JSONException

    {
        List<Rules> rulesList;

        JSONArray rulesArray = getJsonArray("rules", mJsonObjKb);
        if (rulesArray != null && rulesArray.length() > 0) {
            rulesList = new ArrayList<>();
            for (int i = 0; i < rulesArray.length(); i++) {
                Rules rules = new Rules();
                // Unlike the other lookups, this call is not caught. A non-object rule entry
                // throws out of initWithJson and leaves the rules unset.
                final JSONObject ruleItem = rulesArray.getJSONObject(i);

                rules.setActions(parseActions(ruleItem));
                // These casts hold because parseFilter builds the subtype that matches the name it
                // is given, or returns null.
                rules.setModelName((ModelName) parseFilter("modelName", ruleItem));
                rules.setBrand(((Brand) parseFilter("brand", ruleItem)));
                rules.setHardware(((Hardware) parseFilter("hardware", ruleItem)));
                rules.setManufacturer(((Manufacturer) parseFilter("manufacturer", ruleItem)));

                rules.setMaxDMSDKVersion(getJsonString("maxDMSDKVersion", ruleItem));
                rules.setMinDMSDKVersion(getJsonString("minDMSDKVersion", ruleItem));
                rules.setMaxOSVersion(getJsonString("maxOSVersion", ruleItem));
                rules.setMinOSVersion(getJsonString("minOSVersion", ruleItem));
                rules.setRuleName(getJsonString("ruleName", ruleItem));

                rulesList.add(rules);
            }
        } else {
            // No rules, or an empty array, is stored as null rather than an empty list.
            rulesList = null;
        }

        mCameraSettings.setRules(rulesList);
    }
}
