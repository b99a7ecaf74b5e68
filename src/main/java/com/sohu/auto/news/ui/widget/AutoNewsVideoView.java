/*
 * Plays one video at a time on a SohuScreenView through the shared player manager and keeps a
 * controller overlay (play/pause icon, seek bar, time labels, thin progress bar and loading
 * spinner) in step with it. A caller sets the video with setVideoSource or setVideoId and then
 * calls playVideoAuto. That takes transient audio focus, remembers the id for replay and hands the
 * item and sohuPlayerMonitor to the manager. The monitor's callbacks drive onVideoPlay,
 * onVideoPause, onVideoStop and updateProgress, which redraw the overlay and notify the
 * OnVideoControllerListener. A one-shot Timer hides the overlay 2.5 s after it is shown, posting
 * to mHandler so views change only on the handler's thread. Both bars use a 0..100 percent scale.
 */
package com.sohu.auto.news.ui.widget;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sohu.auto.base.R;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.base.widget.autonewsvideoview.FinalVideoLayout;
import com.valsaro.api.SohuPlayerError;
import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.api.SohuPlayerLoadFailure;
import com.valsaro.api.SohuPlayerMonitor;
import com.valsaro.api.SohuScreenView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Video player view that wraps a SohuScreenView with its own controller overlay. All playback goes
 * through the shared ValsaRoPlayerManager instance, so isPlaying() and the other state queries
 * report whatever that manager is currently playing.
 */
