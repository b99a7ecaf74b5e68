/*
 * Connects the ForumWebView's pull-to-refresh to the web page. The page can enable refresh along
 * with a callback name, report completion to stop the refreshing indicator, or disable refresh.
 * Native code calls callback to forward data to the stored function, which does nothing once
 * refresh has been disabled.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * {"uri":"/widget/pull_to_refresh","method":"post","data":{"action":"complete","callback":"xxxx"}}
 */

public class PullToRefreshWidget extends BaseWidget {

    private static final String KEY_ACTION = "action";
    private static final String ACTION_ENABLED = "enabled";
    private static final String KEY_CALLBACK = "callback";
    private static final String ACTION_COMPLETE = "complete";
    private static final String ACTION_DISABLED = "disabled";

    /**
     * Holds the function name registered by the last enabled action; it is cleared by disabled.
     */
    private String mCallback;

    @Override public boolean handAction(WebView view, String uriParams) {
        JSONObject params = JSON.parseObject(uriParams);
        if (params != null) {
            String action = params.getString(KEY_ACTION);
            // Unknown or missing actions are ignored.
            if (!TextUtils.isEmpty(action)) {
                if (ACTION_ENABLED.equals(action)) {
                    mCallback = params.getString(KEY_CALLBACK);
                    getForumWebView().setRefreshEnabled(true);
                }
                else if (ACTION_COMPLETE.equals(action)) {
                    getForumWebView().setRefreshing(false);
                }
                else if (ACTION_DISABLED.equals(action)) {
                    getForumWebView().setRefreshEnabled(false);
                    // Clearing the name makes later callback calls do nothing until refresh is
                    // enabled again.
                    mCallback = null;
                }
            }
        }
        return true;
    }

    @Override public String getPath() {
        return "/widget/pull_to_refresh";
    }

    public void callback(String data) {
        if (!TextUtils.isEmpty(mCallback)) {
            getForumWebView().callFunction(mCallback, data);
        }
    }

    public void callback() {
        // Calls the page function with null data.
        callback(null);
    }
}
