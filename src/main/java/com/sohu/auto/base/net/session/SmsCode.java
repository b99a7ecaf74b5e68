package com.sohu.auto.base.net.session;

import json.JsonField;

import com.sohu.auto.base.entity.BaseEntity;

public class SmsCode extends BaseEntity {

  /**
   * Maps JSON keys length and expire_minute; expire_minute is kept as a string.
   */
  @JsonField(name = "length")
  public int length;

  @JsonField(name = "expire_minute")
  public String expire_minute;
}
