/*
 * Hosts the coin shop page. The URL comes from the route extra and loads into a web view that is
 * added to a container at runtime. The session token is sent as a header when one exists. Back
 * presses walk the page history before leaving, and the web view is torn down on destroy.
 */
package com.sohu.auto.me.ui.activity;

import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.autoroute.RouterConstant;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.SHWebView;
import com.sohu.auto.me.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 金币商城网页: 打开传入的 EShopUrl
 */
@Route(path = "/me/EShopActivity")
public class EShopActivity extends BaseActivity {
    private SHWebView webView;
    private FrameLayout webContainer;
    /**
     * Extra request headers; stays empty when there is no token, so the page loads without the
     * auth header.
     */
    private Map<String, String> headers = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_shop;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        ((SHAutoActionbar) findViewById(R.id.coin_shop_toolbar)).setTitle(getString(R.string.me_fragment_coin_shop_text));
        webContainer = (FrameLayout) findViewById(R.id.fl_web_view_container);
        webView = new SHWebView(this);
        webContainer.addView(webView);
        if (Session.getInstance().getAuthToken() != null) {
            headers.put("X-SA-AUTH", Session.getInstance().getAuthToken());
        }
        webView.loadUrl(getIntent().getStringExtra(RouterConstant.EShopActivityConst.URL), headers);
    }

    // 返回键响应
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is taken over, and only while the page has history; otherwise the base
        // behaviour closes the screen.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from its container before destroy, and the field is nulled so later
        // calls see no web view.
        if (webView != null) {
            webView.clearHistory();
            webContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
