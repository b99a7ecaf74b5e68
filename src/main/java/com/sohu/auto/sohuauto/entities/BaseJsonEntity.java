package com.sohu.auto.sohuauto.entities;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.base.BaseEntity;

/**
 * 数据JSON实体基类 封装有status ，errCode ，errMsg ，result
 */
public class BaseJsonEntity<T> extends BaseEntity {

    /**
     * 返回状态
     */
    @SerializedName("STATUS")
    public Integer status;

    /**
     * 返回代码
     */
    @SerializedName("ERRCODE")
    public Integer errCode;

    /**
     * 返回错误消息
     */
    @SerializedName("ERRMSG")
    public String errMsg;

    /**
     * 真正需要的结果数据集
     */
    @SerializedName("RESULT")
    @Nullable
    public T result;
}
