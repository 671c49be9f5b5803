/*
 * Groups the products of one company as Gson decodes them, pairing a list of ProductResult entries
 * with the company id string.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The products of a company.
 */
public class SearchResult {

    /**
     * Null when the products key is absent.
     */
    @SerializedName("products")
    @Expose
    private List<ProductResult> products = null;

    @SerializedName("company_id")
    @Expose
    private String companyID;

    public List<ProductResult> getProducts() {
        return products;
    }

    public String getCompanyID() {
        return companyID;
    }
}
