/*
 * Gson-mapped entry of the followed-accounts list returned by AssetsApi getWatches, with
 * snake_case JSON keys mapped by SerializedName.
 */
package com.sohu.auto.me.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * A followed account (media account)
 */
public class WatchAccount extends BaseEntity {
    @SerializedName("user_id")
    public long userId;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("figure_url")
    public String figureUrl;
    public String description;
}
