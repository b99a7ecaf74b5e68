package com.sohu.auto.sohuauto.utils;

/**
 * 与 modules.searchcar.utils.StringUtils 相同的字符串工具, 由其继承而来.
 */
public class StringUtils extends com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils {

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.toString().equals(b.toString());
    }
}
