/*
 * Holds one safety card: a title and description from the response plus a collapsed flag that
 * belongs to the UI.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One horizontal safety card.
 */
public class SubCategoryDatum {

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * The JSON key description maps to the field spelled decription, and the getter keeps that
     * spelling.
     */
    @SerializedName("description")
    @Expose
    private String decription;

    /**
     * Has no annotations and starts true, so every new card begins collapsed until setCollapsed
     * changes it.
     */
    private boolean collapsed = true;

    public String getTitle() {
        return title;
    }

    public String getDecription() {
        return decription;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
