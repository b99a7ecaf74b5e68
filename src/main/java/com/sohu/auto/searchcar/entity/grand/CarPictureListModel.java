/*
 * One trim's picture group: car name, year, trim id and name, lowest dealer price, picture count,
 * and the pictures themselves as CarPictureItemModel entries.
 */
package com.sohu.auto.searchcar.entity.grand;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.List;

public class CarPictureListModel extends BaseEntity {

    @SerializedName("nameZh")
    public String carName;
    @SerializedName("year")
    public Integer year;
    @SerializedName("trimId")
    public Integer trimId;
    @SerializedName("trimName")
    public String trimName;
    /**
     * BigDecimal keeps the price exact, and it stays null when minDprice is absent.
     */
    @SerializedName("minDprice")
    public BigDecimal minPrice;
    @SerializedName("count")
    public Integer count;

    @SerializedName("picList")
    public List<CarPictureItemModel> picList;
}
