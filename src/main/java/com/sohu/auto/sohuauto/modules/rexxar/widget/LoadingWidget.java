/*
 * Owns a loading dialog that the web page can show or hide through handAction, and that native
 * code can toggle through show.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.components.LoadingDialog;

/**
 * { "uri": "/widget/loading_view", "method":"post", "data":{ "isShow": true } }
 */

public class LoadingWidget extends BaseWidget {

    private LoadingDialog mLoadingDialog;

    public LoadingWidget(Context context) {
        // The dialog is shown at construction whenever the network is available, before the page
        // has asked for it.
        mLoadingDialog = new LoadingDialog(context);
        if (DeviceInfo.isNetworkAvailable(context)) {
            mLoadingDialog.show();
        }
    }

    @Override public String getPath() {
        return "/widget/loading_view";
    }

    @Override public boolean handAction(WebView view, String uriParams) {

        // Empty data parses to null, which leaves the dialog as it is.
        JSONObject jsonObject = JSON.parseObject(uriParams);
        if (jsonObject != null) {
            // getBooleanValue treats a missing isShow as false, so data without that key hides the
            // dialog.
            boolean status = jsonObject.getBooleanValue(KEY_IS_SHOW);
            if (status) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog.dismiss();
            }
        }

        return true;
    }

    public void show(boolean status) {
        if (mLoadingDialog != null) {
            if (status) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog.dismiss();
            }
        }
    }

    private static final String KEY_IS_SHOW = "isShow";
}
