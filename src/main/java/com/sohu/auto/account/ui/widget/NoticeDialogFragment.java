/*
 * Builds an alert that cannot be cancelled, whose single button ends the host activity.
 */
package com.sohu.auto.account.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.sohu.auto.account.R;

/**
 * Notice that the account has been closed. Confirming closes the hosting page.
 */
public class NoticeDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With cancelable off, Back and taps outside the dialog do not dismiss it, so the button
        // is the only way out.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.logout_account_done_title)
                .setMessage(R.string.logout_account_done_message)
                .setPositiveButton(R.string.logout_account_done_ok, (dialog, which) -> {
                    // The click can arrive after the fragment has detached, when getActivity()
                    // returns null.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                })
                .create();
    }
}
