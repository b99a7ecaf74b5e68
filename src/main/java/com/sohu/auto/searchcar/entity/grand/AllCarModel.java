/*
 * Holds a group of car models under one category name taken from the type_name key. Each entry in
 * model_details becomes a CarModelInfo with ids, body style, sub-brand, guide price range, focus
 * picture URL and a price-reduction text.
 */
package com.sohu.auto.searchcar.entity.grand;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

public class AllCarModel extends BaseEntity {

    @SerializedName("type_name")
    public String category;
    @SerializedName("model_details")
    public List<CarModelInfo> infoList;

    public class CarModelInfo extends BaseEntity {

        @SerializedName("id")
        public Long id;
        @SerializedName("vr_id")
        public Long vrId;
        @SerializedName("name")
        public String name;
        @SerializedName("car_structure")
        public String style;
        @SerializedName("sub_brand_name")
        public String subBrand;
        /**
         * These are primitive doubles, so a missing or null guide price reads as 0.0 rather than
         * null.
         */
        @SerializedName("min_price_guide")
        public double minPrice;
        @SerializedName("max_price_guide")
        public double maxPrice;
        @SerializedName("pic_focus")
        public String logoUrl;
        @SerializedName("price_reduction")
        public String priceReduction;

    }

}
