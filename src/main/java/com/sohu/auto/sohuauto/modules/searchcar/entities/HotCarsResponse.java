/*
 * Result takes the JSON items array. Its element type T is whatever type the parser is given.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;

import java.util.List;

/**
 * @Description: 热门车型json
 */
public class HotCarsResponse<T> extends BaseEntity {
    @SerializedName("items")
    public List<T> Result;

}
