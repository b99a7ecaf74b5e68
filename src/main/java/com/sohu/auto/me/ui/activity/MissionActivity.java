/*
 * Shows the task page in a web view whose URL carries the notification-permission and login state,
 * and lets the page drive native code through a JavaScript bridge registered as "android".
 * initViews creates a MissionPresenter, builds the URL, builds the web view and loads the page
 * with an auth header. postMessage either opens native screens, runs a GET or POST through the
 * presenter with results returned to the page by invokeJsCallback, or opens login. The page is
 * reloaded with recomputed state after a trip to notification settings, and on RefreshEvent and
 * UpdateSessionEvent.
 */
package com.sohu.auto.me.ui.activity;

import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.sohu.auto.base.InterstitialAd.InterstitialAdManager;
import com.sohu.auto.base.config.ApiConfig;
import com.sohu.auto.base.mission.MissionRepository;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.SecureUtils;
import com.sohu.auto.base.utils.NotificationUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.me.R;
import com.sohu.auto.me.entity.MissionModel;
import com.sohu.auto.me.ui.widget.ScrollCallbackWebview;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.net.session.UpdateSessionEvent;

import com.sohu.auto.me.contract.MissionContract;

import com.sohu.auto.me.event.MainTabEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.sohu.auto.me.presenter.MissionPresenter;

import com.sohu.auto.me.event.RefreshEvent;

/**
 * 任务页面
 */
@Route(path = "/my/mission")
public class MissionActivity extends BaseActivity implements MissionContract.View {

    /**
     * Created in code in initWebView, not taken from the layout, and set to null in onDestroy
     * after it is destroyed.
     */
    private ScrollCallbackWebview webView;
    private FrameLayout webContainer;
    private MissionContract.Presenter presenter;
    private boolean notificationEnabled;
    private int loginFlag; //loginFlag 1-登录 0-未登录
    private String url;
    private SHAutoActionbar toolbar;

    //是否需要重新刷新
    private boolean needReload;

    /**
     * One map reused for every load; getHeaders changes it in place before returning it.
     */
    private Map<String, String> headers = new HashMap<>();

