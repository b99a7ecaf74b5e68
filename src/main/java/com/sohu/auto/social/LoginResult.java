/*
 * Holder for the token and openId that a login reports.
 */
package com.sohu.auto.social;

public class LoginResult {
    public String token;
    public String openId;
}
