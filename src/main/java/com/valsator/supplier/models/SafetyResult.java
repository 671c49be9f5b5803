/*
 * Holds the safety data for a product as Gson reads it: a product id, an image, a color code, an
 * index card id, a count string and the list of SafetyElement entries under "safety_category". The
 * accessors only store and return values, so nothing keeps the count in line with the list.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SafetyResult {
    @SerializedName("product_id")
    @Expose
    private String productId;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Bound to "category_count" and kept as a string, independent of safetyElement. For example,
     * it may read "5" while the list holds a different number of entries, and this class never
     * compares the two.
     */
    @SerializedName("category_count")
    @Expose
    private String elementCount;

    @SerializedName("safety_category")
    @Expose
    private List<SafetyElement> safetyElement = null;

    @SerializedName("color_code")
    @Expose
    private String colorCode;

    @SerializedName("index_card_id")
    @Expose
    private String index_card_id;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getElementCount() {
        return elementCount;
    }

    public void setElementCount(String elementCount) {
        this.elementCount = elementCount;
    }

    public List<SafetyElement> getSafetyElement() {
        return safetyElement;
    }

    public void setSafetyElement(List<SafetyElement> safetyElement) {
        this.safetyElement = safetyElement;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getIndex_card_id() {
        return index_card_id;
    }

    public void setIndex_card_id(String index_card_id) {
        this.index_card_id = index_card_id;
    }
}
