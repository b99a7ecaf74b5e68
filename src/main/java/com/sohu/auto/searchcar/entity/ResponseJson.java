package com.sohu.auto.searchcar.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * Result of an inquiry order (order/create); status 1 means success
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
