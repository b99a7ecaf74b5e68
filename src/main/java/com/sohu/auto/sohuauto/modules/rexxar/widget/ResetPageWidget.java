/*
 * On the page's reset request, runs the optional ResetManager and then turns off the
 * ForumWebView's pull-to-refresh.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget;

import android.webkit.WebView;

public class ResetPageWidget extends BaseWidget {

    private ResetManager mResetManager;

    @Override public boolean handAction(WebView view, String uriParams) {
        if (mResetManager != null) {
            mResetManager.reset();
        }
        // Refresh is disabled even when no ResetManager has been set.
        getForumWebView().setRefreshEnabled(false);
        return true;
    }

    @Override public String getPath() {
        return "/widget/reset_page";
    }

    public void setResetManager(ResetManager resetManager) {
        this.mResetManager = resetManager;
    }

    public interface ResetManager {
        void reset();
    }
}
