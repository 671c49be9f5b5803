/*
 * Holds one index card as Gson decodes it: id, name and image, all Strings. Being Serializable, it
 * can be passed as an Intent or Bundle extra.
 */
package com.valsator.supplier.models.resultcategoryfilter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One index card.
 */
public class IndexList_ implements Serializable {

    /**
     * The card id is a String, so compare it with equals.
     */
    @SerializedName("index_card_id")
    @Expose
    private String indexCardId;

    @SerializedName("card_name")
    @Expose
    private String cardName;

    @SerializedName("card_image")
    @Expose
    private String cardImage;

    public String getIndexCardId() {
        return indexCardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardImage() {
        return cardImage;
    }
}
