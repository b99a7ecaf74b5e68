package com.sohu.auto.me.model;

/**
 * 资产类请求的结果回调；失败时给出可以直接提示给用户的消息。
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    void onFailure(String message);
}
