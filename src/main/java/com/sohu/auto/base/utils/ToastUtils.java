package com.sohu.auto.base.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast tool: reuses one Toast; repeated calls update the text instead of stacking.
 */
public class ToastUtils {

    private static Toast mToast;

    private static Toast mCenterToast;

    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        if (context == null) {
            return;
        }
        if (mToast == null) {
            // Application context because the toast is kept in a static field.
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Shows centred
     */
    public static void ShowCenter(Context context, String text) {
        if (context == null) {
            return;
        }
        if (mCenterToast == null) {
            mCenterToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            mCenterToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mCenterToast.setText(text);
            mCenterToast.setDuration(Toast.LENGTH_SHORT);
        }
        mCenterToast.show();
    }
}
