/*
 * Generic Gson envelope whose upper-case keys STATUS, ERRMSG, ERRCODE and RESULT map onto the
 * fields. Boxed types let an absent key stay null instead of a default 0.
 */
package com.sohu.auto.sohuauto.modules.account.entitys;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.base.BaseEntity;

public class AccountResponse<T> extends BaseEntity {
    @SerializedName("STATUS")
    @Nullable
    public Integer status;

    @SerializedName("ERRMSG")
    @Nullable
    public String errMsg;

    @SerializedName("ERRCODE")
    @Nullable
    public Integer errCode;

    @SerializedName("RESULT")
    @Nullable
    public T result;

}
