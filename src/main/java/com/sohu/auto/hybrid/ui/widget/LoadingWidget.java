/*
 * Shows and hides one loading dialog, either for the page through the loading_view path or for
 * native code through show. The dialog is created in the constructor and shown at once if the
 * network is available.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.widget.LoadingDialog;

/**
 * loading_view widget 显示加载对话框
 */

public class LoadingWidget extends BaseWidget {

    private static final String KEY_IS_SHOW = "isShow";
    private LoadingDialog mLoadingDialog;

    public LoadingWidget(Context context) {
        mLoadingDialog = new LoadingDialog(context);
        if (DeviceInfo.isNetworkAvailable(context)) {
            mLoadingDialog.show();
        }

    }

    @Override
    public String getPath() {
        return "/widget/loading_view";
    }

    @Override
    public boolean handAction(WebView view, String uriParams) {
        JSONObject jsonObject = JSON.parseObject(uriParams);
        if (jsonObject != null) {
            // A missing isShow reads as false, so {} hides the dialog.
            boolean isShow = jsonObject.getBooleanValue(KEY_IS_SHOW);

            if (isShow) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog.dismiss();
            }
        }

        return true;
    }

    /**
     * Lets native code drive the same dialog that the page controls.
     */
    public void show(boolean isShow) {
        if (mLoadingDialog != null) {
            if (isShow) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog.dismiss();
            }
        }
    }
}
