/*
 * Base for the native widgets the web page can call. handle parses the requested URL and compares
 * its path with the subclass's getPath. Only on a match does it record the surrounding
 * ForumWebView and its context, then delegate to handAction with the URL's data parameter.
 * Subclasses read those two fields through the getters, so the getters hold values only after a
 * matching handle call.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.douban.rexxar.view.RexxarWidget;
import com.sohu.auto.sohuauto.modules.rexxar.RexxarManager;
import com.sohu.auto.sohuauto.modules.rexxar.view.ForumWebView;

public abstract class BaseWidget implements RexxarWidget {

    private Context mContext;
    private ForumWebView forumWebView;

    @Override public boolean handle(WebView view, String url) {
        // Stays false for an empty URL or a path belonging to another widget.
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String uriParams = RexxarManager.getUriParam(uri, KEY_DATA);
            if (TextUtils.equals(uri.getPath(), getPath())) {
                // Assumes the WebView sits two levels inside a ForumWebView; any other view layout
                // throws ClassCastException here.
                forumWebView = (ForumWebView) view.getParent().getParent();
                mContext = forumWebView.getContext();
                result = handAction(view, uriParams);
            }
        }
        return result;
    }

    public abstract boolean handAction(WebView view, String uriParams);

    public ForumWebView getForumWebView() {
        return forumWebView;
    }

    public Context getContext() {
        return mContext;
    }

    private static final String KEY_DATA = "data";
}
