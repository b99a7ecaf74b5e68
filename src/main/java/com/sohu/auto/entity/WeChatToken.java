package com.sohu.auto.entity;

import json.JsonField;

import com.sohu.auto.base.entity.BaseEntity;

@Deprecated
public class WeChatToken extends BaseEntity {
    @JsonField(value="access_token")
    private String accessToken;

    @JsonField(value="expires_in")
    private int expires;

    @JsonField(value="refresh_token")
    private String refreshToken;

    @JsonField(value="openid")
    private String openId;

    @JsonField(value="scope")
    private String scope;

    @JsonField(value="unionid")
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
