package com.talbemex.dms.imported.camerasettings;

/**
 * KB rule filter on the device's Build.BRAND.
 */
public class Brand extends MatchBase {
}
