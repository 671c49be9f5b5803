/*
 * Carries one company's values exactly as Gson reads them from a JSON object; every value, status
 * included, stays a raw string, and nothing here parses or checks it.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One company.
 */
public class CompanyInfo {

    @SerializedName("company_name")
    @Expose
    private String company_name;

    @SerializedName("company_domain")
    @Expose
    private String company_domain;

    @SerializedName("company_address")
    @Expose
    private String company_address;

    /**
     * Null whenever its key is missing from the object, like every field here.
     */
    @SerializedName("company_image")
    @Expose
    private String company_image;

    /**
     * Kept as a string; no conversion to a number or enum happens in this class.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_domain() {
        return company_domain;
    }

    public String getCompany_address() {
        return company_address;
    }

    public String getCompany_image() {
        return company_image;
    }

    public String getStatus() {
        return status;
    }
}
