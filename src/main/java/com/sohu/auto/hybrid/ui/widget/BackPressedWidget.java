/*
 * Closes the hosting screen when the page requests this widget's path, by finishing the Activity
 * that the web view's context must be.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.app.Activity;
import android.webkit.WebView;

public class BackPressedWidget extends BaseWidget {

    @Override
    public boolean handAction(WebView view, String uriParam) {
        Activity activity = (Activity) view.getContext();
        activity.finish();
        return true;
    }

    @Override
    public String getPath() {
        return "/widget/back_pressed";
    }
}
