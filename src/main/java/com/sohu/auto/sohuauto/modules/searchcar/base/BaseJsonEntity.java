/*
 * Generic wrapper for JSON responses that maps the upper-case ERRCODE, ERRMSG, STATUS and RESULT
 * keys onto fields through Gson, with the payload typed by T.
 */
package com.sohu.auto.sohuauto.modules.searchcar.base;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;

public class BaseJsonEntity<T> extends BaseEntity {
    @SerializedName("ERRCODE")
    public Integer errCode;
    @SerializedName("ERRMSG")
    public String errMsg;
    @SerializedName("STATUS")
    public Integer status;
    @SerializedName("RESULT")
    @Nullable
    public T result;
}
