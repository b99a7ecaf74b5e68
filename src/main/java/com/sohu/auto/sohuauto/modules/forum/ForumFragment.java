/*
 * Shows the forum web page in a JavaScript-bridged WebView and answers the page's bridge calls
 * with user, car, location and token data from the presenter. onInitViews creates the presenter,
 * then configures and loads the WebView, then registers the handlers. The handlers read the
 * argument bundle that view setup stores, so that order matters. Most handlers keep their callback
 * in mCallBackFunction. Results that arrive later, such as a login, an image choice or a token
 * refresh, are sent back through whichever callback was stored last. A progress client drives a
 * thin bar and runs bridge setup when a page finishes.
 */
package com.sohu.auto.sohuauto.modules.forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.ForumContract;
import com.sohu.auto.sohuauto.listener.WebViewDownLoadListener;
import com.sohu.auto.sohuauto.modules.forum.Jsbridge.BridgeWebView;
import com.sohu.auto.sohuauto.modules.forum.Jsbridge.CallBackFunction;
import com.sohu.auto.sohuauto.modules.forum.Jsbridge.DefaultHandler;
import com.sohu.auto.sohuauto.modules.location.LocationManager;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.presenters.AuthPresenter;
import com.sohu.auto.sohuauto.presenters.ForumPresenter;
import com.sohu.auto.sohuauto.repository.AuthRepository;
import com.sohu.auto.sohuauto.repository.BaseRepository;
import com.sohu.auto.sohuauto.ui.activities.AuthActivity;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.utils.UriUtils;
import com.sohu.auto.sohuauto.components.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ForumFragment extends BaseFragment implements ForumContract.IForumView {
    @BindView(R.id.bwv_forum_fragment)
    BridgeWebView webView;
    /**
     * A thin horizontal bar added as a child of the WebView. WebChromeClient updates its progress
     * and hides it.
     */
    protected ProgressBar progressbar;
    /**
     * Callback of the most recent bridge call that stored one. The result methods below answer
     * through it and need it to be non-null.
     */
    protected CallBackFunction mCallBackFunction;
    ForumContract.IForumPresenter mPresenter;
    LoadingDialog mLoadingDialog;
    /**
     * The URL argument if one was given, otherwise the default forum address. isSameHost also uses
     * it as the reference host.
     */
    private String mUrl;

    @BindView(R.id.ll_net_error)
    LinearLayout llNetError;
    /**
     * Fragment arguments, captured in initViews. initBridge reads them again to decide whether the
     * tab bar handlers apply.
     */
    private Bundle data;

    public static ForumFragment newInstance() {
        return new ForumFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_forum;
    }

    @Override
    protected void onInitViews() {
        // initBridge reads data, which initViews sets, so these calls must stay in this order.
        initMVP();
        initViews(rootView);
        initBridge();
    }

    @OnClick(R.id.ll_net_error)
    public void reload() {
        // This runs when the error layout is tapped. Without a network it only repeats the toast,
        // and the error layout stays visible.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
        } else {
            webView.loadUrl(mUrl);
            mLoadingDialog.show();
        }
    }

    private void initMVP() {
        List<BaseRepository> repositories = new ArrayList<>();
        repositories.add(new AuthRepository(mActivity));
        // The new presenter is not kept here. mPresenter is assigned only in setPresenter, so it
        // must be set before start() below runs.
        new ForumPresenter(this, repositories
                , new LocationManager.Builder(mActivity).build());
        mPresenter.start();
        mPresenter.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unRegister();
    }

    protected void initViews(View view) {
        mLoadingDialog = new LoadingDialog(mActivity);

        webView = (BridgeWebView) view.findViewById(R.id.bwv_forum_fragment);
        webView.setDefaultHandler(new DefaultHandler());

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);

        String defaultUA = webView.getSettings().getUserAgentString();
        // Appends the app's agent to the WebView default, with a space between, so the page sees
        // both.
        webView.getSettings().setUserAgentString(defaultUA + " " + Session.getInstance().getUserAgent());

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(mActivity.getCacheDir().getPath());


        progressbar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 5);
        progressbar.setLayoutParams(layoutParams);
        webView.addView(progressbar);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setDownloadListener(new WebViewDownLoadListener(mActivity));

        data = getArguments();
        // A missing or empty URL argument falls back to the default address. When no arguments
        // were passed, data stays null.
        if (data != null && !TextUtils.isEmpty(data.getString("URL"))) {
            mUrl = data.getString("URL");
        } else {
            mUrl = "http://forum.example/app/";
        }

        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
            // Nothing is loaded here, and the error layout stays up until a later load reaches 100
            // percent and onLoadComplete hides it.
            llNetError.setVisibility(View.VISIBLE);
        } else {
            webView.loadUrl(mUrl);
            // A page opened with FROM_BANNER set to true skips the loading dialog. A null bundle
            // or a missing flag counts as not from a banner.
            if (data == null || !data.getBoolean("FROM_BANNER", false))
                mLoadingDialog.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports to the presenter that the page is visible; onStop reports the opposite.
        mPresenter.onPageStateChange(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onPageStateChange(false);
    }

    /**
     * Runs each time load progress reaches 100. It hides the error layout, then injects script
     * that initialises SOHUWZBridge only if the page defines init, passing a handler that echoes
     * each message back. Last, it calls SOHUWZBridgeReady with empty data and ignores the reply.
     */
    protected void onLoadComplete() {
        llNetError.setVisibility(View.GONE);
        String initCallbackJs = "if (SOHUWZBridge.init != null) {\n" +
                "SOHUWZBridge.init(function (msg, callback) {\n" +
                "callback(msg);\n" +
                "});\n" +
                "}";
        // webView is null once the bindings have been cleared.
        if (webView != null) {
            webView.loadUrl("javascript:" + initCallbackJs);
            webView.callHandler("SOHUWZBridgeReady", "", response -> {

            });
        }
    }

    protected void initBridge() {
        initBaseBridge();
        // Tab bar handlers only apply to the default forum page
        if (data == null || TextUtils.isEmpty(data.getString("URL"))) {
            initForumBridge();
        }
    }

    private void initForumBridge() {
        webView.registerHandler("showTabBar", (data, callback) -> {
            mCallBackFunction = callback;
            // The tab bar is shown or hidden through an event posted on the default EventBus. The
            // stored callback is not answered here.
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.sohu.auto.base.event.MainTabVisibleEvent(true));
        });
        webView.registerHandler("hideTabBar", (data, callback) -> {
            mCallBackFunction = callback;
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.sohu.auto.base.event.MainTabVisibleEvent(false));
        });
    }

    private boolean isSameHost(String current, String origin) {
        if (current == null || origin == null) {
            return false;
        }
        String host = Uri.parse(current).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(origin).getHost());
    }

    private void initBaseBridge() {
        webView.registerHandler("currentUser", (data, callback) -> {
            mCallBackFunction = callback;
            callback.onCallBack(mPresenter.getUser());
        });
        webView.registerHandler("currentCars", (data, callback) -> {
            mCallBackFunction = callback;
            // Car data goes only to a page on the same host as mUrl. Any other page, or an unknown
            // current URL, gets an empty JSON array.
            if (!isSameHost(webView.getUrl(), mUrl)) {
                callback.onCallBack("[]");
                return;
            }
            callback.onCallBack(mPresenter.getCars(data));
        });

        webView.registerHandler("currentCity", (data, callback) -> {
            mCallBackFunction = callback;
            callback.onCallBack(getCurrentCity());
        });

        webView.registerHandler("getLocation", (data, callback) -> {
            mCallBackFunction = callback;
            callback.onCallBack(mPresenter.getLocation());
        });

        webView.registerHandler("login", (data, callback) -> {
            mCallBackFunction = callback;
            // There is no immediate reply; the callback stays stored for a later result method
            // such as onLoginResult.
            startLoginActivity();
        });

        webView.registerHandler("bindPhone", (data, callback) -> {
            mCallBackFunction = callback;
            startBindPhoneActivity();
        });

        this.jsShare();

        webView.registerHandler("accessToken", (data, callback) -> {
            mCallBackFunction = callback;
            callback.onCallBack(mPresenter.getAccessToken());
        });

        webView.registerHandler("refreshToken", (data, callback) -> {
            mCallBackFunction = callback;
            // There is no reply here; onTokenRefreshed later answers the stored callback with the
            // new token.
            mPresenter.refreshToken();
        });

        // getImageFromGallery stores the callback itself, and onImageChoosingResult later answers
        // it.
        webView.registerHandler("chooseImageFromGallery", (data, callback) ->
                getImageFromGallery(callback)
        );

        webView.registerHandler("onBackPressed", (data, callback) -> {
            mCallBackFunction = callback;
            goBack();
        });

        // Only dismisses the dialog and leaves mCallBackFunction alone, so a pending callback is
        // not replaced.
        webView.registerHandler("pageLoadingComplete", (data, callback) -> {
            mLoadingDialog.dismiss();
        });

        webView.registerHandler("checkJSAPI", (data, callback) -> {
            mCallBackFunction = callback;
            callback.onCallBack(mPresenter.checkJSAPIAvailable(data));
        });

        webView.setDefaultHandler(new DefaultHandler());
    }

    protected void goBack() {
        // Closes the host activity. Subclasses can override this to change what the page's
        // onBackPressed call does.
        mActivity.finish();
    }

    protected void getImageFromGallery(CallBackFunction callback) {
        mCallBackFunction = callback;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The request code lets the presenter recognise this result when onActivityResult forwards
        // it.
        startActivityForResult(intent, ForumPresenter.REQUEST_CODE_SELECT_PIC_FROM_GALLERY);
    }

    private String getCurrentCity() {
        JSONObject jsonObject = new JSONObject();
        // Always returns an empty JSON object, "{}".
        return jsonObject.toJSONString();
    }

    private void startBindPhoneActivity() {
        Intent toBindPhoneActivity = new Intent(mActivity, AuthActivity.class);
        // authType selects phone binding; startLoginActivity starts the same activity without it.
        toBindPhoneActivity.putExtra("authType", AuthPresenter.TYPE_BIND_PHONE);
        startActivityForResult(toBindPhoneActivity, ForumPresenter.REQUEST_BIND_PHONE);
    }

    private void startLoginActivity() {
        Intent toBindPhoneActivity = new Intent(mActivity, AuthActivity.class);
        startActivityForResult(toBindPhoneActivity, ForumPresenter.REQUEST_LOGIN);
    }

    private void jsShare() {
        webView.registerHandler("share", (data, callback) -> {
            // Share only stores the callback; the data sent by the page is not used.
            mCallBackFunction = callback;
        });
    }

    @Override
    public void injectJsEvent(String event, String data) {
        // Both strings are loaded as URLs, event first and data second.
        webView.loadUrl(event);
        webView.loadUrl(data);
    }

    @Override
    public void onLoginResult() {
        // Answers the last stored bridge callback with the current user. This throws if no handler
        // has stored a callback yet.
        mCallBackFunction.onCallBack(mPresenter.getUser());
    }

    @Override
    public void onImageChoosingResult(Uri uri) {
        // Resolves the content URI to a file path and decodes it with ImageDecodeTask. The decoded
        // result goes to the stored callback when decoding finishes.
        String path = UriUtils.getImageAbsolutePath(mActivity, uri);
        new ImageDecodeTask(mActivity).setDecodeResultListener(decodedResult -> {
            mCallBackFunction.onCallBack(decodedResult);
        }).execute(path);
    }

    @Override
    public void onSwitchedTokenCallback(String switchToken) {
        // switchToken is ignored; the reply is the presenter's current access token.
        mCallBackFunction.onCallBack(mPresenter.getAccessToken());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter, including those for the login, bind-phone and
        // gallery requests started here.
        mPresenter.result(requestCode, resultCode, data);
    }

    @Override
    public void showTips(String tips) {
        Toast.makeText(mActivity, tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTokenRefreshed(String accessTokenCallback) {
        // The refreshed token is passed through unchanged to the stored callback.
        mCallBackFunction.onCallBack(accessTokenCallback);
    }

    @Override
    public void setPresenter(ForumContract.IForumPresenter presenter) {
        mPresenter = presenter;
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 100 means the page has finished, so the bar is hidden and bridge setup runs. Any
            // lower value shows the bar again, so a new load displays its progress from the start.
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
                onLoadComplete();
            } else {
                if (progressbar.getVisibility() == View.GONE)
                    progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(newProgress);

            }
            super.onProgressChanged(view, newProgress);

        }
    }
}
