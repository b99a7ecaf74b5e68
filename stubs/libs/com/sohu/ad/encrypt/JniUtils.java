// Stand-in for the ad SDK's native encryption wrapper (com.sohu.ad.encrypt.JniUtils), which is not served here.
package com.sohu.ad.encrypt;

/** Its native library can't be loaded on this host: every call reports that it is not available. */
public final class JniUtils {
    private JniUtils() {
    }

    public static String e1(String input) {
        throw new UnsatisfiedLinkError("ad encryption library not available here");
    }
}
