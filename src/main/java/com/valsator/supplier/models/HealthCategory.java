/*
 * Holds one health category as Gson reads it: a title, the JSON "category" array bound to a list
 * of Healthsubcategory entries, and two string identifiers. A selection flag sits beside these
 * fields and changes only through setSelected, so an instance also carries mutable state after
 * parsing.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HealthCategory {

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * The JSON key is "category", not the field name, and the list stays null when that key is
     * missing.
     */
    @SerializedName("category")
    @Expose
    private List<Healthsubcategory> healthsubcategories = null;
    private boolean mSelected = false;
    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @SerializedName("health_fk_id")
    @Expose
    private String healthFkId;

    @SerializedName("parameter_id")
    @Expose
    private String parameter_id;

    public String getHealthFkId() {
        return healthFkId;
    }

    public void setHealthFkId(String healthFkId) {
        this.healthFkId = healthFkId;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getParameter_id() {
        return parameter_id;
    }
    public void setParameter_id(String parameter_id) {
        this.parameter_id = parameter_id;
    }
    public List<Healthsubcategory> getHealthsubcategories() {
        return healthsubcategories;
    }
    public void setHealthsubcategories(List<Healthsubcategory> healthsubcategories) {
        this.healthsubcategories = healthsubcategories;
    }
}
