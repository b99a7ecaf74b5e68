package com.sohu.auto.sohuauto.utils;

/**
 * The same string tools as modules.searchcar.utils.StringUtils, inherited from it.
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
