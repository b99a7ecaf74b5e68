// Stand-in for the Sohu native media player (com.sohu.player, Java front of native libraries), which is not served here.
package com.sohu.player;

/** The player's log switch. */
public final class DLog {
    static boolean showLog;

    private DLog() {
    }

    public static void setSHOW_LOG(boolean show) {
        showLog = show;
    }
}
