// Stand-in for LeanCloud (com.avos.avoscloud, AVOSCloud SDK), which is not served here.
package com.avos.avoscloud;

/** This device's installation record on the LeanCloud server. */
public class AVInstallation {
    private static final AVInstallation CURRENT = new AVInstallation();

    private AVInstallation() {
    }

    public static AVInstallation getCurrentInstallation() {
        return CURRENT;
    }

    /** The server can't be reached: the record is not saved and the callback gets the failure. */
    public void saveInBackground(SaveCallback callback) {
        Unreachable.fail("save installation", null, callback);
    }

    public void saveInBackground() {
        saveInBackground(null);
    }
}
