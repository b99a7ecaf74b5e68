/*
 * Builds a confirm/cancel dialog whose body is either a text message or a view supplied by the
 * caller and placed in a container. Chained calls set texts, listeners and cancel-button
 * visibility, and each returns the dialog. The user can cancel it with back or a tap outside.
 */
package com.sohu.auto.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.R;

public class BaseMaterialDesignDialog extends Dialog {

    private LinearLayout llContent;
    //确定、取消按钮
    private TextView tvOk, tvCancel;
    //弹窗的内容
    private TextView tvMessage;

    public BaseMaterialDesignDialog(Context context) {
        super(context, R.style.CustomDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉Dialog自带的标题

        initContentView();
    }

    private void initContentView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_base_simple, null);
        llContent = (LinearLayout) view.findViewById(R.id.ll_dialog_content);
        tvOk = (TextView) view.findViewById(R.id.bt_dialog_ok);
        tvCancel = (TextView) view.findViewById(R.id.bt_dialog_cancel);
        tvMessage = (TextView) view.findViewById(R.id.tv_dialog_content_message);
        setContentView(view);

        //设置点击屏幕以外的地方，是否可以进行消失
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * For subclasses: hides the text message and appends the view to the container. Each call adds
     * another view, and nothing here removes earlier ones.
     */
    protected BaseMaterialDesignDialog withContentView(View containedView) {
        tvMessage.setVisibility(View.GONE);
        llContent.addView(containedView);

        return this;
    }

    /**
     * Shows the message again even after withContentView has hidden it; views added earlier stay
     * in the container.
     */
    public BaseMaterialDesignDialog withContentMessage(String value) {
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(value);

        return this;
    }

    public BaseMaterialDesignDialog withContentMessage(Spanned span) {
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(span);

        return this;
    }

    public BaseMaterialDesignDialog withCancelButtonText(String value) {
        tvCancel.setText(value);

        return this;
    }

    public BaseMaterialDesignDialog withOKButtonText(String value) {
        tvOk.setText(value);

        return this;
    }

    /**
     * Replaces any previous listener. The dialog is not dismissed unless the listener calls
     * dismiss.
     */
    public BaseMaterialDesignDialog onOkClick(View.OnClickListener listener) {
        tvOk.setOnClickListener(listener);

        return this;
    }

    public BaseMaterialDesignDialog onCancelClick(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);

        return this;
    }

    /**
     * Takes a View visibility constant such as View.GONE to hide the cancel button.
     */
    public BaseMaterialDesignDialog setCancelVisible(int visible) {
        tvCancel.setVisibility(visible);

        return this;
    }
}
