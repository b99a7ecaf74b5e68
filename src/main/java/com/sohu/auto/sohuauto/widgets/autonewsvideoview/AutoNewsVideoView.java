/*
 * Embeds a video player, which may sit in a list, and drives its on-screen controls. Playback goes
 * through the ValsaRoPlayerManager obtained in init. The player reports back through
 * sohuPlayerMonitor, whose callbacks update the seek bar, the bottom progress bar, the loading
 * spinner and the play/pause icon. They also forward play, stop and screen-mode changes to an
 * optional OnVideoControllerListener. Showing the controller starts a Timer that posts to mHandler
 * to hide it after 2.5 s; the Timer is cancelled and recreated around each show and each drag.
 * Audio focus is requested when playback starts and abandoned when it stops.
 */
package com.sohu.auto.sohuauto.widgets.autonewsvideoview;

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

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.sohuauto.utils.ToolUtils;
import com.valsaro.api.SohuPlayerError;
import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.api.SohuPlayerLoadFailure;
import com.valsaro.api.SohuPlayerMonitor;
import com.valsaro.api.SohuScreenView;

import java.util.Timer;
import java.util.TimerTask;

public class AutoNewsVideoView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String SOHU_TAG = "AutoNewsVideoView";

    private FinalVideoLayout rlValsaRoContainer;//视频的容器
    private RelativeLayout rlValsaRoController;//视频的控制view
    private SohuScreenView svValsaRoScreen;//videoView
    private ImageView ivPlayOrPause;//播放暂停按钮
    private TextView tvVideoCurrentTime;//视频的时间流逝
    private TextView tvVideoDuration;//视频的总时间
    private ImageView ivFullScreen;// 全屏 或者 小屏按钮
    private SeekBar sbVideoSeek;//进度条
    private ProgressBar pbVideoProgress;//底部进度
    private ProgressBar pbVideoLoading;//视频加载的Loading
    private ValsaRoPlayerManager mValsaRoPlayerManager;//管理搜狐视频的工具类
    /**
     * Set from player progress, or from the seek bar while the user drags; onStopTrackingTouch
     * seeks to this value.
     */
    private long mCurrentTime = 0;//视频的当前时间
    /**
     * Zero means not yet known. updateProgress takes the first reported duration, and onVideoStop
     * resets it to 0 for the next video.
     */
    private long mDuration = 0;//视频的总时间
    private int mVideoId;//视频ID
    private int mLastVideoId;//最近一次请求播放的视频ID，用于重新播放
    private int mSite;
    private boolean isFullScreen = false;
    /**
     * Stays -1 until setPositionInList is called.
     */
    private int position = -1;
    /**
     * Set true in onVideoPlay and not set false anywhere in this class. Until the first onPlay, a
     * tap on the screen only hides the controller.
     */
    private boolean isControllerVisible = false;
    /**
     * True while the user drags the seek bar, so progress callbacks do not overwrite the dragged
     * position.
     */
    private boolean touchProgress = false;

    //显示控制条后用于延时隐藏控制条的定时器
    private Timer mTimer = null;
    /**
     * initTimer sets this field together with mTimer, and cancelTimer clears both. A cancelled
     * Timer cannot schedule again, so each show builds a new pair.
     */
    private TimerTask mTimerTask = null;

    private OnVideoControllerListener onVideoControllerListener;

    public void setVideoId(int videoId) {
        this.mVideoId = videoId;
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
        mValsaRoPlayerManager = ValsaRoPlayerManager.getInstance();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sv_auto_sohu_screen:
                clickSohuScreenView();
                break;
            case R.id.iv_auto_play_pause:
                playVideo();
                break;
            case R.id.iv_auto_video_full_screen:
                fullScreen();
                break;
            default:
                break;
        }
    }

    /**
     * seekBar的拖动
     *
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so this also runs when updateProgress calls setProgress. It
        // maps the 0–100 bar value back to a time: mDuration 200000 and progress 25 give
        // mCurrentTime 50000.
        setProgress(progress);
        mCurrentTime = mDuration * progress / 100;
        tvVideoCurrentTime.setText(ToolUtils.formatDate(mCurrentTime, "mm:ss"));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops updateProgress from overwriting mCurrentTime and cancels the hide countdown, so
        // the controller stays up during the drag.
        touchProgress = true;
        cancelTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the time last computed in onProgressChanged, then starts a fresh 2.5 s hide
        // countdown on a new Timer, because cancelTimer discarded the old one.
        mValsaRoPlayerManager.seekTo((int) mCurrentTime);
        initTimer();
        mTimer.schedule(mTimerTask, 2500);//2.5s后隐藏控制条
        touchProgress = false;
    }

    /**
     * 方便外部提供videoID和Site
     *
     * @param videoId
     * @param site
     */
    public void setVideoSource(int videoId, int site) {
        // playVideoAuto builds the player item from these two values, so set them before starting
        // playback.
        mVideoId = videoId;
        mSite = site;
    }

    /**
     * 得到当前ID
     *
     * @return
     */
    public int getVideoID() {
        return mVideoId;
    }

    /**
     * 播放视频
     *
     * @param isKeep 需要断点续播的时候传true
     */
    public void playVideoAuto(boolean isKeep) {
        // The focus request is transient; a permanent loss later stops playback through
        // onAudioFocusChangeListener.
        requestAudioFocus();//请求音频焦点
        // Kept so playVideo can replay the video after onVideoStop has zeroed mVideoId.
        mLastVideoId = mVideoId;
        ivPlayOrPause.setImageResource(R.drawable.v_video_play);
        // The controller stays hidden and the spinner shows until the player's onPlay reaches
        // onVideoPlay.
        rlValsaRoController.setVisibility(GONE);
        pbVideoProgress.setVisibility(VISIBLE);
        pbVideoLoading.setVisibility(VISIBLE);
        // isKeep goes straight to the manager to resume from a saved point; all later player
        // events arrive through sohuPlayerMonitor.
        mValsaRoPlayerManager.play(svValsaRoScreen, sohuPlayerMonitor, new SohuPlayerItemBuilder(null, 0, mVideoId, mSite), isKeep);
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // Uses the manager's no-argument play, unlike playVideoAuto, which starts a new item.
        mValsaRoPlayerManager.play();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        mValsaRoPlayerManager.pause();
    }

    /**
     * 停止播放
     *
     * @param resumeable 是否需要断点续播
     */
    public void stopPlay(boolean resumeable) {
        mValsaRoPlayerManager.stopPlay(resumeable);
    }

    /**
     * 保存在列表中所在的pos
     *
     * @param pos
     */
    public void setPositionInList(int pos) {
        Debug.d("test", "setPos:" + pos);
        this.position = pos;
    }

    /**
     * 获得保存的在列表中所在的pos
     */
    public int getPositionInList() {
        return position;
    }

    /**
     * 判断是否在播放
     *
     * @return
     */
    public boolean isPlaying() {
        return mValsaRoPlayerManager.isPlaying();
    }

    /**
     * 判断是否在播放广告
     *
     * @return
     */
    public boolean isAdvertInPlayback() {
        return mValsaRoPlayerManager.isAdvertInPlayback();
    }

    /**
     * 强制大小屏模式
     */
    public void fullScreenForce(boolean fullScreen) {
        // Stores the opposite of the requested mode so the toggle in fullScreen lands on it.
        // fullScreenForce(true) sets isFullScreen to false, and fullScreen then switches to full
        // screen.
        isFullScreen = !fullScreen;
        fullScreen();
    }

    /**
     * 隐藏全屏按钮
     */
    public void hideFullScreenIcon() {
        ivFullScreen.setVisibility(GONE);
    }

    /**
     * 从父容器删除自己
     */
    public void removeFromParent() {
        // If the parent is not a ViewGroup or removeView throws, the method only logs.
        // postInvalidate runs whenever the cast succeeded, even if removeView threw.
        if (getParent() != null) {
            ViewGroup container = null;
            try {
                container = (ViewGroup) getParent();
                container.removeView(this);
            } catch (Exception ex) {
                ex.printStackTrace();
                Debug.d("test", "del fail!");
            }
            if (container != null) {
                container.postInvalidate();
            }
        }
    }

    //====================================================以下为私有方法======================================================

    /**
     * 请求音频焦点
     */
    private void requestAudioFocus() {
        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Requests transient focus on the music stream with the same listener that onVideoStop
        // later passes to abandonAudioFocus.
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * 点击视频 显示或隐藏seekBar 点击是否需要延迟2.5s隐藏在这里进行判断控制
     */
    private void clickSohuScreenView() {
        // Toggling happens only after the first onPlay and while no advert is playing; otherwise a
        // tap just hides the controller.
        if (isControllerVisible && !mValsaRoPlayerManager.isAdvertInPlayback()) {
            cancelTimer();
            // The bottom progress bar is shown exactly when the controller is hidden, and hidden
            // when the controller is shown.
            if (rlValsaRoController.getVisibility() == VISIBLE) {
                rlValsaRoController.setVisibility(GONE);
                pbVideoProgress.setVisibility(VISIBLE);
            } else {
                rlValsaRoController.setVisibility(VISIBLE);
                pbVideoProgress.setVisibility(GONE);
                // Recreated each time the controller is shown so that it restarts the full 2.5 s
                // countdown.
                initTimer();
                if (mTimer != null && mTimerTask != null)
                    mTimer.schedule(mTimerTask, 2500);
            }
        } else {
            rlValsaRoController.setVisibility(GONE);
        }
    }

    /**
     * 取消定时器
     */
    private void cancelTimer() {
        // Does nothing unless both objects exist. Cancelling both keeps a pending hide from firing
        // after a new show or a drag.
        if (mTimer != null && mTimerTask != null) {
            mTimer.cancel();
            mTimerTask.cancel();
            mTimer = null;
            mTimerTask = null;
        }
    }

    /**
     * 初始化定时器,并添加隐藏底部控制条
     */
    private void initTimer() {
        // A fresh Timer is built each time because a cancelled Timer cannot schedule again;
        // callers schedule the task themselves.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so it posts to mHandler instead
                // of touching views. The message code is never read.
                mHandler.sendEmptyMessage(1);
            }
        };
    }


    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * this view, and the hide runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            rlValsaRoController.setVisibility(GONE);
            pbVideoProgress.setVisibility(VISIBLE);
        }
    };

    private void playVideo() {
        // Handles three states: playing goes to pause, paused resumes, and any other state
        // (finished or stopped) restarts the last video from the beginning.
        if (mValsaRoPlayerManager.isPlaybackState())//如果是在播放 切换成暂停
        {
            mValsaRoPlayerManager.pause();
            ivPlayOrPause.setImageResource(R.drawable.v_video_play);
        } else if (mValsaRoPlayerManager.isPause()) {//如果当前视频是继续播放 切换成播放
            mValsaRoPlayerManager.play();
            ivPlayOrPause.setImageResource(R.drawable.v_video_pause);
        } else {//视频已经播放完了，再次点击需要重新播放
            Debug.d("test", "stop and replay");
            // stopPlay(false) drops any resume point. mLastVideoId restores the id that
            // onVideoStop zeroed before playVideoAuto rebuilds the item.
            mValsaRoPlayerManager.stopPlay(false);
            mVideoId = mLastVideoId;
            playVideoAuto(false);
        }
    }

    /**
     * 更新进度
     *
     * @param current
     * @param duration
     */
    private void updateProgress(int current, int duration) {
        // The first report after a reset fixes the duration and its label; later reports never
        // change mDuration until onVideoStop clears it.
        if (mDuration == 0) {
            mDuration = duration;
            tvVideoDuration.setText(ToolUtils.formatDate(duration, "mm:ss"));
        }
        // Skipped while dragging so the chosen position stays. For example, current 30000 of
        // duration 120000 gives progress 25 on both bars.
        if (!touchProgress) {
            mCurrentTime = current;
            tvVideoCurrentTime.setText(ToolUtils.formatDate(current, "mm:ss"));
            int progress = current * 100 / duration;
            setProgress(progress);
        }
        // Playback stops once less than 1000 remains, e.g. at 119500 of 120000, without waiting
        // for onComplete, which only logs.
        if (duration - current < 1000) {
            Debug.d("test", "complete!!!");
            stopPlay(false);
        }
    }

    /**
     * 全屏与小屏切换
     */
    private void fullScreen() {
        // isFullScreen is the only record of the mode. The container's setFullScreen changes the
        // layout, and the listener lets the host react.
        if (!isFullScreen) {
            isFullScreen = true;
            rlValsaRoContainer.setFullScreen(isFullScreen);
            ivFullScreen.setImageResource(R.drawable.v_video_narrow);
            if (onVideoControllerListener != null) {
                onVideoControllerListener.onSetFullScreen();
            }
        } else {
            isFullScreen = false;
            rlValsaRoContainer.setFullScreen(isFullScreen);
            ivFullScreen.setImageResource(R.drawable.v_video_full_screen);
            if (onVideoControllerListener != null) {
                onVideoControllerListener.onSetDefaultScreen();
            }
        }
    }

    /**
     * 音频焦点改变的监听
     */
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // Only permanent loss is handled, by stopping without a resume point; every other
                // focus change is ignored.
                case AudioManager.AUDIOFOCUS_LOSS:
                    Debug.i(SOHU_TAG, "loss");
                    if (mValsaRoPlayerManager != null)
                        mValsaRoPlayerManager.stopPlay(false);
                    break;
                default:
                    break;
            }
        }
    };

    private void onVideoPlay() {
        // Runs on the first real playback: it hides the spinner and turns on tap-to-toggle of the
        // controller through isControllerVisible.
        pbVideoLoading.setVisibility(GONE);
        isControllerVisible = true;
        ivPlayOrPause.setImageResource(R.drawable.v_video_pause);
        if (onVideoControllerListener != null) {
            onVideoControllerListener.onVideoPlay();
        }
    }

    private void onVideoPause() {
        // While paused, the controller stays up with no hide timer and the bottom bar is hidden.
        rlValsaRoController.setVisibility(VISIBLE);
        pbVideoProgress.setVisibility(GONE);
        ivPlayOrPause.setImageResource(R.drawable.v_video_play);
    }

    private void onVideoStop() {
        Debug.i("=====Video", "Auto Stop");
        // Cancels any pending hide; the next show replaces both objects through initTimer.
        if (mTimer != null)
            mTimer.cancel();
        if (mTimerTask != null)
            mTimerTask.cancel();
        // Resetting mDuration lets the next video's first progress report set its duration.
        // mVideoId is zeroed, but mLastVideoId keeps the id for replay.
        mDuration = 0;
        mVideoId = 0;
        ivPlayOrPause.setImageResource(R.mipmap.ic_video_play);
        pbVideoProgress.setProgress(0);
        pbVideoProgress.setVisibility(GONE);
        sbVideoSeek.setProgress(0);
        pbVideoLoading.setVisibility(GONE);
        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Releases the focus taken in requestAudioFocus, using the same listener.
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        // If the view is in full screen, the toggle returns it to the small layout, and
        // onSetDefaultScreen fires before onVideoStop.
        if (isFullScreen) {
            fullScreen();
        }
        if (onVideoControllerListener != null) {
            onVideoControllerListener.onVideoStop();
        }
    }

    /**
     * 对进度条的更新
     *
     * @param secondaryProgress
     */
    private void setSecondaryProgress(int secondaryProgress) {
        // The buffering percent from onBuffering goes to both bars, on the same 0–100 scale as the
        // progress.
        sbVideoSeek.setSecondaryProgress(secondaryProgress);
        pbVideoProgress.setSecondaryProgress(secondaryProgress);
    }

    private void setProgress(int progress) {
        // Both bars are kept in step. When the seek bar's value changes, it also calls
        // onProgressChanged.
        sbVideoSeek.setProgress(progress);
        pbVideoProgress.setProgress(progress);
    }


    /**
     * 监听视频的播放相关
     */
    SohuPlayerMonitor sohuPlayerMonitor = new SohuPlayerMonitor() {

        // onStop, onPause, onPlay, onBuffering and onProgressUpdated drive the view; the other
        // seven callbacks only log.
        @Override
        public void onPreparing() {
            super.onPreparing();
            Debug.i(SOHU_TAG, "onPreparing(),VideoID:" + getVideoID());

        }

        @Override
        public void onPrepared() {
            super.onPrepared();
            Debug.i(SOHU_TAG, "onPrepared vID:" + getVideoID());
        }

        @Override
        public void onStop() {
            super.onStop();
            Debug.i(SOHU_TAG, "onStop(),vid:" + getVideoID());
            onVideoStop();
        }

        @Override
        public void onComplete() {
            super.onComplete();
            Debug.i(SOHU_TAG, "onComplete()");
        }

        @Override
        public void onBuffering(int percent) {
            super.onBuffering(percent);
            setSecondaryProgress(percent);
        }

        @Override
        public void onPause() {
            super.onPause();
            Debug.i(SOHU_TAG, "onPause(),vid:" + getVideoID());
            onVideoPause();
        }

        @Override
        public void onPlay() {
            super.onPlay();
            Debug.i(SOHU_TAG, "onPlay(),vid:" + getVideoID());
            onVideoPlay();
        }

        @Override
        public void onStartLoading() {
            super.onStartLoading();
            Debug.i(SOHU_TAG, "onStartLoading(),vid:" + getVideoID());
        }

        @Override
        public void onLoadSuccess() {
            super.onLoadSuccess();
            Debug.i(SOHU_TAG, "onLoadSuccess(),vid:" + getVideoID());
        }

        @Override
        public void onLoadFail(SohuPlayerLoadFailure sohuPlayerLoadFailure) {
            super.onLoadFail(sohuPlayerLoadFailure);
            Debug.i(SOHU_TAG, "onLoadFail()" + sohuPlayerLoadFailure.toString());
        }

        @Override
        public void onError(SohuPlayerError sohuPlayerError) {
            super.onError(sohuPlayerError);
            Debug.i(SOHU_TAG, "onError() error = " + sohuPlayerError.toString());
        }

        @Override
        public void onProgressUpdated(int position, int duration) {
            super.onProgressUpdated(position, duration);
            // Position and duration go to updateProgress, which can itself stop playback near the
            // end.
            updateProgress(position, duration);
        }
    };

    /**
     * Optional: each call site checks for null, so leaving it unset only skips the notifications.
     */
    public void setOnVideoControllerListener(OnVideoControllerListener onVideoControllerListener) {
        this.onVideoControllerListener = onVideoControllerListener;
    }

    /**
     * onVideoPlay fires on each onPlay, onVideoStop on each onStop, and the two screen methods on
     * each toggle in fullScreen.
     */
    public interface OnVideoControllerListener {
        void onVideoPlay();

        void onVideoStop();

        void onSetFullScreen();

        void onSetDefaultScreen();
    }
}
