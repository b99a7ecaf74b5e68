package com.sohu.cyan.android.sdk.util;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 signatures of the comment service's requests.
 */
public class HmacSha1 {
    /** The Base64 (no wrap) HMAC-SHA1 of the text with the key. */
    public static String hmacSha1(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // HmacSHA1 and UTF-8 are always there; a null key is the caller's fault
            throw new IllegalStateException("cannot sign", e);
        }
    }
}
