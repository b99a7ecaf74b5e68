/*
 * Shows a full-width list of four report reasons anchored at the bottom. Tapping any reason shows
 * a success toast and dismisses. The chosen reason is not read or passed anywhere in this class.
 */
package com.sohu.auto.base.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.auto.base.R;

/**
 * 举报评论
 */

public class ReportDialog extends Dialog implements View.OnClickListener {

    View contentView;
    TextView tvReason1;
    TextView tvReason2;
    TextView tvReason3;
    TextView tvReason4;

    public ReportDialog(@NonNull Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉Dialog自带的标题
        initView(context);
        Window win = getWindow();
        // Window attributes are set after initView has called setContentView; assigning flags
        // replaces every window flag with dim-behind alone.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;//后面的对话框部分的暗的程度
        win.setAttributes(lp);

        //设置动画
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.DialogStyleAnimation);
        win.setBackgroundDrawableResource(android.R.color.transparent);

        //设置点击屏幕以外的地方，是否可以进行消失
        setCanceledOnTouchOutside(true);
        // Cancelling by back press or a tap outside dismisses without the toast.
        setCancelable(true);
    }

    private void initView(@NonNull Activity context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_report_comment, null);
        tvReason1 = (TextView) contentView.findViewById(R.id.tv_report_reason_1);
        tvReason2 = (TextView) contentView.findViewById(R.id.tv_report_reason_2);
        tvReason3 = (TextView) contentView.findViewById(R.id.tv_report_reason_3);
        tvReason4 = (TextView) contentView.findViewById(R.id.tv_report_reason_4);
        // All four reasons share this dialog's onClick, so they behave the same.
        tvReason1.setOnClickListener(this);
        tvReason2.setOnClickListener(this);
        tvReason3.setOnClickListener(this);
        tvReason4.setOnClickListener(this);
        setContentView(contentView);
    }

    /**
     * Runs for any of the four reasons; v is not checked.
     */
    @Override
    public void onClick(View v) {
        Toast.makeText(getContext(), "举报成功", Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
