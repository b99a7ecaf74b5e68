/*
 * Lets page script switch the host web view's pull-to-refresh on or off, end a running refresh,
 * and hold the name of a page function to call later. handAction reads the "action" field of the
 * JSON parameters: "enabled" stores the callback name, "disabled" clears it, and the callback
 * methods invoke that stored function on the web view only while a name is held.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PullToRefreshWidget extends BaseWidget {

    private static final String KEY_CALLBACK = "callback";
    private static final String KEY_ACTION = "action";

    private static final String ACTION_ENABLED = "enabled";
    private static final String ACTION_DISABLED = "disabled";
    private static final String ACTION_COMPLETE = "complete";

    /**
     * Name of the page function to invoke. It is set only by an "enabled" action and cleared by
     * "disabled".
     */
    private String mCallback;

    @Override
    public boolean handAction(WebView view, String uriParams) {
        JSONObject params = JSON.parseObject(uriParams);
        if (params != null) {
            String action = params.getString(KEY_ACTION);
            if (!TextUtils.isEmpty(action)) {
                if (ACTION_ENABLED.equals(action)) {
                    mCallback = params.getString(KEY_CALLBACK);
                    getForumWebView().setRefreshEnabled(true);
                } else if (ACTION_COMPLETE.equals(action)) {
                    getForumWebView().setRefreshing(false);
                } else if (ACTION_DISABLED.equals(action)) {
                    getForumWebView().setRefreshEnabled(false);
                    mCallback = null;
                }
            }
        }
        // Returns true even when the parameters fail to parse or the action is unknown.
        return true;
    }

    @Override
    public String getPath() {
        return "/widget/pull_to_refresh";
    }

    public void callback(String data) {
        // Nothing is called before an "enabled" action that gave a callback name, or after a
        // "disabled" action.
        if (!TextUtils.isEmpty(mCallback)) {
            getForumWebView().callFunction(mCallback, data);
        }
    }

    public void callback() {
        // Calls the stored page function with null as its data.
        callback(null);
    }

}
