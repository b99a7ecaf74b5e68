/*
 * Holds a network response's code, message and a result of type T.
 */
package com.sohu.auto.sohuauto.modules.news.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

/**
 * 网络响应数据Entity
 */
public class NewsResponse<T> extends BaseEntity {

    public int code;
    public String msg;
    public T result;
}
