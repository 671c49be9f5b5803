/*
 * Splits a payload path once, in the constructor, into grid, protocol, version, sub-type and
 * value, and answers questions about its kind from those fields. The is* tests compare the grid
 * first, then the protocol. The GTIN helpers add a GS1 check-digit test and pad the digits on the
 * left to 14. getObscuredCpmPath rebuilds the path from the parsed fields, with or without the
 * smart-label prefix. A null or malformed path leaves every field empty, so every is* test returns
 * false and getBarcodeValue gives "".
 */
package com.talbemex.dms.imported;

/**
 * Parses a payload path (CPM path). A path has four dot-separated fields, the last of which is the
 * value (it may itself hold dots, e.g. a QR code's address):
 * <pre>grid.protocol.version.value</pre>
 * <ul>
 * <li>grid: the carrier: IMG image watermark, IMR image recognition, AUD audio watermark,
 * BAR 1D barcode, QR QR code; an obscured (smart label) path has "OBS_" before it.</li>
 * <li>protocol: UPCA, UPCE, EAN8, EAN13, CODE39, CODE128, DATABAR, ITF_GTIN_14, ITF_VARIABLE for
 * barcodes; QR; KE for product image watermarks, GIAI for asset watermarks; AFRE for audio.</li>
 * <li>version: "v" and a number, with "-" and the sub-type when there is one, e.g. "v9-2".</li>
 * </ul>
 * Example: BAR.UPCA.v1.012345678905. A null or malformed path is of no kind.
 */
public class CpmBase {

    public static final String Grid_Image_Watermark = "IMG";
    public static final String Grid_Image_Recognition = "IMR";
    public static final String Grid_Audio = "AUD";
    public static final String Grid_Barcode = "BAR";
    public static final String Grid_QRCode = "QR";
    private static final String Obscured_Prefix = "OBS_";
    private static final int GTIN_14_LENGTH = 14;

    private final String mCpmPath;
    /**
     * Empty until parsing succeeds; the kind tests read only these parsed fields, never mCpmPath.
     */
    private String mGrid = "";
    private String mProtocol = "";
    private String mVersion = "";
    /**
     * Stays -1 when the version has no "-" suffix or the suffix is not a number.
     */
    private int mSubType = -1;
    private String mValue = "";
    private boolean mObscured = false;

    public CpmBase(String cpmPath) {
        mCpmPath = cpmPath;
        if (cpmPath == null) {
            return;
        }
        // Limit 4 keeps any dots inside the value: "QR.QR.v1.a.b" splits into QR, QR, v1 and
        // "a.b".
        String[] fields = cpmPath.split("[.]", 4);
        // Fewer than four fields keeps the empty defaults, so the object is of no kind.
        if (fields.length != 4) {
            return;
        }
        mGrid = fields[0];
        // The prefix is removed from mGrid so the kind tests see the plain grid; "OBS_BAR" becomes
        // BAR with mObscured set.
        if (mGrid.startsWith(Obscured_Prefix)) {
            mObscured = true;
            mGrid = mGrid.substring(Obscured_Prefix.length());
        }
        mProtocol = fields[1];
        // For example, "v9-2" gives version "v9" and sub-type 2, and "v1" gives "v1" and -1.
        String[] version = fields[2].split("-", 2);
        mVersion = version[0];
        if (version.length == 2) {
            try {
                mSubType = Integer.parseInt(version[1]);
            } catch (NumberFormatException e) {
                mSubType = -1;
            }
        }
        mValue = fields[3];
    }

    public String getCpmPath() {
        return mCpmPath;
    }

    /**
     * @param obscured true for the obscured (smart label) form of the path, false for the plain one
     */
    public String getObscuredCpmPath(boolean obscured) {
        // A path that failed to parse is returned unchanged.
        if (mCpmPath == null || mGrid.isEmpty()) {
            return mCpmPath;
        }
        String grid = obscured ? Obscured_Prefix + mGrid : mGrid;
        // For example, "OBS_BAR.UPCA.v1.012345678905" with false gives "BAR.UPCA.v1.012345678905";
        // a sub-type of 2 is written back as "-2".
        return grid + "." + mProtocol + "." + mVersion + (mSubType != -1 ? "-" + mSubType : "") + "." + mValue;
    }

    public String getGrid() {
        return mGrid;
    }

