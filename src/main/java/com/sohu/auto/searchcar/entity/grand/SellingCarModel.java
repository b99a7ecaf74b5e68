package com.sohu.auto.searchcar.entity.grand;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

import java.math.BigDecimal;

public class SellingCarModel extends BaseEntity {

    @c_2(a = "id")
    public Long id;
    @c_2(a = "name")
    public String name;
    @c_2(a = "pic_focus")
    public String logoUrl;
    /**
     * Guide prices are BigDecimal here, but double in AllCarModel.CarModelInfo under the same
     * names.
     */
    @c_2(a = "min_price_guide")
    public BigDecimal minPrice;
    @c_2(a = "max_price_guide")
    public BigDecimal maxPrice;

}
