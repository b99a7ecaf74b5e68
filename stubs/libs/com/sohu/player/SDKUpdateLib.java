// Stand-in for the Sohu native media player (com.sohu.player, Java front of native libraries), which is not served here.
package com.sohu.player;

/** Where the player looks for its native libraries and their decoded copies. */
public final class SDKUpdateLib {
    static String libPrefix;
    static String libPath;
    static String decPrefix;
    static String decSOPath;
    static String decSuffix;

    private SDKUpdateLib() {
    }

    public static void setLibPrefix(String prefix) {
        libPrefix = prefix;
    }

    public static void setLibPath(String path) {
        libPath = path;
    }

    public static void setDecPrefix(String prefix) {
        decPrefix = prefix;
    }

    public static void setDecSOPath(String path) {
        decSOPath = path;
    }

    public static void setDecSuffix(String suffix) {
        decSuffix = suffix;
    }
}
