/*
 * Generic response envelope; Gson maps its upper-case JSON keys onto status, error code, error
 * message and a typed result.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.base.BaseEntity;

public class SAAResponse<T> extends BaseEntity {

    @SerializedName("STATUS")
    public Integer status;
    @SerializedName("ERRCODE")
    public Integer errCode;
    @SerializedName("ERRMSG")
    public String errMsg;
    /**
     * This field is marked nullable, so callers must check it before use.
     */
    @Nullable
    @SerializedName("RESULT")
    public T result;

}
