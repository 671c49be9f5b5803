/*
 * Wraps the list of CategoryFilter entries that the response sends under the key indices.
 */
package com.valsator.supplier.models.filtercategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's product categories.
 */
public class Result {

    /**
     * Null when indices is missing.
     */
    @SerializedName("indices")
    @Expose
    private List<CategoryFilter> indices = null;

    public List<CategoryFilter> getIndices() {
        return indices;
    }
}
