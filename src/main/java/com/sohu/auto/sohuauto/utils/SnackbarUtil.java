/*
 * Shows a short Snackbar with the message, anchored to the given view.
 */
package com.sohu.auto.sohuauto.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtil {
    public static void show(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
