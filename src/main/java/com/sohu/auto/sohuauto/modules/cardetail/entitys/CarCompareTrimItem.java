/*
 * One trim saved for car comparison, with each field mapped by @Column to a table column and
 * marked @Parcel so it can travel in a Parcel.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import com.sohu.auto.sohuauto.dal.database.annotation.Column;

import org.parceler.Parcel;

@Parcel
public class CarCompareTrimItem
{

    @Column("model_name")
    public String modelName;


    @Column("trim_id")
    public String trimId;

    @Column("model_id")
    public String modelId;
    /**
     * 添加时间
     */
    @Column("create_time")
    public Long createTime;


    @Column("trim_url")
    public String trimUrl; // 图片URL地址

    @Column("trim_year")
    public String trimYear; // 款式年份

    @Column("is_select")
    public Integer isSelect; // 是否选中（对比车型）

    @Column("trim_name")
    public String trimName;
}
