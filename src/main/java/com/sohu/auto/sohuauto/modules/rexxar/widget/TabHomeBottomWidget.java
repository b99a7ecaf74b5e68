/*
 * Asks the main screen to show or hide its bottom tab bar by posting a MainTabVisibleEvent on the
 * default EventBus.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.sohuauto.MainActivity;

/**
 *  { "uri": "/widget/tab_home_bottom", "method":"post", "data":{ "visible": true } }
 */

public class TabHomeBottomWidget extends BaseWidget {

    private static final String KEY_VISIBLE = "visible";

    @Override public String getPath() {
        return "/widget/tab_home_bottom";
    }

    @Override public boolean handAction(WebView view, String uriParams) {

        // Requests from pages not hosted in MainActivity are accepted but ignored.
        if (!(view.getContext() instanceof MainActivity)) {
            return true;
        }


        JSONObject json = JSON.parseObject(uriParams);
        // The visible key must be present; a missing value is skipped rather than unboxed.
        if (json != null && json.getBoolean(KEY_VISIBLE) != null) {
            boolean isVisible = json.getBoolean(KEY_VISIBLE);
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.sohu.auto.base.event.MainTabVisibleEvent(isVisible));
        }

        return true;
    }
}
