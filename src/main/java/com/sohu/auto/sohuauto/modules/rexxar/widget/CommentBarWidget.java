/*
 * Opens a comment input dialog for the web page, taking its hint text from the JSON data and
 * returning the typed comment to a named JavaScript function in the ForumWebView.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.widgets.CommentDialog;

public class CommentBarWidget extends BaseWidget {

    private static final String KEY_PLACE_HOLDER = "placeHolder";
    private static final String KEY_CALLBACK = "callback";
    private CommentDialog mCommentDialog;

    @Override public String getPath() {
        return "/widget/comment_bar";
    }

    @Override public boolean handAction(WebView view, String uriParams) {
        if (!TextUtils.isEmpty(uriParams)) {
            // One dialog is created lazily and reused; each call replaces its hint and its send
            // listener.
            if (mCommentDialog == null) {
                mCommentDialog = CommentDialog.newsInstance();
            }

            final JSONObject params = JSON.parseObject(uriParams);

            String placeHolder = params.getString(KEY_PLACE_HOLDER);
            mCommentDialog.setHint(placeHolder);
            mCommentDialog.setOnSendListener(comment -> {
                // The callback name is read when the comment is sent, from the params of the call
                // that opened the dialog. The comment is passed as {"comment": text}.
                String callback = params.getString(KEY_CALLBACK);
                JSONObject commentJson = new JSONObject();
                commentJson.put("comment", comment);
                getForumWebView().callFunction(callback, commentJson.toJSONString());
            });
            // The context stored by handle must be a BaseActivity so the dialog can use its
            // support fragment manager.
            BaseActivity activity = (BaseActivity) getContext();
            mCommentDialog.show(activity.getSupportFragmentManager(), "");
        }
        // Returns true even when no data was supplied and nothing was shown.
        return true;
    }
}
