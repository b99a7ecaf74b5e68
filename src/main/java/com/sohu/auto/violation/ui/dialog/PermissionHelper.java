/*
 * Shows an explanation dialog before a permission request, then, on confirm, tells a
 * PermissionCallback which of two denied states the permission is in. The state is judged by
 * ActivityCompat.shouldShowRequestPermissionRationale. newInstance stores the type both in a field
 * and in the arguments Bundle, but the callback only in a field. After the fragment is recreated,
 * onCreateDialog restores the type from the Bundle and looks the callback up in the parent
 * fragment, then in the activity.
 */
package com.sohu.auto.violation.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.sohu.auto.violation.R;

/**
 * Guide dialog before asking for a system permission: explains why the permission is needed; after the user confirms, hands over to PermissionCallback,
 * and the caller then asks the system.
 */
public class PermissionHelper extends DialogFragment {

    /**
     * Each constant pairs a manifest permission with the string resource that explains it. Enums
     * are Serializable, so a constant can travel in the arguments Bundle.
     */
    public enum PermissionRequestType {
        Type_REQUEST_LOCATION(android.Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_guide_location);

        final String permission;
        final int messageRes;

        PermissionRequestType(String permission, int messageRes) {
            this.permission = permission;
            this.messageRes = messageRes;
        }
    }

    public interface PermissionCallback {
        /**
         * Permission not yet granted, the system can still ask again
         */
        void onPermissionDenied();

        /**
         * Permission not yet granted, the system will not show a rationale (never asked, or "不再询问" was chosen)
         */
        void onPermissionPermanentlyDenied();
    }

    private static final String ARG_TYPE = "permission_request_type";

    private PermissionRequestType mType;
    /**
     * This field is not saved in the Bundle, so after recreation it is null until onCreateDialog
     * finds a host that implements the interface.
     */
    private PermissionCallback mCallback;

    public static PermissionHelper newInstance(PermissionRequestType type, PermissionCallback callback) {
        PermissionHelper helper = new PermissionHelper();
        helper.mType = type;
        helper.mCallback = callback;
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        helper.setArguments(args);
        return helper;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The field is null only when the fragment was recreated by the system instead of by
        // newInstance.
        if (mType == null && getArguments() != null) {
            mType = (PermissionRequestType) getArguments().getSerializable(ARG_TYPE);
        }
        // The parent fragment wins over the activity; if neither implements PermissionCallback,
        // mCallback stays null and confirming only closes the dialog.
        if (mCallback == null) {
            if (getParentFragment() instanceof PermissionCallback) {
                mCallback = (PermissionCallback) getParentFragment();
            } else if (getActivity() instanceof PermissionCallback) {
                mCallback = (PermissionCallback) getActivity();
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.permission_guide_title)
                .setMessage(mType.messageRes)
                .setPositiveButton(R.string.permission_guide_ok, (dialog, which) -> onConfirm())
                .setNegativeButton(R.string.permission_guide_cancel, (dialog, which) -> dismiss())
                .create();
    }

    private void onConfirm() {
        // This is true only after an earlier denial without "don't ask again"; it is false both
        // before the first request and after a permanent denial, so both of those cases go to
        // onPermissionPermanentlyDenied.
        boolean canAskAgain = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), mType.permission);
        dismiss();
        if (mCallback == null) {
            return;
        }
        if (canAskAgain) {
            mCallback.onPermissionDenied();
        } else {
            mCallback.onPermissionPermanentlyDenied();
        }
    }
}
