package com.sohu.auto.me.entity;

import json.JsonField;

import com.sohu.auto.base.entity.BaseEntity;

public class ActivityCenterModel extends BaseEntity {

    @JsonField(value = "userId")
    public String userId;

    @JsonField(value = "app")
    public int app;

    @JsonField(value = "status")
    public int status;

    @JsonField(value = "platform")
    public int platform;

    @JsonField(value = "push")
    public int push;

    @JsonField(value = "v")
    public String version;

    @JsonField(value = "timeStamp")
    public long timeStamp;
}
