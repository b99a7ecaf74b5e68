package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.modules.searchcar.dal.database.annotation.Column;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * 条件搜索车型实体（品牌、车型）；车型收藏表 tb_model_collection 和浏览历史表 tb_view_history 共用
 */
@Parcel
public class SearchByConditionCar implements Serializable {
    @Column("model_id")
    public String modelId;      //车型ID
    @Column("brand_id")
    public String brandId;      //车系ID
    @Column("brand_name")
    public String brandName;    //品牌名称
    @Column("model_name")
    public String modelName;    //车型名称
    @Column("model_url")
    public String modelUrl;     //车型内页链接/图片
    @Column("max_price")
    public String maxPrice;     //最大经销商报价
    @Column("min_price")
    public String minPrice;     //最小经销商报价
    @Column("create_time")
    public Long createTime;     //收藏/浏览时间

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
