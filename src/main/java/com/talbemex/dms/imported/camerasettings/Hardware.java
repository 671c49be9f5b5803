package com.talbemex.dms.imported.camerasettings;

/**
 * KB rule filter on the device's Build.HARDWARE.
 */
public class Hardware extends MatchBase {
}
