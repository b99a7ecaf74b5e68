package com.sohu.auto.news.entity.news;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * 从正文中识别出的相关车型
 */
public class CarTypes extends BaseEntity {

    @SerializedName("modelId")
    private int modelId;

    @SerializedName("modelName")
    private String modelName;

    @SerializedName("modelUrl")
    private String modelUrl;

    /** 指导价, 无报价时为"暂无报价" */
    @SerializedName("priceGuide")
    private String priceGuide;

    public int getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelUrl() {
        return modelUrl;
    }

    public String getPriceGuide() {
        return priceGuide;
    }
}
