/*
 * Describes one stage as Gson reads it from JSON: a title, an icon, two colour strings and a list
 * of Contenttypedata entries. It also carries a selection flag that comes from none of the
 * annotated keys and is changed through setSelected.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Stage implements Serializable {

    @SerializedName("stage_title")
    @Expose
    private String stageTitle;
    @SerializedName("stage_icon")
    @Expose
    private String stageIcon;
    @SerializedName("color_code")
    @Expose
    private String colorcode;
    @SerializedName("background_color")
    @Expose
    private String background_color;

    /**
     * The JSON key is category, but the field and its accessors use contenttypedatas. Renaming the
     * field is harmless, while changing the annotation string breaks the mapping.
     */
    @SerializedName("category")
    @Expose
    private List<Contenttypedata> contenttypedatas = null;

    private boolean isSelected = false;


    public String getStageTitle() {
        return stageTitle;
    }

    public void setStageTitle(String stageTitle) {
        this.stageTitle = stageTitle;
    }

    public String getStageIcon() {
        return stageIcon;
    }

    public void setStageIcon(String stageIcon) {
        this.stageIcon = stageIcon;
    }

    public String getColorcode() {
        return colorcode;
    }

    public void setColorcode(String colorcode) {
        this.colorcode = colorcode;
    }

    public List<Contenttypedata> getContenttypedatas() {
        return contenttypedatas;
    }

    public void setContenttypedatas(List<Contenttypedata> contenttypedatas) {
        this.contenttypedatas = contenttypedatas;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
