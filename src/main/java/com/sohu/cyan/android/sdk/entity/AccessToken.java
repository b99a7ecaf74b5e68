package com.sohu.cyan.android.sdk.entity;

import com.sohu.cyan.android.sdk.http.response.CyanBaseResp;

/**
 * The comment service's token of a signed-in user.
 */
public class AccessToken extends CyanBaseResp {
    public String access_token;
    public long expired_in;
}
