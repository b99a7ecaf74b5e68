package com.sohu.auto.base.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL parameter encoding (UTF-8); null encodes to an empty string
 */
public class StringEncoder {

    private StringEncoder() {
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
