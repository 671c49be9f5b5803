package com.valsator.supplier.models.categorysafetydetail;

/**
 * Safety summary of an index card.
 */
public class Result {
}
