package com.valsaro.player.solib;

/**
 * Told how loading (and, if needed, downloading) the native player libraries goes.
 */
public interface LibLoadListener {
    void onLoadResult(boolean success);

    void onAskForDownload(DownloadLibComfirmListener listener);

    void onProgressUpdate(long downloadedSize, long totalSize);

    void onDownloadComplete();

    void onDownloadCancel();

    void onFailed();
}
