package com.valsaro.player.solib;

/**
 * Answer of the app to the question whether the player libraries may be downloaded.
 */
public interface DownloadLibComfirmListener {
    void onComfirm(boolean isagree);
}
