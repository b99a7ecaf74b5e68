/*
 * Null-safe emptiness checks and text joining for collections; a null collection counts as empty
 * and joins to an empty string.
 */
package com.sohu.cyan.android.sdk.util;

import java.util.Collection;

/**
 * Collection helpers.
 */
public class CollectionUtil {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    /** The elements' texts joined with the separator ("1,2,3"). */
    public static String join(Collection<?> c, String separator) {
        StringBuilder sb = new StringBuilder();
        if (c != null) {
            for (Object o : c) {
                // The separator is written only once the builder holds text, so elements whose
                // text is empty add no separator: ["", "a", "b"] with "," gives "a,b", not ",a,b",
                // and a null element appends "null".
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(o);
            }
        }
        return sb.toString();
    }
}
