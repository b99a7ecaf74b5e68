/*
 * Opens a comment input dialog with the page's placeholder text. When the user sends, the typed
 * text goes back to the page function named by the request.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.widget.dialog.CommentDialog;

/**
 * 弹出comment dialog ,发送评论
 */

public class CommentBarWidget extends BaseWidget {

    private static final String KEY_CALLBACK = "callback";
    private static final String KEY_PLACE_HOLDER = "placeHolder";

    private CommentDialog mCommentDialog;

    @Override
    public boolean handAction(WebView view, String uriParams) {
        if (!TextUtils.isEmpty(uriParams)) {
            // One dialog is created on first use and reused for later requests; the context must
            // be a BaseActivity.
            if (mCommentDialog == null) {
                mCommentDialog = new CommentDialog((BaseActivity) getContext());
            }
            JSONObject parseObject = JSON.parseObject(uriParams);
            String placeHolder = parseObject.getString(KEY_PLACE_HOLDER);

            mCommentDialog.setHint(placeHolder);
            // The listener is replaced on every request, so the reply always goes to the callback
            // of the latest request, as {"comment": text}.
            mCommentDialog.setOnSendListener(commentData -> {
                String callback = parseObject.getString(KEY_CALLBACK);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("comment", commentData.content);
                getForumWebView().callFunction(callback, jsonObject.toJSONString());
            });

            mCommentDialog.show();
        }
        // Empty params show nothing but still count as handled.
        return true;
    }


    @Override
    public String getPath() {
        return "/widget/comment_bar";
    }
}
