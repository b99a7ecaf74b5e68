/*
 * Has the same shape as HotCarsResponse: Result takes the JSON items array, with elements typed by
 * T.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;

import java.util.List;

/**
 * @Description: 新车上市json
 */
public class NewCarResponse<T> extends BaseEntity {
    @SerializedName("items")
    public List<T> Result;


}
