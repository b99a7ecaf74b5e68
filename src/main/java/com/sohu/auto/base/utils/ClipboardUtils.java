/*
 * Copies plain text to the system clipboard, doing nothing when the clipboard service is
 * unavailable.
 */
package com.sohu.auto.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Clipboard
 */
public class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip label is null; only the text is stored.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
