/*
 * Inner layer of the activity response: one object that wraps the list of MessageInfo feed
 * entries.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The activity feed.
 */
public class ResultSecondArray {

    /**
     * Null when message_list is missing from the entry.
     */
    @SerializedName("message_list")
    @Expose
    private List<MessageInfo> message_list = null;

    public List<MessageInfo> getMessage_list() {
        return message_list;
    }
}
