/*
 * Decides from Build.MODEL whether the Camera1 torch may be used; with the list empty, every model
 * passes.
 */
package com.talbemex.dms.helpers.camerahelper.blacklist;

import java.util.Arrays;
import java.util.List;

/**
 * Device models whose Camera1 torch must not be used. No model is known to need it, so the list
 * is empty.
 */
public class TorchBlacklist {

    private static final List<String> BLACKLISTED_MODELS = Arrays.asList();

    /**
     * @param model Build.MODEL
     * @return true if the torch may be used on this device
     */
    public static boolean isSupported(String model) {
        // Exact, case-sensitive match; a null model is just not found, so it counts as supported.
        return !BLACKLISTED_MODELS.contains(model);
    }
}
