package com.sohu.auto.violation.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.sohu.auto.violation.R;

/**
 * 申请系统权限之前的引导弹框：说明为什么需要该权限，用户确认后交给 PermissionCallback，
 * 由调用方再向系统申请。
 */
public class PermissionHelper extends DialogFragment {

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
         * 权限尚未授予，系统还可以再次询问
         */
        void onPermissionDenied();

        /**
         * 权限尚未授予，系统不会再显示说明（从未询问过或已选“不再询问”）
         */
        void onPermissionPermanentlyDenied();
    }

    private PermissionRequestType mType;
    private PermissionCallback mCallback;

    public static PermissionHelper newInstance(PermissionRequestType type, PermissionCallback callback) {
        PermissionHelper helper = new PermissionHelper();
        helper.mType = type;
        helper.mCallback = callback;
        return helper;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.permission_guide_title)
                .setMessage(mType.messageRes)
                .setPositiveButton(R.string.permission_guide_ok, (dialog, which) -> onConfirm())
                .setNegativeButton(R.string.permission_guide_cancel, (dialog, which) -> dismiss())
                .create();
    }

    private void onConfirm() {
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
