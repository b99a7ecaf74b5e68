package com.sohu.cyan.android.sdk.http.response;

import java.io.Serializable;

/**
 * Base of the comment service's answers: error_code > 0 with error_msg on failure.
 */
public class CyanBaseResp implements Serializable {
    public int error_code;
    public String error_msg;
}
