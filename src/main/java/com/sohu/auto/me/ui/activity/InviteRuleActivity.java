/*
 * Shows the invite rules page in a plain WebView under a titled toolbar, loading the configured
 * rule URL with an auth header when a token exists. The WebView is created in code and added to a
 * container. Back presses and finish both step back through web history before the screen closes,
 * and onDestroy detaches and destroys the view.
 */
package com.sohu.auto.me.ui.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.config.AppConfig;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.me.R;
import com.sohu.auto.me.ui.widget.ScrollCallbackWebview;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/me/InviteRuleActivity")
public class InviteRuleActivity extends BaseActivity {
    private WebView webView;
    private SHAutoActionbar actionBar;
    private FrameLayout webContainer;
    private Map<String, String> headers = new HashMap<>();
    /**
     * Taken from config when the activity is constructed; no login state or user data is added.
     */
    private String ruleUrl = AppConfig.INVITE_RULE_URL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_rule;
    }

    @Override
    protected int getContainerId() {
        // No fragment container id; the content is the WebView added in code.
        return 0;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initViews() {
        setupActionBar();
        setupWebView();
        webView.loadUrl(ruleUrl,
                buildHeaders());
        ((ViewGroup) webView.getParent()).setFitsSystemWindows(false);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView() {
        webContainer = (FrameLayout) this.findViewById(R.id.fl_webview);
        // Held only as a WebView; no scroll callback, JavaScript bridge or settings are applied
        // here.
        webView = new ScrollCallbackWebview(this);
        webContainer.addView(webView);
    }

    private void setupActionBar() {
        actionBar = (SHAutoActionbar) findViewById(R.id.toolbar);
        actionBar.setTitle(getString(R.string.invite_rule));
    }

    public Map<String, String> buildHeaders() {
        Session sm = Session.getInstance();
        // The header is added only when a token exists; otherwise the map is returned unchanged.
        if (sm.getAuthToken() != null) {
            headers.put("X-SA-AUTH",
                    sm.getAuthToken());
        }
        return headers;
    }

    // 返回键响应
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through web history first; only when none remains does the base
        // handling run.
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Any call to finish goes back one page while web history exists, instead of closing.
        if (webView.canGoBack()) {
            webView.goBack();
        } else super.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Clears history, detaches the view through its parent and destroys it, then nulls the
            // field so this runs once.
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

}
