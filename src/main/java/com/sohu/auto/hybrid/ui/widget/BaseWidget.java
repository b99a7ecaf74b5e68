/*
 * Routes a widget uri from the page to a subclass. handle compares the uri path with getPath,
 * takes the "data" parameter, records the enclosing ForumWebView and its context, then calls
 * handAction. Subclasses may use getForumWebView and getContext only after a matching handle call,
 * because both stay null until then. A non-matching path returns false without touching that
 * state.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.douban.rexxar.view.RexxarWidget;
import com.sohu.auto.hybrid.utils.RexxarManager;

public abstract class BaseWidget implements RexxarWidget {

    private static final String KEY_DATA = "data";

    private Context mContext;
    private ForumWebView forumWebView;

    @Override
    public boolean handle(WebView view, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri parse = Uri.parse(uri);
        String uriParams = RexxarManager.getUriParam(parse, KEY_DATA);

        if (TextUtils.equals(parse.getPath(), getPath())) {
            // The web view's grandparent must be a ForumWebView, or this cast throws.
            forumWebView = (ForumWebView) view.getParent().getParent();
            mContext = forumWebView.getContext();
            return handAction(view, uriParams);
        }
        return false;
    }

    /**
     * 处理自己的逻辑。也就是对应path的逻辑。将逻辑封装在这里
     *
     * @param view
     * @param uriParams
     * @return 处理是否成功
     */
    public abstract boolean handAction(WebView view, String uriParams);

    public ForumWebView getForumWebView() {
        return forumWebView;
    }

    public Context getContext() {
        return mContext;
    }

}
