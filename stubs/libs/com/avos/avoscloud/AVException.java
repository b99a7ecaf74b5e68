// Stand-in for LeanCloud (com.avos.avoscloud, AVOSCloud SDK), which is not served here.
package com.avos.avoscloud;

/** An error of a LeanCloud call, with LeanCloud's code. */
public class AVException extends Exception {
    /** The LeanCloud server could not be reached. */
    public static final int CONNECTION_FAILED = 100;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

}
