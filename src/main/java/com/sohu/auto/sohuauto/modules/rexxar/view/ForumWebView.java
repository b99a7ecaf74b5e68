/*
 * Wraps a framework web view core inside a pull-to-refresh layout with an error overlay, and
 * records what was last loaded so reload can repeat it. Routed pages load through loadUri or
 * loadPartialUri, and plain URLs through loadUrl. Failures arrive two ways: through onFail, when
 * the view passed itself to the core as load callback, or as bus events in onEventMainThread, once
 * register has been called. Both paths first offer the error to the caller's callback and show
 * WebErrorView only if it declines. Native code talks to the page by loading javascript: URLs
 * built by callFunction and notifyJsEvent.
 */
package com.sohu.auto.sohuauto.modules.rexxar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.douban.rexxar.route.RouteManager;
import com.douban.rexxar.route.Routes;
import com.douban.rexxar.utils.BusProvider;
import com.douban.rexxar.view.RexxarWebChromeClient;
import com.douban.rexxar.view.RexxarWebViewClient;
import com.douban.rexxar.view.RexxarWebViewCore;
import com.douban.rexxar.view.RexxarWebViewCore.UriLoadCallback;
import com.douban.rexxar.view.RexxarWidget;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.rexxar.RexxarManager;
import com.sohu.auto.sohuauto.ui.views.PullRefreshView;
import com.sohu.auto.base.utils.DeviceInfo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.Map;

import timber.log.Timber;

public class ForumWebView  extends FrameLayout implements RexxarWebViewCore.UriLoadCallback{

    public static final String TAG = "ForumWebView";

    /**
     * init sets this from the inflated layout, and destroy sets it to null.
     * onWindowVisibilityChanged checks for that null because visibility callbacks can still arrive
     * afterwards.
     */
    private RexxarWebViewCore mCore;

    /**
     * mUri and mUsePage record the last routed load, so reload repeats it as a full page (true) or
     * a partial load (false).
     */
    private String mUri;
    private boolean mUsePage;
    /**
     * Starts as an empty reference, so get() returns null before any callback is set. Being weak,
     * it does not keep the caller alive, and a collected caller counts as no callback.
     */
    private WeakReference<RexxarWebViewCore.UriLoadCallback> mUriLoadCallback = new WeakReference<>(null);
    /**
     * Only loadUrl(String) sets this. reload prefers it over mUri, and nothing here clears it, so
     * after one plain URL load reload returns to that URL.
     */
    private String mUrl;
    private PtrClassicFrameLayout pflRefresh;
    private PullRefreshView rhHeader;
    private WebErrorView wevWebError;

    /**
     * Defaults to false, so pulling stays blocked until setRefreshEnabled(true), even with a
     * listener set.
     */
    private boolean isRefreshEnabled;//是否允许下拉刷新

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

    /**
     * All three constructors end here. It inflates the layout into this view and installs a
     * PullRefreshView as both header and UI handler so it follows pull progress. It then looks up
     * the core and error view by id.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_forum_web_view, this, true);
        pflRefresh = (PtrClassicFrameLayout) findViewById(R.id.pcfl_refresh_layout);
        rhHeader = new PullRefreshView(getContext());
        pflRefresh.setHeaderView(rhHeader);
        pflRefresh.addPtrUIHandler(rhHeader);
        mCore = (RexxarWebViewCore) findViewById(R.id.webview);
        wevWebError = (WebErrorView) findViewById(R.id.wev_web_error);
    }

    /**
     * A null listener leaves any earlier handler in place.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener){
        if(onRefreshListener!=null){
            pflRefresh.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    onRefreshListener.onRefresh();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull starts only if the default check finds the content at its top and
                    // refresh is enabled. At the top with isRefreshEnabled false, the result is
                    // false.
                    boolean checkResult = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                    if(!isRefreshEnabled){
                        checkResult = false;
                    }
                    return checkResult;
                }
            });
        }
    }

    public void setRefreshEnabled(boolean enabled){
        isRefreshEnabled = enabled;
    }

    /**
     * true starts a refresh from code; false ends the refreshing state, e.g. once the onRefresh
     * work is done.
     */
    public void setRefreshing(boolean refreshing){
        if(refreshing){
            pflRefresh.autoRefresh();
        }else{
            pflRefresh.refreshComplete();
        }
    }

    public WebView getWebView(){
        return mCore;
    }

