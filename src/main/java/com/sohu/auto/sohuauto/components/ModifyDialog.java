/*
 * Shows a dialog pinned to the bottom of the screen at full width, holding three buttons whose
 * labels and click listeners callers set through chainable methods. The constructor inflates the
 * layout, keeps the three buttons, and then sets up the window's gravity, size and animation.
 * Clicking a button runs only the listener the caller gave it; the dialog does not dismiss itself.
 */
package com.sohu.auto.sohuauto.components;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sohu.auto.sohuauto.R;

public class ModifyDialog extends Dialog{

    Button btModify1;
    Button btModify2;
    Button btModify3;
    Context context;

    private View contentView;

    public ModifyDialog(Context context) {
        super(context, R.style.ShareDialogStyle);
        // Inflated by hand so the buttons can be found on the view and kept in fields before it
        // becomes the content view.
        contentView = View.inflate(context, R.layout.dialog_modify, null);
        btModify1 = (Button) contentView.findViewById(R.id.bt_modify_dialog_1);
        btModify2 = (Button) contentView.findViewById(R.id.bt_modify_dialog_2);
        btModify3 = (Button) contentView.findViewById(R.id.bt_modify_dialog_3);
        setContentView(contentView);
        // Window settings come after setContentView and pin the dialog to the bottom edge: full
        // screen width, with height fitted to the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        getWindow().setWindowAnimations(R.style.ShareDialogStyleAnimation);
    }

    /**
     * Each with/on method returns this, so calls chain, e.g. new
     * ModifyDialog(ctx).withButton1Text(a).onButton1Click(l).show(); a second listener replaces
     * the first.
     */
    public ModifyDialog withButton1Text(String s) {
        btModify1.setText(s);
        return this;
    }

    public ModifyDialog withButton2Text(String s){
        btModify2.setText(s);
        return this;
    }

    public ModifyDialog withButton3Text(String s){
        btModify3.setText(s);
        return this;
    }

    public ModifyDialog onButton1Click(View.OnClickListener onClickListener) {
        btModify1.setOnClickListener(onClickListener);
        return this;
    }

    public ModifyDialog onButton2Click(View.OnClickListener onClickListener){
        btModify2.setOnClickListener(onClickListener);
        return this;
    }

    public ModifyDialog onButton3Click(View.OnClickListener onClickListener){
        btModify3.setOnClickListener(onClickListener);
        return this;
    }
}
