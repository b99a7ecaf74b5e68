/*
 * Builds, in code, an editor for a new comment or a reply, with a submit button and, unless turned
 * off in config, a face panel. submit trims the text, rejects it if empty, and passes topic id,
 * text and reply id to CyanSdk.submitComment. A success sets RESULT_OK and closes the screen; a
 * failure reported to the listener shows error_msg and keeps the screen open. A CyanException
 * thrown at once with CE_NOT_LOGIN opens the login popup instead. The three static fields exist so
 * the login menu can reach this screen: onCreate resets anonymous and onDestroy clears the views.
 */
package com.sohu.cyan.android.sdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.ui.cmtpost.FaceRelativeLayout;
import com.sohu.cyan.android.sdk.ui.cmtpost.LoginMenu;
import com.sohu.cyan.android.sdk.util.WidgetUtil;

/**
 * Writes a comment (or a reply) on a topic. Extras: topic_id, reply_id, reply_nick. A user who is
 * not signed in gets the login menu (loginWindow) first; its quick post sets anonymous and presses
 * checkBtn again.
 */
public class CyanPostCommentActivity extends Activity {
    /**
     * A fixed id for the text box, so it can be found with findViewById.
     */
    public static final int EDIT_VIEW = 9101;

    /**
     * These static fields outlive the activity, which is why onDestroy dismisses the popup and
     * nulls the references to views of this activity.
     */
    public static PopupWindow loginWindow;
    public static boolean anonymous;
    public static Button checkBtn;

    private EditText editView;
    private long topicId;
    private long replyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an extra is missing, both ids default to 0, and replyId is passed to submitComment
        // as is.
        topicId = getIntent().getLongExtra("topic_id", 0);
        replyId = getIntent().getLongExtra("reply_id", 0);
        String replyNick = getIntent().getStringExtra("reply_nick");
        // Reset on each open because a static field keeps the value from the previous editor.
        anonymous = false;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = WidgetUtil.dip2px(this, 10);
        root.setPadding(pad, pad, pad, pad);
        // With no config the default background stays.
        if (CyanSdk.config != null) {
            root.setBackgroundColor(CyanSdk.config.ui.edit_cmt_bg);
        }

        editView = new EditText(this);
        editView.setId(EDIT_VIEW);
        editView.setGravity(Gravity.TOP);
        editView.setMinLines(5);
        // For example, a reply_nick of "abc" gives the hint "回复 abc："; a null or empty nick gives
        // "写评论...".
        editView.setHint(TextUtils.isEmpty(replyNick) ? "写评论..." : "回复 " + replyNick + "：");
        root.addView(editView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Stored in the static field so the login menu can press it again after setting anonymous.
        checkBtn = new Button(this);
        checkBtn.setText("发  表");
        checkBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(checkBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The face panel shows when there is no config or when config.comment.useFace is true.
        if (CyanSdk.config == null || CyanSdk.config.comment.useFace) {
            root.addView(new FaceRelativeLayout(this), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
    }

    private void submit() {
        // Trimming makes whitespace-only text, for example "   ", count as empty, so it gets the
        // toast and no request is sent.
        final String content = editView.getText().toString().trim();
        if (content.length() == 0) {
            Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Besides reporting through the listener, this call can throw CyanException before any
            // request; that case is handled in the catch below.
            CyanSdk.getInstance(this).submitComment(topicId, content, replyId, null, 0, 0f, null,
                    new CyanRequestListener<SubmitResp>() {
                        @Override
                        public void onRequestSucceeded(SubmitResp data) {
                            Toast.makeText(CyanPostCommentActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
                            // RESULT_OK lets a caller that started this screen for a result know a
                            // comment was posted.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onRequestFailed(CyanException e) {
                            // The editor stays open with the text kept, so the user can press
                            // submit again.
                            Toast.makeText(CyanPostCommentActivity.this, "发表失败：" + e.error_msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (CyanException e) {
            // The login menu opens only when config exists; otherwise, and for any other error
            // code, error_msg is shown as a toast.
            if (e.error_code == CyanException.CE_NOT_LOGIN && CyanSdk.config != null) {
                showLogin();
            } else {
                Toast.makeText(this, e.error_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showLogin() {
        // The popup fills the window and is focusable, so it takes the touches and keys while
        // shown; its background drawable is transparent.
        loginWindow = new PopupWindow(new LoginMenu(this), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        loginWindow.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        // editView serves only as the anchor that supplies the window token; the popup is centered
        // with no offset.
        loginWindow.showAtLocation(editView, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a popup that is still showing keeps its window from outliving this activity.
        if (loginWindow != null && loginWindow.isShowing()) {
            loginWindow.dismiss();
        }
        loginWindow = null;
        checkBtn = null;
        super.onDestroy();
    }
}
