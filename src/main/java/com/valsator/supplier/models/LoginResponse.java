/*
 * Holds a decoded login response, with Gson filling the status code, message and a list of
 * LoginResult entries from the annotated keys.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of "login".
 */
public class LoginResponse {

    @SerializedName("response_code")
    @Expose
    private int responseCode;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when the response has no result key, so check it before taking an entry.
     */
    @SerializedName("result")
    @Expose
    private List<LoginResult> result = null;

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public List<LoginResult> getResult() {
        return result;
    }
}
