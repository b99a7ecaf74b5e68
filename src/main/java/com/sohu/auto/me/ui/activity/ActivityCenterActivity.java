/*
 * Shows a web page in a WebView built in code. The page URL comes from preferences, with a
 * timestamp added. Navigations to https pages on the host field or its subdomains are reloaded
 * with the session auth header. Page script talks to the app through the "android" bridge using
 * JSON messages. By "action", a message can open native screens, proxy GET and POST calls through
 * MissionApi, set the title, share, or ask for app state, and results go back to a named script
 * function. Back presses and finish step back through web history first. A session update reloads
 * the page once an assets fetch succeeds.
 */
package com.sohu.auto.me.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.sohu.auto.me.R;
import com.sohu.auto.me.entity.ActivityCenterModel;
import com.sohu.auto.me.entity.Assets;
import com.sohu.auto.social.PreferenceHelper;
import com.sohu.auto.social.ShareDialog;
import com.sohu.auto.social.ShareTarget;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

@Route(path = "/me/ActivityCenter")
public class ActivityCenterActivity extends BaseActivity {

    private SHAutoActionbar actionBar;
    private FrameLayout container;

    /**
     * JSON key of the message type in bridge messages.
     */
    private final String actionKey = "action";
    /**
     * JSON key of the sub-command or argument. For action 4 it holds the callback name instead.
     */
    private final String paramKey = "param";
    private WebView webView;
    /**
     * Compared exactly or as a dot-prefixed suffix in isHostAllowed.
     */
    private final String host = "auto.sohu.com";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_shop;
    }

    @Override
    protected int getContainerId() {
        // Returns 0 because this screen shows no fragment; its content is the WebView added in
        // setupWebView.
        return 0;
    }

    @Override
    protected void setupWindow() {
        // 禁用滑动返回
        setSlideBackEnabled(false);
        super.setupWindow();
    }

    @Override
    protected void initViews() {
        actionBar = (SHAutoActionbar) findViewById(R.id.coin_shop_toolbar);
        // Read from preferences key "activity_center_url". A "?" is appended directly, so the
        // stored URL is expected to carry no query of its own.
        String activityCenterUrl = PreferenceHelper.getString(getApplicationContext(), "activity_center_url");
        String url = activityCenterUrl+"?timestamp="+System.currentTimeMillis();
        // Must run before loadUrl, because it creates webView.
        setupWebView();
        webView.loadUrl(url);
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        container = (FrameLayout) findViewById(R.id.fl_web_view_container);
        webView = new WebView(this);
        container.addView(webView);
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is switched on only for debuggable builds, and only
            // on API 19+, where the method exists.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // File URL access is turned off in all three forms.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setSupportZoom(true);
        CookieManager.getInstance().setAcceptCookie(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setSupportMultipleWindows(true);
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The session's agent string is appended to the default one, so requests from the page
        // identify the app.
        settings.setUserAgentString(settings.getUserAgentString() + " " + Session.getInstance().getUserAgent());
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result;
                // Allowed hosts are reloaded with the auth header, and true tells the WebView the
                // load is handled. Other URLs get default handling with no header. The first
                // loadUrl in initViews carries no header, because it does not pass through here.
                if (isHostAllowed(url)) {
                    // 加载url时候设置httpheaders
                    webView.loadUrl(url, buildHeaders());
                    result =true;
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }
        });

        // Exposed to page script as window.android; only the @JavascriptInterface method is
        // callable.
        webView.addJavascriptInterface(new ActivityCenterActivity.JsBridge(), "android");
    }

    /**
     * Null, non-https or hostless URLs are rejected. The host is lower-cased, then must equal host
     * or end with "." + host. A subdomain passes. A name that merely ends in host's text without
     * the dot, or an http URL, fails.
     */
    private boolean isHostAllowed(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        String urlHost = uri.getHost();
        if (urlHost == null) {
            return false;
        }
        urlHost = urlHost.toLowerCase(java.util.Locale.ROOT);
        return urlHost.equals(host) || urlHost.endsWith("." + host);
    }

    /**
     * A single map reused on every call. buildHeaders adds or removes the auth entry to match the
     * current session, then returns this same instance.
     */
    private Map<String, String> headers = new HashMap<>();
    private Map<String, String> buildHeaders() {
        Session sessionManager = Session.getInstance();
        if (sessionManager.getAuthToken() != null) {
            headers.put("X-SA-AUTH", sessionManager.getAuthToken());
        } else {
            headers.remove("X-SA-AUTH");
        }
        return headers;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first; only with none left does the key reach the default
        // handling.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Asks for an interstitial ad for the "coinmarket" slot on every resume.
        InterstitialAdManager.getInstance().showAd(this, "coinmarket");
    }

    @Override
    public void finish() {
        // Any finish() call steps back in the page history while one exists. The activity closes
        // only once history is empty.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Asks the page to run its clearStorage function, then detaches and destroys the view.
            // Setting webView to null drops the reference.
            webView.loadUrl("javascript:window.clearStorage()");
            webView.clearHistory();
            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Runs work on the IO scheduler, delivers results on the main thread, and binds the
     * subscription to this activity's lifecycle.
     */
    private <T> rx.Observable.Transformer<T, T> createTransformer() {
        return observable ->
                observable.subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle());
    }

    /**
     * 执行返回结果回调
     */

    private synchronized void runJsCallback(String result, String callback) {
        // result is inserted as raw script, so it must be a valid expression such as JSON text.
        // For example, callback "cb" and result {"a":1} give javascript:cb({"a":1}).
        final String script = "javascript:" + callback + "(" + result + ")";
        webView.loadUrl(script);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSessionEvent(UpdateSessionEvent event) {

        // After a session update, assets are fetched with the new token. On success the page
        // reloads so it sees the new login state; the returned Assets data itself is not used, and
        // failures are ignored.
        com.sohu.auto.me.net.AssetsApi.getInstance()
                .getAssets(Session.getInstance().getAuthToken())
                .compose(createTransformer())
                .subscribe(new ResponseSubscriber<Assets>() {
                    @Override
                    public void onSuccess(Assets data) {

                        webView.reload();
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });

    }

    /**
     * Receives JSON messages from page script through postMessage.
     */
    class JsBridge {
        @JavascriptInterface
        public void postMessage(final String message) {
            // Bridge calls arrive off the main thread. WebView and view calls below must run on
            // the UI thread, so all handling is posted there.
            runOnUiThread(() -> {
                try {
                    // Messages are dropped unless the app signature check passes and the page
                    // currently shown is on an allowed host.
                    if (SecureUtils.isSignatureValid() && isHostAllowed(webView.getUrl())) {
                        JSONObject jsonObject = new JSONObject(message);
                        // getInt throws on a missing or non-numeric key. The catch below then
                        // drops the whole message.
                        int action = jsonObject.getInt(actionKey);
                        if (action == 0) {
                            int param = jsonObject.getInt(paramKey);
                            switch (param) {
                                // Param 7 opens the wallet screen, passing the message's "tab"
                                // value as "type".
                                case 7:
                                    int tab = jsonObject.getInt("tab");

                                    AutoRouter
                                            .getInstance()
                                            .build("/me/walletActivity")
                                            .withInt("type", tab)
                                            .navigate();
                                    break;
                            }
                        } else if (action == 1) {
                            // Action 1 carries an object with url, method and callback. Method 0
                            // is GET and 1 is POST; any other value sends nothing.
                            JSONObject httpObject = jsonObject.getJSONObject(paramKey);
                            String suffix = httpObject.getString("url");
                            int method = httpObject.getInt("method");
                            String fun = httpObject.getString("callback");
                            if (method == 0) {
                                sendRequest(suffix, fun);
                            } else if (method == 1) {
                                // get() throws when "payload" is absent, which drops the request.
                                // A payload that is not an object sends a POST with no body
                                // params.
                                Object payload = httpObject.get("payload");
                                if (payload != null && payload instanceof JSONObject) {
                                    JSONObject json = (JSONObject) payload;
                                    Map<String, String> map = new HashMap<>();
                                    Iterator<String> keys = json.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        // getString turns numbers and booleans into their string
                                        // form, so every value goes out as a string.
                                        map.put(key, json.getString(key));
                                    }
                                    sendRequestWithParams(suffix, map, fun);
                                } else {
                                    sendRequestWithParams(suffix, null, fun);
                                }
                            }
                        } else if (action == 2) {
                            int param = jsonObject.getInt(paramKey);
                            switch (param) {
                                case 0:
                                    // Param 0 opens login only when the user is logged out.
                                    if (!Session.getInstance().isLogin()) {
                                        AutoRouter.getInstance().open("/account/login");
                                    }
                                    break;
                                case 4:
                                    // Param 4 sets the action bar title from extra.title.
                                    JSONObject extra = jsonObject.getJSONObject("extra");
                                    String title = extra.getString("title");
                                    actionBar.setTitle(title);
                                    break;
                                case 3:
                                    JSONObject extraShare = jsonObject.getJSONObject("extra");
                                    //分享
                                    String url = extraShare.getString("url");//分享的链接
                                    String content = extraShare.getString("content");//分享的内容
                                    String shareTitle = extraShare.getString("title");//分享的标题
                                    // The share text is the content, then the url, then a fixed
                                    // postfix string; the app launcher icon is used as the share
                                    // image.
                                    ShareTarget.Builder builder = new ShareTarget.Builder();
                                    builder.setUrl(url)
                                            .setTitle(shareTitle)
                                            .setContent(content)
                                            .setShareText(content + url +ActivityCenterActivity.this.getString(R.string.share_content_postfix))
                                            .setBitmap(BitmapFactory.decodeResource(ActivityCenterActivity.this.getResources(), R.mipmap.ic_launcher));
                                    ShareDialog.create(ActivityCenterActivity.this, "Webview", -1L, -1).setShareInfo(builder.build()).show();
                                    break;
                            }
                        } else if (action == 4) { // 获取app信息ActivityCenterModel
                            // For action 4, "param" is the name of the script function to call,
                            // not a number.
                            String callback = jsonObject.getString("param");
                            ActivityCenterModel activityCenterModel = new ActivityCenterModel();
                            // app is 1 or 2 depending on AppConfig.APP_NAME. platform and push are
                            // fixed, status is 1 when logged in, and version is a fixed string
                            // literal.
                            activityCenterModel.app = AppConfig.APP_NAME == "auto" ? 1 : 2;
                            activityCenterModel.platform = 1;
                            activityCenterModel.push = 0;
                            activityCenterModel.status = Session.getInstance().isLogin() ? 1 : 0;
                            activityCenterModel.version = "7.2.6";
                            // A logged-out user gets an empty userId rather than null.
                            String userId = Session.getInstance().isLogin() ? Session.getInstance().getSaid()+"" : "";
                            activityCenterModel.userId = userId;
                            activityCenterModel.timeStamp = System.currentTimeMillis();
                            // Gson honours the SerializedName keys, so the version is sent as "v".
                            String json = new com.google.gson.Gson().toJson(activityCenterModel);
                            runJsCallback(json, callback);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as bad JSON or a missing key, is only printed. No script
                    // callback is called for that message.
                    e.printStackTrace();
                }
            });
        }

        /**
         * 执行get请求
         */
        private synchronized void sendRequest(String URI, final String fun) {
            // GET with the current auth token. The script callback gets the response JSON on
            // success, or the NetError serialized with fastjson on failure, so the page must tell
            // the two apart.
            MissionApi.getInstance()
                    .get(URI,Session.getInstance().getAuthToken())
                    .compose(RxJobs.applySchedulers(ActivityCenterActivity.this))
                    .subscribe(new ApiCallback<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement data) {
                            runJsCallback(String.valueOf(data), fun);
                        }

                        @Override
                        public void onFailure(NetError error) {
                            runJsCallback(com.alibaba.fastjson.JSON.toJSONString(error), fun);
                        }
                    });
        }

        /**
         * 执行post请求
         */
        private synchronized void sendRequestWithParams(String URI, Map<String, String> map, final String fun) {
            // A null map picks the POST overload without params; otherwise the flattened payload
            // is sent as the body map.
            if (map == null) {
                MissionApi.getInstance()
                        .post(URI,Session.getInstance().getAuthToken())
                        .compose(RxJobs.applySchedulers(ActivityCenterActivity.this))
                        .subscribe(new ApiCallback<JsonElement>() {
                            @Override
                            public void onSuccess(JsonElement data) {
                                runJsCallback(String.valueOf(data), fun);
                            }

                            @Override
                            public void onFailure(NetError error) {
                                runJsCallback(com.alibaba.fastjson.JSON.toJSONString(error), fun);
                            }
                        });
            } else {
                MissionApi.getInstance()
                        .post(URI, Session.getInstance().getAuthToken(),map)
                        .compose(RxJobs.applySchedulers(ActivityCenterActivity.this))
                        .subscribe(new ApiCallback<JsonElement>() {
                            @Override
                            public void onSuccess(JsonElement data) {
                                runJsCallback(String.valueOf(data), fun);
                            }

                            @Override
                            public void onFailure(NetError error) {
                                runJsCallback(com.alibaba.fastjson.JSON.toJSONString(error), fun);
                            }
                        });
            }
        }
    }
}
