// Stand-in for LeanCloud (com.avos.avoscloud, AVOSCloud SDK), which is not served here.
package com.avos.avoscloud;

import android.content.Intent;

/** LeanCloud analytics; its server can't be reached from here, so nothing is recorded. */
public class AVAnalytics {
    public static void trackAppOpened(Intent intent) {
    }
}
