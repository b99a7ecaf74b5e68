package com.sohu.auto.searchcar.entity;

import rx.Subscriber;

/**
 * Subscriber of local database read/write results: onNext goes to onSuccess, onError to onFailure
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
