/*
 * Wraps an RtmpSohuPlayer behind a small facade that forwards every player callback to an optional
 * RtmpPlayerMonitor. Construction creates the player and registers seven listener fields, each of
 * which relays its event to the monitor if one is set at call time. Before play, callers set a
 * screen view and a play item with a non-empty URL. play validates these and reports problems
 * through the monitor instead of throwing, while pause, stop, isPlaying and release delegate to
 * the player.
 */
package com.valsaro.rtmp.api;

import android.content.Context;
import android.text.TextUtils;

import com.valsaro.player.util.LogManager;
import com.valsaro.rtmp.player.RtmpSohuPlayer;

public class RtmpVideoPlayer {

	private static final String TAG = RtmpVideoPlayer.class.getSimpleName();

	private Context mContext;
	private RtmpPlayItem mPlayItem;
	private RtmpSohuPlayer mRtmpSohuPlayer;
	private RtmpSohuScreenView mScreenView;
	private RtmpPlayerMonitor mRtmpMonitor;
	private static boolean isSupport = false;

	public RtmpVideoPlayer(Context context) {
		mContext = context;
		// init registers the listener fields, which are already assigned here because field
		// initializers run before the constructor body; otherwise null listeners would be handed
		// to the player.
		init();
	}

	private void init() {
		mRtmpSohuPlayer = new RtmpSohuPlayer(mContext);
		mRtmpSohuPlayer
				.setOnRtmpVideoSizeChangedListener(mVideoSizeChangedListener);
		mRtmpSohuPlayer.setOnRtmpBufferedListener(mBufferedListener);
		mRtmpSohuPlayer.setOnRtmpStateChangedListener(mStateChangedListener);
		mRtmpSohuPlayer.setOnRtmpPreparedListener(mPreparedListener);
		mRtmpSohuPlayer.setOnRtmpCompletionListener(mCompletionListener);
		mRtmpSohuPlayer.setOnRtmpErrorListener(mErrorListener);
		mRtmpSohuPlayer.setOnRtmpCatonAnalysisListener(mCatonAnalysisListener);

	}

	public void setRtmpPlayerMonitor(RtmpPlayerMonitor rtmpMonitor) {
		LogManager.d(TAG, "setPlayerMonitor");
		mRtmpMonitor = rtmpMonitor;
	}

	/**
	 * set screen view for video display.
	 * 
	 * @param screenView
	 */
	public void setRtmpScreenView(RtmpSohuScreenView screenView) {
		mScreenView = screenView;
		if (mRtmpSohuPlayer != null) {
			// The screen view doubles as the player's video-view-build listener, so the player
			// builds its display through it.
			mRtmpSohuPlayer.setOnRtmpVideoViewBuildListener(mScreenView);
		}
	}

	public void setRtmpPlayItem(RtmpPlayItem rtmpPlayItem) {
		mPlayItem = rtmpPlayItem;
	}

	/**
	 * 播放
	 */
	public void play() {
		// A failed check can notify the monitor twice. For example, an empty URL first triggers
		// onFail("mPlayItem == null") inside environmentCheck, then onFail("not ready") here.
		boolean isReady = environmentCheck();
		if (!isReady) {
			if (mRtmpMonitor != null) {
				mRtmpMonitor.onFail("not ready");
			}
			return;
		}
		// environmentCheck has already guaranteed a non-null item with a non-empty URL.
		mRtmpSohuPlayer.play(mPlayItem.getRtmpUrl());
	}

	public void pause() {
		if (mRtmpSohuPlayer != null) {
			mRtmpSohuPlayer.pause();
		}

	}

	public void stop() {
		if (mRtmpSohuPlayer != null) {
			mRtmpSohuPlayer.stop();
		}

	}

	/**
	 * 销毁
	 */
	public void release() {
		if (mRtmpSohuPlayer != null) {
			// The player reference stays set after release, and the screen view is kept too. Only
			// the item and monitor are cleared, so later callbacks are no longer forwarded.
			mRtmpSohuPlayer.release();
		}
		if (mPlayItem != null) {
			mPlayItem = null;
		}
		if (mRtmpMonitor != null) {
			mRtmpMonitor = null;
		}
	}

