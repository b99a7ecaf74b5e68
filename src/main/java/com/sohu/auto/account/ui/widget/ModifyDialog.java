/*
 * Shows a centered, wrap-content dialog with two buttons inflated from one layout. Callers set
 * each button's text and click listener through setters that return the same dialog, so the calls
 * can be chained before show(). Touching outside the dialog cancels it.
 */
package com.sohu.auto.account.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sohu.auto.account.R;

public class ModifyDialog extends Dialog {
    private View contentView;

    private Button btModify1;
    private Button btModify2;

    public ModifyDialog(Context context) {
        super(context, R.style.ModifyDialogStyle);
        this.contentView = View.inflate(context, R.layout.dialog_modify, null);

        // Both buttons are looked up once here and kept, so the setters below act on the same
        // views whether they are called before or after show().
        btModify1 = (Button) contentView.findViewById(R.id.bt_modify_dialog_1);
        btModify2 = (Button) contentView.findViewById(R.id.bt_modify_dialog_2);

        setContentView(contentView);

        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.ModifyDialogStyleAnimation);

        setCanceledOnTouchOutside(true);
    }

    public ModifyDialog withButton1Text(String s) {
        btModify1.setText(s);
        return this;
    }

    public ModifyDialog withButton2Text(String s) {
        btModify2.setText(s);
        return this;
    }

    /**
     * The listener runs only what the caller passes; clicking the button does not dismiss the
     * dialog by itself.
     */
    public ModifyDialog onButton1Click(View.OnClickListener listener) {
        btModify1.setOnClickListener(listener);
        return this;
    }

    public ModifyDialog onButton2Click(View.OnClickListener listener) {
        btModify2.setOnClickListener(listener);
        return this;
    }
}
