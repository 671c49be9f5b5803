/*
 * Decides from Build.MODEL whether the Camera2 path may be used; with the list empty, every model
 * passes.
 */
package com.talbemex.dms.helpers.camerahelper.blacklist;

import java.util.Arrays;
import java.util.List;

/**
 * Device models whose Camera2 support must not be used; they take the Camera1 path. No model is
 * known to need it, so the list is empty.
 */
public class Camera2Blacklist {

    private static final List<String> BLACKLISTED_MODELS = Arrays.asList();

    /**
     * @param model  Build.MODEL
     * @param sdkInt Build.VERSION.SDK_INT
     * @return true if Camera2 may be used on this device
     */
    public static boolean isSupported(String model, int sdkInt) {
        // Exact, case-sensitive match on the model string.
        return !BLACKLISTED_MODELS.contains(model);
    }
}
