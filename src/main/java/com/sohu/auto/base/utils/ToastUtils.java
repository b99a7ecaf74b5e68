package com.sohu.auto.base.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 工具: 复用同一个 Toast, 连续调用时更新文字而不是叠加.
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
     * 居中显示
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
