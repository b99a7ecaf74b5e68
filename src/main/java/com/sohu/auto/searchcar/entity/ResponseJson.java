package com.sohu.auto.searchcar.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * 询价下单 (order/create) 的结果, status 为 1 表示成功
 */
public class ResponseJson extends BaseEntity {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
