/*
 * Fluent builder for the request-body maps passed to AuthApi.Api. Each with-method stores one
 * field under its wire name and returns the same builder, and build hands back the map. Every map
 * starts with app_key, both on construction and after reset.
 */
package com.sohu.auto.base.net.session;

import java.util.HashMap;
import java.util.Map;

public class AuthParamBuilder {

    /**
     * build returns this map itself, so later with-calls or a reset on the same builder change
     * maps already handed out. Setting a key twice keeps the last value.
     */
    private Map<String, Object> mParams = new HashMap<>();

    public AuthParamBuilder() {
        mParams.put("app_key", AuthApi.APP_KEY);
    }

    /**
     * Clears every field, then puts app_key back so the map always carries it.
     */
    public AuthParamBuilder reset() {
        mParams.clear();
        mParams.put("app_key", AuthApi.APP_KEY);
        return this;
    }

    public AuthParamBuilder withGrantType(String type) {
        mParams.put("grant_type", type);
        return this;
    }

    public AuthParamBuilder withMobile(String mobile) {
        mParams.put("mobile", mobile);
        return this;
    }

    public AuthParamBuilder withPassword(String password) {
        mParams.put("password", password);
        return this;
    }

    public AuthParamBuilder withSmsCode(String smsCode) {
        mParams.put("smscode", smsCode);
        return this;
    }

    public AuthParamBuilder withPassport(String passport) {
        mParams.put("passport", passport);
        return this;
    }

    public AuthParamBuilder withToken(String token) {
        mParams.put("token", token);
        return this;
    }

    /**
     * Stores an int rather than a string; pass an AuthApi.SmsCodeType value.
     */
    public AuthParamBuilder withSmsCodeType(int code) {
        mParams.put("type", code);
        return this;
    }

    public AuthParamBuilder withNewMobile(String mobile) {
        mParams.put("new_mobile", mobile);
        return this;
    }

    public AuthParamBuilder withNewPassword(String password) {
        mParams.put("new_password", password);
        return this;
    }

    public AuthParamBuilder withOpenId(String openId) {
        mParams.put("openid", openId);
        return this;
    }

    public Map<String, Object> build() {
        return mParams;
    }
}
