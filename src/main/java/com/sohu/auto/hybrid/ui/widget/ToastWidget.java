/*
 * Shows a short toast with the "message" field of the page's JSON parameters. It does nothing when
 * the parameters do not parse or the message is empty.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ToastWidget extends BaseWidget {
    private static final String KEY_MESSAGE = "message";

    @Override
    public String getPath() {
        return "/widget/toast";
    }

    @Override
    public boolean handAction(WebView view, String uriParam) {
        JSONObject object = JSON.parseObject(uriParam);
        if (object != null) {
            String message = object.getString(KEY_MESSAGE);
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }

        // The action is reported as handled in every case.
        return true;
    }
}
