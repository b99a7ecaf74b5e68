/*
 * Shows the invite page in a scrolling WebView under a transparent toolbar that reacts to scroll
 * position. initViews builds the presenter, toolbar and WebView, then loads an invite URL formed
 * from the user's invite code and login flag, with an auth header when a token exists. The page
 * calls postMessage on the "android" object: action 2 opens login, shares the invite or copies a
 * code, and action 1 forwards GET or POST mission requests to the presenter, which replies through
 * callJs. A session update rebuilds the URL and reloads, and on resume a pending share result is
 * reported once.
 */
package com.sohu.auto.me.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.sohu.auto.base.InterstitialAd.InterstitialAdManager;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.config.AppConfig;
import com.sohu.auto.base.mission.MissionResponse;
import com.sohu.auto.base.mission.MissionView;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.session.AccountApi;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.UpdateSessionEvent;
import com.sohu.auto.base.push.PushManager;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.ClipboardUtils;
import com.sohu.auto.base.utils.CoinUtils;
import com.sohu.auto.base.utils.DensityUtil;
import com.sohu.auto.base.utils.HeaderController;
import com.sohu.auto.base.utils.SecureUtils;
import com.sohu.auto.base.utils.StatusBarUtils;
import com.sohu.auto.base.utils.StringEncoder;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.me.R;
import com.sohu.auto.me.entity.MissionModel;
import com.sohu.auto.me.ui.widget.ScrollCallbackWebview;
import com.sohu.auto.social.PreferenceHelper;
import com.sohu.auto.social.ShareDialog;
import com.sohu.auto.social.ShareTarget;

import com.sohu.auto.me.contract.InviteContract;

import com.sohu.auto.me.presenter.InvitePresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/my/invite")
public class InviteActivity extends BaseActivity implements InviteContract.View {

    private ScrollCallbackWebview webView;
    private FrameLayout webContainer;
    private SHAutoActionbar actionBar;
    private HeaderController headerController;
    /**
     * Scroll offset in dp, converted to pixels before it is given to the header controller.
     */
    private int toolbarOffset = 65;
    private Map<String, String> headers = new HashMap<>();
    private String inviteCode;
    private InviteContract.Presenter presenter;
    private ShareTarget shareContent;
    /**
     * 1 when logged in, otherwise 0; this is the second format argument of the invite URL.
     */
    private int loginState;
    private boolean shareResultReceived;
    private String inviteUrl;
    private ShareDialog shareDialog;

