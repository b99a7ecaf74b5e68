/*
 * A best-selling model listed in BrandDetailModel, with a Long id, name, focus picture URL and
 * guide price range. The prices are BigDecimal, so missing prices stay null.
 */
package com.sohu.auto.searchcar.entity.grand;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

import java.math.BigDecimal;

public class SellingCarModel extends BaseEntity {

    @SerializedName("id")
    public Long id;
    @SerializedName("name")
    public String name;
    @SerializedName("pic_focus")
    public String logoUrl;
    @SerializedName("min_price_guide")
    public BigDecimal minPrice;
    @SerializedName("max_price_guide")
    public BigDecimal maxPrice;

}
