/*
 * Holds this package's card groups: the index_list key here decodes into IndexList groups, each
 * with its own inner index_list.
 */
package com.valsator.supplier.models.resultcategoryfilter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The index cards of a category.
 */
public class Result {

    /**
     * Null when the key is absent, so check it before reaching the groups.
     */
    @SerializedName("index_list")
    @Expose
    private List<IndexList> indexList = null;

    public List<IndexList> getIndexList() {
        return indexList;
    }
}
