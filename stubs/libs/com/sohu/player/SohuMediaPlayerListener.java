// Stand-in for the Sohu native media player (com.sohu.player, Java front of native libraries), which is not served here.
package com.sohu.player;

/** Events of the native player. */
public interface SohuMediaPlayerListener {
    void onBufferingStart();

    void onBufferingUpdate(int percent, int size);

    void onCatonAnalysis(String info);

    void onComplete();

    void onDLNANewVideoUrl(String info);

    void onDecodeTypeChange(int newDecodeType);

    void onDecoderStatusReport(int arg1, String arg2);

    void onErrorReport(int what, int extra);

    void onPrepared();

    void onUpdateDuration(int duration);

    void onUpdatePlayPosition(int pts);

    void onVideoSizeChanged(int w, int h);
}
