/*
 * Holds one lab report as Gson decodes it. Every field, including date and swab number, stays the
 * raw String sent by the server, and nothing here parses or validates it.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One lab report.
 */
public class ReportsResult {

    @SerializedName("po")
    @Expose
    private String po;

    @SerializedName("zone")
    @Expose
    private String zone;

    @SerializedName("section")
    @Expose
    private String section;

    @SerializedName("swab_number")
    @Expose
    private String swab_number;

    /**
     * The date is not parsed here, so any sorting or formatting needs an explicit conversion that
     * handles null.
     */
    @SerializedName("date")
    @Expose
    private String date;

    /**
     * A key-like string. If it is passed to AwsS3Utils.downloadFile, its last path segment becomes
     * the name of the local file.
     */
    @SerializedName("path")
    @Expose
    private String path;

    @SerializedName("product_type")
    @Expose
    private String product_type;

    @SerializedName("lot")
    @Expose
    private String lot;

    public String getPo() {
        return po;
    }

    public String getZone() {
        return zone;
    }

    public String getSection() {
        return section;
    }

    public String getSwab_number() {
        return swab_number;
    }

    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getLot() {
        return lot;
    }
}
