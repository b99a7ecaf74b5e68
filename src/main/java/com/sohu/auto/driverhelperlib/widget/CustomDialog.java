package com.sohu.auto.driverhelperlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog that shows one given view (e.g. a picture of where the engine number is); a tap on it
 * closes the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(true);
    }

    public void setContent(View content) {
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setOnClickListener(v -> dismiss());
    }
}
