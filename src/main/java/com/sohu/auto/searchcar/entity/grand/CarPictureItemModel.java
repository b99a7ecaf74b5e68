package com.sohu.auto.searchcar.entity.grand;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * The unannotated fields at the end (trimId, groupIndex, totalCount, restCount, isSavedToDisk) are
 * never filled from the annotated names.
 */
public class CarPictureItemModel extends BaseEntity {

    @c_2(a = "id")
    public long id;
    @c_2(a = "picName")
    public String picName;
    @c_2(a = "thumbnail")
    public String thumbnail;
    @c_2(a = "medium")
    public String medium;
    @c_2(a = "origin")
    public String origin;
    /**
     * type is a primitive int, so an unset value is 0. CarColorModel uses an Integer for the same
     * flagType name, which stays null.
     */
    @c_2(a = "flagType")
    public int type;
    @c_2(a = "flagTypeName")
    public String typeName;
    @c_2(a = "flagView")
    public Long flagView;
    @c_2(a = "flagViewName")
    public String flagViewName;
    @c_2(a = "brandId")
    public Long brandId;
    @c_2(a = "modelId")
    public Long modelId;
    @c_2(a = "colorId")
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
