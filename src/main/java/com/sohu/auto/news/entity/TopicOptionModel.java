/*
 * Gson model of one vote option with public, mutable fields: its id, its text, its vote count and
 * whether the current user picked it.
 */
package com.sohu.auto.news.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * 投票的一个选项
 */
public class TopicOptionModel extends BaseEntity {

    @SerializedName("id")
    public long id;

    @SerializedName("content")
    public String content;

    /** 票数 */
    @SerializedName("agree_count")
    public int agreeCount;

    /** 当前用户是否已投此项 */
    @SerializedName("agreed")
    public boolean agreed;
}
