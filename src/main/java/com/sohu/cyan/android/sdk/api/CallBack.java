package com.sohu.cyan.android.sdk.api;

import com.sohu.cyan.android.sdk.exception.CyanException;

/**
 * Told whether a sign-in to the comment service worked.
 */
public interface CallBack {
    void success();

    void error(CyanException e);
}
