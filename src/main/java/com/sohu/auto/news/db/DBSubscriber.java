package com.sohu.auto.news.db;

import rx.Subscriber;

/**
 * 数据库查询结果的订阅者: onNext 交给 onSuccess, onError 交给 onFailure
 */
public abstract class DBSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable error);
}
