package com.valsator.supplier.models.categoryfacilitydetail;

/**
 * Facility stages of an index card.
 */
public class Result {
}
