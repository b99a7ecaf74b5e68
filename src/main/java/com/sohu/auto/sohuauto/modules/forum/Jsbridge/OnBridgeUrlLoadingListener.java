/*
 * Callback given a WebView and a URL string through onLoading.
 */
package com.sohu.auto.sohuauto.modules.forum.Jsbridge;

import android.webkit.WebView;

public interface OnBridgeUrlLoadingListener {

	public void onLoading(WebView view, String url);

}
