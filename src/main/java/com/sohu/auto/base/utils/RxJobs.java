package com.sohu.auto.base.utils;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * RxJava job tools
 */
public class RxJobs {

    private RxJobs() {
    }

    /**
     * Runs job on subscription and emits the result
     */
    public static <T> Observable<T> create(final Func0<T> job) {
        return Observable.defer(() -> Observable.just(job.call()));
    }

    /**
     * Runs on the io thread, calls back on the main thread, unsubscribes with the Activity lifecycle
     */
    public static <T> Observable.Transformer<T, T> applySchedulers(final RxAppCompatActivity activity) {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<T>bindToLifecycle());
    }

    public static <T> Observable.Transformer<T, T> bindToActivity(final RxAppCompatActivity activity) {
        return applySchedulers(activity);
    }
}
