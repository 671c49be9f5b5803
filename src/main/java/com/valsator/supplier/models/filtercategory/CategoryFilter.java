/*
 * Holds one category's index string from the response. Unlike most models here it has a setter, so
 * the value can be changed after decoding.
 */
package com.valsator.supplier.models.filtercategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product category of the user.
 */
public class CategoryFilter {

    @SerializedName("index")
    @Expose
    private String index;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
