/*
 * Signs request parameters by joining their values in sorted key order, appending a secret from a
 * native library, and returning the lowercase hex MD5 of the result. It also passes signature
 * checks and a stored flag through to that library. A static initializer loads the library once,
 * when the class loads. If that load throws an Exception, it sets a shared flag, and md5Hex then
 * returns a fixed placeholder string instead of a digest.
 */
package com.sohu.auto.base.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class SecureUtils {
  /**
   * Written only by the static initializer and read by md5Hex on every call.
   */
  private static boolean loadFailed = false;

  static {
    try {
      System.loadLibrary("AutoSecurity");
    } catch (Exception e) {
      loadFailed = true;
    }
  }

  /**
   * Keys are sorted but only values are joined, so {b=2, a=1} gives "12" plus the secret. A null
   * map signs the secret alone, and a null value is appended as the text "null".
   */
  public static String signParams(HashMap<String, String> map) {
    ArrayList<String> keys = new ArrayList<String>();
    StringBuilder builder = new StringBuilder();

    if (map != null) {
      Iterator<Entry<String, String>> iter = map.entrySet().iterator();

      while (iter.hasNext()) {
        Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
            .next();

        keys.add(entry.getKey());
      }

      // Natural String order, which is case-sensitive, so uppercase keys sort before lowercase
      // ones.
      Collections.sort(keys);

      for (int i = 0; i < keys.size(); i++) {
        builder.append(map.get(keys.get(i)));
      }
    }

    // append secret
    String secret = getSecret();
    builder.append(secret);

    String res = builder.toString();
    String hexDigest = md5Hex(res);
    return hexDigest;
  }

  public static String getServerTime() {
    return Long.toString(TimeManager.getInstance().getTime());
  }

  /**
   * The input is encoded as UTF-8 before hashing.
   */
  public static String md5Hex(String data) {
    if (loadFailed) {
      return "22222";
    }

    StringBuilder result = new StringBuilder();

    MessageDigest md = null;

    try {
      md = MessageDigest.getInstance("MD5");
      md.update(data.getBytes("UTF-8"));

    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    byte[] bytes = md.digest();

    for (int i = 0; i < bytes.length; i++) {
      // Masking with 0xFF maps each byte to 0–255. Single digits are padded, so byte 0x0A gives
      // "a" and then "0a", making a 32-character result.
      String tmp = (Integer.toHexString(bytes[i] & 0xFF));

      if (tmp.length() == 1) {
        result.append("0").append(tmp);
      } else {
        result.append(tmp);
      }
    }

    return result.toString().toLowerCase();
  }

  public static String getSecret() {
    // The native byte array is decoded with the platform default charset.
    return new String(NativeGetSecret());
  }

  public static boolean isSignatureValid() {
    // A native result of 0 means valid, and any other value means invalid.
    int res = NativeVerifySignature();

    if (res == 0)
      return true;

    return false;
  }

  public static boolean isBlackIndustry() {
    return NativeIsBlackIndustry();
  }

  public static void setBlackIndustry(boolean isBlackIndustry) {
    NativeSetBlackIndustry(isBlackIndustry);
  }

  private static native byte[] NativeGetSecret();

  private static native int NativeVerifySignature();

  private static native boolean NativeIsBlackIndustry();

  private static native void NativeSetBlackIndustry(boolean isBlackIndustry);
}
