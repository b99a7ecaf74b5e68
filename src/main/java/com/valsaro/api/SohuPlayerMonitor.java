package com.valsaro.api;

/**
 * Told by ValsaRoPlayer how playback goes, on the main thread; override what you need.
 */
public class SohuPlayerMonitor {
    public void onPreparing() {
    }

    public void onPrepared() {
    }

    public void onStartLoading() {
    }

    public void onLoadSuccess() {
    }

    public void onLoadFail(SohuPlayerLoadFailure failure) {
    }

    public void onPlay() {
    }

    public void onPause() {
    }

    public void onBuffering(int percent) {
    }

    public void onProgressUpdated(int position, int duration) {
    }

    public void onComplete() {
    }

    public void onStop() {
    }

    public void onError(SohuPlayerError error) {
    }
}
