/*
 * The Gson result of one picture upload; only its id is exposed, and it is read-only.
 */
package com.sohu.auto.news.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * 上传头条图片的结果
 */
public class HeadLinePictureModel extends BaseEntity {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
