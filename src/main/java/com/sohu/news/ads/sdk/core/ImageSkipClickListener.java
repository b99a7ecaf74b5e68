/*
 * Skip button for an image ad. It calls onNext on the caller, then cancels the image countdown so
 * that its onFinish does not call onNext again.
 */
package com.sohu.news.ads.sdk.core;

import android.view.View;

class ImageSkipClickListener implements View.OnClickListener{

	final ImageShowTask task;
	ImageSkipClickListener(ImageShowTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(View v) {
		if (task.listener.host.callback != null) 
			task.listener.host.callback.onNext();
		task.listener.host.loader.countdown.cancel();
	}
}
