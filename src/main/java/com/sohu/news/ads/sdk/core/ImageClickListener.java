/*
 * Tap handler for a shown image ad. It reads the report parameters, ad model and caller callback
 * through the show task and passes them to the loader's openAdClick.
 */
package com.sohu.news.ads.sdk.core;

import android.view.View;

/**
 * 图片广告点击
 */
class ImageClickListener implements View.OnClickListener{

	final ImageShowTask task;
	ImageClickListener(ImageShowTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(View v) {
		task.listener.host.loader.openAdClick(task.listener.exposeParams, task.listener.adModel, task.listener.host.callback);
	}
}
