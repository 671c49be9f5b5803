package com.talbemex.dms.resolver;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class holding information about product associated with watermark
 */
public class ProductDetail {


    /**
     * Inner (non-static) class, so instances can only be created through a ProductDetail instance.
     */
    public class ProductQuantity {
        public String mValue;
        public String mUnit;

        public ProductQuantity(String value, String unit) {
            this.mValue = value;
            this.mUnit = unit;
        }

        /**
         * Both "Value" and "Unit" are required; either missing throws and the caller skips the
         * entry.
         */
        ProductQuantity(JSONObject productQuantityData) throws JSONException {
            mValue = productQuantityData.getString("Value");
            mUnit = productQuantityData.getString("Unit");
        }

    }


    private boolean mIsCertified;
    private String mBrand;
    private String mBrandOwner;
    private String mProductName;
    private String mSubBrand;
    private String mDescription;
    private String mColor;
    private String mFlavor;
    private String mScent;
    private String mSize;
    private String mImageUrl;
    private List<ProductQuantity> mQuantityList;

    /**
     * The quantity list is created before the null check so it is non-null even when parsing is
     * abandoned; a null object is the only fatal input.
     */
    ProductDetail(JSONObject productData) throws ResolvedContentException {
        mIsCertified = false;

        mQuantityList = new ArrayList<ProductQuantity>();

        if (productData == null)
            throw new ResolvedContentException("Error parsing product data");

        // A missing or non-boolean "IsCertified" leaves the product uncertified rather than
        // failing the parse.
        try {
            mIsCertified = productData.getBoolean("IsCertified");
        } catch (JSONException e) {
        }

        mBrand = getFieldString(productData, "Brand");
        mBrandOwner = getFieldString(productData, "BrandOwner");
        mProductName = getFieldString(productData, "ProductName");
        mSubBrand = getFieldString(productData, "SubBrand");
        mDescription = getFieldString(productData, "Description");

        mColor = getFieldString(productData, "Color");
        mFlavor = getFieldString(productData, "Flavor");
        mScent = getFieldString(productData, "Scent");
        mSize = getFieldString(productData, "Size");
        mImageUrl = getFieldString(productData, "ImageUrl");

        // A missing "Quantities" array yields an empty list; entries that are not objects or lack
        // "Value" or "Unit" are skipped individually, so one bad entry does not drop the others.
        try {
            JSONArray quantities = productData.getJSONArray("Quantities");

            for (int i = 0; i < quantities.length(); i++) {

                ProductQuantity decodedProductData = null;
                try {
                    decodedProductData = new ProductQuantity(quantities.getJSONObject(i));
                } catch (JSONException e) {
                }
                if (decodedProductData != null) {
                    mQuantityList.add(decodedProductData);
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Returns value indicating if this is certified product.
     *
     * @return true if product is certified
     */
    public boolean isCertified() {
        return mIsCertified;
    }

    /**
     * Returns product's Brand name
     *
     * @return brand name
     */
    public @Nullable
    String getBrand() {
        return mBrand;
    }

    /**
     * Returns Brand name of product's brand owner
     *
     * @return brand owner's brand name
     */
    public @Nullable
    String getBrandOwner() {
        return mBrandOwner;
    }

    /**
     * Returns product name
     *
     * @return product name
     */
    public @Nullable
    String getProductName() {
        return mProductName;
    }

    /**
     * Returns product's sub brand name
     *
     * @return product's sub brand name
     */
    public @Nullable
    String getSubBrand() {
        return mSubBrand;
    }

    /**
     * Returns product description
     *
     * @return product description
     */
    public @Nullable
    String getDescription() {
        return mDescription;
    }

    /**
     * Returns product color
     *
     * @return product color
     */
    public @Nullable
    String getColor() {
        return mColor;
    }

    /**
     * Returns product flavor
     *
     * @return product flavor
     */
    public @Nullable
    String getFlavor() {
        return mFlavor;
    }

    /**
     * Returns product scent
     *
     * @return product scent
     */
    public @Nullable
    String getScent() {
        return mScent;
    }

    /**
     * Returns product size
     *
     * @return product size
     */
    public @Nullable
    String getSize() {
        return mSize;
    }

    /**
     * Returns product image url
     *
     * @return product image url
     */
    public @Nullable
    String getImageUrl() {
        return mImageUrl;
    }

    /**
     * Returns product quantity list
     *
     * @return product quantity list
     */
    public @NonNull
    List<ProductQuantity> getQuantityList() {
        return mQuantityList;
    }

    /**
     * Returns null when the field is absent, so every string getter may return null; the field's
     * presence, not its content, decides.
     */
    private String getFieldString(JSONObject productData, String name) {
        String value = null;
        try {
            value = productData.getString(name);
        } catch (JSONException e) {
        }
        return value;
    }
}
