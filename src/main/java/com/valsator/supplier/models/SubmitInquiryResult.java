/*
 * Holds an inquiry record as Gson reads it from JSON: the inquiry number, product name, image and
 * id, lot, company name, item, unit, inquirer description and image, submitted, last_updated and
 * role. Every field is a String filled from the key in its @SerializedName, and each getter or
 * setter touches only its own field. It implements Serializable, and since every field is a
 * String, an instance can be written whole by Java serialization.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubmitInquiryResult implements Serializable {
    @SerializedName("inquiry_number")
    @Expose
    private String inquiry_number;

    /**
     * Only product_name maps to a camel-case field, productName. The other fields keep the JSON
     * spelling, so the getters follow two naming styles.
     */
    @SerializedName("product_name")
    @Expose
    private String productName;

    @SerializedName("product_image")
    @Expose
    private String product_image;

    /**
     * product_id is kept as text even when the JSON sends a number, because Gson turns a numeric
     * value into its string form for a String field. Any lookup by id must parse it or compare it
     * as text.
     */
    @SerializedName("product_id")
    @Expose
    private String product_id;

    @SerializedName("lot")
    @Expose
    private String lot;
    @SerializedName("company_name")
    @Expose
    private String company_name;
    @SerializedName("item")
    @Expose
    private String item;
    @SerializedName("unit")
    @Expose
    private String unit;
    @SerializedName("inquirer_description")
    @Expose
    private String inquirer_description;
    @SerializedName("inquirer_image")
    @Expose
    private String inquirer_image;
    /**
     * submitted and last_updated stay as the raw strings from the JSON with no date parsing here,
     * so their format is whatever the source sends.
     */
    @SerializedName("submitted")
    @Expose
    private String submitted;
    @SerializedName("last_updated")
    @Expose
    private String last_updated;
    @SerializedName("role")
    @Expose
    private String role;

    public String getInquiry_number() {
        return inquiry_number;
    }

    public void setInquiry_number(String inquiry_number) {
        this.inquiry_number = inquiry_number;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getInquirer_description() {
        return inquirer_description;
    }

    public void setInquirer_description(String inquirer_description) {
        this.inquirer_description = inquirer_description;
    }

    public String getInquirer_image() {
        return inquirer_image;
    }

    public void setInquirer_image(String inquirer_image) {
        this.inquirer_image = inquirer_image;
    }

    public String getSubmitted() {
        return submitted;
    }

    public void setSubmitted(String submitted) {
        this.submitted = submitted;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
