/*
 * Holds one company user as Gson decodes it. Name, contact, email, title, image and status all
 * arrive as Strings, and the getters keep the JSON keys' underscores.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user of a company.
 */
public class UserInfo {

    @SerializedName("user_name")
    @Expose
    private String user_name;

    @SerializedName("user_contact")
    @Expose
    private String user_contact;

    /**
     * Contact and email are not validated here, so any may be null or empty.
     */
    @SerializedName("user_email")
    @Expose
    private String user_email;

    @SerializedName("user_title")
    @Expose
    private String user_title;

    @SerializedName("user_image")
    @Expose
    private String user_image;

    /**
     * Status is a String, so compare it with equals. It is null when the key is absent.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_contact() {
        return user_contact;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_title() {
        return user_title;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getStatus() {
        return status;
    }
}
