/*
 * Repositories compose each request observable with the transformer from defaultRxConfig, and the
 * binder passed to the constructor supplies the lifecycle operator.
 */
package com.sohu.auto.base.respository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 数据仓库基类: defaultRxConfig 让请求在 io 线程执行、主线程回调, 并随绑定者的生命周期解除订阅.
 */
public abstract class BaseRepository {

    protected RxLifecycleBinder mRxLifecycleBinder;

    public BaseRepository(RxLifecycleBinder rxLifecycleBinder) {
        mRxLifecycleBinder = rxLifecycleBinder;
    }

    protected <T> Observable.Transformer<T, T> defaultRxConfig() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn picks the thread the upstream work starts on; the lifecycle compose
                // is applied after observeOn, so it wraps the main-thread stage.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(mRxLifecycleBinder.<T>bindLifecycle());
            }
        };
    }
}
