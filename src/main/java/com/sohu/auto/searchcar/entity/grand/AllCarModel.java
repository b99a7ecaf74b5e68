package com.sohu.auto.searchcar.entity.grand;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * Groups models under one category name. BrandDetailModel holds a list of these as allCars.
 */
public class AllCarModel extends BaseEntity {

    @c_2(a = "type_name")
    public String category;
    @c_2(a = "model_details")
    public List<CarModelInfo> infoList;

    public class CarModelInfo extends BaseEntity {

        @c_2(a = "id")
        public Long id;
        @c_2(a = "vr_id")
        public Long vrId;
        @c_2(a = "name")
        public String name;
        @c_2(a = "car_structure")
        public String style;
        @c_2(a = "sub_brand_name")
        public String subBrand;
        /**
         * Guide prices are primitive doubles here, so an unset value stays 0.0. SellingCarModel
         * uses the same keys with BigDecimal.
         */
        @c_2(a = "min_price_guide")
        public double minPrice;
        @c_2(a = "max_price_guide")
        public double maxPrice;
        @c_2(a = "pic_focus")
        public String logoUrl;
        /**
         * priceReduction is a String here but a double in CarSummaryModel.
         */
        @c_2(a = "price_reduction")
        public String priceReduction;

    }

}