public class AutoNewsVideoView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Log tag used by the monitor callbacks and the audio-focus listener.
     */
    private static final String SOHU_TAG = "AutoNewsVideoView";
    //组件
    private FinalVideoLayout rlValsaRoContainer;
    private RelativeLayout rlValsaRoController;
    private SohuScreenView svValsaRoScreen;
    private ImageView ivPlayOrPause;
    private TextView tvVideoCurrentTime;
    private TextView tvVideoDuration;
    private ImageView ivFullScreen;
    private SeekBar sbVideoSeek;
    private ProgressBar pbVideoProgress;
    private ProgressBar pbVideoLoading;

    //数据
    private int mSite;
    private int mVideoId;
    /**
     * Needed because onVideoStop resets mVideoId to 0, so playVideo restores the id from here
     * before replaying.
     */
    private int mLastVideoId;//最近一次请求播放的视频ID，用于重新播放
    //当前时间  总时长
    private long mCurrentTime = 0;
    private long mDuration = 0;

    /**
     * Flipped only by fullScreen; fullScreenForce presets it to the opposite of the wanted state
     * so that the toggle lands on the requested one.
     */
    private boolean isFullScreen = false;

    /**
     * Index of this view in its host list, -1 until setPositionInList is called.
     */
    private int position = -1;

    /**
     * Set true only in onVideoPlay; until then clickSohuScreenView refuses to show the overlay.
     */
    private boolean isControllerVisible = false;

    //是否进行拖动显示进度
    private boolean touchProgress = false;

    //计时器
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    private OnVideoControllerListener onVideoControllerListener;

    private ValsaRoPlayerManager mValsaRoPlayerManager;

    public void setVideoId(int videoId) {
        mVideoId = videoId;
    }

    public AutoNewsVideoView(Context context) {
        super(context);
        init(context);
    }

    public AutoNewsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoNewsVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout and binds every view field; all other methods depend on these fields,
     * which are null until this has run.
     */
    private void init(Context context) {
        inflate(context, R.layout.auto_news_video_view, this);

        rlValsaRoContainer = (FinalVideoLayout) findViewById(R.id.rl_auto_video_container);
        rlValsaRoController = (RelativeLayout) findViewById(R.id.rl_auto_sohu_video_controller);
        svValsaRoScreen = (SohuScreenView) findViewById(R.id.sv_auto_sohu_screen);
        ivPlayOrPause = (ImageView) findViewById(R.id.iv_auto_play_pause);
        tvVideoCurrentTime = (TextView) findViewById(R.id.tv_auto_video_current_time);
        tvVideoDuration = (TextView) findViewById(R.id.tv_auto_video_duration);
        ivFullScreen = (ImageView) findViewById(R.id.iv_auto_video_full_screen);
        sbVideoSeek = (SeekBar) findViewById(R.id.sb_auto_video_seek);
        pbVideoProgress = (ProgressBar) findViewById(R.id.pb_auto_video_progress);
        pbVideoLoading = (ProgressBar) findViewById(R.id.pb_video_loading_progress);

        svValsaRoScreen.setOnClickListener(this);
        ivPlayOrPause.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        sbVideoSeek.setOnSeekBarChangeListener(this);

        // The manager is a shared instance, so every command below acts on whatever it is playing,
        // not only on this view's video.
        mValsaRoPlayerManager = ValsaRoPlayerManager.getInstance();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sv_auto_sohu_screen) {
            clickSohuScreenView();
        } else if (id == R.id.iv_auto_play_pause) {
            playVideo();
        } else if (id == R.id.iv_auto_video_full_screen) {
            fullScreen();
        }
    }

    /**
     * Runs for user drags and for programmatic setProgress calls alike. It mirrors the value onto
     * the thin bar and turns the percent into a time, e.g. mDuration 200000 and progress 25 give
     * mCurrentTime 50000; the product is computed as a long.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setProgress(progress);
        mCurrentTime = mDuration * progress / 100;
        tvVideoCurrentTime.setText(TimeUtils.formatDate(mCurrentTime, "mm:ss"));
    }

    /**
     * Stops the pending auto-hide so the overlay stays visible for the whole drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //准备拖动
        touchProgress = true;
        cancelTimer();
    }

    /**
     * Seeks to the time last computed in onProgressChanged, re-arms the 2.5 s auto-hide, and only
     * then clears touchProgress so progress updates resume.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //拖动完成
        mValsaRoPlayerManager.seekTo((int) mCurrentTime);
        initTimer();
        mTimer.schedule(mTimerTask, 2500);

        touchProgress = false;
    }

    public void setVideoSource(int videoId, int site) {
        mVideoId = videoId;
        mSite = site;
    }

    public int getVideoID() {
        return mVideoId;
    }

    /**
     * Shows the play icon, hides the overlay and shows the thin bar and spinner while loading;
     * onVideoPlay later swaps in the pause icon and hides the spinner. isUseCache is passed
     * through to the manager unchanged.
     */
    public void playVideoAuto(boolean isUseCache) {
        requestAudioFocus();
        mLastVideoId = mVideoId;
        ivPlayOrPause.setImageResource(R.drawable.v_video_play);
        rlValsaRoController.setVisibility(GONE);
        pbVideoProgress.setVisibility(VISIBLE);
        //loading 显示
        pbVideoLoading.setVisibility(VISIBLE);


        // The item is built from mVideoId and mSite, and sohuPlayerMonitor receives this
        // playback's callbacks.
        mValsaRoPlayerManager.play(svValsaRoScreen, sohuPlayerMonitor,
                new SohuPlayerItemBuilder(null, 0, mVideoId, mSite), isUseCache);
    }

    /**
     * resume, pause and stopPlay only forward to the manager; the overlay changes only when the
     * monitor reports onPlay, onPause or onStop.
     */
    public void resume() {
        mValsaRoPlayerManager.play();
    }

    public void pause() {
        mValsaRoPlayerManager.pause();
    }

    public void stopPlay(boolean isStop) {
        mValsaRoPlayerManager.stopPlay(isStop);
    }

    public void setPositionInList(int pos) {
        LogUtils.d("test", "setPos:" + pos);
        position = pos;
    }

    public int getPositionInList() {
        return position;
    }

    //播放器正在播放状态
    public boolean isPlaying() {
        return mValsaRoPlayerManager.isPlaying();
    }

    public boolean isAdvertInPlayback() {
        return mValsaRoPlayerManager.isAdvertInPlayback();
    }

    /**
     * E.g. isForceFull true sets isFullScreen to false, so fullScreen toggles into full screen;
     * false toggles back to the default size.
     */
    public void fullScreenForce(boolean isForceFull) {
        isFullScreen = !isForceFull;
        fullScreen();
    }

    public void hideFullScreenIcon() {
        ivFullScreen.setVisibility(GONE);
    }

    /**
     * A parent that is not a ViewGroup is caught and logged; after removal the parent is asked to
     * redraw via postInvalidate.
     */
    public void removeFromParent() {
        if (getParent() != null) {
            ViewGroup vp = null;
            try {
                vp = (ViewGroup) getParent();
                vp.removeView(this);
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtils.d("test", "del fail!");
            }
            if (vp != null)
                vp.postInvalidate();
        }
    }

    /**
     * Most callbacks only log; onPlay, onPause, onStop, onBuffering and onProgressUpdated feed the
     * overlay.
     */
    SohuPlayerMonitor sohuPlayerMonitor = new SohuPlayerMonitor() {
        @Override
        public void onPreparing() {
            super.onPreparing();
            LogUtils.i(SOHU_TAG, "onPreparing(),VideoID:" + getVideoID() );
        }

        @Override
        public void onPrepared() {
            super.onPrepared();
            LogUtils.i(SOHU_TAG, "onPrepared vID:" +  getVideoID());
        }

        @Override
        public void onStop() {
            super.onStop();
            LogUtils.i(SOHU_TAG, "onStop(),vid:" + getVideoID());
            onVideoStop();
        }

        @Override
        public void onComplete() {
            super.onComplete();
            LogUtils.i(SOHU_TAG, "onComplete()");
        }

        @Override
        public void onBuffering(int percent) {
            super.onBuffering(percent);
            // The buffering percent goes straight into both bars' secondary progress, which share
            // the 0..100 scale.
            setSecondaryProgress(percent);
        }

        @Override
        public void onPause() {
            super.onPause();
            LogUtils.i(SOHU_TAG, "onPause(),vid:" +  getVideoID());
            onVideoPause();
        }

        @Override
        public void onPlay() {
            super.onPlay();
            LogUtils.i(SOHU_TAG, "onPlay(),vid:" + getVideoID());
            onVideoPlay();
        }

        @Override
        public void onStartLoading() {
            super.onStartLoading();
            LogUtils.i(SOHU_TAG, "onStartLoading(),vid:" + getVideoID());
        }

        @Override
        public void onLoadSuccess() {
            super.onLoadSuccess();
            LogUtils.i(SOHU_TAG, "onLoadSuccess(),vid:" + getVideoID());
        }

        @Override
        public void onLoadFail(SohuPlayerLoadFailure failure) {
            super.onLoadFail(failure);
            LogUtils.i(SOHU_TAG, "onLoadFail()" + failure.toString());
        }

        @Override
        public void onError(SohuPlayerError error) {
            super.onError(error);
            LogUtils.i(SOHU_TAG, "onError() error = " + error.toString());
        }

        @Override
        public void onProgressUpdated(int position, int duration) {
            super.onProgressUpdated(position, duration);
            updateProgress(position, duration);
        }
    };

    /**
     * Only a permanent AUDIOFOCUS_LOSS acts, stopping playback with stopPlay(false); transient
     * losses and gains fall through to default and are ignored.
     */
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    LogUtils.i(SOHU_TAG, "loss");
                    if (mValsaRoPlayerManager != null) {
                        mValsaRoPlayerManager.stopPlay(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //获取audio管理器的音频焦点
    private void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Before the first onPlay, or while an ad plays, a tap only keeps the overlay hidden.
     * Otherwise it toggles the overlay: showing it hides the thin bar and arms a 2.5 s auto-hide,
     * and hiding it cancels any pending hide.
     */
    private void clickSohuScreenView() {
        if (!isControllerVisible || mValsaRoPlayerManager.isAdvertInPlayback()) {
            rlValsaRoController.setVisibility(GONE);
            return;
        }
        cancelTimer();
        if (rlValsaRoController.getVisibility() == VISIBLE) {
            rlValsaRoController.setVisibility(GONE);
            pbVideoProgress.setVisibility(VISIBLE);
        } else {
            rlValsaRoController.setVisibility(VISIBLE);
            pbVideoProgress.setVisibility(GONE);
            initTimer();
            if (mTimer != null && mTimerTask != null)
                mTimer.schedule(mTimerTask, 2500);
        }
    }

    /**
     * Does nothing unless both fields are set; after onVideoStop they may hold an already
     * cancelled pair, and cancelling a Timer again is allowed.
     */
    private void cancelTimer() {
        if (mTimer != null && mTimerTask != null) {
            mTimer.cancel();
            mTimerTask.cancel();
            mTimer = null;
            mTimerTask = null;
        }
    }

    /**
     * Builds the pair without scheduling it; callers schedule it. The task runs on the Timer's own
     * thread, so it only sends a message to mHandler.
     */
    private void initTimer() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        };
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that built the view. It ignores
     * the message's contents and always hides the overlay and shows the thin bar.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            rlValsaRoController.setVisibility(View.GONE);
            pbVideoProgress.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Three cases: playing pauses, paused resumes, and any other state (stopped or finished) stops
     * the player, restores the last requested id and replays without the cache.
     */
    private void playVideo() {
        if (mValsaRoPlayerManager.isPlaybackState()) {
            mValsaRoPlayerManager.pause();
            ivPlayOrPause.setImageResource(R.drawable.v_video_play);
        } else if (mValsaRoPlayerManager.isPause()) {
            mValsaRoPlayerManager.play();
            ivPlayOrPause.setImageResource(R.drawable.v_video_pause);
        } else {
            LogUtils.d("test", "stop and replay");
            //视频结束后重新播放
            mValsaRoPlayerManager.stopPlay(false);
            mVideoId = mLastVideoId;
            playVideoAuto(false);
        }
    }

    /**
     * The duration is taken once per playback, while mDuration is 0. The percent uses integer
     * division, e.g. position 30000 of duration 120000 gives 25.
     */
    private void updateProgress(int position, int duration) {
        if (mDuration == 0) {
            mDuration = duration;
            tvVideoDuration.setText(TimeUtils.formatDate(mDuration, "mm:ss"));
        }
        if (!touchProgress) {
            mCurrentTime = position;
            tvVideoCurrentTime.setText(TimeUtils.formatDate(mCurrentTime, "mm:ss"));
            int progress = (int) (position * 100 / duration);
            setProgress(progress);
        }
        //播放结束
        if (duration - position < 1000) {
            LogUtils.d("test", "complete!!!");
            stopPlay(false);
        }
    }

    /**
     * Toggles isFullScreen, passes it to the container layout, swaps the icon and notifies the
     * listener of the new mode.
     */
    private void fullScreen() {
        if (!isFullScreen) {
            isFullScreen = true;
            rlValsaRoContainer.setFullScreen(isFullScreen);
            ivFullScreen.setImageResource(R.drawable.v_video_narrow);
            if (onVideoControllerListener != null)
                onVideoControllerListener.onSetFullScreen();
        } else {
            isFullScreen = false;
            rlValsaRoContainer.setFullScreen(isFullScreen);
            ivFullScreen.setImageResource(R.drawable.v_video_full_screen);
            if (onVideoControllerListener != null)
                onVideoControllerListener.onSetDefaultScreen();
        }
    }

    private void onVideoPlay() {
        pbVideoLoading.setVisibility(GONE);
        isControllerVisible = true;
        ivPlayOrPause.setImageResource(R.drawable.v_video_pause);
        if (onVideoControllerListener != null)
            onVideoControllerListener.onVideoPlay();
    }

    /**
     * No auto-hide timer is armed here, so the overlay stays visible for as long as playback is
     * paused.
     */
    private void onVideoPause() {
        rlValsaRoController.setVisibility(VISIBLE);
        pbVideoProgress.setVisibility(GONE);
        ivPlayOrPause.setImageResource(R.drawable.v_video_play);
    }

    /**
     * Resets the view for the next playback: cancels the timers without nulling them, zeroes
     * mDuration so the next duration is read afresh, zeroes mVideoId (replay uses mLastVideoId),
     * resets the bars and releases audio focus.
     */
    private void onVideoStop() {
        LogUtils.i("=====Video", "Auto Stop");
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        mDuration = 0;
        mVideoId = 0;
        ivPlayOrPause.setImageResource(R.mipmap.ic_video_play);
        pbVideoProgress.setProgress(0);
        pbVideoProgress.setVisibility(GONE);
        sbVideoSeek.setProgress(0);
        pbVideoLoading.setVisibility(GONE);

        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(onAudioFocusChangeListener);

        // Leaves full screen through the same toggle so the container and listener are told.
        if (isFullScreen) {
            fullScreen();
        }
        if (onVideoControllerListener != null)
            onVideoControllerListener.onVideoStop();
    }

    private void setSecondaryProgress(int secondaryProgress) {
        sbVideoSeek.setSecondaryProgress(secondaryProgress);
        pbVideoProgress.setSecondaryProgress(secondaryProgress);

    }

    /**
     * Drives both bars; a changed seek-bar value also reaches onProgressChanged with fromUser
     * false, which recomputes mCurrentTime from the percent.
     */
    private void setProgress(int progress) {
        sbVideoSeek.setProgress(progress);
        pbVideoProgress.setProgress(progress);
    }

    public void setOnVideoControllerListener(OnVideoControllerListener onVideoControllerListener) {
        this.onVideoControllerListener = onVideoControllerListener;
    }

    /**
     * Lets the host react to screen-mode changes and to playback starting or stopping.
     */
    public interface OnVideoControllerListener {
        void onSetDefaultScreen();

        void onSetFullScreen();

        void onVideoPlay();

        void onVideoStop();
    }
}
