/*
 * Generic response wrapper in which T is the payload type, and @SerializedName ties each field to
 * its exact JSON key.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.base.BaseEntity;

public class SecondhandCarResponse<T> extends BaseEntity {
    @SerializedName("result")
    public String result;
    @SerializedName("totalNum")
    public int totalNum;

    @SerializedName("Item")
    public T Item;
    @SerializedName("detail")
    public T detail;
}
