/*
 * Builds a simple dialog with a title, content, optional sub-content and two buttons, set up by
 * chained calls that each return the same dialog. Text, colors and click handlers reach the views
 * at once, but title and sub-content visibility are only stored and then applied in show(). Both
 * start hidden because the flags default to false.
 */
package com.sohu.auto.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sohu.auto.base.R;

/**
 * 自定义的dialog
 */
public class AutoDialog extends Dialog {

    //标题
    private TextView tvTitle;

    //内容
    private TextView tvContent;
    private TextView tvSubContent;

    //右侧按钮（确定）
    private Button btRight;

    //左侧按钮（取消）
    private Button btLeft;

    /**
     * Stored flags that show() reads; setting them while the dialog is already showing takes
     * effect on the next show().
     */
    private boolean isShowTitle;
    private boolean isShowSubContent;

    public AutoDialog(Context context) {
        super(context);
        // Must run before setContentView, since Android rejects window feature requests once
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_auto, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvContent = (TextView) view.findViewById(R.id.tv_dialog_content);
        tvSubContent = (TextView) view.findViewById(R.id.tv_dialog_content_sub);
        btRight = (Button) view.findViewById(R.id.bt_dialog_right);
        btLeft = (Button) view.findViewById(R.id.bt_dialog_left);
        this.setContentView(view);
    }

    public AutoDialog isTitleShow(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
        return this;
    }

    public AutoDialog isSubContentShow(boolean isShowSubContent) {
        this.isShowSubContent = isShowSubContent;
        return this;
    }

    public AutoDialog withTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * A null gravity or color keeps the value from the layout. Non-null values are a Gravity
     * constant and a resolved color int, not a resource id.
     */
    public AutoDialog withContent(String content, Integer gravity, Integer color) {
        tvContent.setText(content);
        if (gravity != null) {
            tvContent.setGravity(gravity);
        }
        if (color != null) {
            tvContent.setTextColor(color);
        }
        return this;
    }

    public AutoDialog withSubContent(String content, Integer gravity, Integer color) {
        tvSubContent.setText(content);
        if (gravity != null) {
            tvSubContent.setGravity(gravity);
        }
        if (color != null) {
            tvSubContent.setTextColor(color);
        }
        return this;
    }

    public AutoDialog withRightButtonText(String text) {
        btRight.setText(text);
        return this;
    }

    /**
     * A button click does not dismiss the dialog by itself; the listener must call dismiss if that
     * is wanted.
     */
    public AutoDialog withRightButtonClick(View.OnClickListener onClickListener) {
        btRight.setOnClickListener(onClickListener);
        return this;
    }

    public AutoDialog withLeftButtonText(String text) {
        btLeft.setText(text);
        return this;
    }

    public AutoDialog withLeftButtonClick(View.OnClickListener onClickListener) {
        btLeft.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public void show() {
        // Visibility is set after super.show(), so the window is already up when the title and
        // sub-content are shown or hidden.
        super.show();
        if (isShowTitle) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (isShowSubContent) {
            tvSubContent.setVisibility(View.VISIBLE);
        } else {
            tvSubContent.setVisibility(View.GONE);
        }
    }
}
