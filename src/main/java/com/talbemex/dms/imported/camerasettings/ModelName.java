package com.talbemex.dms.imported.camerasettings;

/**
 * KB rule filter on the device's Build.MODEL.
 */
public class ModelName extends MatchBase {
}
