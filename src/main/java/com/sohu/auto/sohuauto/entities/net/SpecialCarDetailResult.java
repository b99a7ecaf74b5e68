/*
 * Detail record for one discounted car offer. It holds the brand, dealer, series and trim ids, the
 * car name and picture, the promotion and original prices, and the drop as both a number and a
 * percent. It also holds the offer's start and end times, the dealer's name, phone and address,
 * and a list of further SpecialSeries. Every field is public and mirrored by a getter and setter
 * with no logic, so values come back exactly as set.
 */
package com.sohu.auto.sohuauto.entities.net;

import com.sohu.auto.sohuauto.modules.specialcar.entitys.SpecialSeries;
import java.util.List;

/**
 * Special-price car detail.
 */
public class SpecialCarDetailResult {

    /**
     * All ids here are strings, unlike the Integer ids of the garage entities, so comparing them
     * with those ids needs a conversion.
     */
    public String brandID;
    public String dealerID;
    public String modelID;
    public String trimID;
    public String carName;
    public String picUrl;
    /**
     * Both prices are strings and nothing here parses them. Arithmetic on them needs parsing first
     * and must handle text that is not a number.
     */
    public String promotionPrice;
    public String originPrice;
    /**
     * The only numeric price field, a primitive double that reads 0.0 when unset, so a zero drop
     * and an absent one cannot be told apart.
     */
    public double dropPriceFloat;
    /**
     * Kept separately from dropPriceFloat as text, and nothing here keeps the two consistent.
     */
    public String dropPercent;
    /**
     * Start and end times are plain strings with no format enforced here.
     */
    public String beginTime;
    public String endTime;
    public String dealerName;
    public String carStatusDescription;
    public String firstPhone;
    public String dealerAddress;
    /**
     * Null until set.
     */
    public List<SpecialSeries> moreSeriesList;

    public SpecialCarDetailResult() {
    }

    public String getBrandID() {
        return brandID;
    }

    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    public String getDealerID() {
        return dealerID;
    }

    public void setDealerID(String dealerID) {
        this.dealerID = dealerID;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public String getTrimID() {
        return trimID;
    }

    public void setTrimID(String trimID) {
        this.trimID = trimID;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public double getDropPriceFloat() {
        return dropPriceFloat;
    }

    public void setDropPriceFloat(double dropPriceFloat) {
        this.dropPriceFloat = dropPriceFloat;
    }

    public String getDropPercent() {
        return dropPercent;
    }

    public void setDropPercent(String dropPercent) {
        this.dropPercent = dropPercent;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getCarStatusDescription() {
        return carStatusDescription;
    }

    public void setCarStatusDescription(String carStatusDescription) {
        this.carStatusDescription = carStatusDescription;
    }

    public String getFirstPhone() {
        return firstPhone;
    }

    public void setFirstPhone(String firstPhone) {
        this.firstPhone = firstPhone;
    }

    public String getDealerAddress() {
        return dealerAddress;
    }

    public void setDealerAddress(String dealerAddress) {
        this.dealerAddress = dealerAddress;
    }

    public List<SpecialSeries> getMoreSeriesList() {
        return moreSeriesList;
    }

    public void setMoreSeriesList(List<SpecialSeries> moreSeriesList) {
        this.moreSeriesList = moreSeriesList;
    }


}