    public void setWebViewClient(RexxarWebViewClient client) {
        mCore.setWebViewClient(client);
    }

    public void setWebChromeClient(RexxarWebChromeClient client) {
        mCore.setWebChromeClient(client);
    }

    /**
     * Starts the load first, then overlays an offline message or, when no routes are loaded yet, a
     * retry prompt. Unlike the callback overload, it does not hand this view to the core.
     */
    public void loadUri(String uri) {
        mCore.loadUri(uri);

        mUri = uri;
        mUsePage = true;
        if(!DeviceInfo.isNetworkAvailable(getContext())){
            wevWebError.show(getResources().getText(R.string.forum_fragment_network_not_enable).toString());
        }else if(RouteManager.getInstance().getRoutes()==null){
            wevWebError.show("缓存失效，点击重试");
        }
    }

    /**
     * A null callback keeps whatever callback was set before. The view passes itself to the core,
     * so failures reach onFail, which forwards them to the caller's callback.
     */
    public void loadUri(String uri, UriLoadCallback callback) {
        mUri = uri;
        mUsePage = true;
        if (callback != null) {
            mUriLoadCallback = new WeakReference<>(callback);
        }
        mCore.loadUri(uri, this);
    }

    /**
     * Partial-mode counterpart of loadUri(String), without the network or route checks.
     */
    public void loadPartialUri(String uri) {
        mCore.loadPartialUri(uri);

        mUri = uri;
        mUsePage = false;
    }

    public void loadPartialUri(String uri, UriLoadCallback callback) {
        mUri = uri;
        mUsePage = false;
        if (callback != null) {
            mUriLoadCallback = new WeakReference<>(callback);
        }
        mCore.loadPartialUri(uri, this);
    }

    /**
     * The view implements the core's callback so it can pass itself in. Only onFail does any work;
     * the other stages return false.
     */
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
    public boolean onFail(final RexxarWebViewCore.RxLoadError error) {
        // post runs the handling on the UI thread, where showError may touch views. The caller's
        // callback gets first say. If it is unset, collected or returns false, the error view is
        // shown.
        post(() -> {
            if (mUriLoadCallback.get() == null || !mUriLoadCallback.get().onFail(error)) {
                showError(error);
            }
        });
        // Returns true whatever the caller decides, since the posted block either leaves the error
        // to the callback or shows it.
        return true;
    }

    public void destroy() {

        // The core is detached from the refresh layout before it is destroyed and dropped.
        pflRefresh.removeView(mCore);
        mCore.destroy();
        mCore = null;
    }

    /**
     * Records the URL for reload. Unlike loadUri, it checks only the network, not routes.
     */
    public void loadUrl(String url) {
        mUrl = url;
        mCore.loadUrl(url);
        if(!DeviceInfo.isNetworkAvailable(getContext())){
            wevWebError.show(getResources().getText(R.string.forum_fragment_network_not_enable).toString());
        }
    }

    /**
     * This overload and the two below go straight to the core and record nothing, so reload will
     * not repeat them.
     */
    public void loadData(final String data, final String mimeType, final String encoding) {
        mCore.loadData(data, mimeType, encoding);
    }

    public void loadUrl(final String url, final Map<String, String> additionalHttpHeaders) {
        mCore.loadUrl(url, additionalHttpHeaders);
    }

    public void loadDataWithBaseURL(final String baseUrl, final String data, final String mimeType, final String encoding, final String historyUrl) {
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
        if (mCore == null) {
            return;
        }
        // Maps window visibility onto the page's lifecycle hooks.
        if (visibility == View.VISIBLE) {
            onPageVisible();
        } else {
            onPageInvisible();
        }
    }

    public void addRexxarWidget(RexxarWidget widget) {
        if (widget != null) {
            mCore.addRexxarWidget(widget);
        }
    }

    public void onPageVisible() {
        callFunction("Rexxar.Lifecycle.onPageVisible");
    }

    public void onPageInvisible() {
        callFunction("Rexxar.Lifecycle.onPageInvisible");
    }

    /**
     * Bus events reach onEventMainThread only between register and unRegister.
     */
    public void unRegister(){
        BusProvider.getInstance().unregister(this);
    }

    public void register(){
        BusProvider.getInstance().register(this);
    }

