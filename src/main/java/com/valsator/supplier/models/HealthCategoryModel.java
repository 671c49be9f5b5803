/*
 * Holds one decoded reply: a response code, a message and a list of HealthElementResult items read
 * from "result".
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of "healthcategory".
 */
public class HealthCategoryModel {

    @SerializedName("response_code")
    @Expose
    private int responseCode;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when that key is missing, so iterating the list without a check throws
     * NullPointerException.
     */
    @SerializedName("result")
    @Expose
    private List<HealthElementResult> result = null;

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public List<HealthElementResult> getResult() {
        return result;
    }
}
