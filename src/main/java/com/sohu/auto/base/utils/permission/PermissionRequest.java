/*
 * Builder that gathers an Activity, permission names and a callback, then runs the check. with()
 * must be called before request(), because both allGranted and the Messenger use mActivity. A null
 * or empty permission list counts as all granted, so the callback runs at once. A request that
 * ends with any permission still denied calls nothing.
 */
package com.sohu.auto.base.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Requests runtime permissions: calls onGranted at once when all are granted; otherwise asks the system through the transparent BridgeActivity,
 * checks again after the request ends (notified by Messenger) and calls back only when all are granted.
 * <pre>PermissionRequest.create().with(activity).permissions(ps).onGranted(callback).request();</pre>
 */
public class PermissionRequest {

    private Activity mActivity;
    private String[] mPermissions = new String[0];
    private Runnable mOnGranted;

    private PermissionRequest() {
    }

    public static PermissionRequest create() {
        return new PermissionRequest();
    }

    public PermissionRequest with(Activity activity) {
        mActivity = activity;
        return this;
    }

    public PermissionRequest permissions(String... permissions) {
        mPermissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public PermissionRequest onGranted(Runnable onGranted) {
        mOnGranted = onGranted;
        return this;
    }

    public void request() {
        if (allGranted()) {
            granted();
            return;
        }
        // The one-element array lets the lambda reach the Messenger it is passed to, so it can
        // unregister itself on the first notification.
        final Messenger[] messenger = new Messenger[1];
        messenger[0] = new Messenger(mActivity.getApplicationContext(), () -> {
            messenger[0].unregister();
            if (allGranted()) {
                granted();
            }
        });
        // Registering before BridgeActivity launches ensures the end-of-request notice has a
        // receiver.
        messenger[0].register();
        BridgeActivity.launchWithPermissions(mPermissions);
    }

    private boolean allGranted() {
        for (String p : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void granted() {
        if (mOnGranted != null) {
            mOnGranted.run();
        }
    }
}
