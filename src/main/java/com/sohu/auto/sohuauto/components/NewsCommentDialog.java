/*
 * Shows a bottom-anchored dialog for writing a news comment or a reply and posts it through the
 * Cyan SDK. Callers open it through a show overload, which sets the topic, the reply target and
 * the send label. Typing turns the send button on or off and updates a counter out of 300. On
 * send, if no topic id is known, the topic is first loaded by news ID, and sendComment then checks
 * the text and submits it anonymously or as the signed-in user, depending on whether the
 * application holds user info. On success the registered listener is told first. Either result
 * shows a toast and dismisses the dialog, and dismiss clears the text, the ids and the reply flag.
 */
package com.sohu.auto.sohuauto.components;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

public class NewsCommentDialog extends Dialog {

    EditText etContent;
    TextView tvCount;
    TextView tvSend;
    TextView tvCancel;
    Context context;
    /**
     * Used to load the topic when topicId is unknown. Only show(String, long) sets it, and dismiss
     * does not clear it.
     */
    private String newsID;

    private View contentView;

    /**
     * A value below 1 means the topic is unknown, so a send first loads the topic. commentId is
     * the comment being replied to and is 0 for a new comment.
     */
    long topicId;
    long commentId;

    boolean isReply;
    /**
     * Tracks whether the text is non-empty; the send click is ignored while it is false.
     */
    boolean canSubmit;

    SohuAutoNewsApplication sohuAutoNewsApplication;
    CyanSdk cyanSdk;
    OnCommentSubmitListener onCommentSubmitListener;

    public NewsCommentDialog(Context context) {
        super(context, R.style.DialogComment);
        initDialog(context);
        this.context = context;
        sohuAutoNewsApplication = SohuAutoNewsApplication.from(context);
        // The SDK instance is shared through the application object, not created per dialog.
        cyanSdk = sohuAutoNewsApplication.cyanSdk;
        canSubmit = false;
        isReply = false;
    }

