/*
 * Represents one decoded barcode: its text, a symbology derived from a numeric type, and the
 * decoder name. parseJson reads native output, turning the hex-encoded "code" into text through
 * unHex before building the result.
 */
package com.talbemex.dms.internal.readers.barcodereader;

import com.talbemex.dms.readers.BaseReader;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class QRBarResult {
    private static final String TAG_Code = "code";
    private static final String TAG_Type = "type";
    private static final String TAG_Decoder = "decoder";
    private BaseReader.Symbology mFormat;
    private String mCode;
    private String mReader;

    public QRBarResult(final int format, final String content) {
        mCode = content;
        mFormat = toBarcodeFormat(format);
    }

    public QRBarResult(final int format, final String content, final String reader) {
        mCode = content;
        mFormat = toBarcodeFormat(format);
        mReader = reader;
    }

    public BaseReader.Symbology getBarcodeSymbology() {
        return mFormat;
    }

    public String getReader() {
        return mReader;
    }

    /**
     * Reads each pair of hex digits as one byte and decodes the bytes as UTF-8, e.g. "4142" gives
     * bytes 0x41, 0x42 and the text "AB"; the input must have even length or charAt throws, and
     * the empty string is returned if the charset lookup fails.
     */
    private static String unHex(String arg) {
        String str = "";
        int i;
        int len = arg.length();
        byte[] buf = new byte[len / 2];
        for (i = 0; i < len; i += 2) {
            buf[i / 2] = (byte) ((Character.digit(arg.charAt(i), 16) << 4)
                    + Character.digit(arg.charAt(i + 1), 16));
        }
        try {
            str = new String(buf, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    public String getCode() {
        return mCode;
    }

    /**
     * Picks the first ImageSymbology, in declaration order, whose withinMask accepts the type;
     * Undefined when none does.
     */
    private BaseReader.Symbology toBarcodeFormat(final int format) {
        BaseReader.Symbology bformat = BaseReader.UndefinedSymbology.Undefined;
        for (BaseReader.Symbology format_ : BaseReader.ImageSymbology.values()) {
            if (format_.withinMask(format)) {
                bformat = format_;
                break;
            }
        }
        return bformat;
    }

    /**
     * Returns null if "code", "decoder" or "type" is absent or of the wrong kind.
     */
    public static QRBarResult parseJson(final JSONObject object) {
        QRBarResult result = null;
        try {
            String code = object.getString(TAG_Code);
            code = unHex(code);
            String reader = object.getString(TAG_Decoder);
            int type = object.getInt(TAG_Type);
            result = new QRBarResult(type, code, reader);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
