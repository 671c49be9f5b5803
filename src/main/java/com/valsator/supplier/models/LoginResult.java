/*
 * Receives the login response through Gson: a user payload string, an auth string, a role, the
 * company domain, a user id, a status and a premium flag. The first four fields have getters and
 * setters. user_uuid, user_status and is_premium have only getters, so they are set only through
 * Gson's reflective field access or not at all.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResult {
    @SerializedName("user_payload")
    @Expose
    private String user_payload;
    /**
     * Stored as the raw string returned by the server; this class neither decodes nor checks it.
     */
    @SerializedName("auth")
    @Expose
    private String auth;
    @SerializedName("user_role")
    @Expose
    private String user_role;
    @SerializedName("company_domain")
    @Expose
    private String company_domain;
    @SerializedName("user_uuid")
    @Expose
    private String user_uuid;
    @SerializedName("user_status")
    @Expose
    private String user_status;
    /**
     * "1" when the company has bought premium.
     */
    @SerializedName("is_premium")
    @Expose
    private String is_premium;

    public String getUser_payload() {
        return user_payload;
    }

    public void setUser_payload(String user_payload) {
        this.user_payload = user_payload;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public String getCompany_domain() {
        return company_domain;
    }

    public void setCompany_domain(String company_domain) {
        this.company_domain = company_domain;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public String getUser_status() {
        return user_status;
    }

    public String getIs_premium() {
        return is_premium;
    }
}
