/*
 * Gson model for a city, mapped from city_code and city_name.
 */
package com.sohu.auto.base.selectcity;

import com.google.gson.annotations.SerializedName;

public class City {
    @SerializedName("city_code")
    public String code;

    @SerializedName("city_name")
    public String name;
}
