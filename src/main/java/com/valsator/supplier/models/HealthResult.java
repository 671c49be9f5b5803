/*
 * Carries one product's health summary as Gson decodes it: a list of HealthCategory entries plus
 * the count, image and color code sent alongside them.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product's health summary.
 */
public class HealthResult {

    @SerializedName("health_category")
    @Expose
    private List<HealthCategory> healthCategory = null;

    /**
     * Arrives and stays a String, so it must be parsed before any arithmetic, and it is null when
     * the key is missing.
     */
    @SerializedName("category_count")
    @Expose
    private String healthCategoryCount;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("color_code")
    @Expose
    private String colorCode;

    public List<HealthCategory> getHealthCategory() {
        return healthCategory;
    }

    public String getHealthCategoryCount() {
        return healthCategoryCount;
    }

    public String getImage() {
        return image;
    }

    public String getColorCode() {
        return colorCode;
    }
}
