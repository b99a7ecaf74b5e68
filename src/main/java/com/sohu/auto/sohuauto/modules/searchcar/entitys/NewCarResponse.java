/*
 * Same shape as HotCarsResponse, with Gson filling Result from the JSON items array.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;

public class NewCarResponse<T> extends BaseEntity {
    @SerializedName("items")
    public List<T> Result;
}
