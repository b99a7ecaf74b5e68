package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.modules.searchcar.dal.database.annotation.Column;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * Search-by-condition model entity (brand, model); shared by the model favourites table tb_model_collection and the browsing history table tb_view_history
 */
@Parcel
public class SearchByConditionCar implements Serializable {
    @Column("model_id")
    public String modelId;      //Model ID
    @Column("brand_id")
    public String brandId;      //Series ID
    @Column("brand_name")
    public String brandName;    //Brand name
    @Column("model_name")
    public String modelName;    //Model name
    @Column("model_url")
    public String modelUrl;     //Model inner page link/picture
    @Column("max_price")
    public String maxPrice;     //Highest dealer quote
    @Column("min_price")
    public String minPrice;     //Lowest dealer quote
    @Column("create_time")
    public Long createTime;     //Favourite/browsing time

    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName == null ? "" : modelName;
    }
}
