/*
 * Holds one payoff's display fields, built either from explicit values or from a payoff JSON
 * object whose payload may be swapped during parsing. Every constructor fills the fields first and
 * then derives the category from the raw title. The raw title drives both the category and the
 * localized title that getTitle returns.
 */
package com.talbemex.dms.resolver;

import com.talbemex.dms.R;
import com.talbemex.dms.imported.CpmBase;
import com.talbemex.dms.internal.SdkInitProvider;
import com.talbemex.dms.internal.StringUtils;
import com.talbemex.dms.payload.Payload;

import org.json.JSONObject;

/**
 * Content item representing a single content-payoff
 */
public class ContentItem {

    /**
     * Chosen only from the title: SmartLabel when it equals SMART_LABEL_TITLE exactly
     * (case-sensitive), otherwise Default.
     */
    public enum Category {
        Default,
        SmartLabel
    }

    private static final String Json_Field_Title = "Title";
    private static final String Json_Field_Subtitle = "Subtitle";
    private static final String Json_Field_Content = "Content";
    private static final String Json_Field_Description = "Description";
    private static final String Json_Field_Image = "Image";
    private static final String Json_Field_ActionToken = "ActionToken";
    private static final String SMART_LABEL_TITLE = "SmartLabel";


    private String mTitle;
    private String mSubTitle;
    private String mThumbnailUrl;
    private String mContent;
    private String mActionToken;
    /**
     * Only the seven-argument constructor can set this to true; the other two constructors always
     * leave it false.
     */
    private boolean mSynthesizedContent;
    private Payload mPayload;
    private Category mCategory;
    private static final String INACTIVE_PAYLOAD_URL = "http://www.sdk-vendor.example/m/inactive-watermark";

    public ContentItem(String title, String subTitle, String thumbnailUrl, String content, String actionToken,
                       Payload payload) {
        mTitle = title;
        mSubTitle = subTitle;
        mThumbnailUrl = thumbnailUrl;
        mContent = content;
        mActionToken = actionToken;
        mSynthesizedContent = false;
        mPayload = payload;
        mCategory = determineCategory();
    }

    public ContentItem(String title, String subTitle, String thumbnailUrl, String content, String actionToken,
                       boolean synthesizedContent, Payload payload) {
        mTitle = title;
        mSubTitle = subTitle;
        mThumbnailUrl = thumbnailUrl;
        mContent = content;
        mActionToken = actionToken;
        mSynthesizedContent = synthesizedContent;
        mPayload = payload;
        mCategory = determineCategory();
    }

    /**
     * The payload must not be null, because getPayloadString is called on it below.
     */
    ContentItem(JSONObject payoffData, Payload payload)  {

        // Title wins over Description. For example, Title "Cereal" with Description "Box" gives
        // "Cereal", while an empty Title keeps "Box". With neither present, the title stays null.
        String description = payoffData.optString(Json_Field_Description, null);
        String value = payoffData.optString(Json_Field_Title);
        if (!StringUtils.isFieldEmpty(value)) {
            description = value;
        }
        String subTitle = payoffData.optString(Json_Field_Subtitle);
        String thumbnailUrl = payoffData.optString(Json_Field_Image);

        mTitle = description;
        mContent = payoffData.optString(Json_Field_Content, null) ;
        mActionToken = payoffData.optString(Json_Field_ActionToken, null);

        // On this path the subtitle and thumbnail are never null; an empty value becomes "".
        mSubTitle = StringUtils.isFieldEmpty(subTitle) ? "" : subTitle;
        mThumbnailUrl = StringUtils.isFieldEmpty(thumbnailUrl) ? "" : thumbnailUrl;
        mSynthesizedContent = false;
        mPayload = payload;

        CpmBase cpm = new CpmBase(payload.getPayloadString());

        // A SmartLabel item whose code is not already obscured gets a new Payload built from the
        // obscured path. Any other item keeps the payload that was passed in.
        if (mTitle != null && mTitle.equals(SMART_LABEL_TITLE) && !cpm.isObscured()) {
            mPayload = new Payload(cpm.getObscuredCpmPath(true));
        }

        // Must run after mTitle is assigned, since the category is read from it.
        mCategory = determineCategory();
    }


    private Category determineCategory() {
        Category category = Category.Default;

        if (mTitle != null) {
            if (mTitle.equals(SMART_LABEL_TITLE)) {
                category = Category.SmartLabel;
            }
        }
        return category;
    }


    /**
     * A SmartLabel title is replaced by a localized resource string, so this needs the application
     * context from SdkInitProvider. Every other title is returned unchanged.
     */
    public String getTitle() {
        String title = mTitle;

        if (mTitle != null) {
            if (mTitle.equals(SMART_LABEL_TITLE)) {
                title = SdkInitProvider.getAppContext().getResources().getString(R.string.title_smart_label);
            }
        }
        return title;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public String getContent() {
        return mContent;
    }

    public String getActionToken() {
        return mActionToken;
    }

    /**
     * Returns null when there is no payload.
     */
    public String getPayload() {
        return mPayload != null ? mPayload.getPayloadString() : null;
    }

    public boolean isSynthesizedContent() {
        return mSynthesizedContent;
    }

    /**
     * True only when the content exactly matches the fixed inactive marker URL; null content gives
     * false.
     */
    public boolean isInactiveContent() {
        return mContent != null && mContent.compareTo(INACTIVE_PAYLOAD_URL) == 0;
    }

    public Category getCategory() {
        return mCategory;
    }

}
