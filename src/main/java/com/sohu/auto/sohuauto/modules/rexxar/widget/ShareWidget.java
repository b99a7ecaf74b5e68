/*
 * Opens the share dialog with content described by the page's JSON data.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.widgets.ShareDialog;

public class ShareWidget extends BaseWidget {

    @Override public boolean handAction(WebView view, String uriParams) {
        final JSONObject messageJSON = JSON.parseObject(uriParams);
        if (messageJSON != null) {
            // The fastjson object is written back to a string so Gson can map it onto
            // ShareContent's fields.
            final String jsonString = messageJSON.toJSONString();
            ShareContent share = new Gson().fromJson(jsonString, ShareContent.class);
            // The context stored by handle must be a BaseActivity.
            final BaseActivity activity = (BaseActivity) getContext();
            ShareDialog.getInstance(activity).withShareContent(share).show();
        }
        return true;
    }

    @Override public String getPath() {
        return "/widget/share";
    }
}
