/*
 * Plain holder with public fields and no Gson mapping; callers set each field directly.
 */
package com.valsator.supplier.models;

/**
 * What the scan found: the payload id and its texts.
 */
public class ESVItemData {
    public String mPayloadId;
    public String mTitle;
    public String mSubtitle;
    public String mPayOff;
}
