/*
 * Represents one trace entry as Gson reads it from JSON: coordinates, texts, a card image, an
 * order number, pin image and type, a colour and an address. It also carries an isExpand flag that
 * the code changes only through setExpand. It does not implement Serializable, and each accessor
 * reads or writes one field with no checks.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TraceResult {
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * lat and lng are strings, so they must be parsed as numbers before use. Either may be null
     * when its key is missing, so a parse should handle null as well as bad text.
     */
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lng")
    @Expose
    private String lng;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("source_title")
    @Expose
    private String source_title;
    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("card_image")
    @Expose
    private String cardImage;
    /**
     * Kept as text, so sorting entries by it compares strings: "10" sorts before "9" unless the
     * values are parsed first.
     */
    @SerializedName("order_no")
    @Expose
    private String orderNo;
    /**
     * The JSON key pin_image lands in mapPin, and order_no, card_image and color_code also map to
     * camel-case fields. Search by the annotation string, not the field name, when matching JSON.
     */
    @SerializedName("pin_image")
    @Expose
    private String mapPin;
    @SerializedName("color_code")
    @Expose
    private String colorCode;
    @SerializedName("pin_type")
    @Expose
    private String pin_type;

    @SerializedName("address")
    @Expose
    private String address;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public String getSource_title() {
        return source_title;
    }

    public void setSource_title(String source_title) {
        this.source_title = source_title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    private boolean isExpand = false;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMapPin() {
        return mapPin;
    }

    public void setMapPin(String mapPin) {
        this.mapPin = mapPin;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPin_type() {
        return pin_type;
    }

    public void setPin_type(String pin_type) {
        this.pin_type = pin_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
