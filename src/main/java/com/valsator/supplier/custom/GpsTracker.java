package com.valsator.supplier.custom;

/**
 * The device location helper of the traceability maps. They only declare a field of this type and
 * call nothing on it, so it holds nothing.
 */
public class GpsTracker {
}
