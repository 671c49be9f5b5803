package com.talbemex.dms.payload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.talbemex.dms.imported.CpmBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents expanded Fresh information read from a payload.
 */
public class ExpandedFreshInfo {
    static final String TAG = ExpandedFreshInfo.class.getCanonicalName();

    private String mPrice = null;
    private String mGtin14 = null;
    private String mWeightLb = null;
    private String mWeightKg = null;
    private String mItemCount = null;
    private String mSellByDate = null;
    private String mDataBar = null;
    private String mDescription = null;


    static {
        // The native expandedFreshHelper needs the "Utils" library loaded before its first call,
        // so it is loaded when the class initializes.
        System.loadLibrary("Utils");
    }

    /**
     * Retrieve the original Gtin14 from the payload
     *
     * @return string of gtin14
     */
    public String getGtin14() {
        return mGtin14;
    }

    /**
     * Retrieve the price value from the payload
     *
     * @return string of price
     */
    @Nullable
    public String getPrice() {
        return mPrice;
    }

    /**
     * Retrieve the descriptions of the expanded fresh object
     *
     * @return string description
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Retrieve the weight pound value from the payload
     *
     * @return string of weightPound
     */
    public String getWeightLb() {
        return mWeightLb;
    }

    /**
     * Retrieve the weight Kg value from the payload
     *
     * @return string of WeightKg
     */
    public String getWeightKg() {
        return mWeightKg;
    }

    /**
     * Retrieve the item count value from the payload
     *
     * @return string of itemCount
     */
    public String getItemCount() {
        return mItemCount;
    }

    /**
     * Retrieve SellByDate from the payload
     *
     * @return string of sellByDate
     */
    public String getSellByDate() {
        return mSellByDate;
    }

    /**
     * Retrieve the DataBar from the payload
     *
     * @return string of DataBar
     */
    public String getDataBar() {
        return mDataBar;
    }

    /**
     * Retrieve the expanded fresh information from the cpmPayload
     *
     * @param payload string
     *
     * @return Instance of ExpandedFreshInfo
     */
    public static ExpandedFreshInfo getExpandedFreshInfo(@NonNull String payload) {
        CpmBase cpm  = new CpmBase(payload);
        // All three checks must pass: image payload, protocol containing "KE", and version
        // containing "v9". Anything else returns null without calling the native helper.
        if (cpm.isImage() && cpm.getProtocol().contains("KE") && cpm.getVersion().contains("v9")) {
            // The helper receives version and value joined by a dot, so version "v9" and value
            // "ABC" are passed as "v9.ABC".
            String expandedFreshInfo = expandedFreshHelper(String.format("%s.%s", cpm.getVersion(), cpm.getValue()));
            if (expandedFreshInfo != null) {
                return parseJson(expandedFreshInfo);
            }
        }
        return null;
    }

    private String describe() {
        return String.format("ExpandedFreshInfo( Gtin14:%s price:%s weightLb:%s weightKg:%s itemCount:%s sellByDate:%s databar:%s)",
                mGtin14, mPrice, mWeightLb, mWeightKg, mItemCount, mSellByDate, mDataBar);
    }


    private ExpandedFreshInfo(
            String price,
            String gtin14,
            String weightLb,
            String weightKg,
            String itemCount,
            String sellByDate,
            String databar) {
        mPrice = price;
        mGtin14 = gtin14;
        mWeightLb = weightLb;
        mWeightKg = weightKg;
        mItemCount = itemCount;
        mSellByDate = sellByDate;
        mDataBar = databar;
        // The description is built once from fields already assigned above, so it must stay the
        // last step. Nothing changes the fields afterwards, so it stays in step with them; it does
        // not include the description itself.
        mDescription = describe();
    }

    /**
     * All seven keys are required. Invalid JSON or any missing key is logged and returns null
     * rather than a partly filled object. The sell-by date is read from the key "sellbyData",
     * which must match exactly.
     */
    private static ExpandedFreshInfo parseJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String price = jsonObject.getString("price");
            String gtin14 = jsonObject.getString("gtin14Value");
            String weightLb = jsonObject.getString("weightLb");
            String weightKg = jsonObject.getString("weightKg");
            String itemCount = jsonObject.getString("count");
            String sellByDate = jsonObject.getString("sellbyData");
            String databar = jsonObject.getString("databar");
            ExpandedFreshInfo expandedFreshInfo = new ExpandedFreshInfo(price, gtin14, weightLb, weightKg, itemCount, sellByDate, databar);
            return expandedFreshInfo;
        } catch (JSONException ex) {
            Log.d(TAG, "Invalid json format: " + jsonString);
        }

        return null;
    }


    // Native interface to jni native helper
    private static native String expandedFreshHelper(String payload);


}
