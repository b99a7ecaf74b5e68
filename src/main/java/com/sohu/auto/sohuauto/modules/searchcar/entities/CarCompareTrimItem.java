/*
 * A trim in the comparison list, saved as a row of tb_trim_compare under its @Column names and
 * carried in Parcels by CarCompareTrimItem$$Parcelable.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.modules.searchcar.dal.database.annotation.Column;

import org.parceler.Parcel;

@Parcel
public class CarCompareTrimItem {

    @Column("model_name")
    public String modelName;

    @Column("trim_id")
    public String trimId;

    @Column("model_id")
    public String modelId;

    @Column("create_time")
    public Long createTime;

    @Column("trim_url")
    public String trimUrl;

    @Column("trim_year")
    public String trimYear;          //年款

    @Column("is_select")
    public Integer isSelect;
    @Column("trim_name")
    public String trimName;
}
