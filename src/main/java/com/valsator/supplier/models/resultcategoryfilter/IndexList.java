/*
 * One group of index cards, holding the IndexList_ entries found under the key index_list.
 */
package com.valsator.supplier.models.resultcategoryfilter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One group of index cards.
 */
public class IndexList {

    /**
     * Null when the group has no index_list key.
     */
    @SerializedName("index_list")
    @Expose
    private List<IndexList_> indexList = null;

    public List<IndexList_> getIndexList() {
        return indexList;
    }
}
