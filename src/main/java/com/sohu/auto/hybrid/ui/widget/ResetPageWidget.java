/*
 * Handles a reset request from the page by running the registered reset hook, if any, and then
 * switching off pull-to-refresh on the host web view.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.webkit.WebView;

public class ResetPageWidget extends BaseWidget{

    public interface ResetManager {
        void reset();
    }

    private ResetManager mResetManager;

    @Override
    public boolean handAction(WebView view, String uriParams) {
        if (mResetManager != null) {
            mResetManager.reset();
        }
        // Refresh is turned off even when no reset manager is registered.
        getForumWebView().setRefreshEnabled(false);
        return true;
    }

    @Override
    public String getPath() {
        return "/widget/reset_page";
    }

    public void setResetManager(ResetManager resetManager) {
        mResetManager = resetManager;
    }

}
