/*
 * Gson model for one content item with graph settings. It holds the chart type, title, unit, axis
 * bounds, day range, totals and a list of HealthValue points, plus description, image and URL
 * text. All scalar fields are strings, so callers parse numbers themselves. Unlike the other
 * models here it is not Serializable, so it cannot be put into a Bundle as a Serializable.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Contentdatum {

    @SerializedName("graphtype")
    @Expose
    private String graphtype;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("unit")
    @Expose
    private String unit;
    @Expose
    @SerializedName("mindayinlist")
    private String mindayinlist;

    /**
     * JSON keys are case-sensitive. "description" fills this field, while "Description" fills
     * cardDescription, and both may be present at once.
     */
    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("image")
    private String image;


    @Expose
    @SerializedName("url")
    private String url;






    /**
     * Gson accepts a JSON number into these String fields. A value of 120.5 arrives as "120.5" and
     * must be parsed back before use.
     */
    @Expose
    @SerializedName("totalvalue")
    private String totalvalue;

    @Expose
    @SerializedName("targetvalue")
    private String targetvalue;

    @Expose
    @SerializedName("maxYinlist")
    private String maxYinlist;

    @Expose
    @SerializedName("minYinlist")
    private String minYinlist;

    @Expose
    @SerializedName("yaxis_title")
    private String yaxis_title;

    @Expose
    @SerializedName("Description")
    private String cardDescription;



    public String getMindayinlist() {
        return mindayinlist;
    }

    public void setMindayinlist(String mindayinlist) {
        this.mindayinlist = mindayinlist;
    }






    @SerializedName("maxdayinlist")
    @Expose
    private String maxdayinlist;
    /**
     * Stays null when "value" is absent, so callers must check it before iterating.
     */
    @SerializedName("value")
    @Expose
    private List<HealthValue> value = null;

    public String getGraphtype() {
        return graphtype;
    }

    public void setGraphtype(String graphtype) {
        this.graphtype = graphtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<HealthValue> getValue() {
        return value;
    }

    public void setValue(List<HealthValue> value) {
        this.value = value;
    }

    public String getMaxdayinlist() {
        return maxdayinlist;
    }

    public void setMaxdayinlist(String maxdayinlist) {
        this.maxdayinlist = maxdayinlist;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTotalvalue() {
        return totalvalue;
    }

    public void setTotalvalue(String totalvalue) {
        this.totalvalue = totalvalue;
    }

    public String getTargetvalue() {
        return targetvalue;
    }

    public void setTargetvalue(String targetvalue) {
        this.targetvalue = targetvalue;
    }

    public String getMaxYinlist() {
        return maxYinlist;
    }

    public void setMaxYinlist(String maxYinlist) {
        this.maxYinlist = maxYinlist;
    }

    public String getMinYinlist() {
        return minYinlist;
    }

    public void setMinYinlist(String minYinlist) {
        this.minYinlist = minYinlist;
    }

    public String getYaxis_title() {
        return yaxis_title;
    }

    public void setYaxis_title(String yaxis_title) {
        this.yaxis_title = yaxis_title;
    }

    public String getCardDescription() {
        return cardDescription;
    }

    public void setCardDescription(String cardDescription) {
        this.cardDescription = cardDescription;
    }
}
