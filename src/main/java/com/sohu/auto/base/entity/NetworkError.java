/*
 * Error response model read by Gson, with error_code and error_msg mapped to camel-case fields.
 * The Parcel annotation lets Parceler wrap it for Parcels. equals and hashCode use all five fields
 * and treat two nulls as equal. As a result, errors with identical content match in sets and maps.
 */
package com.sohu.auto.base.entity;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * 网络访问出错响应实体类
 *
 */
@Parcel
public class NetworkError extends BaseEntity {

    public String msg;

    @SerializedName("error_code")
    public String errorCode;

    public String detail;

    @SerializedName("error_msg")
    public String errorMsg;

    public Integer status;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NetworkError that = (NetworkError) obj;
        // Each clause is true when both values are null or both are equal; a difference in any
        // single field makes the result false.
        return !(errorCode != null ? !errorCode.equals(that.errorCode) : that.errorCode != null)
                && !(errorMsg != null ? !errorMsg.equals(that.errorMsg) : that.errorMsg != null)
                && !(status != null ? !status.equals(that.status) : that.status != null)
                && !(msg != null ? !msg.equals(that.msg) : that.msg != null)
                && !(detail != null ? !detail.equals(that.detail) : that.detail != null);
    }

    @Override
    public int hashCode() {
        // Combines the field hashes in the same order as equals, using the 31 multiplier, with
        // null counting as 0. This keeps hashCode consistent with equals.
        int result = errorCode != null ? errorCode.hashCode() : 0;
        result = 31 * result + (errorMsg != null ? errorMsg.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        result = 31 * result + (detail != null ? detail.hashCode() : 0);
        return result;
    }

}
