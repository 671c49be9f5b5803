/*
 * Wraps the "company_list" array of one result item so that Gson turns each element into a
 * CompanyInfo.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The client companies of the user's company.
 */
public class ClientComoanyResult {

    /**
     * Null, not empty, when the item lacks the key.
     */
    @SerializedName("company_list")
    @Expose
    private List<CompanyInfo> companyList = null;

    public List<CompanyInfo> getCompanyList() {
        return companyList;
    }
}
