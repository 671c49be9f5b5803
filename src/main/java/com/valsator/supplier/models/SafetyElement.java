/*
 * Holds one safety element as Gson decodes it: a title, a parameter id kept as a String, and its
 * list of Category cards.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One safety element with its cards.
 */
public class SafetyElement {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("parameter_id")
    @Expose
    private String parameterId;

    /**
     * Null when the element has no category key, so check it before building cards from it.
     */
    @SerializedName("category")
    @Expose
    private List<Category> category = null;

    public String getTitle() {
        return title;
    }

    public String getParameterId() {
        return parameterId;
    }

    public List<Category> getCategory() {
        return category;
    }
}
