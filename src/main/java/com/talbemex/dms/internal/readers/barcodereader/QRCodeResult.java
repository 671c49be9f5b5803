/*
 * Wraps raw QR code text and reports whether any character needs more than one UTF-8 byte.
 */
package com.talbemex.dms.internal.readers.barcodereader;

import com.talbemex.dms.imported.utils.QRCodeResolver;

import java.io.UnsupportedEncodingException;

public class QRCodeResult extends QRCodeResolver {
    protected String mCode;

    public QRCodeResult(final String data) {
        super(data);
        mCode = data;
    }

    /**
     * Returns true when the character encodes to exactly one UTF-8 byte, so the caller negates it
     * to find multi-byte characters.
     */
    private boolean isMultiByte(final char data) throws UnsupportedEncodingException {
        String tmp = Character.toString(data);
        byte[] utf8Bytes = tmp.getBytes("UTF-8");
        return (utf8Bytes.length == 1);
    }

    /**
     * Stops at the first character needing two or more bytes; an empty code or a failed encoding
     * yields false.
     */
    public boolean containsMultiByte() {
        boolean foundMulti = false;
        for (char c : mCode.toCharArray())
            try {
                if (!(foundMulti = !isMultiByte(c)))
                    continue;
                else
                    break;
            } catch (java.io.UnsupportedEncodingException e) {
                break;
            }
        return foundMulti;
    }

    public String getCode() {
        return mCode;
    }
}
