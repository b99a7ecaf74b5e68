package com.sohu.auto.account.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the verification code out of a code SMS
 */
public class SMSMessageUtil {

    /**
     * Returns the first run of exactly length digits in the body, or null when there is none.
     */
    public static String getSMSCode(String body, int length) {
        if (body == null || length <= 0) {
            return null;
        }
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + length + "}(?!\\d)").matcher(body);
        return matcher.find() ? matcher.group() : null;
    }
}
