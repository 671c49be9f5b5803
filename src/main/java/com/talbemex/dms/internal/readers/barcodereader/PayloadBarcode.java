/*
 * Turns a QRBarResult into a dotted path of grid, protocol name, the fixed "v1" version and the
 * decoded code. The path is computed once in the constructor and returned by getCpmPath. Only QR
 * codes use the QR grid; every other symbology uses the barcode grid.
 */
package com.talbemex.dms.internal.readers.barcodereader;

import com.talbemex.dms.imported.CpmBase;
import com.talbemex.dms.readers.BaseReader;

/**
 * Builds the payload path (in CpmBase's form) of a barcode or QR code read.
 */
public class PayloadBarcode {

    private static final String Version = "v1";

    private final String mCpmPath;

    public PayloadBarcode(QRBarResult result) {
        BaseReader.Symbology symbology = result.getBarcodeSymbology();
        String grid = CpmBase.Grid_Barcode;
        String protocol;
        // Symbologies are compared by identity against the ImageSymbology constants; any unlisted
        // value, null included, falls through to the final ITF_VARIABLE branch.
        if (symbology == BaseReader.ImageSymbology.Image_QRCode) {
            grid = CpmBase.Grid_QRCode;
            protocol = "QR";
        } else if (symbology == BaseReader.ImageSymbology.Image_1D_UPCA) {
            protocol = "UPCA";
        } else if (symbology == BaseReader.ImageSymbology.Image_1D_UPCE) {
            protocol = "UPCE";
        } else if (symbology == BaseReader.ImageSymbology.Image_1D_EAN8) {
            protocol = "EAN8";
        } else if (symbology == BaseReader.ImageSymbology.Image_1D_EAN13) {
            protocol = "EAN13";
        } else if (symbology == BaseReader.ImageSymbology.Image_1D_Code39) {
            protocol = "CODE39";
        } else if (symbology == BaseReader.ImageSymbology.Image_1D_Code128) {
            protocol = "CODE128";
        } else if (symbology == BaseReader.ImageSymbology.Image_1D_DataBar
                || symbology == BaseReader.ImageSymbology.Image_1D_DataBar_Expanded) {
            // Plain and Expanded DataBar share one protocol name, so their paths look the same.
            protocol = "DATABAR";
        } else if (symbology == BaseReader.ImageSymbology.Image_1D_ITF_GTIN_14) {
            protocol = "ITF_GTIN_14";
        } else {
            protocol = "ITF_VARIABLE";
        }
        // For example, an EAN13 read of code 123 gives Grid_Barcode's value followed by
        // ".EAN13.v1.123".
        mCpmPath = grid + "." + protocol + "." + Version + "." + result.getCode();
    }

    public String getCpmPath() {
        return mCpmPath;
    }
}
