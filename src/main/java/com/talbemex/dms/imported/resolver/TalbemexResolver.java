/*
 * Keeps the resolver user in one static field, written only from this package through setUser.
 */
package com.talbemex.dms.imported.resolver;

/**
 * The resolver user the SDK was given (set by ResolverService.init), sent with the device info.
 */
public class TalbemexResolver {

    private static String mUser = "";

    static void setUser(String user) {
        // Null is normalized, so getUser never returns null.
        mUser = user != null ? user : "";
    }

    /**
     * @return the resolver user, "" when none was given
     */
    public static String getUser() {
        return mUser;
    }
}
