/*
 * Reads a JSON settings file whole and returns its kbVersion string.
 */
package com.talbemex.dis.utils;

import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class KBUtils {
    private static final String KB_VERSION = "kbVersion";

    /**
     * Returns null when the file can't be read or isn't valid JSON, and an empty string when the
     * key is missing.
     */
    public static String getKBVersion(String settingsFileName) {
        String version = null;
        try {
            FileInputStream is = new FileInputStream(settingsFileName);
            // available() sizes the buffer so that a single read takes in the whole local file.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String jsonBuffer = new String(buffer, "UTF-8");
            JSONObject root = new JSONObject(jsonBuffer);
            version = root.optString(KB_VERSION);
        } catch (IOException | JSONException e) {
            // ignore
        }

        return version;
    }
}
