/*
 * Shows a full-width input dialog anchored at the bottom for writing a comment and hands the text
 * to an OnSendListener. The confirm label changes color as the field switches between empty and
 * non-empty, and confirm acts only when there is text and a listener. Each show() also asks for
 * the soft keyboard after a short delay. A Comment set beforehand is filled in and reused;
 * otherwise one is created on the first send.
 */
package com.sohu.auto.base.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sohu.auto.base.R;
import com.sohu.auto.base.entity.Comment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 文本编辑框
 */

public class CommentDialog extends Dialog {

    private View contentView;
    private TextView tvConfirm, tvCancel;
    private EditText etContent;
    private OnSendListener onSendListener;
    /**
     * Filled with the typed text on send. After the first send it stays set, so later sends reuse
     * and overwrite the same object unless setComment replaces it.
     */
    Comment comment;

    public CommentDialog(@NonNull Activity context) {
        super(context, R.style.CustomDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉Dialog自带的标题
        Window win = getWindow();
        initView(context);

        //设置Dialog 属性
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Assigning flags replaces every window flag with dim-behind alone.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;//后面的对话框部分的暗的程度

        win.setAttributes(lp);

        //设置动画
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.DialogStyleAnimation);
        win.setBackgroundDrawableResource(android.R.color.transparent);

        //设置点击屏幕以外的地方，是否可以进行消失
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_comment_dialog, null);
        tvConfirm = (TextView) contentView.findViewById(R.id.tv_comment_confirm);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_comment_cancel);
        etContent = (EditText) contentView.findViewById(R.id.et_comment_content);
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        // Focus is requested here so that the keyboard opened in show() targets this field.
        etContent.requestFocus();//获取焦点 光标出现
        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // cB1 when there is text and cG4 when empty; clearing the field after a send also
                // sets it back to cG4.
                if (s.length() > 0) {
                    tvConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.cB1));
                } else {
                    tvConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.cG4));
                }
            }
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            // With empty text or no listener the tap does nothing and the dialog stays open.
            if (etContent.getText().length() > 0) {
                if (onSendListener != null) {
                    if(comment == null){
                        comment = new Comment();
                    }
                    comment.content = etContent.getText().toString();
                    onSendListener.send(comment);
                    // Clearing before dismiss leaves the field empty for the next show.
                    etContent.setText("");
                    dismiss();
                }
            }
        });
        setContentView(contentView);
    }

    @Override
    public void show() {
        super.show();
//启动一个定时 自动弹出键盘
        Timer timer = new Timer();
        // The 100 ms delay lets the window and the focused field be ready before the keyboard is
        // requested. showSoftInput asks for the keyboard on the field, so it stays open if it is
        // already open. This runs on the Timer's thread, not the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etContent, 0);
                // Cancelling from inside the task ends the Timer's thread after this single run.
                timer.cancel();
            }
        }, 100);
    }

    public void setHint(String text) {
        // Null or empty text clears the hint.
        etContent.setHint(TextUtils.isEmpty(text) ? "" : text);
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public interface OnSendListener {
        void send(Comment comment);
    }
}
