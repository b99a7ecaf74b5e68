/*
 * Gson model for a province; JSON "citys" maps to its cities list, which may be null.
 */
package com.sohu.auto.base.selectcity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Province {
    @SerializedName("prov_code")
    public String code;

    @SerializedName("prov_name")
    public String name;

    @SerializedName("citys")
    public List<City> cities;
}
