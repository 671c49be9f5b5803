/*
 * Computes an HMAC of a string with SHA-256 or SHA-512, keyed by a second string, and returns the
 * result as single-line Base64. DeviceInfo uses it to hash the device ID, and TalbemexServerUtils
 * uses it to sign requests.
 */
package com.talbemex.dms.imported.resolver;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class TalbemexEncoder
{
    enum ALGORITHM_TYPE
    {
        SHA256,
        SHA512
    }

    static String encodeString(String stringToEncode, String encodeKey, ALGORITHM_TYPE algo)
    {
        // If the algorithm or key is rejected, the initial empty string is what gets returned.
        String base64Key = "";
        String shaType = "HMACSHA256";
        if (algo == ALGORITHM_TYPE.SHA512)
        {
            shaType = "HMACSHA512";
        }
        try
        {
            // getBytes uses the platform default charset for both the key and the message.
            SecretKeySpec keySpec = new SecretKeySpec(encodeKey.getBytes(), shaType);
            Mac mac = Mac.getInstance(shaType);
            mac.init(keySpec);
            mac.update(stringToEncode.getBytes());
            byte[] temp = mac.doFinal();
            base64Key  = android.util.Base64.encodeToString(temp, Base64.DEFAULT|Base64.NO_WRAP);
        }
        catch (NoSuchAlgorithmException | InvalidKeyException e)
        {
            e.printStackTrace();
        }
        return base64Key;
    }
}
