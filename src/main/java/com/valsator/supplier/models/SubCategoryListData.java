/*
 * Carries one sub-category list row read from JSON through Gson. It uses the same test, result,
 * title, source, method, limits, color_code and inner_sub_category keys as SafetySubCategory, plus
 * unit, total_value, target_value and source_title. Each accessor just reads or writes its field.
 * Unlike SafetySubCategory and Stage, it does not implement Serializable, so it cannot go through
 * Java serialization.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCategoryListData {

    @SerializedName("test")
    @Expose
    private String test;

    /**
     * Uses the same InnerSubCategory element type as SafetySubCategory, so nested entries under
     * either parent have one shape. It is null when the key is absent.
     */
    @SerializedName("inner_sub_category")
    @Expose
    private List<InnerSubCategory> inner_sub_category = null;
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("unit")
    @Expose
    private String unit;
    /**
     * total_value and target_value are strings, not numbers, so comparing or summing them needs
     * parsing first. A missing key leaves them null rather than zero, so a parse must handle null
     * as well as text that is not numeric.
     */
    @SerializedName("total_value")
    @Expose
    private String total_value;
    @SerializedName("target_value")
    @Expose
    private String target_value;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("source_title")
    @Expose
    private String source_title;
    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("limits")
    @Expose
    private String limits;
    @SerializedName("color_code")
    @Expose
    private String color_code;

    public String getLimits() {
        return limits;
    }

    public void setLimits(String limits) {
        this.limits = limits;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public List<InnerSubCategory> getInner_sub_category() {
        return inner_sub_category;
    }

    public void setInner_sub_category(List<InnerSubCategory> inner_sub_category) {
        this.inner_sub_category = inner_sub_category;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSource_title() {
        return source_title;
    }

    public void setSource_title(String source_title) {
        this.source_title = source_title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public String getTotal_value() {
        return total_value;
    }

    public void setTotal_value(String total_value) {
        this.total_value = total_value;
    }

    public String getTarget_value() {
        return target_value;
    }

    public void setTarget_value(String target_value) {
        this.target_value = target_value;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }
}
