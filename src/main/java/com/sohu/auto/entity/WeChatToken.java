/*
 * Gson-mapped holder for a token response. Each private field is filled from the JSON key named in
 * its SerializedName, and read back only through getters, since no setters exist.
 */
package com.sohu.auto.entity;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

@Deprecated
public class WeChatToken extends BaseEntity {
    @SerializedName(value="access_token")
    private String accessToken;

    /**
     * Filled from "expires_in"; the value is kept as the raw integer from the response.
     */
    @SerializedName(value="expires_in")
    private int expires;

    @SerializedName(value="refresh_token")
    private String refreshToken;

    @SerializedName(value="openid")
    private String openId;

    @SerializedName(value="scope")
    private String scope;

    @SerializedName(value="unionid")
    private String unionId;

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpires() {
        return expires;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getScope() {
        return scope;
    }

    public String getUnionId() {
        return unionId;
    }
}