    private void initDialog(Context context) {

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null);

        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel_comment_dialog);
        tvSend = (TextView) contentView.findViewById(R.id.tv_send_comment_dialog);
        // Send starts disabled and turns on only once text has been typed.
        tvSend.setEnabled(false);
        etContent = (EditText) contentView.findViewById(R.id.et_comment_content);
        tvCount = (TextView) contentView.findViewById(R.id.tv_count);

        tvCancel.setOnClickListener(new OnCommentClickListener());
        tvSend.setOnClickListener(new OnCommentClickListener());
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the character count, e.g. "12/300". Past 300 the counter turns R1 but send
                // stays enabled; sendComment enforces the limit.
                tvCount.setText(s.toString().length() + "/300");
                if (s.toString().length() > 0) {
                    tvSend.setEnabled(true);
                    canSubmit = true;
                } else {
                    tvSend.setEnabled(false);
                    canSubmit = false;
                }

                if (s.toString().length() > 300) {
                    tvCount.setTextColor(ContextCompat.getColor(context, R.color.R1));
                } else {
                    tvCount.setTextColor(ContextCompat.getColor(context, R.color.G3));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setContentView(contentView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private class OnCommentClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel_comment_dialog:
                    dismiss();
                    break;
                case R.id.tv_send_comment_dialog:
                    if (!canSubmit) {
                        return;
                    }
                    // Unknown topic: load it by newsID and send in the callback. With an empty
                    // newsID, getTpoicID returns without calling the listener, so nothing is sent.
                    if (topicId < 1){
                        if (!StringUtils.isEmpty(newsID)) {
                            // Disabled only when a topic request will actually go out, so the
                            // button is never left off with no callback to turn it back on.
                            tvSend.setEnabled(false);
                        }
                        getTpoicID(new CyanRequestListener<TopicLoadResp>() {
                            @Override
                            public void onRequestSucceeded(TopicLoadResp topicLoadResp) {
                                topicId = topicLoadResp.topic_id;
                                // Re-enabled according to the current text, since the user may
                                // have edited it during the request.
                                tvSend.setEnabled(canSubmit);
                                sendComment();
                            }

                            @Override
                            public void onRequestFailed(CyanException e) {
                                ToastUtils.ShowCenter(getContext().getApplicationContext(),getContext().getString(R.string.net_error));
                                tvSend.setEnabled(canSubmit);
                            }
                        });
                    }else {
                        sendComment();
                    }
                    break;
            }
        }

        private void sendComment() {
            LogUtil.d("Comment", "isRelpy:" + isReply);
            // An empty text or more than 300 characters shows a toast and keeps the dialog open
            // with its text.
            if (TextUtils.isEmpty(etContent.getText())) {
                ToastUtils.show(context, "请填写评论内容");
                return;
            } else if (etContent.getText().toString().length() > 300) {
                ToastUtils.show(context, "你输入字数已达上限");
                return;
            }

            String content = etContent.getText().toString();
            LogUtil.d("Comment", content);

            // No user info on the application means the anonymous submit path.
            if (sohuAutoNewsApplication.saaUserInfo == null) {
                LogUtil.d("Comment", "submitAnonymousComment");
                // Send stays disabled until a request callback, or a failed start, enables it
                // again, so further taps cannot submit in the meantime.
                tvSend.setEnabled(false);
                submitAnonymousComment(content);
            } else {
                LogUtil.d("Comment", "submitComment");
                tvSend.setEnabled(false);
                submitComment(content);
            }
        }
    }

    private void submitAnonymousComment(String content) {

        try {
            // topicId and commentId come from the show call; commentId is 0 for a plain comment.
            // Toasts choose reply or comment wording from isReply.
            cyanSdk.anonymousSubmitComment(topicId, content, commentId, null, 43, 0f, null, "YOUR_CYAN_ACCESS_TOKEN",
                    new CyanRequestListener<SubmitResp>() {

                        @Override
                        public void onRequestSucceeded(SubmitResp submitResp) {
                            LogUtil.d("Comment", "submitResp.id" + submitResp.id);
                            if (onCommentSubmitListener != null) {
                                onCommentSubmitListener.onCommentSubmitSuccess();
                            }
                            if (isReply) {
                                ToastUtils.show(context, "回复成功");
                            } else {
                                ToastUtils.show(context, "评论成功");
                            }
                            // dismiss resets topicId, commentId and isReply, so the next show must
                            // set them again; the button is re-enabled for that next use.
                            dismiss();
                            tvSend.setEnabled(true);
                        }

                        @Override
                        public void onRequestFailed(CyanException e) {
                            if (isReply) {
                                ToastUtils.show(context, "回复失败");
                            } else {
                                ToastUtils.show(context, "评论失败");
                            }
                            dismiss();
                            tvSend.setEnabled(true);
                        }
                    });
        } catch (CyanException e) {
            e.printStackTrace();
            if (isReply) {
                ToastUtils.show(context, "回复失败");
            } else {
                ToastUtils.show(context, "评论失败");
            }
            tvSend.setEnabled(true);
        }
    }

    /**
     * Same flow as the anonymous path but submits as the signed-in user, and the call takes no
     * token argument.
     */
    private void submitComment(String content) {
        try {
            cyanSdk.submitComment(topicId, content, commentId, null, 43, 0f, null, new CyanRequestListener<SubmitResp>() {
                @Override
                public void onRequestSucceeded(SubmitResp submitResp) {
                    LogUtil.d("Comment", "submitResp.id" + submitResp.id);
                    if (onCommentSubmitListener != null) {
                        onCommentSubmitListener.onCommentSubmitSuccess();
                    }
                    if (isReply) {
                        ToastUtils.show(context, "回复成功");
                    } else {
                        ToastUtils.show(context, "评论成功");
                    }
                    dismiss();
                    tvSend.setEnabled(true);
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    if (isReply) {
                        ToastUtils.show(context, "回复失败");
                    } else {
                        ToastUtils.show(context, "评论失败");
                    }
                    dismiss();
                    tvSend.setEnabled(true);
                }
            });
        } catch (CyanException e) {
            e.printStackTrace();
            if (isReply) {
                ToastUtils.show(context, "回复失败");
            } else {
                ToastUtils.show(context, "评论失败");
            }
            tvSend.setEnabled(true);
        }
    }

    /**
     * Reply mode: the hint names the user being replied to, and commentId ties the new comment to
     * theirs.
     */
    public void show(String replyName, long topicId, long commentId) {
        tvSend.setText("回复");
        etContent.setHint("回复" + replyName + ":");
        this.commentId = commentId;
        this.topicId = topicId;
        isReply = true;
        super.show();
    }

    /**
     * New-comment mode: commentId keeps its current value, which is 0 after any dismiss; newsID is
     * left unchanged.
     */
    public void show(long topicId) {
        tvSend.setText("发送");
        this.topicId = topicId;
        isReply = false;
        super.show();
    }

    /**
     * Also stores newsID, so a send with a topicId below 1 can load the topic first.
     */
    public void show(String newsID,long topicId) {
        tvSend.setText("发送");
        this.topicId = topicId;
        isReply = false;
        this.newsID = newsID;
        super.show();
    }

    public void setOnCommentSubmitListener(OnCommentSubmitListener onCommentSubmitListener) {
        this.onCommentSubmitListener = onCommentSubmitListener;
    }

    /**
     * Clears the input and reply state each time, so every show starts fresh; newsID and the
     * listener are kept.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        etContent.setText("");
        etContent.setHint("");
        commentId = 0;
        topicId = 0;
        isReply = false;
    }

    public interface OnCommentSubmitListener {
        void onCommentSubmitSuccess();
    }

    /**
     * Loads the topic for newsID and passes the result to listener; an empty newsID only logs and
     * returns.
     */
    private void getTpoicID(final CyanRequestListener<TopicLoadResp> listener) {
        if (StringUtils.isEmpty(newsID)) {
            LogUtil.d(getClass().getName(),"newsID not empty!!");
            return;
        }
        cyanSdk.loadTopic(newsID, null, null, null, 10, 10,
                null, "time_desc", 1, 1, listener);
    }
}
