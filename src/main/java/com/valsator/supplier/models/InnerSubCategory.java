/*
 * Holds a title and description pair decoded by Gson; implementing Serializable lets it be put
 * into an Intent or Bundle as a Serializable extra.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A row inside a sub category card.
 */
public class InnerSubCategory implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
