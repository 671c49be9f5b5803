/*
 * Serializable Gson model for one content card. It holds images, up to four description key and
 * value pairs, title, test, result, method, limits, source, a color code, a nested list of
 * InnerSubCategory and an expanded flag. It also holds a thumbnail Bitmap that is kept out of both
 * JSON and Java serialization, so only the in-memory object carries it. getmBitmapThumnail,
 * getBitmapThumnail and their setters all read and write that same field.
 */
package com.valsator.supplier.models;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CotentData implements Serializable{

    @SerializedName("title_image")
    @Expose
    private String title_image;


    @SerializedName("card_image")
    @Expose
    private String card_image;


    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Each description_key_N goes with description_value_N of the same N. The four pairs are
     * separate fields, so Gson ignores any fifth pair in the JSON.
     */
    @SerializedName("description_key_4")
    @Expose
    private String description_key_4;

    @SerializedName("description_value_4")
    @Expose
    private String description_value_4;


    @SerializedName("description_key_3")
    @Expose
    private String description_key_3;

    @SerializedName("description_value_3")
    @Expose
    private String description_value_3;



    @SerializedName("description_key_2")
    @Expose
    private String description_key_2;

    @SerializedName("description_value_2")
    @Expose
    private String description_value_2;

    @SerializedName("description_key_1")
    @Expose
    private String description_key_1;

    @SerializedName("description_value_1")
    @Expose
    private String description_value_1;


    @SerializedName("source")
    @Expose
    private String source;


    @SerializedName("color_code")
    @Expose
    private String color_code;


    /**
     * Gson fails if this key holds a JSON object or array, since the field is a String.
     */
    @SerializedName("content_data")
    @Expose
    private String content_data;


    /**
     * transient keeps the bitmap out of Gson and out of Java serialization. A deserialized copy
     * has it null until it is set again.
     */
    private transient Bitmap mBitmapThumnail;
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Declared after its accessors; field order has no effect on Gson, which maps by the
     * annotation string.
     */
    @SerializedName(("description"))
    @Expose
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getLimits() {
        return limits;
    }

    public void setLimits(String limits) {
        this.limits = limits;
    }

    /**
     * title, test, result, method and limits are read as strings, so a numeric result such as 0.05
     * in JSON becomes "0.05".
     */
    @SerializedName(("title"))
    @Expose
    private String title;

    @SerializedName(("test"))
    @Expose
    private String test;

    @SerializedName(("result"))
    @Expose
    private String result;

    /**
     * The list is serialized with the object, so its elements must be serializable at run time.
     */
    @SerializedName(("inner_sub_category"))
    @Expose
    private List<InnerSubCategory> inner_sub_category;

    @SerializedName(("method"))
    @Expose
    private String method;

    @SerializedName(("limits"))
    @Expose
    private String limits;

    public boolean iscExpanded() {
        return cExpanded;
    }

    public void setcExpanded(boolean cExpanded) {
        this.cExpanded = cExpanded;
    }

    @SerializedName("cExpanded")
    @Expose
    private boolean cExpanded=false;



    public Bitmap getmBitmapThumnail() {
        return mBitmapThumnail;
    }

    public void setmBitmapThumnail(Bitmap mBitmapThumnail) {
        this.mBitmapThumnail = mBitmapThumnail;
    }

    public List<InnerSubCategory> getInner_sub_category() {
        return inner_sub_category;
    }

    public void setInner_sub_category(List<InnerSubCategory> inner_sub_category) {
        this.inner_sub_category = inner_sub_category;
    }

    public Bitmap getBitmapThumnail() {
        return mBitmapThumnail;
    }

    public void setBitmapThumnail(Bitmap mBitmapThumnail) {
        this.mBitmapThumnail = mBitmapThumnail;
    }

    public String getContent_data() {
        return content_data;
    }

    public void setContent_data(String content_data) {
        this.content_data = content_data;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDescription_key_1() {
        return description_key_1;
    }

    public void setDescription_key_1(String description_key_1) {
        this.description_key_1 = description_key_1;
    }

    public String getDescription_value_1() {
        return description_value_1;
    }

    public void setDescription_value_1(String description_value_1) {
        this.description_value_1 = description_value_1;
    }

    public String getDescription_key_2() {
        return description_key_2;
    }

    public void setDescription_key_2(String description_key_2) {
        this.description_key_2 = description_key_2;
    }

    public String getDescription_value_2() {
        return description_value_2;
    }

    public void setDescription_value_2(String description_value_2) {
        this.description_value_2 = description_value_2;
    }

    public String getDescription_key_3() {
        return description_key_3;
    }

    public void setDescription_key_3(String description_key_3) {
        this.description_key_3 = description_key_3;
    }

    public String getDescription_value_3() {
        return description_value_3;
    }

    public void setDescription_value_3(String description_value_3) {
        this.description_value_3 = description_value_3;
    }

    public String getDescription_key_4() {
        return description_key_4;
    }

    public void setDescription_key_4(String description_key_4) {
        this.description_key_4 = description_key_4;
    }

    public String getDescription_value_4() {
        return description_value_4;
    }

    public void setDescription_value_4(String description_value_4) {
        this.description_value_4 = description_value_4;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCard_image() {
        return card_image;
    }

    public void setCard_image(String card_image) {
        this.card_image = card_image;
    }

    public String getTitle_image() {
        return title_image;
    }

    public void setTitle_image(String title_image) {
        this.title_image = title_image;
    }
}
