/*
 * Gson-mapped app-state record that ActivityCenterActivity fills and serializes for the web page's
 * callback. Each field's JSON key comes from its SerializedName.
 */
package com.sohu.auto.me.entity;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

public class ActivityCenterModel extends BaseEntity {

    @SerializedName(value = "userId")
    public String userId;

    @SerializedName(value = "app")
    public int app;

    @SerializedName(value = "status")
    public int status;

    @SerializedName(value = "platform")
    public int platform;

    @SerializedName(value = "push")
    public int push;

    /**
     * Serialized under the short key "v", not "version".
     */
    @SerializedName(value = "v")
    public String version;

    @SerializedName(value = "timeStamp")
    public long timeStamp;
}