    @Override
    public void setPresenter(Object presenter) {
        // The presenter field is set only through this method and bindPresenter; initViews creates
        // a MissionPresenter without keeping a reference to it.
        bindPresenter((MissionContract.Presenter) presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mission;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    public void bindPresenter(MissionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initViews() {
        new MissionPresenter(this, new MissionRepository(this));
        refreshLoginState();
        initToolbar();
        initWebView();

        // Order matters: refreshLoginState sets url and initWebView creates webView, and both must
        // run before this load.
        webView.loadUrl(url, getHeaders());
    }

    private void refreshLoginState() {
        notificationEnabled = NotificationUtils.isNotificationEnabled(this);
        loginFlag = Session.getInstance().isLogin() ? 1 : 0;

        // The notification flag (a boolean) and the login flag (1 or 0) fill the first two format
        // arguments; for example, notifications on and logged in give true and 1.
        url = String.format(ApiConfig.MISSION_URL, notificationEnabled, loginFlag);
    }

    private void initWebView() {
        webContainer = (FrameLayout) findViewById(R.id.fl_webview);
        webView = new ScrollCallbackWebview(this);
        // Nested scrolling is turned off for the web view before it is added to the container.
        ViewCompat.setNestedScrollingEnabled(webView, false);
        webContainer.addView(webView);
        // Registered under the name "android", so page script calls
        // window.android.postMessage(...).
        webView.addJavascriptInterface(new JsBridge(), "android");
    }

    private void initToolbar() {
        toolbar = (SHAutoActionbar) findViewById(R.id.toolbar);
    }

    public Map<String, String> getHeaders() {
        Session sessionManager = Session.getInstance();
        // The header is present only while a token exists; it is removed otherwise so a token from
        // an earlier session does not stay in the reused map.
        if (sessionManager.getAuthToken() != null) {
            headers.put("X-SA-AUTH", sessionManager.getAuthToken());
        } else {
            headers.remove("X-SA-AUTH");
        }
        return headers;
    }

    /**
     * JsBridge
     */
    private class JsBridge {
        /**
         * js 调用android 方法
         *
         * @param data 数据
         */
        @JavascriptInterface
        public void postMessage(String data) {
            // WebView calls JavascriptInterface methods on a background thread, not the UI thread.
            try {
                JSONObject json = new JSONObject(data);
                // Action 0 opens native screens, 1 sends a request through the presenter, and 2
                // opens a page that needs login; any other value is ignored. A missing key throws
                // JSONException, which is caught below.
                int action = json.getInt("action");

                if (action == 0) {
                    int param = json.getInt("param");
                    switch (param) {
                        case 0:
                            // Params 0 to 2 each post a MainTabEvent with the tab value shown and
                            // then open the main screen; any other param is ignored.
                            EventBus.getDefault().post(new MainTabEvent(1));
                            openMainActivity();
                            break;
                        case 1:
                            EventBus.getDefault().post(new MainTabEvent(2));
                            openMainActivity();
                            break;
                        case 2:
                            EventBus.getDefault().post(new MainTabEvent(8));
                            openMainActivity();
                            break;
                        case 3: // 金币商城
                            AutoRouter.getInstance().open("/my/coinMarket");
                            break;
                        case 4:
                            NotificationUtils.openNotificationSettings(MissionActivity.this);
                            // Set so that onResume reloads the page when the user returns from
                            // settings, which picks up the new notification state.
                            needReload = true;
                            break;
                        case 5: // 邀请好友
                            AutoRouter.getInstance().open("/my/invite");
                            break;
                        case 6: // 绑定邀请码
                            AutoRouter.getInstance().open("/me/bindInviteCodeActivity");
                            break;
                        case 7: // 跳转钱包
                            // If "tab" is missing, getInt throws and the wallet screen is not
                            // opened; the value becomes WalletActivity's type.
                            int type = json.getInt("tab");
                            AutoRouter.getInstance().build("/me/walletActivity")
                                .withInt("type", type)
                                .navigate();
                            break;
                    }
                } else if (action == 1) {
                    String param = json.getString("param");

                    // "param" is itself a JSON string, which Gson parses into MissionModel.Param;
                    // method 0 sends a GET, 1 sends a POST, and any other value is ignored.
                    MissionModel.Param params = new Gson().fromJson(param, MissionModel.Param.class);

                    if (params.getMethod() == 0) {
                        presenter.requestGet(params.getUrl(), params.getCallback());
                    } else if (params.getMethod() == 1) {
                        presenter.requestPost(params.getUrl(), params.getCallback());
                    }
                } else if (action == 2) { // 需要跳转到某个页面
                    int param = json.getInt("param");
                    switch (param) {
                        case 0: // 必须登录
                            // Login is opened only when SecureUtils.isBlackIndustry() returns
                            // false.
                            if (!SecureUtils.isBlackIndustry()) {
                                AutoRouter.getInstance().open("/account/login");
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                // A malformed message is only logged; the page gets no reply.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void invokeJsCallback(String data, String callback) {
        // For example, callback "cb" and data {"ok":1} give javascript:cb({"ok":1}); data is
        // inserted raw, so it must be a valid JavaScript expression.
        String jsWord = "javascript:" + callback + "(" + data + ")";
        webView.loadUrl(jsWord);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each trip to settings triggers one reload.
        if (needReload) {
            needReload = false;

            reloadWebView();
        }
        // Asks the ad manager to show its "mission" interstitial on every resume, including the
        // first one.
        InterstitialAdManager.getInstance().showAd(this, "mission");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRefreshEvent(RefreshEvent event) {
        reloadWebView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSessionEvent(UpdateSessionEvent event) {
        reloadWebView();
    }

    private void reloadWebView() {
        // State is recomputed first so the reloaded URL and auth header match the current login
        // and notification status.
        refreshLoginState();

        webView.loadUrlWithHeaders(url, getHeaders());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isback = false;
        // The back key steps back through the web view's history first; it leaves the screen only
        // when there is no history left.
        if (webView.canGoBack()
            && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            isback = true;
            webView.goBack();
        } else {
            isback = super.onKeyDown(keyCode, event);
        }
        return isback;
    }

    @Override
    public void finish() {
        // Any call to finish also steps back through web history instead of closing while the web
        // view can go back.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.finish();
        }
    }

    public void openMainActivity() {
        AutoRouter.getInstance().open("/main/MainActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {

            // The web view is removed from its parent before destroy, and the field is then nulled
            // so this block runs once.
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
