package com.sohu.auto.base.net;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 网络出错信息实体类
 *
 */
public class NetError extends BaseEntity {

    /**
     * 错误码
     */
    public String code;

    /**
     * 错误消息
     */
    public String message;

    /**
     * 请求错误时响应的返回码
     */
    public Integer status;

    /**
     * 网络错误原因
     */
    public Throwable throwable;
}
