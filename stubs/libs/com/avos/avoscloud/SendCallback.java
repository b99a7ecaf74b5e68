// Stand-in for LeanCloud (com.avos.avoscloud, AVOSCloud SDK), which is not served here.
package com.avos.avoscloud;

/** Told when a push was sent (null) or failed. */
public abstract class SendCallback {
    public abstract void done(AVException e);
}
