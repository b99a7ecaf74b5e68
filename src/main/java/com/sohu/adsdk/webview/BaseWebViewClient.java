/*
 * Empty abstract WebViewClient base; WebPageClient extends it and adds nothing shared here.
 */
package com.sohu.adsdk.webview;

import android.webkit.WebViewClient;

public abstract class BaseWebViewClient extends WebViewClient {
}
