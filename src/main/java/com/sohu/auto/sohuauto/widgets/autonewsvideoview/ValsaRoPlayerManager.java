/*
 * Wraps one ValsaRoPlayer behind a lazily created manager so that callers send play, pause, stop,
 * seek and state queries through getInstance(). The constructor creates the player. The
 * four-argument play binds a screen view and monitor, optionally sets a new source, and then
 * starts playback. Several methods check for a null player and log an error instead of calling it;
 * after release() the next manager starts with a new player.
 */
package com.sohu.auto.sohuauto.widgets.autonewsvideoview;

import com.sohu.auto.sohuauto.utils.Debug;
import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.api.SohuPlayerMonitor;
import com.valsaro.api.SohuScreenView;
import com.valsaro.api.ValsaRoPlayer;

/**
 * Holds one ValsaRoPlayer for the whole process. release() clears both the player and INSTANCE,
 * so the next getInstance() builds a fresh manager.
 */
public class ValsaRoPlayerManager {
	private static final String DEBUG_TAG = "ValsaRoPlayerManager";
	/**
	 * Set under the class lock in getInstance() and reset to null by release().
	 */
	private static ValsaRoPlayerManager INSTANCE = null;
	private ValsaRoPlayer mValsaRoPlayer;

	private ValsaRoPlayerManager() {
		Debug.i(DEBUG_TAG, "create Player");
		mValsaRoPlayer = new ValsaRoPlayer();
	}

	/**
	 * The outer null test skips the lock once a manager exists; the inner test stops two threads
	 * that both passed the outer test from each building a manager.
	 */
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
		return mValsaRoPlayer == null ? false : mValsaRoPlayer
				.isPlaybackState();
	}

	public void stopPlay(boolean isPreAdEnable) {
		if (mValsaRoPlayer != null) {
			Debug.i(DEBUG_TAG, "player_Stop");
			mValsaRoPlayer.stop(isPreAdEnable);
		} else {
			Debug.e(DEBUG_TAG, "mValsaRoPlayer is null");
		}
	}

	public void play() {
		if (mValsaRoPlayer != null) {
			Debug.i(DEBUG_TAG, "player_Play");
			mValsaRoPlayer.play();
		} else {
			Debug.e(DEBUG_TAG, "mValsaRoPlayer is null");
		}
	}

	public boolean isPlaybackState() {
		return mValsaRoPlayer.isPlaybackState();
	}

	/**
	 * Returns true only when neither the video nor an advert is playing and both position and
	 * duration are above zero. For example, a stopped player at position 0 gives false, while one
	 * halted at 12000 of 60000 ms gives true.
	 */
	public boolean isPause() {
		boolean isPause = false;
		if (!mValsaRoPlayer.isPlaybackState()
				&& !mValsaRoPlayer.isAdvertInPlayback()) {
			Debug.i(DEBUG_TAG, "getCurrentPosition" + mValsaRoPlayer.getCurrentPosition()
							+ "_getDuration" + mValsaRoPlayer.getDuration());
			if (mValsaRoPlayer.getCurrentPosition() > 0
					&& mValsaRoPlayer.getDuration() > 0) {
				isPause = true;
			}
		}
		return isPause;
	}

	public boolean isAdvertInPlayback() {
		return mValsaRoPlayer == null ? false : mValsaRoPlayer
				.isAdvertInPlayback();
	}

	/**
	 * A null player is rebuilt here instead of failing. With isKeep true the current data source
	 * is kept and only the view and monitor are rebound. An exception from play() is logged and
	 * swallowed, so the caller carries on.
	 */
	public void play(SohuScreenView screenView,
			SohuPlayerMonitor sohuPlayerMonitor,
			SohuPlayerItemBuilder sohuPlayerItemBuilder, boolean isKeep) {
		if (mValsaRoPlayer == null) {
			Debug.e(DEBUG_TAG, "An unknown error cause mValsaRoPlayer to null. Now create it ...");
			mValsaRoPlayer = new ValsaRoPlayer();
		}
		Debug.i(DEBUG_TAG, "player_Play new video");
		mValsaRoPlayer.setSohuScreenView(screenView);
		mValsaRoPlayer.setSohuPlayerMonitor(sohuPlayerMonitor);
		if (!isKeep) {
			mValsaRoPlayer.setDataSource(sohuPlayerItemBuilder);
		}
		try {
			mValsaRoPlayer.play();
		} catch (Exception ex) {
			ex.printStackTrace();
			Debug.e(DEBUG_TAG, "crash!!!!!");
		}
	}

	public void pause() {
		if (mValsaRoPlayer != null) {
			Debug.i(DEBUG_TAG, "player_Pause");
			mValsaRoPlayer.pause();
		} else {
			Debug.e(DEBUG_TAG, "mValsaRoPlayer is null");
		}
	}

	public void seekTo(int msec) {
		// Negative offsets clamp to zero, e.g. seekTo(-500) seeks to 0.
		int pos = msec < 0 ? 0 : msec;
		mValsaRoPlayer.seekTo(pos);
	}

	public void release() {
		if (mValsaRoPlayer != null) {
			// The player is stopped with false before release, then nulled so the null checks
			// elsewhere treat this manager as released.
			mValsaRoPlayer.stop(false);
			mValsaRoPlayer.release();
			mValsaRoPlayer = null;
		}
		// Cleared even when the player was already null, so getInstance() always builds a new
		// manager after this call.
		INSTANCE = null;
		Debug.i(DEBUG_TAG, "ValsaRoPlayerManager release");
	}
}
