/*
 * Holds search matches as a flat list of IndexList_ cards under index_list, without the group
 * layer used in resultcategoryfilter.
 */
package com.valsator.supplier.models.search_category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsator.supplier.models.resultcategoryfilter.IndexList_;

import java.util.List;

/**
 * Index cards that match a search.
 */
public class Result {

    /**
     * Null when nothing is sent under index_list.
     */
    @SerializedName("index_list")
    @Expose
    private List<IndexList_> indexList = null;

    public List<IndexList_> getIndexList() {
        return indexList;
    }
}
