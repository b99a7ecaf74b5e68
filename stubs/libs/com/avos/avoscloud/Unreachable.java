// Stand-in for LeanCloud (com.avos.avoscloud, AVOSCloud SDK), which is not served here.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

/** Hands a callback the failure of a call to the LeanCloud server, which can't be reached from here. */
final class Unreachable {
    private Unreachable() {
    }

    static void fail(final String what, final SendCallback send, final SaveCallback save) {
        if (send == null && save == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AVException e = new AVException(AVException.CONNECTION_FAILED, what + ": LeanCloud server not reachable");
                if (send != null) {
                    send.done(e);
                }
                if (save != null) {
                    save.done(e);
                }
            }
        });
    }
}
