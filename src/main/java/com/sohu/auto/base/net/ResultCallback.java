package com.sohu.auto.base.net;

import rx.Subscriber;

/**
 * 直接拿到结果的订阅者: 每个结果交给 onSuccess, 出错交给 onError.
 */
public abstract class ResultCallback<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T result);
}
