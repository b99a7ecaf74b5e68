package com.sohu.cyan.android.sdk.http.response;

/**
 * The id of a submitted comment.
 */
public class SubmitResp extends CyanBaseResp {
    public long id;
}
