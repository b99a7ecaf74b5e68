/*
 * A FrameLayout that holds a Rexxar web view core inside a pull-to-refresh layout, next to an
 * error view. It is also what widgets use to call page JavaScript. loadUri, loadPartialUri and
 * loadUrl record what was loaded, so reload can repeat it. Load failures arrive through onFail or
 * a bus event and are handled by an optional weakly held callback, or else shown in the error
 * view. Window visibility changes reach the page as lifecycle calls, and destroy releases the
 * core, so it must be the last call.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.douban.rexxar.route.RouteManager;
import com.douban.rexxar.route.Routes;
import com.douban.rexxar.utils.BusProvider;
import com.douban.rexxar.view.RexxarWebChromeClient;
import com.douban.rexxar.view.RexxarWebViewClient;
import com.douban.rexxar.view.RexxarWebViewCore;
import com.douban.rexxar.view.RexxarWidget;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.widget.PullRefreshView;
import com.sohu.auto.hybrid.R;
import com.sohu.auto.hybrid.utils.RexxarManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ForumWebView extends FrameLayout implements RexxarWebViewCore.UriLoadCallback {

    public static final String TAG = "ForumWebView";

    private PtrClassicFrameLayout pflRefresh;
    private RexxarWebViewCore mCore;
    private PullRefreshView rhHeader;
    private boolean isRefreshEnabled;
    private WebErrorView wevWebError;
    //用来标示加载的url
    private String mUri;
    /**
     * True when mUri was loaded as a full page and false for a partial load; reload repeats it
     * with the matching core call.
     */
    private boolean mUsePage;
    /**
     * Set only by loadUrl(String) and never cleared, so once it is set, reload always repeats this
     * url instead of mUri.
     */
    private String mUrl;
    /**
     * Held weakly, so callers must keep their own reference or failures fall back to the error
     * view. It starts empty rather than null, so get() can always be called.
     */
    private WeakReference<RexxarWebViewCore.UriLoadCallback> mUriLoadCallback = new WeakReference<>(null);

    /**
     * These flags record whether the first ACTION_DOWN since construction or the last resetTouch
     * has already been taken.
     */
    boolean isTouchInit;
    boolean isInterceptInit;

    public ForumWebView(Context context) {
        super(context);
        init();
    }

    public ForumWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ForumWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout must be inflated and attached first, because every findViewById below
        // searches it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_forum_web_view, this, true);
        pflRefresh = (PtrClassicFrameLayout) findViewById(R.id.pcfl_refresh_layout);
        rhHeader = new PullRefreshView(getContext());
        pflRefresh.setHeaderView(rhHeader);
        pflRefresh.addPtrUIHandler(rhHeader);
        mCore = (RexxarWebViewCore) findViewById(R.id.webview);
        // Lets page media start playing without a user tap.
        mCore.getSettings().setMediaPlaybackRequiresUserGesture(false);

        wevWebError = (WebErrorView) findViewById(R.id.wev_web_error);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        if (listener != null) {
            // A null listener is ignored and leaves any earlier handler in place.
            pflRefresh.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    listener.onRefresh();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A refresh starts only when the default check allows the pull and
                    // setRefreshEnabled(true) has been called. The flag starts false, so
                    // pull-to-refresh is off by default.
                    boolean wv = checkContentCanBePulledDown(frame, content, header);
                    if (!isRefreshEnabled) {
                        wv = false;
                    }
                    return wv;
                }
            });
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Starts true; every branch replaces it except the first ACTION_DOWN.
        boolean result = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The first ACTION_DOWN is intercepted without asking the parent class. That sends
                // the gesture to this view's onTouchEvent instead of the web view. Later downs
                // follow the normal rule.
                if (!isInterceptInit) {
                    isInterceptInit = true;
                } else {
                    Log.d(getClass().getSimpleName(), "onInterceptTouchEvent:DOWN");
                    result = super.onInterceptTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d(getClass().getSimpleName(), "onInterceptTouchEvent:UP");

                result = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(getClass().getSimpleName(), "onInterceptTouchEvent:MOVE");
                result = super.onInterceptTouchEvent(ev);
                break;
            default:
                result = super.onInterceptTouchEvent(ev);
                break;
        }
        return result;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Clears both flags, so the next ACTION_DOWN is taken by this view again, as on first use.
     */
    public void resetTouch() {
        isInterceptInit = false;
        isTouchInit = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the first ACTION_DOWN by returning true, so the rest of that gesture is
                // delivered here. Later downs go to the parent class.
                if (!isTouchInit) {
                    isTouchInit = true;
                } else {
                    Log.d(getClass().getSimpleName(), "onTouchEvent:DOWN");
                    result = super.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d(getClass().getSimpleName(), "onTouchEvent:UP");

                result = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(getClass().getSimpleName(), "onTouchEvent:MOVE");
                result = super.onTouchEvent(ev);
                break;
            default:
                result = super.onTouchEvent(ev);
                break;
        }
        return result;
    }

    public void setRefreshEnabled(boolean enable) {
        isRefreshEnabled = enable;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            pflRefresh.autoRefresh();
        } else {
            pflRefresh.refreshComplete();
        }
    }

    public WebView getWebView() {
        return mCore;
    }

    public void setWebViewClient(RexxarWebViewClient rexxarWebViewClient) {
        mCore.setWebViewClient(rexxarWebViewClient);
    }

    public void setWebChromeClient(RexxarWebChromeClient rexxarWebChromeClient) {
        mCore.setWebChromeClient(rexxarWebChromeClient);
    }

    /**
     * Keeps any callback stored by an earlier call. The load is started, and the error view is
     * shown at once if there is no network or no routes are loaded yet.
     */
    public void loadUri(String uri) {
        mCore.loadUri(uri);
        this.mUri = uri;
        this.mUsePage = true;


        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            wevWebError.show(getResources().getText(R.string.forum_fragment_network_not_enable).toString());
        } else if (RouteManager.getInstance().getRoutes() == null) {
            wevWebError.show("缓存失效，点击重试");
        }
    }

    /**
     * Stores the callback only when it is non-null, and passes this view as the core's callback so
     * that onFail can consult it.
     */
    public void loadUri(String uri, RexxarWebViewCore.UriLoadCallback callback) {
        this.mUri = uri;
        this.mUsePage = true;
        if (callback != null) {
            this.mUriLoadCallback = new WeakReference<>(callback);
        }

        mCore.loadUri(uri, this);
    }

    /**
     * Sets mUsePage to false, so reload repeats the load with loadPartialUri.
     */
    public void loadPartialUri(String uri) {
        mCore.loadPartialUri(uri);
        this.mUri = uri;
        this.mUsePage = false;
    }

    public void loadPartialUri(String uri, RexxarWebViewCore.UriLoadCallback callback) {
        this.mUri = uri;
        this.mUsePage = false;
        if (callback != null) {
            this.mUriLoadCallback = new WeakReference<>(callback);
        }
        mCore.loadPartialUri(uri, this);
    }

    @Override
    public boolean onStartLoad() {
        return false;
    }

    @Override
    public boolean onStartDownloadHtml() {
        return false;
    }

    @Override
    public boolean onSuccess() {
        return false;
    }

    @Override
    public boolean onFail(RexxarWebViewCore.RxLoadError rxLoadError) {
        //都要post到主线程处理，不在工作线程处理
        post(() -> {
            // The stored callback gets the first chance. The error view is shown only when the
            // callback is gone or returns false.
            if (mUriLoadCallback.get() == null || !mUriLoadCallback.get().onFail(rxLoadError)) {
                showError(rxLoadError);
            }
        });
        // Returns true at once, because the outcome is decided later on the main thread.
        return true;
    }

    /**
     * Detaches and destroys the core, then drops the reference. Any later call that uses mCore,
     * such as a load or callFunction, would hit null.
     */
    public void destroy() {
        pflRefresh.removeView(mCore);
        mCore.destroy();
        mCore = null;
    }

    public void loadUrl(String url) {
        // Storing the url makes reload repeat it. Unlike loadUri, only the network is checked
        // here.
        mUrl = url;
        mCore.loadUrl(url);
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            wevWebError.show(getResources().getText(R.string.forum_fragment_network_not_enable).toString());
        }
    }

    public void loadData(String data, String mimeType, String encoding) {
        mCore.loadData(data, mimeType, encoding);
    }

    /**
     * This method and the loadData variants record nothing, so reload will not repeat them.
     */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mCore.loadUrl(url, additionalHttpHeaders);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mCore.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }


    public void onPause() {
        mCore.onPause();
    }

    public void onResume() {
        mCore.onResume();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Every visibility change is reported: VISIBLE calls onPageVisible, and any other value
        // calls onPageInvisible.
        if (visibility == View.VISIBLE) {
            onPageVisible();
        } else {
            onPageInvisible();
        }
    }

    public void addRexxarWidget(RexxarWidget rexxarWidget) {
        // Null widgets are skipped.
        if (rexxarWidget != null) {
            mCore.addRexxarWidget(rexxarWidget);
        }
    }

    public void onPageVisible() {
        // These names are called as window functions in the page, with no argument.
        callFunction("Rexxar.Lifecycle.onPageVisible");
    }

    public void onPageInvisible() {
        callFunction("Rexxar.Lifecycle.onPageInvisible");
    }

    public void unRegister() {
        // onEventMainThread receives bus events only between register and unRegister.
        BusProvider.getInstance().unregister(ForumWebView.this);

    }

    public void register() {
        BusProvider.getInstance().register(this);
    }

    /**
     * Runs on the main thread, because the handling below changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusProvider.BusEvent event) {

        Timber.i("=====================reload");

        // Without network, no event is acted on.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            return;
        }

        // Event 20007 hides the error view and repeats the last load.
        if (event.eventId == 20007) {
            wevWebError.setVisibility(GONE);
            reload();
        } else if (event.eventId == 20006) {
            // Event 20006 may carry an error type in its data; without data the type stays
            // UNKNOWN. As in onFail, the callback may handle it first, otherwise the error view
            // shows it.
            boolean isSolved = false;
            RexxarWebViewCore.RxLoadError rxLoadError = RexxarWebViewCore.RxLoadError.UNKNOWN;
            if (event.data != null) {
                int value = event.data.getInt("key_error_type");
                rxLoadError = RexxarWebViewCore.RxLoadError.parse(value);
            }
            if (mUriLoadCallback != null && mUriLoadCallback.get() != null) {
                isSolved = mUriLoadCallback.get().onFail(rxLoadError);
            }

            if (!isSolved) {
                showError(rxLoadError);
            }

        }
    }

    private void showError(RexxarWebViewCore.RxLoadError rxLoadError) {
        // Missing network takes precedence over the error's own message.
        if (!DeviceInfo.isNetworkAvailable(getContext())) {
            wevWebError.show(getResources().getText(R.string.forum_fragment_network_not_enable).toString());
        } else {
            wevWebError.show(rxLoadError.messsage);
        }

    }

    public void reload() {
        if (mUrl != null) { // url不为空，说明前端在加载url，直接reload url就可以了
            loadUrl(mUrl);
        } else { // loadUri
            // Repeats the same kind of core call as the original load, with this view again as the
            // callback.
            if (mUsePage) {
                mCore.loadUri(mUri, this);
            } else {
                mCore.loadPartialUri(mUri, this);
            }
            Routes routes = RouteManager.getInstance().getRoutes();
            // 如果是在reload时routes还是null，这里需要再解析一次routes文件
            if (routes == null) {
                RexxarManager.init(getContext(), new RouteManager.RouteRefreshCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Once the routes are parsed, the target becomes
                        // DebugConfig.REXXAR_FORUM_URI_TO_FORUM and reload runs again. That second
                        // run repeats the init only if the routes are still null.
                        mUri = DebugConfig.REXXAR_FORUM_URI_TO_FORUM;
                        reload();
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        }
    }

    /**
     * 调用js method
     *
     * @param functionName function 名字
     */
    public void callFunction(String functionName) {
        callFunction(functionName, null);
    }

    /**
     * 调用js method
     *
     * @param functionName function 名字
     * @param jsonString   需要处理data部分的 (注意，已经是json字符串化了再调用过来)
     */
    public void callFunction(String functionName, String jsonString) {

        // An empty or null name does nothing, so a missing callback in page data is skipped.
        if (TextUtils.isEmpty(functionName)) {
            return;
        }

        if (TextUtils.isEmpty(jsonString)) {
            // Without data the page runs window.name(). With data, the page function receives one
            // string argument, not an object.
            mCore.loadUrl(String.format("javascript:window.%s()", functionName));
        } else {
            // 转义数据，使其能放在单引号包裹的js字符串中
            String data = jsonString.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2")
                    .replaceAll("(\\\\)([utrn])", "\\\\$1$2")
                    .replaceAll("(?<=[^\\\\])(\")", "\\\\\"")
                    .replaceAll("'", "\\\\'");

            // For example, {"comment":"a'b"} becomes {\"comment\":\"a\'b\"}, which the page reads
            // back as the original JSON text. Existing escapes such as \n are doubled, so they
            // survive as well.
            mCore.loadUrl(String.format("javascript:window.%s('%s')", functionName, data));
        }
    }

    /**
     * 通知 js 事件
     *
     * @param eventName 事件名字
     */
    public void notifyJsEvent(String eventName) {
        notifyJsEvent(eventName, null);
    }

    /**
     * 通知 js 事件
     *
     * @param eventName 事件名字
     * @param data      发送的数据
     */
    public void notifyJsEvent(String eventName, String data) {
        // String.format puts the name inside quotes but inserts the data raw as a JavaScript
        // expression, so the data must be valid script such as JSON. With no data, the line reads
        // JSEvent.data = null;.
        String js = "var JSEvent = document.createEvent('Events');\n" +
                "JSEvent.initEvent('%s');\n" +
                "JSEvent.data = %s;\n" +
                "document.dispatchEvent(JSEvent);";

        mCore.loadUrl("javascript:" + String.format(js, eventName, data));
    }

}
