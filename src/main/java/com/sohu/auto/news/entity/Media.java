package com.sohu.auto.news.entity;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 媒体账号实体
 * 
 */
public class Media extends BaseEntity {

    /** 媒体名称 */
    @c_2(a = "media_name")
    public String mediaName;

    /** 媒体头像地址 */
    @c_2(a = "media_avatar")
    public String mediaAvatar;

    /**
     * Primitive fields read 0 or false when never set, so a missing count cannot be told apart
     * from zero.
     */
    @c_2(a = "media_id")
    public long mediaId;

    /** 媒体账号相关数量统计 */
    @c_2(a = "feed_count")
    public int mblogCount;

    @c_2(a = "agree_count")
    public int mblogAgreeCount; // 媒体获赞数量

    @c_2(a = "reply_count")
    public int mblogReplyCount; // 媒体被评价数量

    /** 媒体单独分享链接 */
    @c_2(a = "mobile_share_url")
    public String mobileShareUrl;

    /** 媒体描述 */
    @c_2(a = "description")
    public String description;

    /** 媒体关注状态 */
    @c_2(a = "followed")
    public boolean followed;

}
