/*
 * Wraps one ValsaRoPlayer behind a lazily created singleton and forwards playback commands to it,
 * logging each call. The play overload that takes a screen view and a monitor binds the output and
 * callbacks and, unless continuing, sets a new data source before starting. release stops and
 * frees the player and clears the singleton. Most forwarding methods log and skip the call when
 * the player is null, while isPlaybackState, isPause and seekTo call through directly.
 */
package com.sohu.auto.news.ui.widget;

import com.sohu.auto.base.utils.LogUtils;
import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.api.SohuPlayerMonitor;
import com.valsaro.api.SohuScreenView;
import com.valsaro.api.ValsaRoPlayer;

/**
 * Introduction:视频播放管理封装类 <br/>
 */

public class ValsaRoPlayerManager {
    /**
     * One ValsaRoPlayer is shared process-wide. After release() the next getInstance builds a
     * new manager and player.
     */
    private static final String DEBUG_TAG = "ValsaRoPlayerManager";
    /**
     * getInstance reads this once outside and once inside the class lock; release sets it back to
     * null.
     */
    private static ValsaRoPlayerManager INSTANCE = null;
    private ValsaRoPlayer mValsaRoPlayer;

    private ValsaRoPlayerManager() {
        LogUtils.i(DEBUG_TAG, "createUri Player");
        mValsaRoPlayer = new ValsaRoPlayer();
    }

    public static ValsaRoPlayerManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ValsaRoPlayerManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ValsaRoPlayerManager();
                }
            }
        }
        return INSTANCE;
    }

    public boolean isPlaying() {
        return mValsaRoPlayer == null ? false : mValsaRoPlayer.isPlaybackState();
    }

    public void stopPlay(boolean refreshScreenView) {
        if (mValsaRoPlayer != null) {
            LogUtils.i(DEBUG_TAG, "player_Stop");
            mValsaRoPlayer.stop(refreshScreenView);
        } else {
            LogUtils.e(DEBUG_TAG, "mValsaRoPlayer is null");
        }
    }

    public void play() {
        if (mValsaRoPlayer != null) {
            LogUtils.i(DEBUG_TAG, "player_Play");
            mValsaRoPlayer.play();
        } else {
            LogUtils.e(DEBUG_TAG, "mValsaRoPlayer is null");
        }
    }

    // 是否有新闻在播放
    public boolean isPlaybackState() {
        return mValsaRoPlayer.isPlaybackState();
    }

    // 是否有视频处于暂停态
    public boolean isPause() {
        // Reports paused only when neither content nor an advert is playing and both position and
        // duration are positive, so a player at position 0 reports false.
        if (!mValsaRoPlayer.isPlaybackState() && !mValsaRoPlayer.isAdvertInPlayback()) {
            // 暂停状态 或者已开始播放但没到第一帧的情况
            LogUtils.i(DEBUG_TAG, "getCurrentPosition" + mValsaRoPlayer.getCurrentPosition() + "_getDuration" + mValsaRoPlayer.getDuration());
            return mValsaRoPlayer.getCurrentPosition() > 0 && mValsaRoPlayer.getDuration() > 0;
        }
        return false;
    }

    // 是否有广告在播放
    public boolean isAdvertInPlayback() {
        return mValsaRoPlayer == null ? false : mValsaRoPlayer.isAdvertInPlayback();
    }

    // 每次更新视频画面
    public void play(SohuScreenView ssv, SohuPlayerMonitor spm, SohuPlayerItemBuilder builder, boolean continuePlay) {
        // If release already nulled the player on this same manager, a new player is built here
        // instead of the call failing.
        if (mValsaRoPlayer == null) {
            LogUtils.e(DEBUG_TAG, "An unknown error cause mValsaRoPlayer to null. Now createUri it ...");
            mValsaRoPlayer = new ValsaRoPlayer();
        }
        LogUtils.i(DEBUG_TAG, "player_Play new video");
        mValsaRoPlayer.setSohuScreenView(ssv);
        mValsaRoPlayer.setSohuPlayerMonitor(spm);
        // With continuePlay true the current data source is kept, so only the screen view and
        // monitor change and the same item plays on.
        if (!continuePlay)
            mValsaRoPlayer.setDataSource(builder);

        // Exceptions from play are printed and logged rather than thrown to the caller.
        try {
            mValsaRoPlayer.play();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(DEBUG_TAG, "crash!!!!!");
        }
    }

    public void pause() {
        if (mValsaRoPlayer != null) {
            LogUtils.i(DEBUG_TAG, "player_Pause");
            mValsaRoPlayer.pause();
        } else {
            LogUtils.e(DEBUG_TAG, "mValsaRoPlayer is null");
        }
    }

    public void seekTo(int progress) {
        // Negative positions are clamped, e.g. seekTo(-500) seeks to 0.
        if (progress < 0) {
            progress = 0;
        }
        mValsaRoPlayer.seekTo(progress);
    }

    public void release() {
        if (mValsaRoPlayer != null) {
            // Stops with false before releasing, so the screen view is not refreshed on shutdown;
            // the next getInstance builds a fresh manager.
            mValsaRoPlayer.stop(false);
            mValsaRoPlayer.release();
            mValsaRoPlayer = null;
        }
        INSTANCE = null;
        LogUtils.i(DEBUG_TAG, "ValsaRoPlayerManager release");
    }

}
