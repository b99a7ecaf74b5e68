/*
 * Shows a centered two-button dialog with a custom theme and window animation. Chained setters set
 * each button's text and click listener and return the same dialog.
 */
package com.sohu.auto.sohuauto.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.sohu.auto.sohuauto.R;

public class ModifyDialog extends Dialog {
    private View contentView;
    private Button btModify1;
    private Button btModify2;

    public ModifyDialog(Context context) {
        super(context, R.style.ModifyDialogStyle);
        contentView = View.inflate(context, R.layout.dialog_modify, null);
        btModify1 = (Button) contentView.findViewById(R.id.bt_modify_dialog_1);
        btModify2 = (Button) contentView.findViewById(R.id.bt_modify_dialog_2);
        setContentView(contentView);
        // The window is centered and sized to wrap the layout, and it opens and closes with its
        // own animation style.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.ModifyDialogStyleAnimation);
    }

    public ModifyDialog withButton1Text(String text) {
        btModify1.setText(text);
        return this;
    }

    public ModifyDialog withButton2Text(String text) {
        btModify2.setText(text);
        return this;
    }

    /**
     * The listener is set on the button directly, so a click does not dismiss the dialog unless
     * the listener does so.
     */
    public ModifyDialog onButton1Click(View.OnClickListener onClickListener) {
        btModify1.setOnClickListener(onClickListener);
        return this;
    }

    public ModifyDialog onButton2Click(View.OnClickListener onClickListener) {
        btModify2.setOnClickListener(onClickListener);
        return this;
    }
}
