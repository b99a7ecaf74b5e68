package com.sohu.auto.violation.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Token encryption of the partner API: DES/ECB/PKCS5Padding, the result Base64 encoded (no line breaks).
 */
public class Security {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Security() {
    }

    /**
     * The first 8 bytes of key are the DES key; IllegalArgumentException when it has fewer than 8 bytes.
     */
    public static String encrypt(String data, String key) {
        try {
            SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(UTF_8)));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (java.security.InvalidKeyException e) {
            throw new IllegalArgumentException("key shorter than 8 bytes", e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
