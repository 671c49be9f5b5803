/*
 * Decides once, in the constructor, whether the trimmed text parses as an http or https URI with a
 * host, storing the answer in isWebUri.
 */
package com.talbemex.dms.imported.utils;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Classifies the text of a QR code: isWebUri is true when it is an http or https address.
 */
public class QRCodeResolver {

    public boolean isWebUri;

    public QRCodeResolver(String data) {
        isWebUri = false;
        if (data != null) {
            try {
                URI uri = new URI(data.trim());
                String scheme = uri.getScheme();
                // The scheme match ignores case; text with no scheme, or an opaque form, leaves
                // scheme or host null, so isWebUri stays false.
                isWebUri = uri.getHost() != null
                        && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
            } catch (URISyntaxException e) {
                // not an address
            }
        }
    }
}
