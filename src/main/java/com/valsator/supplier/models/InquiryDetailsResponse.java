/*
 * Holds the details of one inquiry as Gson parses them: product, lot, unit and item fields, seller
 * and buyer company names, domains and images, inquirer details, timestamps as raw strings, a role
 * string and a list of CommentModel comments. It implements Serializable, so an instance can be
 * passed whole through Java object serialization. Field declarations are mixed among the
 * accessors, which changes nothing for Gson or for serialization. Only getInquiry_label alters
 * what it returns; each other accessor passes the stored value through unchanged.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InquiryDetailsResponse implements Serializable {
    @SerializedName("product_id")
    @Expose
    private String product_id;
    @SerializedName("last_updated")
    @Expose
    private String last_updated;
    @SerializedName("product_image")
    @Expose
    private String product_image;
    @SerializedName("product_name")
    @Expose
    private String product_name;
    @SerializedName("company_name")
    @Expose
    private String company_name;
    @SerializedName("lot")
    @Expose
    private String lot;

    @SerializedName("unit")
    @Expose
    private String unit;

    @SerializedName("item")
    @Expose
    private String item;

    /**
     * Kept as the raw string from the payload; this class never compares it or limits it to a set
     * of values.
     */
    @SerializedName("role")
    @Expose
    private String role;

    /**
     * The seller and the buyer each have their own domain and image key, so the two sides are read
     * from the four fields below rather than from company_name.
     */
    @SerializedName("seller_company_domain")
    @Expose
    private String seller_company_domain;
    @SerializedName("buyer_company_domain")
    @Expose
    private String buyer_company_domain;
    @SerializedName("seller_company_image")
    @Expose
    private String seller_company_image;
    @SerializedName("buyer_company_image")
    @Expose
    private String buyer_company_image;

    public String getSeller_company_domain() {
        return seller_company_domain;
    }

    public void setSeller_company_domain(String seller_company_domain) {
        this.seller_company_domain = seller_company_domain;
    }

    public String getBuyer_company_domain() {
        return buyer_company_domain;
    }

    public void setBuyer_company_domain(String buyer_company_domain) {
        this.buyer_company_domain = buyer_company_domain;
    }

    public String getSeller_company_image() {
        return seller_company_image;
    }

    public void setSeller_company_image(String seller_company_image) {
        this.seller_company_image = seller_company_image;
    }

    public String getBuyer_company_image() {
        return buyer_company_image;
    }

    public void setBuyer_company_image(String buyer_company_image) {
        this.buyer_company_image = buyer_company_image;
    }

    /**
     * Bound to the JSON key "completed_date", and getCompleted returns that string unparsed.
     */
    @SerializedName("completed_date")
    @Expose
    private String completed;

    @SerializedName("inquiry_label")
    @Expose
    private String inquiry_label;

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    /**
     * Maps a missing or null label to an empty string, so callers can use string methods on the
     * result without a null check. For example, a payload with no "inquiry_label" key yields ""
     * rather than null, while the stored field itself stays null.
     */
    public String getInquiry_label() {
        if(inquiry_label==null)
        return "";
        return inquiry_label;
    }

    /**
     * Accepts null, which getInquiry_label then reports as an empty string.
     */
    public void setInquiry_label(String inquiry_label) {
        this.inquiry_label = inquiry_label;
    }

    @SerializedName("inquirer_description")
    @Expose
    private String inquirer_description;
    @SerializedName("inquirer_image")
    @Expose
    private String inquirer_image;

    @SerializedName("submitted")
    @Expose
    private String submitted;
    @SerializedName("buyer_company_name")
    @Expose
    private String buyer_company_name;
    /**
     * Kept as a string, so an inquiry number with leading zeros or non-digit characters survives
     * parsing unchanged.
     */
    @SerializedName("inquiry_number")
    @Expose
    private String inquiry_number;

    /**
     * Stays null when the response has no "comments_list" key. Java serialization writes this list
     * along with the rest of the object, so each CommentModel in it must itself be serializable or
     * writing fails with NotSerializableException.
     */
    @SerializedName("comments_list")
    @Expose
    private List<CommentModel> comments_list = null;

    public List<CommentModel> getComments_list() {
        return comments_list;
    }

    public void setComments_list(List<CommentModel> comments_list) {
        this.comments_list = comments_list;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getInquiry_number() {
        return inquiry_number;
    }

    public void setInquiry_number(String inquiry_number) {
        this.inquiry_number = inquiry_number;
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

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getBuyer_company_name() {
        return buyer_company_name;
    }

    public void setBuyer_company_name(String buyer_company_name) {
        this.buyer_company_name = buyer_company_name;
    }


    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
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
}
