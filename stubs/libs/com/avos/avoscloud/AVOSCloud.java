// Stand-in for LeanCloud (com.avos.avoscloud, AVOSCloud SDK), which is not served here.
package com.avos.avoscloud;

import android.content.Context;

/** The SDK's global state: the application context it was started with (none is set here). */
public class AVOSCloud {
    public static Context applicationContext;
}
