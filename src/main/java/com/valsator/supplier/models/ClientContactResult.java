/*
 * Wraps the "user_list" array of one result item so that Gson turns each element into a UserInfo.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The users of a company.
 */
public class ClientContactResult {

    /**
     * Null, not empty, when the item lacks the key.
     */
    @SerializedName("user_list")
    @Expose
    private List<UserInfo> user_list = null;

    public List<UserInfo> getUser_list() {
        return user_list;
    }
}
