package com.sohu.auto.driverhelperlib.entity;

import org.parceler.Parcel;

/**
 * A captcha the violation query site asks for.
 */
@Parcel(parcelsIndex = false)
public class DelegationCaptcha extends BaseEntity {

    /** Captcha type: picture for a picture captcha; text for a text captcha */
    public String type;

    /** e.g. data:image/jpeg */
    public String mime;

    /** Base64 picture captcha content */
    public String content;

    /** Captcha input hint */
    public String hint;
}
