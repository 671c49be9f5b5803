/*
 * Gson maps the response envelope's response_code, message and a list of this package's Result
 * into these private fields.
 */
package com.valsator.supplier.models.categorysafetydetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of "indexsafety" for an index card.
 */
public class SafetyResponseModel {

    @SerializedName("response_code")
    @Expose
    private int responseCode;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("result")
    @Expose
    private List<Result> result = null;
}
