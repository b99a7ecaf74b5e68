package com.sohu.auto.searchcar.entity.grand;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * count and year are Integers, so they stay null when unset rather than 0.
 */
public class CarPictureListModel extends BaseEntity {

    @c_2(a = "nameZh")
    public String carName;
    @c_2(a = "year")
    public Integer year;
    @c_2(a = "trimId")
    public Integer trimId;
    @c_2(a = "trimName")
    public String trimName;
    /**
     * minPrice comes from minDprice, the same name as minPriceLocal in CarSummaryModel, not from a
     * guide price.
     */
    @c_2(a = "minDprice")
    public BigDecimal minPrice;
    @c_2(a = "count")
    public Integer count;

    @c_2(a = "picList")
    public List<CarPictureItemModel> picList;
}
