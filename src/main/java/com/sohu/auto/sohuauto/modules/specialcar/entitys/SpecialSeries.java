/*
 * Holds one discounted series with its id, name, picture, prices, year, sale status and promotion
 * id, all as strings.
 */
package com.sohu.auto.sohuauto.modules.specialcar.entitys;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 特价车车系
 */
public class SpecialSeries {

    public String seriseId;
    public String seriseName;
    public String serisePicUrl;
    public String pricePromotion;
    public String priceRef;
    public String jiangE;
    public String jiangFu;
    public String modelYear;
    public String carStatus;
    public String modelName;
    /**
     * Filled by Gson from the JSON key qid, and read through getPromotionID.
     */
    @SerializedName("qid")
    private String promotionID;

    public String getPromotionID() {
        return promotionID;
    }

    public void setPromotionID(String promotionID) {
        this.promotionID = promotionID;
    }

}