    public String getTypeString() {
        return mGrid;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public String getVersion() {
        return mVersion;
    }

    public int getSubType() {
        return mSubType;
    }

    /**
     * @return the raw value, e.g. a QR code's text
     */
    public String getValue() {
        return mValue;
    }

    /**
     * @return the digits of a barcode, or the GTIN-14 of a watermark or recognized image that
     * carries one; "" for other kinds
     */
    public String getBarcodeValue() {
        if (is1DBarCode()) {
            return mValue;
        }
        if (isWatermarkWithGtin() || isImageRecognitionWithGtin()) {
            // A GTIN of 8 to 13 digits is padded with leading zeros to 14.
            return padGtin(mValue);
        }
        return "";
    }

    /**
     * @return the value when the path has this version and sub-type, else null
     */
    public String getValueForVersionAndSubtype(int version, int subtype) {
        // For example, version 9 with subtype 2 matches "v9-2", and subtype -1 matches a path with
        // no sub-type.
        if (mVersion.equals("v" + version) && mSubType == subtype) {
            return mValue;
        }
        return null;
    }

    public boolean isObscured() {
        return mObscured;
    }

    public boolean isQRCode() {
        return Grid_QRCode.equals(mGrid);
    }

    public boolean is1DBarCode() {
        return Grid_Barcode.equals(mGrid);
    }

    public boolean isCode39() {
        return is1DBarCode() && mProtocol.equals("CODE39");
    }

    public boolean isCode128() {
        return is1DBarCode() && mProtocol.equals("CODE128");
    }

    public boolean isDataBar() {
        return is1DBarCode() && mProtocol.equals("DATABAR");
    }

    public boolean isCodeITF_GTIN() {
        return is1DBarCode() && mProtocol.equals("ITF_GTIN_14");
    }

    public boolean isCodeITF() {
        return isCodeITF_GTIN() || (is1DBarCode() && mProtocol.equals("ITF_VARIABLE"));
    }

    public boolean isImage() {
        return isImageWatermark() || isImageRecognition();
    }

    public boolean isImageWatermark() {
        return Grid_Image_Watermark.equals(mGrid);
    }

    public boolean isImageRecognition() {
        return Grid_Image_Recognition.equals(mGrid);
    }

    public boolean isImageRecognitionWithGtin() {
        return isImageRecognition() && isGtin(mValue);
    }

    public boolean isAudio() {
        return Grid_Audio.equals(mGrid);
    }

    public boolean isProductWatermark() {
        // Any protocol that contains "KE" counts, not only one equal to it.
        return isImageWatermark() && mProtocol.contains("KE");
    }

    public boolean isGiai() {
        return isImageWatermark() && mProtocol.equals("GIAI");
    }

    /**
     * A mobile watermark is an image watermark that marks neither a product nor an asset.
     */
    public boolean isMobileWatermark() {
        return isImageWatermark() && !isProductWatermark() && !isGiai();
    }

    public boolean isWatermarkWithGtin() {
        return isProductWatermark() && isGtin(mValue);
    }

    public boolean isEncodedUPCE() {
        return is1DBarCode() && mProtocol.equals("UPCE");
    }

    public boolean isValidUPCE() {
        // Only the digit count is tested, six to eight, with no check digit.
        return isEncodedUPCE() && mValue.matches("[0-9]{6,8}");
    }

    public boolean isValidUPCA() {
        String gtin = getGtinCandidate();
        // The prefix of the 14-digit form shows the source length: 12 digits pad to "00", 13 to
        // "0" and 8 to "000000"; for example, 012345678905 becomes 00012345678905.
        return gtin != null && gtin.startsWith("00");
    }

    public boolean isValidEAN13() {
        String gtin = getGtinCandidate();
        return gtin != null && gtin.startsWith("0");
    }

    public boolean isValidEAN8() {
        String gtin = getGtinCandidate();
        return gtin != null && gtin.startsWith("000000");
    }

    /**
     * @return the GTIN-14 form of a UPC/EAN barcode or of a GTIN-bearing watermark when its check
     * digit is right, else null
     */
    private String getGtinCandidate() {
        // Both a GTIN barcode and a GTIN watermark must pass the check-digit test before padding.
        boolean gtinBarcode = is1DBarCode()
                && (mProtocol.equals("UPCA") || mProtocol.equals("EAN13") || mProtocol.equals("EAN8"));
        if ((gtinBarcode || isWatermarkWithGtin()) && isGtin(mValue)) {
            return padGtin(mValue);
        }
        return null;
    }

    private static String padGtin(String digits) {
        // Adds zeros in front up to 14 digits; a value that already has 14 digits comes back as it
        // is.
        StringBuilder sb = new StringBuilder();
        for (int i = digits.length(); i < GTIN_14_LENGTH; i++) {
            sb.append('0');
        }
        return sb.append(digits).toString();
    }

    /**
     * @return true for 8 to 14 digits whose last is the GS1 check digit of the others
     */
    private static boolean isGtin(String value) {
        if (!value.matches("[0-9]{8,14}")) {
            return false;
        }
        int sum = 0;
        int n = value.length();
        // Weights start at the digit just left of the check digit and alternate 3, 1, 3 going
        // left. For 012345678905, the weighted sum of the first eleven digits is 85.
        for (int i = n - 2; i >= 0; i--) {
            int d = value.charAt(i) - '0';
            sum += ((n - 2 - i) % 2 == 0) ? d * 3 : d;
        }
        // The check digit is the amount that brings the sum up to a multiple of 10: (10 - 85 % 10)
        // % 10 = 5, which matches the final 5. The outer % 10 turns 10 into 0 when the sum already
        // ends in 0.
        return (10 - sum % 10) % 10 == value.charAt(n - 1) - '0';
    }
}
