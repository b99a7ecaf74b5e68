/*
 * Switches the hosting activity's window into or out of full screen as the page asks, by setting
 * or clearing FLAG_FULLSCREEN.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.view.WindowManager;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.base.ui.BaseActivity;

/**
 * 设置全屏或者取消全屏
 */

public class FullScreenWidget extends BaseWidget {
    private static final String KEY_FULL_SCREEN = "fullScreen";

    @Override
    public boolean handAction(WebView view, String uriParams) {

        JSONObject jsonObject = JSON.parseObject(uriParams);
        // Params that parse to null change nothing.
        if (jsonObject != null) {
            Boolean isFullScreen = jsonObject.getBoolean(KEY_FULL_SCREEN);

            // A missing fullScreen key leaves the window as it is. {"fullScreen":true} sets the
            // flag and {"fullScreen":false} clears it. The context must be a BaseActivity, and the
            // request always counts as handled.
            if (isFullScreen != null) {
                BaseActivity activity = (BaseActivity) getContext();
                if (isFullScreen) {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
        return true;
    }

    @Override
    public String getPath() {
        return "/widget/full_screen";
    }
}
