/*
 * Holds one discounted-car listing: brand, series and trim ids and names, promotion and reference
 * prices, dealer contact data and a promotion id.
 */
package com.sohu.auto.sohuauto.modules.specialcar.entitys;

import com.google.gson.annotations.SerializedName;

public class SpecialCar {
    /**
     * Boxed, so a key missing from the JSON leaves null rather than 0.
     */
    public Long createTime;
    public long brandId;
    public String brandName;
    public String pricePromotion;
    public String priceRef;
    public String imgUrl;
    /**
     * Gson reads the promotion id from the JSON key qid into this private field, and other code
     * reaches it only through the getter and setter below.
     */
    @SerializedName("qid")
    private String promotionID;
    /**
     * Boxed like createTime, so a missing value stays null and must be checked before unboxing.
     */
    public Integer dealerPay;//1 可以付款；0 不可以付款
    public String carStatus;//车型状态 返回值 H:停产; X:在售; U:未上市
    public String jiangFu;//惠买车计划是否返利
    public String jiangE;

    public long modelId;
    public String modelYear;//年款
    public String dealerShortName;//经销商简称
    public long dealerId;
    public String trimmZHName;//车款名称
    public String dealerUrl;//经销商地址
    public String dealerName;//经销商名称
    public String inquireUrl;//询底价地址
    public String phone;
    public String trimmUrl;//车款地址
    public String modelZHName;//车系名称
    public long trimmId;//车款id
    public String kuaizhanUrl;


    public String getPromotionID() {
        return promotionID;
    }

    public void setPromotionID(String promotionID) {
        this.promotionID = promotionID;
    }
}
