// Stand-in for the Sohu common toolbox (com.android.sohu.sdk.common.toolbox), which is not served here.
package com.android.sohu.sdk.common.toolbox;

/** String checks. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Null or of length 0. */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
