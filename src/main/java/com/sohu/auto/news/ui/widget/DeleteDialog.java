/*
 * Shows a full-width dialog pinned to the bottom of the window with cancel and delete buttons.
 * Cancel dismisses it; delete does nothing until setDeleteListener attaches a listener.
 */
package com.sohu.auto.news.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.sohu.auto.social.R;

public class DeleteDialog extends Dialog {

    private Button btDelete;

    /**
     * The window is sized and placed after initView sets the content; a tap outside or the back
     * key dismisses it.
     */
    public DeleteDialog(@NonNull Context context) {
        super(context, R.style.DialogWidthMatchParent);
        initView(context);
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogStyleAnimation);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(com.sohu.auto.news.R.layout.dialog_delete, null);

        root.findViewById(com.sohu.auto.news.R.id.bt_dialog_cancel).setOnClickListener(v -> dismiss());

        btDelete = ((Button) root.findViewById(com.sohu.auto.news.R.id.bt_dialog_delete));

        this.setContentView(root);
    }

    /**
     * Returns this so calls can be chained; the listener is responsible for dismissing the dialog.
     */
    public DeleteDialog setDeleteListener(View.OnClickListener listener) {
        btDelete.setOnClickListener(listener);
        return this;
    }
}
