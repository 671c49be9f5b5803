package com.talbemex.dms.imported.resolver;

import android.util.Log;

import com.talbemex.dms.R;
import com.talbemex.dms.imported.CpmBase;
import com.talbemex.dms.imported.utils.QRCodeResolver;
import com.talbemex.dms.internal.SdkInitProvider;
import com.talbemex.dms.payload.Payload;
import com.talbemex.dms.resolver.ResolvedContent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Locale;

/**
 * Util class to wrap interactions with the resolve API and utility classes
 */
public class ResolveUtils {
    private static final String TAG = "ResolveUtils";

    private static final String FP_SERVER_FORMAT = "%s%s%s";
    private static final String FP_URL = "/api/v2/linkcpm/";

    public static final String Smart_Label_Parameter = "?type=SmartLabel";


    public static final String googleSearch = "https://www.google.com/search?q=%s&amp;tbm=shop";

    static boolean isResolvable(ResolveItem resolveType) {
        return isResolvable(resolveType.getPayload());
    }


    /**
     * Returns true if the payload is resolvable.
     */
    public static boolean isResolvable(Payload codeText) {

        CpmBase cpm = new CpmBase(codeText.getPayloadString());

        boolean isValid = true;
        // These types are never sent to the backend. simulateResolver builds their result locally
        // instead.
        if (cpm.isQRCode() || cpm.isCode39() || cpm.isCode128() || cpm.isDataBar() || cpm.isObscured() || cpm.isCodeITF()) {
            isValid = false;
        } else if (cpm.isImageWatermark() && cpm.getVersion().compareTo("v9") == 0 && cpm.getSubType() == 2) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * We simulate the resolver to get the resolution info back for
     * types of codes we do not resolve via our backend service.
     *
     * @return ResolvedContainer
     */
    static ResolvedContainer simulateResolver(final String rootUrl, final ResolveItem resolveType) {

        final CpmBase cpm = new CpmBase(resolveType.getPayload().getPayloadString());

        // Without a matching branch below, the raw CPM value is used as the URL, and the title and
        // description stay null.
        String url = cpm.getValue();
        String title = null;
        String description = null;

        if(cpm.isObscured()) {
            title = SdkInitProvider.getAppContext().getResources().getString(R.string.title_smart_label);
            // Obscured codes point at the FastPath smart-label path under rootUrl. With the empty
            // rootUrl from the single-argument overload, this is a relative path.
            url = rootUrl + buildFastPathBasePath(cpm.getCpmPath(), true);
            description = "";
        } else if (cpm.isCode39() || cpm.isCode128() || cpm.isDataBar() || cpm.isCodeITF()) {

            title = cpm.getValue();
            description = cpm.getProtocol();
            try {
                // The value is URL-encoded so it can be used as a search query. If encoding
                // throws, url keeps the raw CPM value.
                url = String.format(googleSearch, URLEncoder.encode(cpm.getValue(), "UTF-8") );
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if(cpm.isQRCode()) {

            title = cpm.getValue();
            // Note: for a QR code, you probably want to do more robust checking than this (the value could be a phone number, for example).
            QRCodeResolver qrResolver = new QRCodeResolver(title);

            // A QR value that is a web URI is used directly as the link. Anything else becomes a
            // search.
            if (!qrResolver.isWebUri) {
                 try {
                 url = String.format(googleSearch, URLEncoder.encode(cpm.getValue(), "UTF-8") );
                 } catch (UnsupportedEncodingException e) {
                 e.printStackTrace();
                 }
            }
            description = cpm.getProtocol();
        } else if(cpm.getVersion().compareTo("v9") == 0 && cpm.getSubType() == 2) {
            description = resolveType.getPayload().getRepresentation(Payload.BasicRepresentation.DataBar);
            // The search uses the GTIN-14 form, while the description shows the DataBar form.
            String gtin = resolveType.getPayload().getRepresentation(Payload.BasicRepresentation.GTIN_14);
            title = SdkInitProvider.getAppContext().getResources().getString(R.string.title_expanded_fresh) ;
            try {
                url = String.format(googleSearch, URLEncoder.encode(gtin, "UTF-8") );
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Mirror the payload from the CPM path of the resolved item
        Payload p = new Payload(cpm.getCpmPath());
        ResolvedContent data = new ResolvedContent(
                p,
                title,
                description,
                "",
                url,
                null, //No Items
                cpm.getCpmPath(),
                true//fillLinkWhenNoItems
        );
        // The cast keeps only the low 32 bits of the millisecond clock.
        int time = (int) new Date().getTime();
        // The result is marked "RESOLVED", and this constructor sets the error to None, so
        // isSuccessful() returns true.
        ResolvedContainer container = new ResolvedContainer(p,data,"RESOLVED",time);

        return container;
    }

    /**
     * Uses an empty root URL, so obscured codes get a path with no server prefix.
     */
    public static ResolvedContainer simulateResolver(final Payload resolveType) {
        return simulateResolver("",new ResolveItem(resolveType));
    }


    /**
     * Builds a FastPath URI to resolve for a numeric code if necessary.
     *
     * @param code - the data string of a payload to resolve
     * @param isLabel - whether to append the smart label parameter
     * @return fast path URI String to resolve
     */
    public static String buildFastPathBasePath(final String code, boolean isLabel) {

        final CpmBase cpm = new CpmBase(code);

        // An obscured code already carries its obscured path. Other codes are converted to their
        // obscured form before reformatting.
        String obsCode = cpm.isObscured() ? cpm.getCpmPath() : cpm.getObscuredCpmPath(true);

        String reformat = reformatForResolve(obsCode);


        // Produces "/api/v2/linkcpm/" + reformatted path, plus "?type=SmartLabel" when isLabel is
        // set.
        return String.format(
                Locale.US,
                FP_SERVER_FORMAT, FP_URL,
                reformat,
                isLabel ? Smart_Label_Parameter : "");

    }

    /**
     * Returns a re-formatted CPM code for use with the FastPath API
     * 6130812635.416092267129.410D32.2067 -> 6130812635.416092267129.410D32.32303637
     */
    static String reformatForResolve(final String code) {

        final CpmBase cpm = new CpmBase(code);
        // Only 1D barcodes other than Code39, Code128 and DataBar are rewritten. Every other code
        // is returned unchanged.
        if (cpm.is1DBarCode() && !cpm.isCode39() && !cpm.isCode128() && !cpm.isDataBar()) {
            String reformatCode = "";
            final String[] tokens = code.split("[.]");

            for (int i = 0; i < tokens.length; i++) {
                // Only the final dot-separated field is hex-encoded. Earlier fields are copied
                // unchanged with their dot restored.
                if (i == tokens.length - 1) {


                    final String token = tokens[tokens.length - 1];

                    String t = "";
                    for (int j = 0; j < token.length(); j++) {
                        // Each character of the last token becomes its two-digit uppercase hex
                        // code, so "2067" becomes "32303637" ('2' is 0x32, '0' is 0x30, and so
                        // on).
                        t += String.format("%02X", (int) token.charAt(j));
                    }
                    reformatCode += t;
                } else {
                    reformatCode += tokens[i] + ".";
                }
            }

            Log.d(TAG, "Resolving CPM Path: " + reformatCode);

            return reformatCode;
        }

        return code;

    }

    /**
     * Restores a CPM code from the format used with the FastPath API
     * 6130812635.416092267129.410D32.32303637 -> 6130812635.416092267129.410D32.2067
     */
    public static String reformatFromResolve(final String code) {
        final CpmBase cpm = new CpmBase(code);
        // The same type test as reformatForResolve, so the two methods round-trip for the same
        // kinds of code.
        if (cpm.is1DBarCode() && !cpm.isCode39() && !cpm.isCode128() && !cpm.isDataBar()) {
            String reformatCode = "";
            final String[] tokens = code.split("[.]");

            for (int i = 0; i < tokens.length; i++) {
                if (i == tokens.length - 1) {

                    final String token = tokens[tokens.length - 1];

                    String t = "";
                    for (int j = 0; j < token.length(); j = j + 2) {
                        // Reverses the hex step: each two-digit pair is parsed as hex and '0' (48)
                        // is subtracted, so "32" gives 50 - 48 = 2 and "32303637" gives "2067".
                        // This assumes an even-length token of ASCII digits.
                        t += Integer.toString(Integer.parseInt(token.substring(j, j + 2), 16) - '0');
                    }
                    reformatCode += t;
                } else {
                    reformatCode += tokens[i] + ".";
                }
            }

            Log.d(TAG, "Resolving CPM Path: " + reformatCode);

            return reformatCode;
        }


        return code;

    }



}
