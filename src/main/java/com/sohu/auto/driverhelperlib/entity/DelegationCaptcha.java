package com.sohu.auto.driverhelperlib.entity;

import org.parceler.Parcel;

/**
 * A captcha the violation query site asks for.
 */
@Parcel(parcelsIndex = false)
public class DelegationCaptcha extends BaseEntity {

    /** 验证码类型: picture 图片验证码; text 文字验证码 */
    public String type;

    /** e.g. data:image/jpeg */
    public String mime;

    /** base64 图片验证码内容 */
    public String content;

    /** 验证码输入提示 */
    public String hint;
}
