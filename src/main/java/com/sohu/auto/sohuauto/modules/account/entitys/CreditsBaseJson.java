/*
 * Gson maps the lower-case keys code, msg and result onto capitalised fields; Code stays 0 when
 * the key is absent.
 */
package com.sohu.auto.sohuauto.modules.account.entitys;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.base.BaseEntity;

/**
 * 这个类是所有数据的基本类，其中存放了一些系统级别的数据，
 * 如code和msg。这个类中的result字段需要
 * 客户在子类进行确定。
 */
public class CreditsBaseJson<T> extends BaseEntity {

    @SerializedName("code")
    public int Code;

    @SerializedName("msg")
    public String Msg;

    @SerializedName("result")
    public T Result;
}
