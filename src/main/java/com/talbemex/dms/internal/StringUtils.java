package com.talbemex.dms.internal;

/**
 * A utility class for string operations that are used throughout the SDK.
 */
public class StringUtils {

    /**
     * Determine whether a field is empty or not.
     *
     * @param fieldText The string to check for emptiness.
     *
     * @return Whether the string is empty or not.
     */
    public static boolean isFieldEmpty(String fieldText) {
        // The literal text "null" also counts as empty, which covers values that came through as
        // that string.
        return (fieldText == null || fieldText.equals("null") ||
                fieldText.length() == 0);
    }
    /**
     * If the string is shorter then length, should add as many leading zeros as needed
     * to get to length. If it's longer, remove characters from the beginning.
     *
     * @param str The string.
     * @param length The length to pad the string to.
     *
     * @return the new string
     */
    public static String padToLength(String str, int length) {
        String retVal = str;
        // Example: "42" padded to 5 gives "00042"; "123456" cut to 4 gives "3456". A negative
        // length returns "". str must not be null.
        int num_to_add = length - str.length();
        if (num_to_add > 0) {
            StringBuilder strBuilder = new StringBuilder(str);
            for (int i = 0; i < num_to_add; i++) {
                strBuilder.insert(0, "0");
            }
            retVal = strBuilder.toString();
        } else if (num_to_add < 0) {
            retVal = str.substring(-num_to_add);
        }
        return retVal;
    }

}