    @Override
    public void setPresenter(Object presenter) {
        // Called from the InvitePresenter constructor; any argument that is not an
        // InviteContract.Presenter throws ClassCastException.
        attachPresenter((InviteContract.Presenter) presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected int getContainerId() {

        return 0;
    }

    @Override
    protected void setupWindow() {
        // Locks portrait, enables vector resources, registers push and makes the status bar
        // transparent; this override does not call super.setupWindow.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        PushManager.getInstance().register();
        StatusBarUtils.setStatusBarColor(this, "#00FFFFFF");
        StatusBarUtils.setStatusBarMode(this, true);

    }

    @Override
    protected void initViews() {
        // The root no longer fits system windows, so content runs under the transparent status
        // bar; the toolbar gets a top margin to make room.
        findViewById(R.id.rl_parent).setFitsSystemWindows(false);
        // presenter 在构造时通过 setPresenter 回传
        new InvitePresenter(this, new MissionView(this));
        // The action bar comes first because the WebView scroll callback uses the headerController
        // created there, and refreshInviteUrl must run before loadUrl.
        setupActionBar();
        setupWebView();
        refreshInviteUrl();
        webView.loadUrl(inviteUrl,
                buildHeaders());
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView() {
        webContainer = (FrameLayout) this.findViewById(R.id.fl_webview);
        webView = new ScrollCallbackWebview(this);
        webContainer.addView(webView);
        webView.addJavascriptInterface(new InviteJsBridge(), "android");
        // Each vertical scroll position is passed to headerController.
        webView.setOnScrollChangedCallback((scrollx, scrolly) ->
                headerController.onScroll(scrolly)
        );
    }

    private void setupActionBar() {
        actionBar = (SHAutoActionbar) findViewById(R.id.toolbar);
        actionBar.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        actionBar.setTitleLineVisible(false);
        actionBar.setTitle(getString(R.string.me_fragment_invite_text));
        actionBar.setRightTx(getString(R.string.invite_rule));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height, which keeps the toolbar below the status
        // bar now that the root no longer fits system windows.
        layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        actionBar.setLayoutParams(layoutParams);
        actionBar.setListener(event -> {
            if (event == SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK) {
                AutoRouter.getInstance().navigate("/me/InviteRuleActivity");
            }
        });
        headerController = new HeaderController(this);
        headerController.attach(actionBar);
        // For example, 65 dp on a screen with a density of 3 gives 195 px.
        headerController.setOffset(DensityUtil.dp2px(this, toolbarOffset));
    }

    public Map<String, String> buildHeaders() {
        Session sm = Session.getInstance();
        // The header is removed when no token exists, so a reload after logout goes out without
        // the earlier token.
        if (sm.getAuthToken() != null) {
            headers.put("X-SA-AUTH",
                    sm.getAuthToken());
        } else {
            headers.remove("X-SA-AUTH");
        }
        return headers;
    }

    private void shareInvite(String inviteCode) {
        // Format arguments in order: invite code, URL-encoded nickname, server time and the
        // session parameter; this runs only with a non-empty code, which refreshInviteUrl sets
        // only when logged in.
        String shareUrl = String.format(
                AppConfig.INVITE_SHARE_URL,
                inviteCode,
                StringEncoder.encode(Session.getInstance().getUser().nickName),
                SecureUtils.getServerTime(),
                AccountApi.SESSION_PARAM);
        shareDialog = ShareDialog.create(this, "Webview", -1L, -1);
        shareContent = new ShareTarget.Builder()
                .title(getString(R.string.invite_share_title))
                .description(getString(R.string.invite_share_desc))
                .text(getString(R.string.invite_share_title) + getString(R.string.invite_share_desc))
                .image(TextUtils.equals(AppConfig.APP_FLAVOR, "driveHelper") ? BitmapFactory.decodeResource(getResources(), R.mipmap.logo_helper)
                        : BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .url(shareUrl)
                .build();
        // shareContent stays in a field so that onResume can report it after the share returns.
        shareDialog.withShareTarget(shareContent).show();
    }

    // 返回键响应
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reads the event's own key code; back steps through web history before the default
        // handling.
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
    protected void onResume() {
        super.onResume();
        // The "quiz_share_result" flag is read on every resume; when it is set and the user is
        // logged in, the last shareContent is reported (null if no share was opened here), then
        // the flag is reset so it is reported once.
        shareResultReceived = PreferenceHelper.getBoolean(getApplicationContext(), "quiz_share_result");
        if (shareResultReceived) {
            if (Session.getInstance().isLogin()) {
                presenter.reportShare(shareContent);
            }
            PreferenceHelper.putBoolean(getApplicationContext(), "quiz_share_result", false);
        }
        InterstitialAdManager.getInstance().show(this, "invite");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    public void attachPresenter(InviteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void callJs(String params, String callbackName) {
        // The argument order here is params, then the callback; callJs("{}", "done") runs done({})
        // in the page.
        String jsCommand = "javascript:" + callbackName + "(" + params + ")";
        webView.loadUrl(jsCommand);
    }

    @Override
    public void onCoinsReward(MissionResponse missionResponse) {
        CoinUtils.showReward(missionResponse.coin);
    }

    /**
     * Mission errors produce no visible result on this screen.
     */
    @Override
    public void onMissionError(NetError error) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSessionEvent(UpdateSessionEvent event) {
        // The URL is rebuilt first so it carries the new code and login state, and the headers are
        // recomputed so that logging out drops the token.
        refreshInviteUrl();
        webView.loadUrlWithHeaders(inviteUrl, buildHeaders());
    }

    private void refreshInviteUrl() {
        // When logged out, the code is null and the state is 0.
        loginState = Session.getInstance().isLogin() ? 1 : 0;
        inviteCode = Session.getInstance().isLogin() ? Session.getInstance().getUser().code : null;
        inviteUrl = String.format(
                AppConfig.INVITE_URL,
                inviteCode,
                loginState);
    }

    private class InviteJsBridge {
        @JavascriptInterface
        public void postMessage(final String msg) {
            // Handling is moved to the UI thread, which the WebView and view calls below need.
            runOnUiThread(() -> handleMessage(msg));
        }

        private boolean isInvitePage(String pageUrl) {
            // The page host must equal the host of inviteUrl, ignoring case; a null page URL or a
            // null inviteUrl is rejected.
            if (pageUrl == null || inviteUrl == null) {
                return false;
            }
            String host = Uri.parse(pageUrl).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(inviteUrl).getHost());
        }

        private void handleMessage(String msg) {
            // The null check also covers messages that arrive after onDestroy has released the
            // view.
            if (webView == null || !isInvitePage(webView.getUrl())) {
                return;
            }
            try {
                JSONObject msgJson = new JSONObject(msg);
                int actionCode = msgJson.getInt("action");
                if (actionCode == 2) {
                    // Param 0 opens login unless isBlackIndustry returns true, 1 shares when an
                    // invite code exists, 2 copies "extra" to the clipboard with a toast, and any
                    // other value does nothing.
                    switch (msgJson.getInt("param")) {
                        case 0:
                            if (!SecureUtils.isBlackIndustry()) AutoRouter.getInstance().navigate("/account/login");
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(inviteCode)) {
                                shareInvite(inviteCode);
                            }
                            break;
                        case 2:
                            String code = msgJson.getString("extra");
                            if (!TextUtils.isEmpty(code)) {
                                ClipboardUtils.copy(getApplicationContext(), code);
                                // handleMessage already runs on the UI thread, so runOnUiThread
                                // runs this toast at once.
                                runOnUiThread(() -> ToastUtils.show(getApplicationContext(), getString(R.string.invite_copy_success)));
                            }
                            break;
                    }
                } else if (actionCode == 1) {
                    Gson gson = new Gson();
                    // The action-1 param is a JSON string parsed by Gson into url, callback and
                    // method; method 0 sends a GET, 1 a POST, and other values send nothing.
                    MissionModel.Param missionParam = gson.fromJson(msgJson.getString("param"), MissionModel.Param.class);
                    if (missionParam.getMethod() == 0) {
                        presenter.requestGet(missionParam.getUrl(), missionParam.getCallback());
                    } else if (missionParam.getMethod() == 1) {
                        presenter.requestPost(missionParam.getUrl(), missionParam.getCallback());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
