/*
 * Parcel-annotated trim record whose public fields each carry a Column name, such as trim_id, for
 * storage mapping. Fields are strings or boxed numbers, so unset values stay null rather than
 * zero.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.searchcar.db.annotation.Column;

import org.parceler.Parcel;

@Parcel
public class CarCompareTrimItem {
    @Column("trim_id")
    public String trimId;
    @Column("trim_name")
    public String trimName;
    @Column("trim_year")
    public String trimYear;
    @Column("model_id")
    public String modelId;
    @Column("model_name")
    public String modelName;
    @Column("trim_url")
    public String trimUrl;
    @Column("create_time")
    public Long createTime;
    @Column("is_select")
    public Integer isSelect;
}
