/*
 * Decodes the swab-location response in three layers. The envelope holds a list of Result objects,
 * each Result holds a swab_list, and each SwabList entry gives one location's id, section and
 * zone. The nested classes are static, so Gson can build them without an outer instance.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of "swabs" and "viewswabs": the swab locations.
 */
public class SwabListModel {

    /**
     * The field and getter keep the JSON spelling response_code, unlike the responseCode used by
     * the other envelopes.
     */
    @SerializedName("response_code")
    @Expose
    private int response_code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("result")
    @Expose
    private List<Result> result = null;

    public int getResponse_code() {
        return response_code;
    }

    public String getMessage() {
        return message;
    }

    public List<Result> getResult() {
        return result;
    }

    /**
     * Middle layer, reached as getResult().get(i).getSwab_list(). Any level can be null when its
     * key is absent.
     */
    public static class Result {

        @SerializedName("swab_list")
        @Expose
        private List<SwabList> swab_list = null;

        public List<SwabList> getSwab_list() {
            return swab_list;
        }
    }

    public static class SwabList {

        /**
         * Location id, section and zone are all Strings, and each is null when its key is missing.
         */
        @SerializedName("location_id")
        @Expose
        private String location_id;

        @SerializedName("section")
        @Expose
        private String section;

        @SerializedName("zone")
        @Expose
        private String zone;

        public String getLocation_id() {
            return location_id;
        }

        public String getSection() {
            return section;
        }

        public String getZone() {
            return zone;
        }
    }
}