	public boolean isPlaying() {
		LogManager.d(TAG, "isPlaying() 1");
		if (mRtmpSohuPlayer != null) {
			LogManager.d(TAG, "isPlaying() 2");
			return mRtmpSohuPlayer.isPlaying();
		} else {
			return false;
		}

	}

	/**
	 * The checks run in a fixed order and only the first failure is reported. The method returns
	 * true only when the player, screen view and URL are all present.
	 */
	private boolean environmentCheck() {
		if (mRtmpSohuPlayer == null) {
			LogManager.e(TAG, "mRtmpSohuPlayer == null");
			if (mRtmpMonitor != null) {
				mRtmpMonitor.onFail("mRtmpSohuPlayer == null");
			}
		} else if (mScreenView == null) {
			LogManager.e(TAG, "mScreenView == null");
			if (mRtmpMonitor != null) {
				mRtmpMonitor.onFail("mScreenView == null");
			}
		} else if (mPlayItem == null || TextUtils.isEmpty(mPlayItem.getRtmpUrl())) {
			LogManager.e(TAG, "mPlayItem == null");
			if (mRtmpMonitor != null) {
				mRtmpMonitor.onFail("mPlayItem == null");
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Each listener reads mRtmpMonitor when the event arrives, so the monitor can be set or
	 * cleared at any time after construction.
	 */
	private RtmpSohuPlayer.OnRtmpVideoSizeChangedListener mVideoSizeChangedListener = new RtmpSohuPlayer.OnRtmpVideoSizeChangedListener() {

		@Override
		public void onRtmpVideoSizeChanged(RtmpSohuPlayer mp, int width,
				int height) {
			if (mRtmpMonitor != null) {
				mRtmpMonitor.onRtmpVideoSizeChanged(width, height);
			}

		}
	};

	private RtmpSohuPlayer.OnRtmpBufferedListener mBufferedListener = new RtmpSohuPlayer.OnRtmpBufferedListener() {

		@Override
		public void onRtmpBuffered(RtmpSohuPlayer mp, int percent, int speed) {
			if (mRtmpMonitor != null) {
				mRtmpMonitor.onRtmpBuffered(percent, speed);
			}

		}
	};

	private RtmpSohuPlayer.OnRtmpStateChangedListener mStateChangedListener = new RtmpSohuPlayer.OnRtmpStateChangedListener() {

		@Override
		public void onRtmpStateChanged(RtmpSohuPlayer mp, int newState) {
			if (mRtmpMonitor != null) {
				mRtmpMonitor.onStateChanged(newState);
			}

		}
	};

	private RtmpSohuPlayer.OnRtmpPreparedListener mPreparedListener = new RtmpSohuPlayer.OnRtmpPreparedListener() {

		@Override
		public void onRtmpPrepared(RtmpSohuPlayer mp) {
			if (mRtmpMonitor != null) {
				mRtmpMonitor.onPreparedListener();
			}

		}
	};

	private RtmpSohuPlayer.OnRtmpCompletionListener mCompletionListener = new RtmpSohuPlayer.OnRtmpCompletionListener() {

		@Override
		public void onRtmpCompletion(RtmpSohuPlayer mp) {
			if (mRtmpMonitor != null) {
				mRtmpMonitor.onCompletionListener();
			}

		}
	};

	private RtmpSohuPlayer.OnRtmpErrorListener mErrorListener = new RtmpSohuPlayer.OnRtmpErrorListener() {

		@Override
		public boolean onRtmpError(RtmpSohuPlayer mp, int what, int extra) {
			if (mRtmpMonitor != null) {
				mRtmpMonitor.onError(what, extra);
			}

			// This returns false whether or not a monitor received the error.
			return false;
		}
	};

	private RtmpSohuPlayer.OnRtmpCatonAnalysisListener mCatonAnalysisListener = new RtmpSohuPlayer.OnRtmpCatonAnalysisListener() {

		@Override
		public void onRtmpReportCatonInfo(String data) {
			if (mRtmpMonitor != null) {
				mRtmpMonitor.onCatonAnalysisListener(data);
			}

		}
	};

}
