/*
 * Drives one native media player through a small state machine. play from idle, stopped or
 * completed runs start, which checks the native libraries, needs a url in the item's key, then
 * builds, configures and prepares a new player; the prepared callback starts it and moves to
 * playing. pause and play switch between playing and paused. stop, errors and load failures all go
 * through finish, which releases the player, marks stopped and posts onStop. Each monitor call
 * runs on the main looper and reads mMonitor when it runs, so after release queued events reach no
 * monitor.
 */
package com.valsaro.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sohu.player.SohuMediaPlayer;
import com.sohu.player.SohuMediaPlayerItem;
import com.sohu.player.SohuMediaPlayerListener;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.base.DeviceConstants;
import com.valsaro.player.config.PlayerSettings;
import com.valsaro.player.solib.PlayerBlackList;
import com.valsaro.player.solib.PlayerlibManager;
import com.valsaro.player.util.LogManager;

/**
 * Plays one video at a time on a SohuScreenView with the native Sohu player, and tells the
 * SohuPlayerMonitor how it goes (always on the main thread). When the native player libraries are
 * not available (PlayerlibManager), play ends at once with onError(PLAYER_NOT_AVAILABLE), a
 * message on the screen and onStop.
 */
public class ValsaRoPlayer {
    private static final String TAG = "ValsaRoPlayer";

    /**
     * STATE_COMPLETED is set by onComplete; play treats it like idle or stopped and restarts
     * through start.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_COMPLETED = 4;
    private static final int STATE_STOPPED = 5;

    /**
     * Texts shown on the screen for an unavailable player, a failed load and failed playback.
     */
    private static final String MSG_NOT_AVAILABLE = "当前设备不支持视频播放";
    private static final String MSG_LOAD_FAILED = "视频加载失败";
    private static final String MSG_PLAY_FAILED = "视频播放失败";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SohuScreenView mScreenView;
    private SohuPlayerMonitor mMonitor;
    private SohuPlayerItemBuilder mItem;
    private SohuMediaPlayer mMediaPlayer;
    private int mState = STATE_IDLE;
    /**
     * mPosition is set by position callbacks and seekTo, and reset by setDataSource and finish;
     * mDuration is set by the duration callback and reset by setDataSource.
     */
    private int mPosition;
    private int mDuration;

    public void setSohuScreenView(SohuScreenView screenView) {
        mScreenView = screenView;
        if (screenView != null) {
            // Stores the application context; start refuses to play, with PLAYER_NOT_AVAILABLE,
            // while no context is stored.
            AppContext.setContext(screenView.getContext());
        }
    }

    public void setSohuPlayerMonitor(SohuPlayerMonitor monitor) {
        mMonitor = monitor;
    }

    public void setDataSource(SohuPlayerItemBuilder item) {
        // An active session is stopped first, without clearing the screen, so the new item never
        // shares the old native player.
        if (mState != STATE_IDLE && mState != STATE_STOPPED) {
            stop(false);
        }
        mItem = item;
        mPosition = 0;
        mDuration = 0;
    }

    /** Starts the data source, or resumes it when paused. */
    public void play() {
        // Resumes the paused player; if its play returns false, the state stays paused and no
        // event is sent.
        if (mState == STATE_PAUSED && mMediaPlayer != null) {
            if (mMediaPlayer.play()) {
                mState = STATE_PLAYING;
                post(new Event() {
                    @Override
                    void on(SohuPlayerMonitor m) {
                        m.onPlay();
                    }
                });
            }
            return;
        }
        // Calling play while preparing or playing, or with no item, does nothing.
        if (mState == STATE_PLAYING || mState == STATE_PREPARING || mItem == null) {
            return;
        }
        start();
    }

