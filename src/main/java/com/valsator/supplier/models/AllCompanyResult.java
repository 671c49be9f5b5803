/*
 * Gson model for a response that holds a list of CompanyInfo under "buyer_list" and an integer
 * under "update". When a key is missing, buyerList stays null and update stays 0.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllCompanyResult {

    @SerializedName("buyer_list")
    @Expose
    private List<CompanyInfo> buyerList = null;
    @SerializedName("update")
    @Expose
    private int update;

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public List<CompanyInfo> getBuyerList() {
        return buyerList;
    }

    public void setBuyerList(List<CompanyInfo> buyerList) {
        this.buyerList = buyerList;
    }
}
