package com.sohu.auto.driverhelperlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;

public class BaseSimpleDialog extends Dialog
{

    private LinearLayout llContent;
    private TextView tvCancel;
    private TextView tvOk;

    private TextView tvMessage;
    public BaseSimpleDialog(Context context)
    {
        super(context, R.style.CustomDialog);
        // The no-title feature must be requested before setContentView runs in initContentView, or
        // the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initContentView();
    }

    private void initContentView()
    {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_base_simple, null);

        llContent = (LinearLayout) contentView.findViewById(R.id.ll_dialog_content);
        tvOk = (TextView) contentView.findViewById(R.id.bt_dialog_ok);
        tvCancel = (TextView) contentView.findViewById(R.id.bt_dialog_cancel);
        tvMessage = (TextView) contentView.findViewById(R.id.tv_dialog_content_message);

        setContentView(contentView);

        // Back and touches outside the window both close the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Each call appends another view to the container and hides the message line. A later
     * withContentMessage makes the message visible again.
     */
    protected BaseSimpleDialog withContentView(View contentView)
    {
        tvMessage.setVisibility(View.GONE);
        llContent.addView(contentView);
        return this;
    }

    public BaseSimpleDialog withContentMessage(String msg)
    {
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(msg);
        return this;
    }

    public BaseSimpleDialog withCancelButtonText(String cancelButtonText)
    {
        tvCancel.setText(cancelButtonText);
        return this;
    }

    public BaseSimpleDialog withOKButtonText(String ok)
    {
        tvOk.setText(ok);
        return this;
    }

    /**
     * Replaces any previous OK listener.
     */
    public BaseSimpleDialog onOkClick(View.OnClickListener onOkListener)
    {
        tvOk.setOnClickListener(onOkListener);
        return this;
    }

    public BaseSimpleDialog onCancelClick(View.OnClickListener onCancelClickListener)
    {
        tvCancel.setOnClickListener(onCancelClickListener);
        return this;
    }
}
