package com.talbemex.dms.resolver;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.talbemex.dms.imported.resolver.ResolveUtils;
import com.talbemex.dms.internal.StringUtils;
import com.talbemex.dms.payload.Payload;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class holding parsed result content received from resolve operation
 *
 */
public class ResolvedContent {
    private static final String TAG = "ResolvedContent";
    private static final String Product_Data_Section = "ProductDetails";
    private String mCorrelationKey;
    private Payload mPayload;
    private List<ContentItem> mContentItems = new ArrayList<ContentItem>();
    private ProductDetail mProductData;
    private String mSourceJson;

    /**
     * constructs instance of ResolvedContent from json object and payload
     * @param payload source payload
     * @param jsonObject data in json format which should be parsed
     * @throws ResolvedContentException if the json cannot be parsed
     */
    public ResolvedContent(@NonNull Payload payload, @NonNull String jsonObject) throws ResolvedContentException {
        // parseJson sets mPayload from the JSON, and this assignment then overrides it with the
        // caller's payload; swapping the order would keep the JSON-derived payload instead.
        parseJson(jsonObject);
        mPayload = payload;
    }

    /**
     * constructs instance of ResolvedContent with single content item
     * @param payload source payload
     * @param title content title
     * @param subTitle content sub title
     * @param thumbnailUrl content image thumbnail url
     * @param content content itself (e.g. url)
     * @param actionToken action token which is used to provide tracking of user interaction with content
     */
    public ResolvedContent(Payload payload, String title, String subTitle, String thumbnailUrl, String content, String actionToken) {
        mPayload = payload;
        mContentItems.add(new ContentItem(title, subTitle, thumbnailUrl, content, actionToken, payload));
    }

    /**
     * constructs instance of ResolvedContent with single content item
     * @param payload source payload
     * @param title content title
     * @param subTitle content sub title
     * @param thumbnailUrl content image thumbnail url
     * @param content content itself (e.g. url)
     * @param actionToken action token which is used to provide tracking of user interaction with content
     * @param correlationKey correlation key used in reportAction
     * @param isSynthesized is content synthetized
     */
    public ResolvedContent(Payload payload, String title, String subTitle, String thumbnailUrl, String content, String actionToken, String correlationKey, boolean isSynthesized) {
        mPayload = payload;
        mCorrelationKey = correlationKey;
        mContentItems.add(new ContentItem(title, subTitle, thumbnailUrl, content, actionToken, isSynthesized, payload));
    }

    /**
     * constructs instance of ResolvedContent
     * @param jsonObject data in json format which should be parsed
     * @throws ResolvedContentException if the json cannot be parsed
     */
    public ResolvedContent(String jsonObject) throws ResolvedContentException {
        // With a null string nothing is parsed and no exception is raised, leaving payload, key
        // and raw JSON null and the item list empty.
        parseJson(jsonObject);
    }

    /**
     * @return source payload
     */
    public Payload getPayload() {
        return mPayload;
    }

    /**
     * Returns correlation key used in reportAction
     * @return CorrelationKey
     */
    public String getCorrelationKey() {
        return mCorrelationKey;
    }

    /**
     * @return source json representation
     */
    public String getRawJson() {
        return mSourceJson;
    }

    /**
     * returns all available content item
     *
     * @return list of content items
     */
    public @NonNull List<ContentItem> getContentItems() {
        return mContentItems;
    }

    /**
     * returns all available content items of a certain category
     *
     * @return list of content items, null if no item for given category available
     */
    public @Nullable List<ContentItem> getContentItemsForCategory(ContentItem.Category category) {
        // Returns null rather than an empty list when no item matches.
        List<ContentItem> result = null;
        for (ContentItem item : mContentItems) {
            if (item.getCategory() == category) {
                if (result == null) {
                    result = new ArrayList<ContentItem>();
                }
                result.add(item);
            }
        }
        return result;
    }

    /**
     * @return if content contains parsed product data
     */
    public boolean isProductDetailAvailable() {
        return mProductData != null;
    }

    /**
     * @return parsed product data, null if not available
     */
    public ProductDetail getProductDetail() {
        return mProductData;
    }

    private void parseJson(String jsonString) throws ResolvedContentException {
        if (jsonString != null) {

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonString);
            }
            catch (JSONException e) {
                e.printStackTrace();
                throw new ResolvedContentException("Error parsing JSON");
            }

            // "Result" and "PayloadPath" are checked only for presence; their values are not
            // otherwise used for validation.
            String resultStatus = jsonObject.optString("Result", null);
            String payloadPath = jsonObject.optString("PayloadPath", null);

            String payloadValue = jsonObject.optString("PayloadPath", null);
            // The payload is rebuilt before the payoff check, so it is set even when the parse
            // later throws.
            mPayload = new Payload(ResolveUtils.reformatFromResolve(payloadValue));

            mCorrelationKey = jsonObject.optString("ServiceId", null);
            // An absent or empty "ServiceId" becomes "" so the correlation key is non-null after
            // any successful JSON parse.
            if (StringUtils.isFieldEmpty(mCorrelationKey)) {
                mCorrelationKey = "";
            }
            mSourceJson = jsonString;

            // Get payoffs
            JSONArray payoffs = jsonObject.optJSONArray("Payoffs");

            // Any of these missing, or an empty payoff array, rejects the whole response.
            if (resultStatus == null || payoffs == null || payloadPath == null || payoffs.length() == 0) {
                throw new ResolvedContentException("No json or payoffs");
            }

            for (int i = 0; i < payoffs.length(); i++) {

                JSONObject item = null;
                try {
                    // A non-object entry in "Payoffs" causes a ClassCastException, not the
                    // JSONException caught here.
                    item = (JSONObject) payoffs.get(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw new ResolvedContentException("Error getting payoff");
                }

                ContentItem contentItem = new ContentItem((JSONObject) item, mPayload);
                mContentItems.add(contentItem);

            }

            // Product details are optional; absence only logs, while a present but null section
            // throws ResolvedContentException from ProductDetail.
            try {
                JSONObject productData = jsonObject.getJSONObject(Product_Data_Section);

                mProductData = new ProductDetail(productData);

            } catch (JSONException e) {
                Log.d(TAG, "No product data found");
            }

        }


    }
}
