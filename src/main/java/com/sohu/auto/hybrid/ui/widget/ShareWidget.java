/*
 * Opens the share dialog for a request from the page. The request's JSON parameters are turned
 * into share content with Gson and shown on the hosting activity.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.social.ShareContent;
import com.sohu.auto.social.ShareDialog;

public class ShareWidget extends BaseWidget {

    public ShareWidget() {
    }

    @Override
    public boolean handAction(WebView view, String uriParams) {
        JSONObject params = JSON.parseObject(uriParams);
        if (params != null) {
            Gson gson = new Gson();
            // Re-serializes the fastjson object to text so that Gson can map its fields onto
            // ShareContent by name.
            ShareContent shareContent = gson.fromJson(params.toJSONString(), ShareContent.class);
            // The widget's context must be a BaseActivity, because any other context fails this
            // cast.
            BaseActivity activity = (BaseActivity) getContext();

            ShareDialog.getInstance(activity).withShareContent(shareContent).show();
        }
        return true;
    }

    @Override
    public String getPath() {
        return "/widget/share";
    }

}
