/*
 * The user's id, nickname and avatar url, plus the base error fields.
 */
package com.sohu.cyan.android.sdk.http.response;

/**
 * The signed-in user.
 */
public class UserInfoResp extends CyanBaseResp {
    public long user_id;
    public String nickname;
    public String img_url;
}
