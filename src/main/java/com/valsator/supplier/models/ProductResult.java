/*
 * Describes one product entry: an id and a name under keys that differ from the field names, the
 * product image, company name, domain and image, item, inquiry number, status, and three Boolean
 * flags for disabled, private and selected. It implements Serializable, so an instance can travel
 * whole through Java object serialization, and each field is a String or a Boolean. Some fields
 * are declared after the accessors, and neither Gson nor serialization depends on that order.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductResult implements Serializable {
    /**
     * productId and productName bind to "product_id" and "product_name", while the other fields
     * keep the underscore spelling of their keys.
     */
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("product_image")
    @Expose
    private String product_image;
    @SerializedName("company_name")
    @Expose
    private String company_name;
    @SerializedName("company_domain")
    @Expose
    private String company_domain;
    
    
    /**
     * The three flags are Boolean objects, so each is null when its key is absent. getDisabled,
     * getPrivate and getSelected pass that null through, and unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("isDisabled")
    @Expose
    private Boolean isDisabled;

    @SerializedName("isPrivate")
    @Expose
    private Boolean isPrivate;
    @SerializedName("isSelected")
    @Expose
    private Boolean isSelected;
    @SerializedName("inquiry_number")
    @Expose
    private String inquiry_number;

    @SerializedName("item")
    @Expose
    private String item;

    public String getInquiry_number() {
        return inquiry_number;
    }

    public void setInquiry_number(String inquiry_number) {
        this.inquiry_number = inquiry_number;
    }
    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
    public void setItem(String item) {
        this.item = item;
    }

    public String getCompany_name() {
        return company_name;
    }
    public String getItem() {
        return item;
    }

    public Boolean getPrivate() {
        return isPrivate;
    }

    public void setPrivate(Boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public Boolean getDisabled() {
        return isDisabled;
    }

    public void setDisabled(Boolean disabled) {
        isDisabled = disabled;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public String getCompany_image() {
        return company_image;
    }

    public void setCompany_image(String company_image) {
        this.company_image = company_image;
    }

    /**
     * Declared after the accessors that use it; Java fields are visible throughout the class, so
     * the order has no effect.
     */
    @SerializedName("company_image")
    @Expose
    private String company_image;

    /**
     * Raw status string from the payload; this class lists no allowed values and checks none.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getCompany_domain() {
        return company_domain;
    }

    public void setCompany_domain(String company_domain) {
        this.company_domain = company_domain;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
