/*
 * Shows a dialog with no window title, built from one inflated layout that holds a title, main
 * text, secondary text and two buttons. The constructor caches each view. The chained setters fill
 * those views and return the same dialog. The title and secondary text stay hidden unless their
 * flags are set to true before show() runs.
 */
package com.sohu.auto.sohuauto.modules.searchcar.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;

public class AutoDialog extends Dialog {

    private View contentView;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSubContent;

    private Button btRight;
    private Button btLeft;

    private boolean isShowTitle;
    private boolean isShowSubContent;

    public AutoDialog(Context context) {
        super(context);
        // This must come before setContentView, because a window feature can no longer be
        // requested once content has been added.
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
     * Only records the flag, and the title's visibility changes on the next show(); the default of
     * false hides the title.
     */
    public AutoDialog isTitleShow(boolean isTitleShow) {
        this.isShowTitle = isTitleShow;
        return this;
    }

    public AutoDialog isSubContentShow(boolean isSubContentShow) {
        this.isShowSubContent = isSubContentShow;
        return this;
    }

    public AutoDialog withTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * A null gravity or color keeps what the layout or an earlier call set; the first parameter
     * holds the main text.
     */
    public AutoDialog withContent(String title, Integer gravity, Integer textColor) {
        tvContent.setText(title);
        if (gravity != null)
            tvContent.setGravity(gravity);
        if (textColor != null)
            tvContent.setTextColor(textColor);
        return this;
    }

    public AutoDialog withSubContent(String subContent, Integer gravity, Integer textColor) {
        tvSubContent.setText(subContent);
        if (gravity != null)
            tvSubContent.setGravity(gravity);
        if (textColor != null)
            tvSubContent.setTextColor(textColor);
        return this;
    }

    public AutoDialog withRightButtonText(String title) {
        btRight.setText(title);
        return this;
    }

    /**
     * The listener goes straight onto the button and nothing here closes the dialog, so the
     * listener must call dismiss() if that is wanted.
     */
    public AutoDialog withRightButtonClick(View.OnClickListener listener) {
        btRight.setOnClickListener(listener);
        return this;
    }

    public AutoDialog withLeftButtonText(String title) {
        btLeft.setText(title);
        return this;
    }

    public AutoDialog withLeftButtonClick(View.OnClickListener listener) {
        btLeft.setOnClickListener(listener);
        return this;
    }

    /**
     * Visibility is applied after super.show(), so a flag changed while the dialog is open only
     * takes effect the next time show() is called.
     */
    public void show() {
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
