/*
 * Maps one health element response: the same title, parameter_id, health_fk_id and "category"
 * subcategory list that HealthCategory binds, plus a product_id. Each field is a Gson-bound value
 * with a getter and setter, and nothing is computed or checked.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HealthElementResult {
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("product_id")
    @Expose
    private String product_id;

    @SerializedName("parameter_id")
    @Expose
    private String parameter_id;

    @SerializedName("health_fk_id")
    @Expose
    private String health_fk_id;

    /**
     * Stays null, not empty, when the response has no "category" key, so callers should check for
     * null before iterating it.
     */
    @SerializedName("category")
    @Expose
    private List<Healthsubcategory> category = null;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getParameter_id() {
        return parameter_id;
    }

    public void setParameter_id(String parameter_id) {
        this.parameter_id = parameter_id;
    }

    public String getHealth_fk_id() {
        return health_fk_id;
    }

    public void setHealth_fk_id(String health_fk_id) {
        this.health_fk_id = health_fk_id;
    }

    public List<Healthsubcategory> getCategory() {
        return category;
    }

    public void setCategory(List<Healthsubcategory> category) {
        this.category = category;
    }
}
