/*
 * Holds the decoded category response, whose result list holds this package's Result objects, each
 * wrapping the CategoryFilter indices.
 */
package com.valsator.supplier.models.filtercategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of "index": the user's product categories.
 */
public class FilterCategoryResponse {

    @SerializedName("response_code")
    @Expose
    private int responseCode;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when the key is absent, so check it before reaching the indices.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result = null;

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public List<Result> getResult() {
        return result;
    }
}
