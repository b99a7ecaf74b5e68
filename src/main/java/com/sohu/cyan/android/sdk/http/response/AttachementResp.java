package com.sohu.cyan.android.sdk.http.response;

/**
 * Answer of the comment service.
 */
public class AttachementResp extends CyanBaseResp {
}
