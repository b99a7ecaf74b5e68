/*
 * Carries a related car model's id, name, guide price range and picture address. These are public
 * fields that Gson fills directly, with no getters.
 */
package com.sohu.auto.news.entity.news;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

public class RelativeCarTypeModel extends BaseEntity {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    /**
     * Both prices are doubles from min_price_guide and max_price_guide; a missing key leaves 0.0.
     */
    @SerializedName("min_price_guide")
    public double minPrice;

    @SerializedName("max_price_guide")
    public double maxPrice;

    @SerializedName("pic_url")
    public String imageUrl;
}
