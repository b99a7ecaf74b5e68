package com.valsaro.rtmp.api;

/**
 * Told by RtmpVideoPlayer how a live stream plays; override what you need.
 */
public class RtmpPlayerMonitor {
    public void onFail(String reason) {
    }

    public void onRtmpVideoSizeChanged(int width, int height) {
    }

    public void onRtmpBuffered(int percent, int speed) {
    }

    public void onStateChanged(int newState) {
    }

    public void onPreparedListener() {
    }

    public void onCompletionListener() {
    }

    public void onError(int what, int extra) {
    }

    public void onCatonAnalysisListener(String data) {
    }
}
