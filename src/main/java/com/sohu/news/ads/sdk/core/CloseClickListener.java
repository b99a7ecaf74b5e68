/*
 * Close button handler that passes the tap to the view callback's onClose; with a null callback
 * the tap does nothing.
 */
package com.sohu.news.ads.sdk.core;

import android.view.View;

/**
 * 关闭
 */
class CloseClickListener implements View.OnClickListener{

	final AdItemView container;
	final AdItemView.AdViewCallback listener;
	
	CloseClickListener(AdItemView container, AdItemView.AdViewCallback listener) {
		this.container = container;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		if (listener != null) 
			listener.onClose();
	}
}
