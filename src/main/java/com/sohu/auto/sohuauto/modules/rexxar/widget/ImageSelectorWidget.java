/*
 * Lets the web page pick an image from the device. handAction remembers the page's callback name
 * and starts a content picker through the holding fragment, so the result returns to that fragment
 * under RexxarForumPresenter's gallery request code. callback then passes data to the remembered
 * JavaScript function.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.sohu.auto.sohuauto.contracts.RexxarForumContract;
import com.sohu.auto.sohuauto.presenters.RexxarForumPresenter;

/**
 * { "uri": "/widget/image_selector", "method":"post", "data":{ "callback":"function_name" } }
 */

public class ImageSelectorWidget extends BaseWidget {

    private Fragment mHoldingFragment;
    private String mFunctionName;

    public ImageSelectorWidget(Fragment holdingFragment) {
        this.mHoldingFragment = holdingFragment;
    }

    @Override public boolean handAction(WebView view, String uriParams) {
        // Empty data opens no picker.
        if (!TextUtils.isEmpty(uriParams)) {
            initCallback(uriParams);

            final Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            mHoldingFragment.startActivityForResult(intent, RexxarForumPresenter.REQUEST_CODE_SELECT_PIC_FROM_GALLERY);
        }
        return true;
    }

    private void initCallback(String uriParams) {
        // The callback name is read only when the fragment is a forum view. Otherwise the name
        // from an earlier call, or none, stays in place.
        if (mHoldingFragment instanceof RexxarForumContract.IRexxarForumView) {
            mFunctionName = JSON.parseObject(uriParams).getString(KEY_CALLBACK);
        }
    }

    public void callback(String data) {
        // Without a stored function name, the data is dropped.
        if (!TextUtils.isEmpty(mFunctionName)) {
            getForumWebView().callFunction(mFunctionName, data);
        }
    }

    @Override public String getPath() {
        return "/widget/image_selector";
    }

    private static final String KEY_CALLBACK = "callback";
}
