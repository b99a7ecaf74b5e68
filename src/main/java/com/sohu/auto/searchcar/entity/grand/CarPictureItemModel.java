/*
 * One car picture read from JSON, with thumbnail, medium and original image URLs, category and
 * view flags, and brand, model and color ids, plus per-trim grouping and disk-save state kept on
 * the client.
 */
package com.sohu.auto.searchcar.entity.grand;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

public class CarPictureItemModel extends BaseEntity {

    @SerializedName("id")
    public long id;
    @SerializedName("picName")
    public String picName;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("medium")
    public String medium;
    @SerializedName("origin")
    public String origin;
    /**
     * type is a primitive int, so a missing flagType reads as 0, while the id fields are nullable
     * Long and stay null instead.
     */
    @SerializedName("flagType")
    public int type;
    @SerializedName("flagTypeName")
    public String typeName;
    @SerializedName("flagView")
    public Long flagView;
    @SerializedName("flagViewName")
    public String flagViewName;
    @SerializedName("brandId")
    public Long brandId;
    @SerializedName("modelId")
    public Long modelId;
    @SerializedName("colorId")
    public Long colorId;

    // 车型ID
    public int trimId;
    // 在车型ID分组中占据的位置
    public int groupIndex;
    // 在车型ID分组中全部图片数量
    public int totalCount;
    // 在车型ID分组中剩余图片数量
    public int restCount;
    // 是否已保存到磁盘
    public boolean isSavedToDisk;
}
