/*
 * Holds one value of a graph as Gson decodes it, with every field kept as the raw String the
 * server sent.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One value of a health graph.
 */
public class HealthValue {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("unitvalue")
    @Expose
    private String unitvalue;

    /**
     * Nothing here parses this String, so a caller that needs numbers must convert it and handle a
     * null or malformed value.
     */
    @SerializedName("values")
    @Expose
    private String values;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getUnitvalue() {
        return unitvalue;
    }

    public String getValues() {
        return values;
    }
}
