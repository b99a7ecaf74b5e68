/*
 * Tap handler for a video ad's still frame. It passes the show task's report parameters, ad model
 * and caller callback to the loader's openAdClick.
 */
package com.sohu.news.ads.sdk.core;

import android.view.View;

/**
 * 视频广告静默帧点击
 */
class VideoClickListener implements View.OnClickListener{

	final VideoShowTask task;
	VideoClickListener(VideoShowTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(View v) {
		task.listener.host.loader.openAdClick(task.listener.exposeParams, task.listener.adModel, task.listener.host.callback);
	}
}
