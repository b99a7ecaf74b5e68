package com.sohu.auto.base.net;

/**
 * 网络请求回调 (NetSubscriber 的另一个名字): 2xx 交给 onSuccess, 其余交给 onFailure.
 */
public abstract class ApiCallback<T> extends NetSubscriber<T> {
}
