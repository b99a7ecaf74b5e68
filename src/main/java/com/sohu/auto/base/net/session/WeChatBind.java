package com.sohu.auto.base.net.session;

import json.JsonField;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 第三方平台绑定信息
 */
public class WeChatBind extends BaseEntity {

  /**
   * The JSON key names differ from the field names; binding_time is read as a long.
   */
  @JsonField(name = "app") public int appType;
  @JsonField(name = "binding_name") public String wxName;
  @JsonField(name = "binding_time") public long bindTime;


}
