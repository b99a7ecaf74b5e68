package com.sohu.auto.account.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从验证码短信中取出验证码
 */
public class SMSMessageUtil {

    /**
     * 返回正文中第一个恰好 length 位的数字串，没有时返回 null。
     */
    public static String getSMSCode(String body, int length) {
        if (body == null || length <= 0) {
            return null;
        }
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + length + "}(?!\\d)").matcher(body);
        return matcher.find() ? matcher.group() : null;
    }
}
