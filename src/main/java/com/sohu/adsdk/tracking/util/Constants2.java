/*
 * Holds a shared, mutable User-Agent value for tracking requests; it is empty until code assigns
 * it.
 */
package com.sohu.adsdk.tracking.util;

public class Constants2 {
    /**
     * 请求带上的自定义UA
     */
    public static String USER_AGENT = "";
}
