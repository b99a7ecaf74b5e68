/*
 * Stateless singleton that builds the install prompt for a normal update; one instance serves any
 * context passed to create.
 */
package com.sohu.auto.base.update;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.sohu.auto.base.R;

/**
 * Install dialog of a normal update: can be installed later.
 */
public class UpdateDialogHelper {

    private static final UpdateDialogHelper INSTANCE = new UpdateDialogHelper();

    private UpdateDialogHelper() {
    }

    public static UpdateDialogHelper getInstance() {
        return INSTANCE;
    }

    public Dialog create(final Context context, final long downloadId) {
        // Unlike ApkUpdateDialog, a tap on install dismisses the dialog and then installs, and the
        // later button only dismisses it because its listener is null.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.update_ready_title)
                .setMessage(R.string.update_ready_message)
                .setPositiveButton(R.string.update_install, (dialog, which) -> UpdateUtil.installApk(context, downloadId))
                .setNegativeButton(R.string.update_dialog_later, null)
                .create();
    }
}
