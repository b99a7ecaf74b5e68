/*
 * Shows the coin shop web page in a WebView and lets that page drive native actions through a
 * JavaScript bridge. initViews builds the shop URL from login state, user id and server time,
 * configures the WebView, then loads the URL with an auth header when a token exists. Pages call
 * postMessage on the "android" object: action 2 may open login, and action 1 makes a GET or POST
 * through MissionApi and passes the JSON result or error to a named page callback. A session
 * update re-queries assets and reports the login outcome to the last stored callback name.
 */
package com.sohu.auto.me.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.google.gson.JsonElement;
import com.sohu.auto.base.InterstitialAd.InterstitialAdManager;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.config.AppConfig;
import com.sohu.auto.base.mission.MissionApi;
import com.sohu.auto.base.net.ApiCallback;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.UpdateSessionEvent;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.RxJobs;
import com.sohu.auto.base.utils.SecureUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.SHWebView;
import com.sohu.auto.me.R;
import com.sohu.auto.me.entity.Assets;

import com.sohu.auto.me.net.AssetsApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

@Route(path = "/my/coinMarket")
public class CoinShopActivity extends BaseActivity {

    /**
     * JSON keys read from bridge messages: "action" picks the operation and "param" carries its
     * argument.
     */
    private final String actionKey = "action";
    private final String paramKey = "param";
    /**
     * Host that the current page must match, exactly or as a subdomain, before a bridge message is
     * acted on.
     */
    private final String trustedHost = "portal.example";
    private SHWebView webView;
    private FrameLayout webContainer;
    private SHAutoActionbar actionBar;
    private String url;
    /**
     * Headers sent with the first page load; the same map is returned on each call to
     * buildHeaders.
     */
    private Map<String, String> headers = new HashMap<>();
    /**
     * Callback name from the latest action-1 message; session-update replies also go to whatever
     * name was stored last, and it stays null until such a message arrives.
     */
    private String callbackName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_shop;
    }

    @Override
    protected int getContainerId() {
        // No fragment container id; the screen's content is the WebView added in setupWebView.
        return 0;
    }

    @Override
    protected void setupWindow() {
        setSlideBackEnabled(false);
        super.setupWindow();
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    protected void initViews() {
        actionBar = (SHAutoActionbar) findViewById(R.id.coin_shop_toolbar);
        actionBar.setTitle(getString(R.string.me_fragment_coin_shop_text));
        // The URL must be built first, because setupWebView reads it to decide whether JavaScript
        // is enabled.
        buildShopUrl();
        setupWebView();
        webView.loadUrl(url, buildHeaders());
    }

    /**
     * 构建金币商城url
     */
    private void buildShopUrl() {
        // Logged-out users send a login flag of 0 and a user id of 0.
        int userId = 0;
        int isLogin = 0;
        if (Session.getInstance().isLogin()) {
            isLogin = 1;
            userId = Session.getInstance().getSaid();
        }
        // Format arguments in order: login flag, user id, server time; for example, logged-in user
        // 42 gives 1, 42 and the current server time.
        url = String.format(AppConfig.COIN_SHOP_URL, isLogin, userId, SecureUtils.getServerTime());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("ConstantConditions")
    private void setupWebView() {
        webContainer = (FrameLayout) this.findViewById(R.id.fl_web_view_container);
        webView = new SHWebView(this);
        webContainer.addView(webView);
        WebSettings websettings = webView.getSettings();
        // 可调试的包开启WebView远程调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_DEBUGGABLE is set only on debuggable builds, so other installs leave remote
            // debugging off.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        websettings.setAllowFileAccess(false);
        websettings.setAllowFileAccessFromFileURLs(false);
        websettings.setAllowUniversalAccessFromFileURLs(false);
        if (url.startsWith("file://")) {
            websettings.setJavaScriptEnabled(false);
        } else {
            websettings.setJavaScriptEnabled(true);
        }
        websettings.setLoadsImagesAutomatically(true);
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setSaveFormData(true);
        websettings.setSavePassword(true);
        websettings.setDefaultZoom(ZoomDensity.MEDIUM);
        websettings.setSupportZoom(true);
        CookieManager.getInstance().setAcceptCookie(true);
        websettings.setPluginState(PluginState.ON_DEMAND);
        websettings.setSupportMultipleWindows(true);
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The session's user agent is appended after a space to the WebView default, so requests
        // from the page carry both strings.
        String userAgentString = websettings.getUserAgentString();
        String appAgentInfo = Session.getInstance().getUserAgent();
        websettings.setUserAgentString(userAgentString + " " + appAgentInfo);

        //设置缓存
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Network loads skip the cache, while database and DOM storage stay available to the page.
        websettings.setDatabaseEnabled(true);
        websettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, compatibility mode lets a secure page load some insecure
            // subresources; older versions keep their default.
            websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Exposes CoinShopJsBridge to page scripts as window.android; its postMessage method is
        // the single entry point.
        webView.addJavascriptInterface(new CoinShopJsBridge(), "android");
        webView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimetype,
                                     contentLength) -> {
            // Only URLs ending in ".apk" are handed to an ACTION_VIEW intent; every other download
            // is ignored.
            if (downloadUrl.endsWith(".apk")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(downloadUrl));
                startActivity(intent);
            }
        });
    }

    private Map<String, String> buildHeaders() {
        Session sm = Session.getInstance();
        // Without a token the map is returned as it already stands.
        if (sm.getAuthToken() != null) {
            headers.put("X-SA-AUTH",
                    sm.getAuthToken());
        }
        return headers;
    }

    // 返回键响应
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through web history first; only when no history remains does the base
        // handling run.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Goes back one page while history exists; otherwise the default back handling closes the
        // screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the interstitial manager to show the "coinmarket" slot on each resume.
        InterstitialAdManager.getInstance().show(this, "coinmarket");
    }

    @Override
    public void finish() {
        // finish is also routed through web history, so any call to finish while history exists
        // goes back one page instead of closing.
        if (webView.canGoBack()) {
            webView.goBack();
        } else super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Asks the page to run its clearStorage function before history is cleared and the
            // view is destroyed.
            webView.loadUrl("javascript:window.clearStorage()");
            webView.clearHistory();
            // 将webview从父组件移除
            webContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }

    }

    /**
     * Subscribes on the IO scheduler, delivers on the main thread, and binds the subscription to
     * the activity lifecycle through bindToLifecycle.
     */
    private <T> rx.Observable.Transformer<T, T> buildRxTransformer() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle());
    }

    /**
     * Sends to the callback name stored by the most recent action-1 message.
     */
    private void callJs(String params) {
        callJs(callbackName, params);
    }

    private void callJs(String callback, String params) {
        // For example, callback "cb" with params "{ isLogin: true }" builds "javascript:cb({
        // isLogin: true })", and loading that URL runs the call inside the page.
        String jsCommand = "javascript:" + callback + "(" + params + ")";
        webView.loadUrl(jsCommand);
    }

    /**
     * After a session change the assets request checks the current token; success reports isLogin
     * true to the page and any failure reports false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSessionEvent(UpdateSessionEvent event) {
        AssetsApi.getInstance().getAssets(Session.getInstance().getAuthToken())
                .compose(buildRxTransformer())
                .subscribe(new ResponseSubscriber<Assets>() {
                    @Override
                    public void onSuccess(Assets assets) {
                        callJs("{ isLogin: true }");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        callJs("{ isLogin: false }");
                    }
                });
    }

    /**
     * postMessage moves its work to the UI thread, because WebView calls JavascriptInterface
     * methods on a background thread.
     */
    class CoinShopJsBridge {
        @JavascriptInterface
        public void postMessage(final String msg) {
            runOnUiThread(() -> {
                try {
                    // H5校验
                    if (!SecureUtils.isSignatureValid() || !isShopPage(webView.getUrl())) {
                        return;
                    }
                    // Expected shape is {"action": n, "param": ...}; a parse error or a missing
                    // key throws and is printed by the catch below.
                    JSONObject msgJson = new JSONObject(msg);
                    int actionCode = msgJson.getInt(actionKey);
                    // Action 2 with param 0 opens the login screen unless isBlackIndustry returns
                    // true; other param values do nothing.
                    if (actionCode == 2) {
                        int fromLocal = msgJson.getInt(paramKey);
                        if (fromLocal == 0 && !SecureUtils.isBlackIndustry()) {
                            AutoRouter.getInstance().navigate("/account/login");
                        }
                    } else if (actionCode == 1) {
                        // 发送Json请求
                        JSONObject param = msgJson.getJSONObject(paramKey);
                        String url = param.getString("url");
                        // Stored before the request starts, so the reply goes to this message's
                        // callback.
                        callbackName = param.getString("callback");
                        int method = param.getInt("method");
                        String payload = param.getString("payload");
                        // Method 0 sends a GET with no payload; method 1 parses the payload as a
                        // JSON object and posts its top-level keys; other values send nothing.
                        if (method == 0) {
                            requestSimple(url);
                        } else if (method == 1) {
                            JSONObject params = new JSONObject(payload);
                            Map<String, String> paramMap = new HashMap<String, String>();
                            // For example, payload {"id":3,"n":"a"} gives the map id to "3" and n
                            // to "a", because getString converts numbers to text.
                            for (Iterator iterator = params.keys(); iterator.hasNext(); ) {
                                String key = (String) iterator.next();
                                String value = params.getString(key);
                                paramMap.put(key, value);
                            }
                            requestWithParams(url, paramMap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

        }

        private boolean isShopPage(String pageUrl) {
            // A null URL or one without a host is rejected.
            if (pageUrl == null) {
                return false;
            }
            String host = Uri.parse(pageUrl).getHost();
            if (host == null) {
                return false;
            }
            // Lowercased with Locale.ROOT so the check ignores case; a host equal to trustedHost
            // or ending in "." plus trustedHost passes, while one that only contains it elsewhere
            // fails.
            host = host.toLowerCase(Locale.ROOT);
            return host.equals(trustedHost) || host.endsWith("." + trustedHost);
        }

        private void requestWithParams(String reqUrl, Map<String, String> params) {
            // The callback name is copied now, so a later message that overwrites callbackName
            // cannot redirect this reply.
            final String callback = callbackName;
            MissionApi.getInstance().post(reqUrl, Session.getInstance().getAuthToken(), params)
                    .compose(RxJobs.applySchedulers(CoinShopActivity.this))
                    .subscribe(new ApiCallback<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement result) {
                            // On success the page receives the raw JSON text; on failure it
                            // receives the NetError serialized by fastjson.
                            callJs(callback, String.valueOf(result));
                        }

                        @Override
                        public void onFailure(NetError error) {
                            callJs(callback, JSON.toJSONString(error));
                        }
                    });
        }

        private void requestSimple(String reqUrl) {
            // Same callback capture as the POST path, so each GET replies to the callback named in
            // its own message.
            final String callback = callbackName;
            MissionApi.getInstance().get(reqUrl, Session.getInstance().getAuthToken())
                    .compose(RxJobs.applySchedulers(CoinShopActivity.this))
                    .subscribe(new ApiCallback<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement result) {
                            callJs(callback, String.valueOf(result));
                        }

                        @Override
                        public void onFailure(NetError error) {
                            callJs(callback, JSON.toJSONString(error));
                        }
                    });
        }
    }

}