    public void onEventMainThread(BusProvider.BusEvent e){
        Timber.i("=====================reload");
        // While offline, events are ignored, so an offline error view stays up until a reload
        // event arrives with the network back.
        if(!DeviceInfo.isNetworkAvailable(getContext())){
            return;
        }
        // 20007: reload page, 20006: page load failed
        if (e.eventId == 20007) {
            // Hides the overlay before reloading so a successful load is not covered.
            wevWebError.setVisibility(GONE);
            reload();
        } else if (e.eventId == 20006) {
            boolean handled = false;
            // Falls back to UNKNOWN when the event has no data; otherwise it maps the stored
            // integer error type.
            RexxarWebViewCore.RxLoadError error = RexxarWebViewCore.RxLoadError.UNKNOWN;
            if (e.data != null) {
                int errorTypeInt = e.data.getInt("key_error_type");
                error = RexxarWebViewCore.RxLoadError.parse(errorTypeInt);
            }
            // Same order as onFail, but run directly: the caller's callback first, then the
            // overlay.
            if (mUriLoadCallback != null && mUriLoadCallback.get() != null) {
                handled = mUriLoadCallback.get().onFail(error);
            }
            if (!handled) {
                showError(error);
            }
        }
    }

    private void showError(RexxarWebViewCore.RxLoadError error) {
        // Being offline overrides the error's own message, so the user sees the network prompt
        // whatever failed.
        if(!DeviceInfo.isNetworkAvailable(getContext())){
            wevWebError.show(getResources().getText(R.string.forum_fragment_network_not_enable).toString());
        }else{
            wevWebError.show(error.messsage);
        }
    }

    /**
     * Repeats the last load. A recorded plain URL wins; otherwise mUri is reloaded in its recorded
     * mode with this view as callback.
     */
    public void reload() {
        if (mUrl != null) {
            loadUrl(mUrl);
        } else {
            if (mUsePage) {
                mCore.loadUri(mUri, this);
            } else {
                mCore.loadPartialUri(mUri, this);
            }

            Routes routes = RouteManager.getInstance().getRoutes();
            if(routes == null){
                // If routes are still missing, the framework is set up again. On a successful
                // route refresh, mUri is replaced by a fixed route URI and reload runs again, now
                // with routes present. A failed refresh does nothing.
                RexxarManager.init(getContext(),new RouteManager.RouteRefreshCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        mUri = "carapp://carapp.example/rexxar";
                        reload();
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        }
    }


    public void callFunction(String funName){
        callFunction(funName, null);
    }

    /**
     * 调用js函数，json字符串为json格式的字符串
     * key为字符串请用引号括起来
     * 如{"key1":1,"key2":"value2"}
     * @param funName js函数名
     * @param json 传给js函数的参数
     */
    public void callFunction(String funName, String json) {
        // Calls window.funName on the page; an empty or null json calls it with no arguments.
        if (TextUtils.isEmpty(funName)) {
            return;
        }
        if (TextUtils.isEmpty(json)) {
            String url = String.format("javascript:window.%s()", funName);
            mCore.loadUrl(url);
        } else {
            // These four steps escape json for a single-quoted JS string. For the text
            // {"a":"x\ny"}, step two turns \n into \\n, step three turns each quote that follows
            // another character into \", and the result is {\"a\":\"x\\ny\"}. The page then reads
            // it back as the original text.
            json = json.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
            json = json.replaceAll("(\\\\)([utrn])", "\\\\$1$2");
            json = json.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
            json = json.replaceAll("'", "\\\\'");

            // The escaped text sits inside single quotes, so the function receives one string
            // argument, not an object.
            String url = String.format("javascript:window.%s('%s')", funName, json);
            mCore.loadUrl(url);
        }
    }

    public void notifyJsEvent(String event) {
        notifyJsEvent(event, null);
    }

    public void notifyJsEvent(String event, String json) {
        // The event name goes inside single quotes unescaped, and json is inserted as raw JS, so
        // it must be a valid expression such as an object literal. A null json formats as the text
        // null, making JSEvent.data null.
        String eventFormat = "var JSEvent = document.createEvent('Events');\n" +
                "JSEvent.initEvent('%s');\n" +
                "JSEvent.data = %s;\n" +
                "document.dispatchEvent(JSEvent);";

        String js = "javascript:" + String.format(eventFormat, event, json);
        mCore.loadUrl(js);
    }

    /**
     * Called from the pull handler when a pull begins; the receiver can end the refresh with
     * setRefreshing(false).
     */
    public interface OnRefreshListener{
        void onRefresh();
    }
}
