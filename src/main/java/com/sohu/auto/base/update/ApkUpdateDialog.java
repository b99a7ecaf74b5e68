/*
 * Builds a non-cancellable alert whose single button installs the downloaded package through
 * UpdateUtil.
 */
package com.sohu.auto.base.update;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.sohu.auto.base.R;

/**
 * Install dialog of a forced update: cannot be cancelled, only installed.
 */
public class ApkUpdateDialog {

    private final Context mContext;

    public ApkUpdateDialog(Context context) {
        mContext = context;
    }

    public Dialog create(final Long downloadId) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.update_ready_title)
                .setMessage(R.string.update_ready_force_message)
                .setCancelable(false)
                .setPositiveButton(R.string.update_install, null)
                .create();
        // The click listener is set on show, because the button exists only then; replacing the
        // default handler keeps the dialog open after a tap, so install can be tried again.
        alertDialog.setOnShowListener(dialog -> alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> UpdateUtil.installApk(mContext, downloadId)));
        return alertDialog;
    }
}
