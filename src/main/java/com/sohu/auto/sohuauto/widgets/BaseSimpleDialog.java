/*
 * Builds a titleless dialog in the CustomDialog style from dialog_base_simple, with an OK button,
 * a cancel button and a content area that shows a message text by default. Each with/on method
 * changes one view and returns the dialog itself, so setup calls can be chained before show().
 * Subclasses replace the message with their own view through withContentView. Touching outside or
 * pressing back cancels it.
 */
package com.sohu.auto.sohuauto.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

/**
 * 简单弹框的基类
 */
public class BaseSimpleDialog extends Dialog {
    private LinearLayout llContent;
    private TextView tvOk;
    private TextView tvCancel;
    private TextView tvMessage;


    public BaseSimpleDialog(Context context) {
        super(context, R.style.CustomDialog);
        // Must run before setContentView in initContentView, since Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initContentView();
    }


    private void initContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_base_simple, null);
        llContent = (LinearLayout) contentView.findViewById(R.id.ll_dialog_content);
        tvOk = (TextView) contentView.findViewById(R.id.bt_dialog_ok);
        tvCancel = (TextView) contentView.findViewById(R.id.bt_dialog_cancel);
        tvMessage = (TextView) contentView.findViewById(R.id.tv_dialog_content_message);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /** 设置弹框内容，默认显示为TextView (xml中tv_dialog_content_message)，如果按需求需改变内容，可自定义布局，
     *  使用addView方法将内容控件添加至事先准备好的LinearLayout(xml中ll_dialog_content)*/
    protected BaseSimpleDialog withContentView(View view) {
        // The message is hidden so only the added view shows; each call appends another child to
        // llContent, so two calls stack two views.
        tvMessage.setVisibility(View.GONE);
        llContent.addView(view);
        return this;
    }

    public BaseSimpleDialog withContentMessage(String message) {
        // Makes the message visible again, but any view added earlier through withContentView
        // stays in llContent beside it.
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
        return this;
    }

    public BaseSimpleDialog withContentMessage(Spanned message) {
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
        return this;
    }


    public BaseSimpleDialog withCancelButtonText(String cancelButtonText) {
        tvCancel.setText(cancelButtonText);
        return this;
    }

    public BaseSimpleDialog withOKButtonText(String oKButtonText) {
        tvOk.setText(oKButtonText);
        return this;
    }

    public BaseSimpleDialog onOkClick(View.OnClickListener listener) {
        tvOk.setOnClickListener(listener);
        return this;
    }
    public BaseSimpleDialog onCancelClick(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
        return this;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, passed straight to the
     * cancel button.
     */
    public BaseSimpleDialog setCancelVisible(int visible) {
        tvCancel.setVisibility(visible);
        return this;
    }

}
