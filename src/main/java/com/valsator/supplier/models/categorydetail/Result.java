package com.valsator.supplier.models.categorydetail;

/**
 * Health summary of an index card.
 */
public class Result {
}
