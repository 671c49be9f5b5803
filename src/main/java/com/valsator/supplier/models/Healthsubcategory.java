/*
 * Describes one health card entry as Gson reads it from JSON: display strings such as title,
 * description, image and color code, unit and serving text and value pairs, source and tester
 * details, and a nested list of SubCategoryListData. Most fields are strings bound one to one by
 * @SerializedName, but several Java names differ from their JSON keys, so matching the payload
 * means reading the annotation rather than the field name. No method transforms or validates a
 * value, and getters return whatever was parsed or last set.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Healthsubcategory {
    /**
     * The only primitive field: a missing "card_id" key leaves it at 0, so 0 cannot be told apart
     * from an absent id.
     */
    @SerializedName("card_id")
    @Expose
    private int card_id;
    @SerializedName("unit_text")
    @Expose
    private String unit_text;
    @SerializedName("unit_value")
    @Expose
    private String unit_value;
    @SerializedName("serving_text")
    @Expose
    private String serving_text;

    /**
     * Bound to the JSON key "content_type", while the field and its accessors drop the underscore.
     */
    @SerializedName("content_type")
    @Expose
    private String contenttype;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("color_code")
    @Expose
    private String color_code;
    
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("serving_value")
    @Expose
    private String serving_value;

    /**
     * Gson parses each element into SubCategoryListData, and the list is null when the key is
     * missing.
     */
    @SerializedName("sub_category")
    @Expose
    private List<SubCategoryListData> sub_category;

    /**
     * Defaults to an empty string when the "source" key is absent, because the initializer runs
     * before Gson fills the fields. An explicit JSON null still replaces it with null.
     */
    @SerializedName("source")
    @Expose
    private String source = "";
      @SerializedName("source_title")
    @Expose
    private String source_title;

    @SerializedName("popup_type")
    @Expose
    private String popup_type;

    @SerializedName("tested_by")
    @Expose
    private String tested_by;
    /**
     * Bound to the JSON key "unit", which is separate from "unit_text" and "unit_value" above;
     * read it through getPickTitle.
     */
    @SerializedName("unit")
    @Expose
    private String pickTitle;
    /**
     * Bound to the JSON key "value", which is separate from "unit_value" and "serving_value"; read
     * it through getPickValue.
     */
    @SerializedName("value")
    @Expose
    private String pickValue;
    /**
     * Kept as the raw string from the payload; nothing here parses it, so any format check is left
     * to the caller.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("score")
    @Expose
    private String score;

    @SerializedName("company_name")
    @Expose
    private String company_name;

    public String getTested_by() {
        return tested_by;
    }

    public void setTested_by(String tested_by) {
        this.tested_by = tested_by;
    }

    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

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

    public String getDate() {
        return date;
    }

    public String getScore() {
        return score;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getUnit_text() {
        return unit_text;
    }

    public void setUnit_text(String unit_text) {
        this.unit_text = unit_text;
    }

    public String getUnit_value() {
        return unit_value;
    }

    public void setUnit_value(String unit_value) {
        this.unit_value = unit_value;
    }

    public String getServing_text() {
        return serving_text;
    }

    public void setServing_text(String serving_text) {
        this.serving_text = serving_text;
    }

    public String getServing_value() {
        return serving_value;
    }

    public void setServing_value(String serving_value) {
        this.serving_value = serving_value;
    }

    public List<SubCategoryListData> getSub_category() {
        return sub_category;
    }

    public void setSub_category(List<SubCategoryListData> sub_category) {
        this.sub_category = sub_category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPopup_type() {
        return popup_type;
    }

    public void setPopup_type(String popup_type) {
        this.popup_type = popup_type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_title() {
        return source_title;
    }

    public void setSource_title(String source_title) {
        this.source_title = source_title;
    }
}