    private void start() {
        mState = STATE_PREPARING;
        // Clears any message left from an earlier failure.
        showMessage(null);
        post(new Event() {
            @Override
            void on(SohuPlayerMonitor m) {
                m.onPreparing();
            }
        });
        // Fails before any player is created when no context is stored or the library manager
        // reports no support.
        if (AppContext.getContext() == null || !PlayerlibManager.getInstance().isSurportSohuPlayer()) {
            LogManager.w(TAG, "native player not available, cannot play " + mItem);
            fail(SohuPlayerError.PLAYER_NOT_AVAILABLE, MSG_NOT_AVAILABLE);
            return;
        }
        post(new Event() {
            @Override
            void on(SohuPlayerMonitor m) {
                m.onStartLoading();
            }
        });
        // Only the key is used as the play path; aid, vid and site appear only in the log, so an
        // item with an empty key ends with onLoadFail and then onStop.
        final String url = mItem.getKey();
        if (TextUtils.isEmpty(url)) {
            // The play address of a video id comes from the Sohu video service, not reached here.
            LogManager.w(TAG, "no play address for " + mItem);
            post(new Event() {
                @Override
                void on(SohuPlayerMonitor m) {
                    m.onLoadFail(SohuPlayerLoadFailure.VIDEO_INFO_UNAVAILABLE);
                }
            });
            finish(MSG_LOAD_FAILED);
            return;
        }
        post(new Event() {
            @Override
            void on(SohuPlayerMonitor m) {
                m.onLoadSuccess();
            }
        });
        // Releases any earlier player before creating one, so each instance holds at most one
        // native player.
        releaseMediaPlayer();
        mMediaPlayer = new SohuMediaPlayer();
        mMediaPlayer.setPlayListener(mListener);
        mMediaPlayer.init(DeviceConstants.getInstance().mScreenWidth, DeviceConstants.getInstance().mScreenHeight);
        SohuMediaPlayerItem item = new SohuMediaPlayerItem();
        item.path = url;
        item.isLiveMedia = false;
        // The configured decode type is used only when the blacklist reports 1; any other answer
        // forces 0, which PlayerSettings names software decoding.
        item.decodeType = PlayerBlackList.getInstance().getSohuDecodeType() == 1 ? PlayerSettings.getDecodeType() : 0;
        mMediaPlayer.setDataSource(item);
        // With no screen view set, no display is attached to the player.
        if (mScreenView != null) {
            mMediaPlayer.setTextureDisplay(mScreenView.getTextureView());
        }
        // Preparation is asynchronous. Playback begins in the listener's onPrepared, and only if
        // the state is still preparing, so a stop in between keeps it from starting.
        mMediaPlayer.prepareAsync(0);
    }

    public void pause() {
        if (mState == STATE_PLAYING && mMediaPlayer != null && mMediaPlayer.pause()) {
            mState = STATE_PAUSED;
            post(new Event() {
                @Override
                void on(SohuPlayerMonitor m) {
                    m.onPause();
                }
            });
        }
    }

    /** Stops playback; refreshScreenView also clears what the screen shows. */
    public void stop(boolean refreshScreenView) {
        // The message is cleared before the state check, so it is cleared even when nothing is
        // playing.
        if (refreshScreenView) {
            showMessage(null);
        }
        if (mState == STATE_IDLE || mState == STATE_STOPPED) {
            return;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        finish(null);
    }

    public void seekTo(int position) {
        if (mMediaPlayer != null && (mState == STATE_PLAYING || mState == STATE_PAUSED)) {
            mMediaPlayer.seekTo(position);
            // Cached at once, so getCurrentPosition shows the seek before the next position
            // callback arrives.
            mPosition = position;
        }
    }

    /**
     * Posts no onStop, and clearing mMonitor also silences events already queued.
     */
    public void release() {
        releaseMediaPlayer();
        mState = STATE_IDLE;
        mMonitor = null;
        mScreenView = null;
        mItem = null;
    }

    /** Playing, or preparing to play. */
    public boolean isPlaybackState() {
        return mState == STATE_PLAYING || mState == STATE_PREPARING;
    }

    /** No ad is played before the video: the ad service is not part of this app. */
    public boolean isAdvertInPlayback() {
        return false;
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * Posted order: onError first, then onStop through finish.
     */
    private void fail(final SohuPlayerError error, String message) {
        post(new Event() {
            @Override
            void on(SohuPlayerMonitor m) {
                m.onError(error);
            }
        });
        finish(message);
    }

    /** Ends playback: the screen shows the message (if any) and the monitor hears onStop. */
    private void finish(final String message) {
        // The player is released at once, but the message is shown from a posted runnable, so view
        // work stays on the main thread whichever thread calls finish.
        releaseMediaPlayer();
        mState = STATE_STOPPED;
        mPosition = 0;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Null leaves any current message in place; stop clears it separately when asked.
                if (message != null) {
                    showMessage(message);
                }
            }
        });
        post(new Event() {
            @Override
            void on(SohuPlayerMonitor m) {
                m.onStop();
            }
        });
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void showMessage(String message) {
        if (mScreenView != null) {
            mScreenView.showMessage(message);
        }
    }

