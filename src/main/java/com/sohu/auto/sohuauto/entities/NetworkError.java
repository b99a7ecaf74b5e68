/*
 * Holds an error reply from the server, with Gson mapping error_code and error_msg onto camel-case
 * fields. It gives value equality over all five fields, so two errors with identical content
 * compare and hash alike.
 */
package com.sohu.auto.sohuauto.entities;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class NetworkError
        extends BaseEntity
{
    public String msg;              //错误信息
    @SerializedName("error_code")
    public String errorCode;        //错误代码
    public String detail;           //详细错误内容
    @SerializedName("error_msg")
    public String errorMsg;         //错误消息
    public Integer status;          //状态码

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // NetworkError.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        NetworkError that = (NetworkError) o;

        // Each field test treats two nulls as equal and a null against a non-null as different.
        if (errorCode != null ? !errorCode.equals(that.errorCode) : that.errorCode != null)
        {
            return false;
        }
        if (errorMsg != null ? !errorMsg.equals(that.errorMsg) : that.errorMsg != null)
        {
            return false;
        }
        if (status != null ? !status.equals(that.status) : that.status != null)
        {
            return false;
        }
        if (msg != null ? !msg.equals(that.msg) : that.msg != null)
        {
            return false;
        }
        if (detail != null ? !detail.equals(that.detail) : that.detail != null)
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        // Combines the fields in a fixed order with multiplier 31; with only status 5 set, the
        // steps give 0, 0, 5, 155, 4805, and with every field null the result is 0.
        int result = errorCode != null ? errorCode.hashCode() : 0;
        result = 31 * result + (errorMsg != null ? errorMsg.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        result = 31 * result + (detail != null ? detail.hashCode() : 0);
        return result;
    }
}
