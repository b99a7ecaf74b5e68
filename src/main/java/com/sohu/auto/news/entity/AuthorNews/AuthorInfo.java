/*
 * A Gson-mapped author profile (name, logo picture, description) passed to showAuthorInfo.
 */
package com.sohu.auto.news.entity.AuthorNews;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * 作者信息
 */
public class AuthorInfo extends BaseEntity {

    @SerializedName("name")
    public String name;

    /** 头像 */
    @SerializedName("logo")
    public String logo;

    @SerializedName("description")
    public String description;
}
