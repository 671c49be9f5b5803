/*
 * Holds one decoded reply with the same shape as ClientContact: a response code, a message and
 * "result" items that each carry a user list.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of "companyuser" (the employees of the user's company).
 */
public class Employee {

    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("response_code")
    @Expose
    private int responseCode;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("result")
    @Expose
    private List<ClientContactResult> result = null;

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ClientContactResult> getResult() {
        return result;
    }
}
