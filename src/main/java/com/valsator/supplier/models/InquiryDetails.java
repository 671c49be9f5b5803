/*
 * Holds a decoded inquiry-details response whose result is a list of InquiryDetailsResponse
 * entries, filled by Gson from the annotated keys.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of "inquirydetails", "threadmembers" and "newcomment".
 */
public class InquiryDetails {

    @SerializedName("response_code")
    @Expose
    private int responseCode;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Stays null when the key is absent, so check it before reading entries.
     */
    @SerializedName("result")
    @Expose
    private List<InquiryDetailsResponse> result = null;

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public List<InquiryDetailsResponse> getResult() {
        return result;
    }
}
