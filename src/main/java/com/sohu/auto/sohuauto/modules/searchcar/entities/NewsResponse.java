/*
 * Generic reply envelope holding a code, a message and a result of type T.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

public class NewsResponse<T> extends BaseEntity {
    // 返回码
    public int code;
    // 返回信息
    public String msg;
    // 返回数据
    public T result;
}
