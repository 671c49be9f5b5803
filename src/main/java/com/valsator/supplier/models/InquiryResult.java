/*
 * Groups a list of InquiryInfo rows, read from the JSON key "inquiry_list", with a company domain
 * and an optional selection flag.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InquiryResult {
    @SerializedName("company_domain")
    @Expose
    private String company_domain;

    @SerializedName("inquiry_list")
    @Expose
    private List<InquiryInfo> inquiries = null;

    /**
     * This is a Boolean object, so it is null when the key is absent, and unboxing it to boolean
     * needs a null check first.
     */
    @SerializedName("isSelected")
    @Expose
    private Boolean isSelected;

    public String getCompany_domain() {
        return company_domain;
    }

    public void setCompany_domain(String company_domain) {
        this.company_domain = company_domain;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public List<InquiryInfo> getInquiries() {
        return inquiries;
    }

    public void setInquiries(List<InquiryInfo> inquiries) {
        this.inquiries = inquiries;
    }
}
