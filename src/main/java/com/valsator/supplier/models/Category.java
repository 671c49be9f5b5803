/*
 * Serializable Gson model for one category card, so a parsed object can be passed in a Bundle or
 * Intent. Most fields map to JSON keys of the same name. The exceptions are pickValue, pickTitle
 * and type, which read "value", "unit" and "content_type". Values such as score and year are kept
 * as strings, and the two header fields have no @SerializedName or @Expose.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable
{


    /**
     * Kept as the received string; no color format check happens in this class.
     */
    @SerializedName("color_code")
    @Expose
    private String color_code;

    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    /**
     * An absent card_id leaves 0, which cannot be told apart from a real id of 0.
     */
    @SerializedName(("card_id"))
    @Expose
    private int card_id;



    /**
     * JSON "value" and "unit" land in pickValue and pickTitle. Renaming these fields keeps the
     * mapping, but changing the annotation strings breaks it.
     */
    @SerializedName("value")
    @Expose
    private String pickValue;
    @SerializedName("unit")
    @Expose
    private String pickTitle;

    public String getPickTitle() {
        return pickTitle;
    }

    public void setPickTitle(String pickTitle) {
        this.pickTitle = pickTitle;
    }

    public String getPickValue() {
        return pickValue;
    }

    public void setPickValue(String pickValue) {
        this.pickValue = pickValue;
    }




    /**
     * Kept as a string: Gson reads a JSON number such as 87 into this field as "87".
     */
    @SerializedName("score")
    @Expose
    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }





    @SerializedName("source_title")
    @Expose
    private String source_title;

    public String getSource_title() {
        return source_title;
    }

    public void setSource_title(String source_title) {
        this.source_title = source_title;
    }



    /**
     * Java serialization of a Category also writes this list, so its elements must be serializable
     * at run time or writing the object fails.
     */
    @SerializedName("sub_category")
    @Expose
    private List<SafetySubCategory> sub_category = null;

    public List<SafetySubCategory> getSub_category() {
        return sub_category;
    }

    public void setSub_category(List<SafetySubCategory> sub_category) {
        this.sub_category = sub_category;
    }

    @SerializedName("year")
    @Expose
    private String year;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @SerializedName("year_color")
    @Expose
    private String year_color;

    public String getYear_color() {
        return year_color;
    }

    public void setYear_color(String year_color) {
        this.year_color = year_color;
    }

    @SerializedName("date")
    @Expose
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @SerializedName("tested_by")
    @Expose
    private String tested_by;


    public String getTested_by() {
        return tested_by;
    }

    public void setTested_by(String tested_by) {
        this.tested_by = tested_by;
    }



    @SerializedName("company_name")
    @Expose
    private String company_name;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }




    @SerializedName("content_type")
    @Expose
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    @SerializedName("title")
    @Expose
    private String title;
    private String strHeaderTitle;
    private String strHeaderDesc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStrHeaderTitle(String strHeaderTitle) {
        this.strHeaderTitle = strHeaderTitle;
    }

    public String getStrHeaderTitle() {
        return strHeaderTitle;
    }

    public String getStrHeaderDesc() {
        return strHeaderDesc;
    }

    public void setStrHeaderDesc(String strHeaderDesc) {
        this.strHeaderDesc = strHeaderDesc;
    }

    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The "" default holds when the key is missing, but an explicit JSON null replaces it with
     * null.
     */
    @SerializedName("source")
    @Expose
    private String source="";

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @SerializedName("image")
    @Expose
    private String image;


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }



    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }
}
