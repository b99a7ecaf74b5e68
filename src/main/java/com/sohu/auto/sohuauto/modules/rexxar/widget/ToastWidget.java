/*
 * Shows the page's message as a short native toast.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * { "uri": "/widget/toast", "method":"post", "data":{ "message": "" } }
 */

public class ToastWidget extends BaseWidget {

    private static final String KEY_MESSAGE = "message";

    @Override public String getPath() {
        return "/widget/toast";
    }

    @Override public boolean handAction(WebView view, String uriParam) {
        // A null parse result or an empty message shows nothing, and the call still returns true.
        final JSONObject json = JSON.parseObject(uriParam);
        if (json != null) {
            final String message = json.getString(KEY_MESSAGE);
            if (!TextUtils.isEmpty(message)) {
                // Uses the WebView's own context, not the one stored by handle.
                Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }
}
