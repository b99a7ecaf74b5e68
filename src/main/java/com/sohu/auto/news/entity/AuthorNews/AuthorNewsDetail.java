/*
 * A Gson-mapped author article detail containing only a title and the body as HTML text.
 */
package com.sohu.auto.news.entity.AuthorNews;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * 作者文章详情; content 为正文 HTML
 */
public class AuthorNewsDetail extends BaseEntity {

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;
}
