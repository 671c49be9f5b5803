/*
 * Holds one activity-feed entry as Gson decodes it. The field names copy the JSON keys, which is
 * why the getters carry underscores.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the activity feed.
 */
public class MessageInfo {

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The only numeric field. It is a primitive int that reads 0 when the key is absent, so a 0
     * from the server cannot be told apart from a missing type.
     */
    @SerializedName("message_type")
    @Expose
    private int message_type;

    /**
     * Kept as the server's string. Nothing here parses it as a date or time.
     */
    @SerializedName("submitted")
    @Expose
    private String submitted;

    @SerializedName("company_image")
    @Expose
    private String company_image;

    @SerializedName("inquiry_number")
    @Expose
    private String inquiry_number;

    @SerializedName("invited_company")
    @Expose
    private String invited_company;

    /**
     * Both tab fields are plain strings read straight from the entry, and each is null when the
     * entry lacks its key.
     */
    @SerializedName("tab_name")
    @Expose
    private String tab_name;

    @SerializedName("tab_key")
    @Expose
    private String tab_key;

    /**
     * The product id is a String, not a number, so compare it with equals rather than ==.
     */
    @SerializedName("product_id")
    @Expose
    private String product_id;

    @SerializedName("product_name")
    @Expose
    private String product_name;

    public String getMessage() {
        return message;
    }

    public int getMessage_type() {
        return message_type;
    }

    public String getSubmitted() {
        return submitted;
    }

    public String getCompany_image() {
        return company_image;
    }

    public String getInquiry_number() {
        return inquiry_number;
    }

    public String getInvited_company() {
        return invited_company;
    }

    public String getTab_name() {
        return tab_name;
    }

    public String getTab_key() {
        return tab_key;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }
}
