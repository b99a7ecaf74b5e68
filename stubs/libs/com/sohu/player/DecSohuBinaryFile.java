// Stand-in for the Sohu native media player (com.sohu.player, Java front of native libraries), which is not served here.
package com.sohu.player;

import android.content.Context;

/**
 * Decodes the player's packed native library (a Sohu binary file) with native code. That code can't
 * be loaded on this host, so nothing is decoded and a listener hears that it failed.
 */
public final class DecSohuBinaryFile {
    private DecSohuBinaryFile() {
    }

    public interface DecSohuBinaryListener {
        void onFish(boolean success, String soPath);
    }

    public static void dec2SBF(Context context, String path) {
        dec2SBF(context, path, null);
    }

    public static void dec2SBF(Context context, String path, DecSohuBinaryListener listener) {
        android.util.Log.w("DecSohuBinaryFile", "native decoder not available here: " + path + " not decoded");
        if (listener != null) {
            listener.onFish(false, null);
        }
    }
}
