/*
 * Builds a two-button alert dialog from an inflated layout with a title, main text and optional
 * secondary text, set up through chained setters that each return the same dialog. Text, gravity,
 * color and click listeners reach the views at once. Whether the title and secondary text appear
 * is only recorded, and show() applies it, so both stay hidden unless enabled before show() is
 * called.
 */
package com.sohu.auto.sohuauto.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

public class AlertDialog extends Dialog {
    private View contentView;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSubContent;
    private Button btRight;
    private Button btLeft;
    private boolean isShowTitle;
    private boolean isShowSubContent;

    public AlertDialog(Context context) {
        super(context);
        // The title bar must be requested away before setContentView, since window features cannot
        // change once content is set; the layout's own title view replaces it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        contentView = View.inflate(context, R.layout.dialog_auto, null);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        tvContent = (TextView) contentView.findViewById(R.id.tv_dialog_content);
        tvSubContent = (TextView) contentView.findViewById(R.id.tv_dialog_content_sub);
        btRight = (Button) contentView.findViewById(R.id.bt_dialog_right);
        btLeft = (Button) contentView.findViewById(R.id.bt_dialog_left);

        setContentView(contentView);
    }

    /**
     * 是否显示标题
     */
    public AlertDialog isTitleShow(boolean isShowTitle) {
        // Only stored here and applied by the next show(), so changing it while the dialog is
        // already visible changes nothing on screen.
        this.isShowTitle = isShowTitle;
        return this;
    }

    /**
     * 是否显示内容下行附属说明
     */
    public AlertDialog isSubContentShow(boolean isShowSubContent) {
        this.isShowSubContent = isShowSubContent;
        return this;
    }

    public AlertDialog withTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * A null gravity or color leaves the layout's existing value in place, e.g. withContent(text,
     * null, Color.RED) changes only the text and its color.
     */
    public AlertDialog withContent(String content, Integer gravity, Integer color) {
        tvContent.setText(content);
        if (gravity != null)
            tvContent.setGravity(gravity);
        if (color != null)
            tvContent.setTextColor(color);
        return this;
    }

    /**
     * The text is set even while the line is hidden; it appears only if isSubContentShow(true) was
     * called before show().
     */
    public AlertDialog withSubContent(String content, Integer gravity, Integer color) {
        tvSubContent.setText(content);
        if (gravity != null)
            tvSubContent.setGravity(gravity);
        if (color != null)
            tvSubContent.setTextColor(color);
        return this;
    }

    public AlertDialog withRightButtonText(String text) {
        btRight.setText(text);
        return this;
    }

    public AlertDialog withRightButtonClick(View.OnClickListener onClickListener) {
        btRight.setOnClickListener(onClickListener);
        return this;
    }

    public AlertDialog withLeftButtonText(String text) {
        btLeft.setText(text);
        return this;
    }

    public AlertDialog withLeftButtonClick(View.OnClickListener onClickListener) {
        btLeft.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public void show() {
        // Visibility is applied after super.show() on every call, so the flags in effect at the
        // latest show() win; both default to false.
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
