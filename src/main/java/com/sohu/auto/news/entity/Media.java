/*
 * A Gson-mapped media account. The @SerializedName keys are snake_case and the fields camelCase,
 * so feed_count fills mblogCount, for example. Counts and the follow flag are primitives, so
 * missing keys read as 0 or false rather than null.
 */
package com.sohu.auto.news.entity;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 媒体账号实体
 * 
 */
public class Media extends BaseEntity {

    /** 媒体名称 */
    @SerializedName("media_name")
    public String mediaName;

    /** 媒体头像地址 */
    @SerializedName("media_avatar")
    public String mediaAvatar;

    @SerializedName("media_id")
    public long mediaId;

    /** 媒体账号相关数量统计 */
    @SerializedName("feed_count")
    public int mblogCount;

    @SerializedName("agree_count")
    public int mblogAgreeCount; // 媒体获赞数量

    @SerializedName("reply_count")
    public int mblogReplyCount; // 媒体被评价数量

    /** 媒体单独分享链接 */
    @SerializedName("mobile_share_url")
    public String mobileShareUrl;

    /** 媒体描述 */
    @SerializedName("description")
    public String description;

    /** 媒体关注状态 */
    @SerializedName("followed")
    public boolean followed;

}
