// Stand-in for LeanCloud (com.avos.avoscloud, AVOSCloud SDK), which is not served here.
package com.avos.avoscloud;

/** Told when an object was saved (null) or failed. */
public abstract class SaveCallback {
    public abstract void done(AVException e);
}
