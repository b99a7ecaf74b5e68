/*
 * Gson model of a third-party binding; its fields take their JSON keys "app", "binding_name" and
 * "binding_time" from the annotations.
 */
package com.sohu.auto.base.net.session;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 第三方平台绑定信息
 */
public class WeChatBind extends BaseEntity {

  @SerializedName(value = "app") public int appType;
  @SerializedName(value = "binding_name") public String wxName;
  @SerializedName(value = "binding_time") public long bindTime;


}
