package com.talbemex.dms.imported.camerasettings;

/**
 * KB rule filter on the device's Build.MANUFACTURER.
 */
public class Manufacturer extends MatchBase {
}
