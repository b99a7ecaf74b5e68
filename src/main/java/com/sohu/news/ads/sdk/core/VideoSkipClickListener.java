/*
 * Skip button for a video still frame. It calls onNext on the caller, then cancels the frame
 * countdown so that its onFinish does not call onNext a second time.
 */
package com.sohu.news.ads.sdk.core;

import android.view.View;

class VideoSkipClickListener implements View.OnClickListener{

	final VideoShowTask task;
	VideoSkipClickListener(VideoShowTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(View v) {
		if (task.listener.host.callback != null) 
			task.listener.host.callback.onNext();
		task.listener.host.loader.countdown.cancel();
	}
}
