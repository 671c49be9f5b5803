/*
 * Carries one content card decoded by Gson, from its title and image down to an optional nested
 * sub_category list. Because it implements Serializable, a whole card can be written out with Java
 * serialization, but that succeeds only if the CotentData items in sub_category are serializable
 * too. Fields without an initializer are null, or 0 for card_id, when their key is absent.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One content card of a facility stage.
 */
public class Contenttypedata implements Serializable {

    @SerializedName("content_type")
    @Expose
    private String contenttype;

    @SerializedName("card_id")
    @Expose
    private int card_id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("content_data")
    @Expose
    private String content_data;

    /**
     * Gson builds the object through its implicit no-argument constructor, so an absent key leaves
     * "" here, but an explicit JSON null still sets the field to null.
     */
    @SerializedName("color_code")
    @Expose
    private String color_code = "";

    /**
     * Follows the same default rule as color_code.
     */
    @SerializedName("source")
    @Expose
    private String source = "";

    @SerializedName("source_title")
    @Expose
    private String source_title;

    @SerializedName("year")
    @Expose
    private String year;

    @SerializedName("year_color")
    @Expose
    private String year_color;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("company_name")
    @Expose
    private String company_name;

    @SerializedName("tested_by")
    @Expose
    private String tested_by;

    /**
     * Read from the JSON key "value", not from the field name, so the field can be renamed freely,
     * but changing the annotation stops it from being filled.
     */
    @SerializedName("value")
    @Expose
    private String pickValue;

    /**
     * Likewise read from the key "unit".
     */
    @SerializedName("unit")
    @Expose
    private String pickTitle;

    /**
     * Null, not empty, when the card has no sub_category key.
     */
    @SerializedName("sub_category")
    @Expose
    private List<CotentData> sub_category = null;

    public String getContenttype() {
        return contenttype;
    }

    public int getCard_id() {
        return card_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getContent_data() {
        return content_data;
    }

    public String getColor_code() {
        return color_code;
    }

    public String getSource() {
        return source;
    }

    public String getSource_title() {
        return source_title;
    }

    public String getYear() {
        return year;
    }

    public String getYear_color() {
        return year_color;
    }

    public String getDate() {
        return date;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getTested_by() {
        return tested_by;
    }

    public String getPickValue() {
        return pickValue;
    }

    public String getPickTitle() {
        return pickTitle;
    }

    public List<CotentData> getSub_category() {
        return sub_category;
    }
}
