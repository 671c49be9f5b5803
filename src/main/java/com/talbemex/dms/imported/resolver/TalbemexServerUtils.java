/*
 * Configures an HttpURLConnection as a signed JSON POST. The method builds a string to sign from
 * the method, Date header, content type, body byte length and resource path, then computes its
 * HMAC-SHA512 with the second credential. It sends the first credential and the signature, joined
 * by a colon, in the Authorization header, and writes the body last. All request properties are
 * set before getOutputStream, so the connection passed in must not already be connected.
 */
package com.talbemex.dms.imported.resolver;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class TalbemexServerUtils {
    private String mCredential1 = null;
    private String mCredential2 = null;
    public TalbemexServerUtils( String credential1,  String credential2){
        mCredential1 = credential1;
        mCredential2 = credential2;
    }

    public HttpURLConnection buildUrlConnection( HttpURLConnection con, String resourcePath, String jsonBody ) throws UnsupportedEncodingException, IOException
    {
        ByteBuffer bb = null;
        int bodyLength = 0;
        String bodyLengthS = null;
        Date currentDate = new Date();
        // Formats the abbreviated day name, the day, the abbreviated month, the year and a 24-hour
        // time in UTC, with " GMT" appended after. The US locale keeps the names in English.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.US);
        sdf.setCalendar(Calendar.getInstance(new SimpleTimeZone(0, "GMT"), Locale.US));
        String date = sdf.format(currentDate) + " GMT";
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setDoInput(true);
        con.setUseCaches(false);
        if(jsonBody != null) {
            bb = Charset.forName("UTF-8").encode(jsonBody);
            // The length counts UTF-8 bytes, not characters. For example, {"a":"é"} is 9
            // characters but 10 bytes, since é takes two bytes.
            bodyLength = bb.limit();
        }
        // A null body gives a declared length of 0, and nothing is written.
        con.setFixedLengthStreamingMode(bodyLength);
        bodyLengthS = String.valueOf(bodyLength);
        con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        con.setRequestProperty("Date", date);
        String jsonMD5 = date + "\n" +"application/json; charset=utf-8" + "\n" + bodyLengthS;
        // The signed text is "POST", the date, the content type, the length and the path, each
        // separated by a newline. The server can only verify the signature if the Date and
        // Content-Type headers carry exactly these values.
        String hashString = "POST\n" + jsonMD5 + "\n" + resourcePath;
        String mySignature =  TalbemexEncoder.encodeString(hashString, mCredential2, TalbemexEncoder.ALGORITHM_TYPE.SHA512);
        String authorizationString = mCredential1 + ":" + mySignature;
        con.setRequestProperty("Authorization", authorizationString );
        con.setRequestProperty("Cache-Control", "no-transform");
        con.addRequestProperty("Accept-Encoding", "gzip");
        if( bb != null) {
            BufferedOutputStream os = new BufferedOutputStream(con.getOutputStream());
            // The encoder's backing array can be longer than the encoded text, so only the first
            // bodyLength bytes are written.
            os.write(bb.array(), 0, bodyLength);
            os.flush();
        }
        return con;
    }

}
