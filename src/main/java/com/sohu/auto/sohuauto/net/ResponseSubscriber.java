package com.sohu.auto.sohuauto.net;

/**
 * 旧版网络回调: 同 base.net.ResponseSubscriber (成功走 onSuccess, 非 2xx 与异常走 onFailure).
 */
public abstract class ResponseSubscriber<T> extends com.sohu.auto.base.net.ResponseSubscriber<T> {
}
