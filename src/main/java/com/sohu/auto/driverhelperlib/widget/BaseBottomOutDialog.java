/*
 * Bottom-anchored dialog: the subclass supplies its content first, then the window is pinned to
 * the bottom edge at full width and given its slide animation.
 */
package com.sohu.auto.driverhelperlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.sohu.auto.driverhelperlib.R;

/**
 * Full-width dialog that slides up from the bottom of the screen; subclasses build its content in
 * initContentView.
 */
public abstract class BaseBottomOutDialog extends Dialog {

    public BaseBottomOutDialog(Context context) {
        super(context, R.style.CustomDialog);
        // Called from this constructor, before the subclass's field initializers and constructor
        // body run, so implementations must not rely on their own fields.
        initContentView(context);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.DialogStyleAnimation);
        }
        setCanceledOnTouchOutside(true);
    }

    protected abstract void initContentView(Context context);
}
