/*
 * Shows a centered popup with copy and report actions for a comment, dimming the host activity's
 * window while it is visible. setContent supplies the text that the copy action puts on the
 * clipboard, and a listener set through setOnReportClickListener receives the report action. show
 * fades the activity window alpha from 1.0 to mShowAlpha. Every dismiss, including the one each
 * action triggers, fades it back to 1.0.
 */
package com.sohu.auto.news.ui.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.news.R;

public class OperatePopupWindow extends PopupWindow {
    Activity mActivity;
    View contentView;
    TextView tvCopy;
    TextView tvReport;
    String mContent;
    /**
     * 背景透明度
     */
    private float mShowAlpha = 0.7f;
    private OnReportClickListener onReportClickListener;

    public OperatePopupWindow(@NonNull Activity context) {
        super(context);

        mActivity = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.view_comment_more_operate, null);
        tvCopy = (TextView) contentView.findViewById(R.id.tv_copy_comment);
        tvReport = (TextView) contentView.findViewById(R.id.tv_report_comment);

        tvCopy.setOnClickListener(v -> copyComment());
        // Dismisses before calling back, so the dim is already being removed when the listener
        // opens its dialog. With no listener set, the tap only closes the popup.
        tvReport.setOnClickListener(v -> {
                    dismiss();
                    if (onReportClickListener != null) {
                        onReportClickListener.showReportDialog();
                    }
                }
        );


        this.setContentView(contentView);
        contentView.setFocusable(true);
        // Half the screen width, with the height following the layout's content.
        setWidth(DeviceInfo.getScreenWidth(mActivity)/2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A transparent background, together with focusable and outside-touchable, lets a tap
        // outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    private void copyComment() {
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // mContent is whatever setContent last stored; if setContent was never called, the clip is
        // built from null.
        ClipData clipData = ClipData.newPlainText("comment", mContent);
        cmb.setPrimaryClip(clipData);
        Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        showAnimator().start();
    }

    @Override
    public void dismiss() {
        // The popup closes at once, and the restoring fade then runs on the activity window for
        // 320 ms.
        super.dismiss();
        dismissAnimator().start();
    }

    private ValueAnimator showAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, mShowAlpha);
        animator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            setWindowBackgroundAlpha(alpha);
        });
        animator.setDuration(360);
        return animator;
    }

    private ValueAnimator dismissAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(mShowAlpha, 1.0f);
        animator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            setWindowBackgroundAlpha(alpha);
        });
        animator.setDuration(320);
        return animator;
    }

    private void setWindowBackgroundAlpha(float alpha) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The alpha is set on the activity window's attributes, so the whole screen behind the
        // popup fades, not just one view.
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    public void setOnReportClickListener(OnReportClickListener onReportClickListener) {
        this.onReportClickListener = onReportClickListener;
    }

    public interface OnReportClickListener {
        void showReportDialog();
    }
}
