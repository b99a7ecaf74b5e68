/*
 * Parceler-marked holder for one captcha type string, null until set.
 */
package com.sohu.auto.sohuauto.modules.account.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class MsgCaptcha extends BaseEntity {

    public String msgCaptchaType;

}
