/*
 * Relays a page request to show or hide the main screen's bottom tabs to the app as a
 * MainTabVisibleEvent on the default EventBus.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.base.event.MainTabVisibleEvent;

import org.greenrobot.eventbus.EventBus;

public class TabHomeBottomWidget extends BaseWidget {

    private static final String KEY_VISIBLE = "visible";
    private static final String CLASS_NAME_MAIN_ACTIVITY = "com.sohu.auto.sohuauto.MainActivity";

    @Override
    public String getPath() {
        return "/widget/tab_home_bottom";
    }

    @Override
    public boolean handAction(WebView view, String uriParams) {
        // Matching is done on the fully qualified class name, so requests from web views hosted in
        // any other activity are ignored.
        if (CLASS_NAME_MAIN_ACTIVITY.equals(view.getContext().getClass().getName()))  {
            JSONObject params = JSON.parseObject(uriParams);
            // The null check comes first so that a missing "visible" field is never unboxed into a
            // primitive boolean.
            if (params != null && params.getBoolean(KEY_VISIBLE) != null) {
                boolean visible = params.getBoolean(KEY_VISIBLE);
                EventBus.getDefault().post(new MainTabVisibleEvent(visible));
            }
        }
        return true;
    }
}
