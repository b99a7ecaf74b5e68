/*
 * Plays one live stream through a SohuMediaPlayer into a newly created RtmpTextureView, and turns
 * the player's callbacks into a small play-state machine with listener notifications. play() first
 * has the build listener remove the old view, then creates a new view and binds it as the display.
 * startPlay() then chooses a decode type, sets a live data source and calls prepareAsync. Library
 * callbacks arrive in mSohuMediaPlayerListener, which forwards them as messages to
 * mListenerHandler; the handler updates mPlayState, notifies listeners and auto-starts after
 * preparation. release() clears every listener and the player, so a later play() on the same
 * instance does nothing.
 */
package com.valsaro.rtmp.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.widget.Toast;

import com.sohu.player.DLog;
import com.sohu.player.SohuMediaPlayer;
import com.sohu.player.SohuMediaPlayerItem;
import com.sohu.player.SohuMediaPlayerListener;
import com.valsaro.player.base.DeviceConstants;
import com.valsaro.player.config.Constants;
import com.valsaro.player.config.PlayerSettings;
import com.valsaro.player.solib.PlayerBlackList;
import com.valsaro.player.util.LogManager;
import com.valsaro.rtmp.widget.RtmpTextureView;

import java.io.File;

/**
 * Each instance owns at most one player, one current view and one play state; create a new
 * instance to play again after release().
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class RtmpSohuPlayer {
    private static final String TAG = RtmpSohuPlayer.class.getSimpleName();
    /**
     * mPlayState always holds exactly one of these six values, and it changes only through
     * setPlayState.
     */
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_COMPLETED = 5;

    /**
     * Message codes handled by mListenerHandler; they only need to be distinct from each other,
     * and reset() drops any pending ones.
     */
    private static final int MSG_BUFFERING_UPDATE = 0xff0001;
    private static final int MSG_PREPARED = 0xff0002;
    private static final int MSG_ERROR_REPORT = 0xff0003;
    private static final int MSG_COMPLETE = 0xff0004;
    private static final int MSG_VIDEO_SIZE_CHANGED = 0xff0005;
    private static final int MSG_CATON_ANALYSIS = 0xff0007;
    private static final int MSG_DECODE_TYPE_CHANGE = 0xff0008;

    private Context mContext;
    private String mUri;

    /**
     * Created in init(), set back to null by release(); every method checks for null before using
     * it.
     */
    private SohuMediaPlayer mSohuMediaPlayer = null;
    /**
     * Read when MSG_PREPARED is handled. startPlay() calls reset(), which sets it back to true, so
     * setAutoPlay(false) only takes effect if it is called after play() and before the prepared
     * message is handled.
     */
    protected boolean mAutoPlay = true;

    /**
     * Only stayAwake touches the lock, and only when it is non-null; with no lock, stayAwake just
     * updates mStayAwake and the view flag.
     */
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Keep-screen-on is applied to the view only while both this and mStayAwake are true.
     */
    private boolean mScreenOnWhilePlaying;
    private boolean mStayAwake;

    /**
     * Replaced by a new view on every play(), so listeners must not keep the old one.
     */
    private RtmpTextureView mVideoView;

    /**
     * Guards reads and writes of mPlayState so callers on other threads see a consistent value;
     * listeners are called outside the lock.
     */
    private final Object mPlayStateLock = new Object();
    private int mPlayState = STATE_STOPPED;

    /* Listeners */
    private OnRtmpVideoViewBuildListener mOnRtmpVideoViewBuildListener;
    private OnRtmpVideoSizeChangedListener mOnRtmpVideoSizeChangedListener;
    private OnRtmpBufferedListener mOnRtmpBufferedListener;
    private OnRtmpStateChangedListener mOnRtmpStateChangedListener;
    private OnRtmpPreparedListener mOnRtmpPreparedListener;
    private OnRtmpCompletionListener mOnRtmpCompletionListener;
    private OnRtmpErrorListener mOnRtmpErrorListener;
    private OnRtmpCatonAnalysisListener mOnRtmpCatonAnalysisListener;

    /**
     * Builds the native player at once, so the support check and init run before any play().
     */
    public RtmpSohuPlayer(Context context) {
        mContext = context;
        init();
    }

    /**
     * Does nothing if a player already exists. On unsupported devices the player object is still
     * kept, but no listener, path or init is set, so no callbacks reach this class.
     */
    private void init() {
        if (mSohuMediaPlayer == null) {
            mSohuMediaPlayer = new SohuMediaPlayer();
            if (!SohuMediaPlayer.isSupportSohuPlayer()) {
                LogManager.d(TAG, "SohuMediaPlayer is not supported");
            } else {
                DLog.setSHOW_LOG(Constants.DEBUG);
                String appFilesPath = mContext.getApplicationInfo().dataDir + File.separator;
                mSohuMediaPlayer.setAppFilesPath(appFilesPath);
                mSohuMediaPlayer.setPlayListener(mSohuMediaPlayerListener);
                // The player is sized to the screen dimensions taken from DeviceConstants, not to
                // the view.
                mSohuMediaPlayer.init(DeviceConstants.getInstance().mScreenWidth, DeviceConstants.getInstance().mScreenHeight);
            }
        }
    }

    /**
     * Order matters: old views are removed, the new view is bound as the display and handed to the
     * build listener, and only then does playback start, so the listener can add the view to a
     * layout before frames arrive.
     */
    public void play(String path) {
        if (mOnRtmpVideoViewBuildListener != null) {
            mOnRtmpVideoViewBuildListener.onReMoveAll();
        }

        if (mSohuMediaPlayer != null) {
            mUri = path;
            LogManager.d(TAG, "new TextureView");
            mVideoView = new RtmpTextureView(mContext);
            setDisplay(mVideoView);

            if (null != mOnRtmpVideoViewBuildListener) {
                mOnRtmpVideoViewBuildListener.onRtmpBuild(mVideoView);
            }

            startPlay();
        }

    }

    /**
     * init() only acts when the player is null. reset() drops messages left from the previous
     * stream, so for example a late MSG_PREPARED cannot auto-start the new one.
     */
    private void startPlay() {
        init();
        reset();

        // Stays 0 unless the blacklist returns 1, in which case the value from PlayerSettings is
        // used instead.
        int decodeType = 0;
        int blackListReturn = PlayerBlackList.getInstance().getSohuDecodeType();
        LogManager.d(TAG, "blacklist return value = " + blackListReturn);
        // 1: the blacklist allows the decode type from the player settings
        if(blackListReturn == 1){
            decodeType = PlayerSettings.getDecodeType();
        }
        LogManager.d(TAG, "play decode type = " + decodeType);
        setDataSource(mUri, decodeType);

        setScreenOnWhilePlaying(true);

        // Passes an audio buffer time of 0; the result comes back later as callbacks, not as a
        // return value.
        prepareAsync(0);

    }

    /**
     * Every source is marked as live media, and the decode type chosen in startPlay travels with
     * the item.
     */
    private void setDataSource(String path, int decodeType) {
        LogManager.d(TAG, "lishan setDataSource, path:" + path + ", decodeType:" + decodeType);
        if (null != mSohuMediaPlayer) {
            SohuMediaPlayerItem sohuMediaPlayerItem = new SohuMediaPlayerItem();
            sohuMediaPlayerItem.decodeType = decodeType;
            LogManager.d(TAG, "lishan setDataSource item.decodeType = " + sohuMediaPlayerItem.decodeType);
            sohuMediaPlayerItem.path = path;
            sohuMediaPlayerItem.isLiveMedia = true;
            mSohuMediaPlayer.setDataSource(sohuMediaPlayerItem);
        }
    }

    /**
     * After binding the display, the keep-screen-on flag is applied to the new view right away.
     */
    private void setDisplay(RtmpTextureView textureView) {
        LogManager.d(TAG, "setDisplay");
        if (null != mSohuMediaPlayer) {
            mSohuMediaPlayer.setTextureDisplay(mVideoView);
        }
        updateSurfaceScreenOn();
    }

    /**
     * The state moves to PREPARING and a 0, 0 buffering update is sent before the library call, so
     * the UI shows buffering from the start. The state listener fires only if the previous state
     * was different.
     */
    private void prepareAsync(int audioBufTime) {
        LogManager.d(TAG, "prepareAsync, sec" + audioBufTime);
        if (null != mSohuMediaPlayer) {
            setPlayState(STATE_PREPARING);
            if (null != mOnRtmpBufferedListener) {
                mOnRtmpBufferedListener.onRtmpBuffered(this, 0, 0);
            }
            mSohuMediaPlayer.prepareAsync(audioBufTime);
        }
    }

    /**
     * Does nothing while already PLAYING. The wake flag is set before play(), and the state
     * becomes PLAYING only when play() returns true.
     */
    public void start() {
        LogManager.d(TAG, "start()");
        if (!isPlaying()) {
            stayAwake(true);
            if (null != mSohuMediaPlayer && mSohuMediaPlayer.play()) {
                setPlayState(STATE_PLAYING);
            }
        }
    }

    /**
     * Acts only while PLAYING; the state becomes PAUSED only when the library's pause() returns
     * true.
     */
    public void pause() {
        LogManager.d(TAG, "pause()");
        if (isPlaying()) {
            stayAwake(false);
            if (null != mSohuMediaPlayer && mSohuMediaPlayer.pause()) {
                LogManager.d(TAG, "mSohuMediaPlayer.pause()");
                setPlayState(STATE_PAUSED);
            }
        }
    }

    /**
     * Not gated on the current state. The awake flag is always cleared, but the state becomes
     * STOPPED only if the library's stop() returns true.
     */
    public void stop() {
        LogManager.d(TAG, "stop()");
        stayAwake(false);
        if (null != mSohuMediaPlayer && mSohuMediaPlayer.stop()) {
            setPlayState(STATE_STOPPED);
        }
    }

    /**
     * Listeners are cleared before the final state change, and that change is made with trigger
     * false, so no listener hears about the release.
     */
    public void release() {
        LogManager.d(TAG, "release");
        stayAwake(false);
        updateSurfaceScreenOn();
        unRegisterListeners();
        if (mSohuMediaPlayer != null) {
            mSohuMediaPlayer.release();
            mSohuMediaPlayer = null;
        }
        mWakeLock = null;
        setPlayState(STATE_STOPPED, false);
    }

    private void unRegisterListeners() {
        mOnRtmpVideoViewBuildListener = null;
        mOnRtmpVideoSizeChangedListener = null;
        mOnRtmpBufferedListener = null;
        mOnRtmpStateChangedListener = null;
        mOnRtmpPreparedListener = null;
        mOnRtmpCompletionListener = null;
        mOnRtmpErrorListener = null;
        mOnRtmpCatonAnalysisListener = null;
    }

    /**
     * Returns 0 once the player has been released.
     */
    public int getVideoWidth() {
        int retVal = mSohuMediaPlayer == null ? 0 : mSohuMediaPlayer.getVideoWidth();
        LogManager.d(TAG, "getVideoWidth:" + retVal);
        return retVal;
    }

    public int getVideoHeight() {
        int retVal = mSohuMediaPlayer == null ? 0 : mSohuMediaPlayer.getVideoHeight();
        LogManager.d(TAG, "getVideoHeight:" + retVal);
        return retVal;
    }

    /**
     * The view is kept on only when screen-on-while-playing is enabled and the player is awake;
     * for example, it turns off after pause() even though startPlay set screen-on to true.
     */
    private void updateSurfaceScreenOn() {
        LogManager.d(TAG, "updateSurfaceScreenOn");
        if (mVideoView != null) {
            mVideoView.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    /**
     * Does not stop the player; it only restores auto-play and discards queued callback messages.
     */
    public void reset() {
        LogManager.d(TAG, "reset()");
        setAutoPlay(true);
        mListenerHandler.removeCallbacksAndMessages(null);
    }

    public void setAutoPlay(boolean auto) {
        mAutoPlay = auto;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        LogManager.d(TAG, "setScreenOnWhilePlaying, screenOn:" + screenOn);
        // Skips the view update when the value is unchanged.
        if (mScreenOnWhilePlaying != screenOn) {
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    /**
     * Both the lock check and the flag update run on every call, so the view flag follows the
     * awake state even when there is no wake lock.
     */
    private void stayAwake(boolean awake) {
        LogManager.d(TAG, "stayAwake, awake:" + awake);
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    public int getPlayState() {
        synchronized (mPlayStateLock) {
            return mPlayState;
        }
    }

    public void setPlayState(int newState) {
        setPlayState(newState, true);
    }

    /**
     * The old value is swapped under the lock. The listener fires only when trigger is true and
     * the value actually changed; for example, repeated buffering updates in PREPARING notify it
     * once.
     */
    public void setPlayState(int newState, boolean trigger) {
        int oldState;
        synchronized (mPlayStateLock) {
            oldState = mPlayState;
            mPlayState = newState;
        }

        LogManager.d(TAG, "currentstat=" + newState + "&&&&& oldstat=" + oldState);
        if (trigger && oldState != newState) {
            if (null != mOnRtmpStateChangedListener) {
                mOnRtmpStateChangedListener.onRtmpStateChanged(this, mPlayState);
            }
        }
    }

    /**
     * Logs on every call because it reads the state a second time for the log.
     */
    public boolean isPlaying() {
        LogManager.d(TAG, "isPlaying() mPlayState = " + getPlayState());
        return getPlayState() == STATE_PLAYING;
    }

    public boolean isPreparing() {
        return getPlayState() == STATE_PREPARING;
    }

    public boolean isPrepared() {
        return getPlayState() == STATE_PREPARED;
    }

    public boolean isPaused() {
        return getPlayState() == STATE_PAUSED;
    }

    public boolean isStopped() {
        return getPlayState() == STATE_STOPPED;
    }

    public boolean isComplete() {
        return getPlayState() == STATE_COMPLETED;
    }

    /* play listeners start */
    public void setOnRtmpVideoViewBuildListener(OnRtmpVideoViewBuildListener listener) {
        mOnRtmpVideoViewBuildListener = listener;
    }

    public void setOnRtmpVideoSizeChangedListener(OnRtmpVideoSizeChangedListener listener) {
        mOnRtmpVideoSizeChangedListener = listener;
    }

    public void setOnRtmpBufferedListener(OnRtmpBufferedListener listener) {
        mOnRtmpBufferedListener = listener;
    }

    public void setOnRtmpStateChangedListener(OnRtmpStateChangedListener listener) {
        mOnRtmpStateChangedListener = listener;
    }

    public void setOnRtmpPreparedListener(OnRtmpPreparedListener listener) {
        mOnRtmpPreparedListener = listener;
    }

    public void setOnRtmpCompletionListener(OnRtmpCompletionListener listener) {
        mOnRtmpCompletionListener = listener;
    }

    public void setOnRtmpErrorListener(OnRtmpErrorListener listener) {
        mOnRtmpErrorListener = listener;
    }

    public void setOnRtmpCatonAnalysisListener(OnRtmpCatonAnalysisListener listener) {
        mOnRtmpCatonAnalysisListener = listener;
    }
    /* play listeners end */

    /* Callback handlers & listener interfaces */
    public interface OnRtmpVideoViewBuildListener {
        public void onRtmpBuild(RtmpTextureView videoView);
        public void onReMoveAll();
    }

    public interface OnRtmpVideoSizeChangedListener {
        void onRtmpVideoSizeChanged(RtmpSohuPlayer player, int width, int height);
    }

    /**
     * percent is 0 at the start of preparation and on buffering start, and 100 once prepared;
     * netspeed is whatever size value the library reports, and 0 in those three cases.
     */
    public interface OnRtmpBufferedListener {
        void onRtmpBuffered(RtmpSohuPlayer player, int percent, int netspeed);
    }

    public interface OnRtmpStateChangedListener {
        void onRtmpStateChanged(RtmpSohuPlayer player, int newState);
    }

    public interface OnRtmpPreparedListener {
        void onRtmpPrepared(RtmpSohuPlayer player);
    }

    public interface OnRtmpCompletionListener {
        void onRtmpCompletion(RtmpSohuPlayer player);
    }

    /**
     * The boolean returned is ignored by the handler.
     */
    public interface OnRtmpErrorListener {
        boolean onRtmpError(RtmpSohuPlayer player, int errorCode, int what);
    }

    public interface OnRtmpCatonAnalysisListener {
        public void onRtmpReportCatonInfo(String info);
    }

    /**
     * Built with the default constructor, so it runs on the looper of the thread that created this
     * player; listeners and state changes from callbacks run there.
     */
    @SuppressLint("HandlerLeak")
	private Handler mListenerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogManager.d(TAG, "mListenerHandler,msg:" + msg.what);
            switch (msg.what) {
                // Forces PREPARING even during playback, so a stall moves the state from PLAYING
                // to PREPARING and isPlaying() returns false until start() or a later MSG_PREPARED
                // moves it on.
                case MSG_BUFFERING_UPDATE:
                    setPlayState(STATE_PREPARING);
                    if (null != mOnRtmpBufferedListener) {
                        mOnRtmpBufferedListener.onRtmpBuffered(RtmpSohuPlayer.this, msg.arg1, msg.arg2);
                    }

                    break;
                // Order: buffered reports 100, the state becomes PREPARED, the prepared listener
                // runs, and then the stream either starts or is marked PAUSED. A state listener
                // therefore sees PREPARED followed by PLAYING or PAUSED.
                case MSG_PREPARED:
                    if (null != mOnRtmpBufferedListener) {
                        mOnRtmpBufferedListener.onRtmpBuffered(RtmpSohuPlayer.this, 100, 0);
                    }
                    setPlayState(STATE_PREPARED);
                    if (null != mOnRtmpPreparedListener) {
                        mOnRtmpPreparedListener.onRtmpPrepared(RtmpSohuPlayer.this);
                    }

                    LogManager.d(TAG, "MSG_PREPARED, mAutoPlay:" + mAutoPlay);
                    if (mAutoPlay) {
                        start();
                    } else {
                        setPlayState(STATE_PAUSED);
                    }

                    break;

                // The view is resized first, then the size listener is called with the same width
                // and height.
                case MSG_VIDEO_SIZE_CHANGED:
                    if (mVideoView != null) {
                        mVideoView.onRtmpVideoSizeChanged(RtmpSohuPlayer.this, msg.arg1, msg.arg2);
                    }

                    if (null != mOnRtmpVideoSizeChangedListener) {
                        mOnRtmpVideoSizeChangedListener.onRtmpVideoSizeChanged(RtmpSohuPlayer.this, msg.arg1, msg.arg2);
                    }

                    break;
                case MSG_CATON_ANALYSIS:
                    if (null != mOnRtmpCatonAnalysisListener) {
                        mOnRtmpCatonAnalysisListener.onRtmpReportCatonInfo((String) msg.obj);
                    }
                    break;
                // Only logged; the new decode type in arg1 is not used.
                case MSG_DECODE_TYPE_CHANGE:
                    LogManager.d(TAG, "MSG_DECODE_TYPE_CHANGE");
                    break;

                case MSG_ERROR_REPORT:
                    if (null != mOnRtmpErrorListener) {
                        mOnRtmpErrorListener.onRtmpError(RtmpSohuPlayer.this, msg.arg1, msg.arg2);
                    }

                    break;

                // The completion listener runs before the state becomes COMPLETED, so
                // getPlayState() inside it still returns the earlier state.
                case MSG_COMPLETE:
                    if (null != mOnRtmpCompletionListener) {
                        mOnRtmpCompletionListener.onRtmpCompletion(RtmpSohuPlayer.this);
                    }

                    setPlayState(STATE_COMPLETED);
                    break;
            }
        }
    };

    /**
     * Callbacks that change state or reach listeners only post messages, which keeps state changes
     * and listener calls on the handler's thread.
     */
    private SohuMediaPlayerListener mSohuMediaPlayerListener = new SohuMediaPlayerListener() {

        @Override
        public void onBufferingStart() {
            LogManager.d(TAG, "onBufferingUpdate start");
            // A buffering start is reported as a 0, 0 buffering update, which puts the state back
            // to PREPARING.
            mListenerHandler.sendMessage(mListenerHandler.obtainMessage(MSG_BUFFERING_UPDATE, 0, 0));
        }

        @Override
        public void onBufferingUpdate(int percent, int size) {
            LogManager.d(TAG, "onBufferingUpdate, percent:" + percent + " , speed:" + size);
            mListenerHandler.sendMessage(mListenerHandler.obtainMessage(MSG_BUFFERING_UPDATE, percent, size));
        }

        @Override
        public void onCatonAnalysis(String info) {
            LogManager.d(TAG, "onCatonAnalysis, info:" + info);
            // The info string travels as the message object and is cast back to String in the
            // handler.
            mListenerHandler.sendMessage(mListenerHandler.obtainMessage(MSG_CATON_ANALYSIS, info));
        }

        @Override
        public void onComplete() {
            LogManager.d(TAG, "onComplete()");
            mListenerHandler.sendEmptyMessage(MSG_COMPLETE);
        }

        // Ignored; nothing is forwarded.
        @Override
        public void onDLNANewVideoUrl(String info) {
            // Do nothing
        }

        @Override
        public void onDecodeTypeChange(int newDecodeType) {
            LogManager.d(TAG, "onDecodeTypeChange, type:" + newDecodeType);
            mListenerHandler.sendMessage(mListenerHandler.obtainMessage(MSG_DECODE_TYPE_CHANGE, newDecodeType,
                    0));
        }

        // Only logged at verbose level and never forwarded.
        @Override
        public void onDecoderStatusReport(int arg1, String arg2) {
            LogManager.v(TAG, "onDecoderStatusReport: " + arg1 + " , " + arg2);
        }

        @Override
        public void onErrorReport(int what, int extra) {
            LogManager.d(TAG, "onErrorReport, code:" + what + ", extra:" + extra);
            mListenerHandler.sendMessage(mListenerHandler.obtainMessage(MSG_ERROR_REPORT, what, extra));
        }

        // In debug builds a toast also shows whether playback uses hardware or software decoding,
        // based on isHardwareDecodePlay().
        @Override
        public void onPrepared() {
            LogManager.d(TAG, "onPrepared()");
            mListenerHandler.sendEmptyMessage(MSG_PREPARED);
            if (Constants.DEBUG && mSohuMediaPlayer != null) {
                Toast.makeText(mContext, mSohuMediaPlayer.isHardwareDecodePlay() ? "测试:播放使用硬解" : "测试:播放使用软解", Toast.LENGTH_LONG).show();
            }
        }

        // The duration value is only logged; the call is used as a trigger to read the current
        // video dimensions and post a size change.
        @Override
        public void onUpdateDuration(int duration) {
            LogManager.v(TAG, "onUpdateDuration:" + duration);

            if (mSohuMediaPlayer != null) {
                int width = mSohuMediaPlayer.getVideoWidth();
                int height = mSohuMediaPlayer.getVideoHeight();
                LogManager.d(TAG, "Valsaro width=" + width + ";height=" + height);
                mListenerHandler.sendMessage(mListenerHandler.obtainMessage(MSG_VIDEO_SIZE_CHANGED, width,
                        height));
            }
        }

        // Play position is only logged, so no listener receives progress.
        @Override
        public void onUpdatePlayPosition(int pts) {
            LogManager.v(TAG, "onUpdatePlayPosition:" + pts);
        }

        // The reported width and height go through the same size-change path as the one triggered
        // by a duration update.
        @Override
        public void onVideoSizeChanged(int w, int h) {
            LogManager.d(TAG, "onVideoSizeChanged, width:" + w + ", height:" + h);
            mListenerHandler.sendMessage(mListenerHandler.obtainMessage(MSG_VIDEO_SIZE_CHANGED, w, h));
        }

    };

}
