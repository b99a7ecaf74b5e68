/*
 * Login result entity holding an open id and a token as public fields.
 */
package com.sohu.auto.sohuauto.modules.social;

import com.sohu.auto.sohuauto.entities.BaseEntity;

public class LoginResult extends BaseEntity {

    public String openId;

    public String token;
}
