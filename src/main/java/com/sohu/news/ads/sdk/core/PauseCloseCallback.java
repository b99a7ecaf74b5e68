/*
 * View callback for the pause ad that passes its lifecycle on to the caller. Closing removes the
 * pause ad before onClosed; showing places the cached ad into the container at the given positions
 * before reporting success; failure reports false.
 */
package com.sohu.news.ads.sdk.core;

import android.view.ViewGroup;

import com.sohu.news.ads.sdk.iterface.PopWindowCallback;

/**
 * 暂停广告
 */
class PauseCloseCallback implements AdItemView.AdViewCallback{

	final AdsLoader manager;
	final PopWindowCallback callback;
	final ViewGroup container;
	final int[] positions;
	
	PauseCloseCallback(AdsLoader manager, PopWindowCallback callback, ViewGroup container, int[] positions) {
		this.manager = manager;
		this.callback = callback;
		this.container = container;
		this.positions = positions;
	}

	@Override
	public void onClose() {
		manager.removePauseAd();
		callback.onClosed();
	}

	@Override
	public void onShow() {
		AdCacheManager.getInstance().showAd(container, AdsLoader.manager, positions);
		callback.onOpenResult(true);
	}

	@Override
	public void onFail() {
		callback.onOpenResult(false);
	}
}
