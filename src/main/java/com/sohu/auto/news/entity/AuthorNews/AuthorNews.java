/*
 * One author article in a list, filled by Gson. id and publicTime are boxed, so each stays null
 * when the JSON lacks it.
 */
package com.sohu.auto.news.entity.AuthorNews;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * 作者的一篇文章(列表项)
 */
public class AuthorNews extends BaseEntity {

    @SerializedName("id")
    public Long id;

    @SerializedName("title")
    public String title;

    @SerializedName("picUrl")
    public String picUrl;

    /** 发布时间(毫秒) */
    @SerializedName("publicTime")
    public Long publicTime;
}