    /** A monitor call, made on the main thread with the monitor set at that time. */
    private abstract static class Event {
        abstract void on(SohuPlayerMonitor monitor);
    }

    /**
     * Events run in the order they were posted; each one checks mMonitor only when it runs.
     */
    private void post(final Event event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMonitor != null) {
                    event.on(mMonitor);
                }
            }
        });
    }

    /**
     * Native callbacks. Each one that touches views or the monitor moves its work to the main
     * looper first.
     */
    private final SohuMediaPlayerListener mListener = new SohuMediaPlayerListener() {
        @Override
        public void onPrepared() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMonitor != null) {
                        mMonitor.onPrepared();
                    }
                    // The state is checked again on the main thread: if a stop or a new data
                    // source came in between, play is not called.
                    if (mState == STATE_PREPARING && mMediaPlayer != null && mMediaPlayer.play()) {
                        mState = STATE_PLAYING;
                        if (mMonitor != null) {
                            mMonitor.onPlay();
                        }
                    }
                }
            });
        }

        @Override
        public void onBufferingStart() {
            // The start of buffering is reported as 0 percent.
            onBufferingUpdate(0, 0);
        }

        @Override
        public void onBufferingUpdate(final int percent, int size) {
            post(new Event() {
                @Override
                void on(SohuPlayerMonitor m) {
                    m.onBuffering(percent);
                }
            });
        }

        @Override
        public void onUpdateDuration(int duration) {
            mDuration = duration;
        }

        @Override
        public void onUpdatePlayPosition(final int pts) {
            mPosition = pts;
            post(new Event() {
                @Override
                void on(SohuPlayerMonitor m) {
                    // mDuration is read when the event runs, not when it is posted.
                    m.onProgressUpdated(pts, mDuration);
                }
            });
        }

        @Override
        public void onVideoSizeChanged(final int w, final int h) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mScreenView != null) {
                        mScreenView.setVideoSize(w, h);
                    }
                }
            });
        }

        @Override
        public void onComplete() {
            // The player is not released here; a later play goes through start, which releases it
            // and plays again from the beginning.
            mState = STATE_COMPLETED;
            post(new Event() {
                @Override
                void on(SohuPlayerMonitor m) {
                    m.onComplete();
                }
            });
        }

        @Override
        public void onErrorReport(int what, int extra) {
            LogManager.e(TAG, "native player error " + what + "/" + extra);
            // what and extra are only logged; every native error is reported as PLAYBACK_ERROR.
            fail(SohuPlayerError.PLAYBACK_ERROR, MSG_PLAY_FAILED);
        }

        // These native callbacks are ignored.
        @Override
        public void onCatonAnalysis(String info) {
        }

        @Override
        public void onDLNANewVideoUrl(String info) {
        }

        @Override
        public void onDecodeTypeChange(int newDecodeType) {
        }

        @Override
        public void onDecoderStatusReport(int arg1, String arg2) {
        }
    };
}
