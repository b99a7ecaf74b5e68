/*
 * Gson model of an SMS code response: an int under "length" and the "expire_minute" value, kept as
 * a string.
 */
package com.sohu.auto.base.net.session;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

public class SmsCode extends BaseEntity {

  @SerializedName(value = "length")
  public int length;

  @SerializedName(value = "expire_minute")
  public String expire_minute;
}
