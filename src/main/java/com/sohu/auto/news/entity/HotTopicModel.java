/*
 * A Gson-mapped hot post; the primitive id and score read as 0 when absent from the JSON.
 */
package com.sohu.auto.news.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * 热帖
 */
public class HotTopicModel extends BaseEntity {

    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("score")
    public int score;

    @SerializedName("cover_image_url")
    public String coverImageUrl;
}
