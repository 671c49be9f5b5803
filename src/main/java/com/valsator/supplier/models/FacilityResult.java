/*
 * Groups one product's list of Stage objects with its product id, image and color code, as Gson
 * reads them from a single element of a Facility reply's "result".
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product's facility stages.
 */
public class FacilityResult {

    /**
     * Null, not empty, when the element has no "stages" key.
     */
    @SerializedName("stages")
    @Expose
    private List<Stage> stages = null;

    @SerializedName("product_id")
    @Expose
    private String productId;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("color_code")
    @Expose
    private String colorCode;

    public List<Stage> getStages() {
        return stages;
    }

    public String getProductId() {
        return productId;
    }

    public String getImage() {
        return image;
    }

    public String getColorCode() {
        return colorCode;
    }
}
