/*
 * Lets the page pick an image. handAction saves the page callback name and starts the system image
 * picker from the holding fragment. The result returns to that fragment with
 * REQUEST_CODE_SELECT_PIC_FROM_GALLERY, and native code then calls callback to pass the data to
 * the saved page function.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.hybrid.contract.RexxarForumContract;
import com.sohu.auto.hybrid.presenter.RexxarForumPresenter;

/**
 * 选择图片功能，可以吊起系统图册等。
 */

public class ImageSelectorWidget extends BaseWidget {

    private static final String KEY_CALLBACK = "callback";

    private Fragment mHoldingFragment;
    private String mFunctionName;

    public ImageSelectorWidget(Fragment fragment) {
        mHoldingFragment = fragment;
    }

    @Override
    public boolean handAction(WebView view, String uriParams) {
        if (!TextUtils.isEmpty(uriParams)) {

            initCallback(uriParams);

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            mHoldingFragment.startActivityForResult(intent, RexxarForumPresenter.REQUEST_CODE_SELECT_PIC_FROM_GALLERY);
        }
        return true;
    }

    private void initCallback(String uriParams) {
        // The name is stored only when the fragment is an IRexxarForumView. Otherwise callback
        // keeps the name from an earlier request, or does nothing if there was none.
        if (mHoldingFragment instanceof RexxarForumContract.IRexxarForumView) {
            JSONObject callBackJsonObject = JSON.parseObject(uriParams);
            this.mFunctionName = callBackJsonObject.getString(KEY_CALLBACK);
        }
    }

    public void callback(String jsonString) {
        // Must follow a handAction call, which also sets the ForumWebView used here.
        if (!TextUtils.isEmpty(mFunctionName)) {
            getForumWebView().callFunction(mFunctionName, jsonString);
        }
    }

    @Override
    public String getPath() {
        return "/widget/image_selector";
    }
}
