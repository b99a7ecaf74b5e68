/*
 * Switches the hosting activity's window into or out of full screen at the web page's request, by
 * setting or clearing FLAG_FULLSCREEN.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget;

import android.view.WindowManager;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.sohuauto.ui.BaseActivity;

/**
 * { "uri": "/widget/full_screen", "method":"post", "data":{ "fullScreen": true } }
 */

public class FullScreenWidget extends BaseWidget {

    private static final String KEY_FULL_SCREEN = "fullScreen";

    @Override public boolean handAction(WebView view, String uriParams) {

        JSONObject params = JSON.parseObject(uriParams);
        if (params != null) {
            // getBoolean gives null when fullScreen is absent, and the window is then left
            // unchanged. The boxed type is what tells an absent value apart from false.
            Boolean fullScreen = params.getBoolean(KEY_FULL_SCREEN);
            if (fullScreen != null) {
                // The context stored by handle must be a BaseActivity.
                final BaseActivity activity = (BaseActivity) getContext();
                if (fullScreen) {
                    activity.getWindow()
                            .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    activity.getWindow()
                            .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
        return true;
    }

    @Override public String getPath() {
        return "/widget/full_screen";
    }
}
