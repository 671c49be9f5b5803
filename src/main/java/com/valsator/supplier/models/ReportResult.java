/*
 * Wraps the JSON "report_list" array as a list of ReportsResult objects, which stays null when the
 * key is missing; nothing is computed beyond getting and setting it.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportResult {
    @SerializedName("report_list")
    @Expose
    private List<ReportsResult> report_list = null;

    public List<ReportsResult> getReport_list() {
        return report_list;
    }

    public void setReport_list(List<ReportsResult> report_list) {
        this.report_list = report_list;
    }
}
