/*
 * Represents one inquiry row inside an inquiry list response: inquiry number, status and label,
 * product id, name and image, a company name and image, separate buyer and seller names and
 * domains, and inquirer text and submission time. Gson fills each field from the key named in its
 * @SerializedName annotation, and InquiryResult holds these objects in its inquiry_list.
 * getInquiry_label is the one accessor that substitutes a value; all the others return what was
 * parsed or set.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InquiryInfo {
    @SerializedName("inquiry_number")
    @Expose
    private String inquiry_number;
    @SerializedName("product_image")
    @Expose
    private String product_image;
    @SerializedName("product_id")
    @Expose
    private String product_id;
    @SerializedName("product_name")
    @Expose
    private String product_name;
    @SerializedName("company_name")
    @Expose
    private String company_name;
    /**
     * company_name and company_image sit beside the buyer and seller names below, and each comes
     * from its own key, so none is derived from another.
     */
    @SerializedName("company_image")
    @Expose
    private String company_image;
    @SerializedName("lot")
    @Expose
    private String lot;
    @SerializedName("item")
    @Expose
    private String item;
    /**
     * Here the role comes last in the key, as in company_name_buyer and company_name_seller,
     * whereas InquiryDetailsResponse uses buyer_company_name.
     */
    @SerializedName("company_name_buyer")
    @Expose
    private String company_name_buyer;
    @SerializedName("inquiry_label")
    @Expose
    private String inquiry_label;

    @SerializedName("company_name_seller")
    @Expose
    private String company_name_seller;
    @SerializedName("submitted")
    @Expose
    private String submitted;
    @SerializedName("inquirer_description")
    @Expose
    private String inquirer_description;
    /**
     * Held as the raw string from the payload; this class defines no set of allowed values.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * The domain keys also put the role last, unlike seller_company_domain and
     * buyer_company_domain in InquiryDetailsResponse.
     */
    @SerializedName("company_domain_seller")
    @Expose
    private String company_domain_seller;

    @SerializedName("company_domain_buyer")
    @Expose
    private String company_domain_buyer;

    /**
     * Returns an empty string instead of null when the label key is absent or null, so callers can
     * use the result directly. For example, a row without "inquiry_label" gives "", while the
     * field itself stays null.
     */
    public String getInquiry_label() {
        if(inquiry_label==null)
        return "";
        return inquiry_label;
    }

    public void setInquiry_label(String inquiry_label) {
        this.inquiry_label = inquiry_label;
    }

    public String getCompany_domain_seller() {
        return company_domain_seller;
    }

    public void setCompany_domain_seller(String company_domain_seller) {
        this.company_domain_seller = company_domain_seller;
    }

    public String getCompany_domain_buyer() {
        return company_domain_buyer;
    }

    public void setCompany_domain_buyer(String company_domain_buyer) {
        this.company_domain_buyer = company_domain_buyer;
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

    public String getCompany_image() {
        return company_image;
    }

    public void setCompany_image(String company_image) {
        this.company_image = company_image;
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

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_name_seller() {
        return company_name_seller;
    }

    public void setCompany_name_seller(String company_name_seller) {
        this.company_name_seller = company_name_seller;
    }

    public String getCompany_name_buyer() {
        return company_name_buyer;
    }

    public void setCompany_name_buyer(String company_name_buyer) {
        this.company_name_buyer = company_name_buyer;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getSubmitted() {
        return submitted;
    }

    public void setSubmitted(String submitted) {
        this.submitted = submitted;
    }

    public String getInquirer_description() {
        return inquirer_description;
    }

    public void setInquirer_description(String inquirer_description) {
        this.inquirer_description = inquirer_description;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
