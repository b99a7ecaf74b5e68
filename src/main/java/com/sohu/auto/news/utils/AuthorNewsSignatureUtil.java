/*
 * Builds a request signature as the SHA-1 hex digest of a fixed code, the timestamp and a fixed
 * key.
 */
package com.sohu.auto.news.utils;

import org.apache.commons.codec.digest.DigestUtils;

public class AuthorNewsSignatureUtil {
    public static final String generateSignature(long timeStamp) {
        String codes = "YOUR_APP_CODE" + timeStamp + "YOUR_SECRET_KEY";
        return DigestUtils.shaHex(codes);
    }
}
