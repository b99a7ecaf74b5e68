// Stand-in for the Sohu native media player (com.sohu.player, Java front of native libraries), which is not served here.
package com.sohu.player;

import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

/**
 * The native player. Its libraries can't be loaded on this host: it says it is not supported,
 * never plays, and a prepare request is answered on the listener with an error report.
 */
public class SohuMediaPlayer {
    /** Error code reported when the native player is not available. */
    public static final int ERROR_NATIVE_PLAYER_UNAVAILABLE = -1010;

    private SohuMediaPlayerListener listener;
    private SohuMediaPlayerItem item;

    public static boolean isSupportSohuPlayer() {
        return false;
    }

    public void setAppFilesPath(String path) {
    }

    public void setPlayListener(SohuMediaPlayerListener listener) {
        this.listener = listener;
    }

    public void init(int screenWidth, int screenHeight) {
    }

    public void setDataSource(SohuMediaPlayerItem item) {
        this.item = item;
    }

    public void setTextureDisplay(TextureView view) {
    }

    /** Nothing can be prepared: the listener (if any) hears the error. */
    public void prepareAsync(int audioBufferTime) {
        final SohuMediaPlayerListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onErrorReport(ERROR_NATIVE_PLAYER_UNAVAILABLE, 0);
            }
        });
    }

    public boolean play() {
        return false;
    }

    public boolean pause() {
        return false;
    }

    public void seekTo(int msec) {
    }

    public boolean stop() {
        return false;
    }

    public void release() {
        listener = null;
        item = null;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public boolean isHardwareDecodePlay() {
        return false;
    }
}
