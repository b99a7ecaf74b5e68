package com.sohu.auto.news.entity.news;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * Related car models recognised in the body
 */
public class CarTypes extends BaseEntity {

    @SerializedName("modelId")
    private int modelId;

    @SerializedName("modelName")
    private String modelName;

    @SerializedName("modelUrl")
    private String modelUrl;

    /** Guide price; "暂无报价" when there is no quote */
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
