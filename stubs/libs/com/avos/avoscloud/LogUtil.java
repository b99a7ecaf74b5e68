// Stand-in for LeanCloud (com.avos.avoscloud, AVOSCloud SDK), which is not served here.
package com.avos.avoscloud;

/** The SDK's logger. */
public class LogUtil {
    public static class log {
        public static void e(String tag, Exception e) {
            android.util.Log.e(tag, String.valueOf(e), e);
        }
    }
}
