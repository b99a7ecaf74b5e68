/*
 * Closes the hosting screen when the web page posts to the back-pressed path, ignoring any data
 * sent with the request.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget;

import android.app.Activity;
import android.webkit.WebView;

/**
 * { "uri": "/widget/back_pressed", "method":"post", "data":{ } }
 */

public class BackPressedWidget extends BaseWidget {

    public boolean handAction(WebView view, String uriParams) {
        // The WebView's own context must be an Activity for this cast to succeed.
        final Activity activity = (Activity) view.getContext();
        activity.finish();
        return true;
    }

    @Override public String getPath() {
        return "/widget/back_pressed";
    }
}
