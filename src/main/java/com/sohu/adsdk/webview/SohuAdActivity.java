/*
 * Hosts a ContentView that shows the URL from the "url" intent extra, and finishes when the close
 * button is tapped. It forwards back presses, pause and resume to the WebView, and tears the
 * WebView down through ContentView.destroyView on destroy.
 */
package com.sohu.adsdk.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

import com.sohu.adsdk.webview.util.Logger;

public class SohuAdActivity extends Activity {
    private ContentView adView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A missing extra gives null, which ContentView.loadUrl ignores, leaving a blank page.
        String url = getIntent().getStringExtra("url");
        adView = new ContentView(this);
        webView = adView.getWebView();
        setContentView(adView);
        adView.loadUrl(url);
        adView.setCloseListener(new ActivityCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first; an exception from destroyView is only logged.
        try {
            super.onDestroy();
            adView.destroyView();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back steps through the WebView history while it can. Once there is nothing to go
            // back to, the default key handling runs.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null) && (webView.canGoBack())) {
                webView.goBack();
                return true;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                webView.onPause();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (webView != null) {
                webView.onResume();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
